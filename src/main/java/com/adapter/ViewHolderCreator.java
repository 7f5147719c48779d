/*
 * Contract for building the view holder for a given list position.
 */
package com.adapter;

public interface ViewHolderCreator<ItemDataType> {
    ViewHolderBase<ItemDataType> createViewHolder(int position);
}

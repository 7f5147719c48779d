package com.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes one row's view and binds an item to it.
 */
public abstract class ViewHolderBase<ItemDataType> {

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, ItemDataType itemData);
}

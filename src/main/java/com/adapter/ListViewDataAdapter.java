/*
 * Feeds a list view from an ArrayList that callers edit in place through getDataList. The count,
 * the items and the row ids all read that list, and each id is just the position. The adapter
 * never notifies the view of changes itself. Rows are recycled: a holder is made once for each new
 * view and kept in the view's tag.
 */
package com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over a live list of items; each row's view comes from a holder made by the
 * creator and kept in the view's tag.
 */
public class ListViewDataAdapter<ItemDataType> extends BaseAdapter {

    private final ViewHolderCreator<ItemDataType> mViewHolderCreator;

    private final ArrayList<ItemDataType> mItemDataList = new ArrayList<ItemDataType>();

    public ListViewDataAdapter(ViewHolderCreator<ItemDataType> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    public ArrayList<ItemDataType> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        return mItemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<ItemDataType> holder;
        // A new holder and view are made when there is no view to reuse, or when the view's tag is
        // not a holder. Otherwise the holder stored in the tag is reused.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderBase)) {
            holder = mViewHolderCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase<ItemDataType>) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so showData must reset every field that an
        // earlier item could have set.
        holder.showData(position, getItem(position));
        return convertView;
    }
}

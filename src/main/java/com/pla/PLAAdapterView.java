package com.pla;

import android.view.View;
import android.widget.Adapter;

/**
 * A view that shows the rows of an adapter and reports taps on them.
 */
public interface PLAAdapterView<T extends Adapter> {

    T getAdapter();

    interface OnItemClickListener {
        void onItemClick(PLAAdapterView<?> parent, View view, int position, long id);
    }
}

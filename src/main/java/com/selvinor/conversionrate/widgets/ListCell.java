/*
 * Contract for list item views: the caller binds data and position, along with either an image
 * loader or the owning adapter.
 */
package com.selvinor.conversionrate.widgets;

import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;

/**
 * List列表每项Holder基类。
 *
 */

public interface ListCell {

    void onSetData(Object data, int position, ImageLoader imager);

    void onGetData(Object data, int position, BaseAdapter adapter);

}

/*
 * Adds no behaviour to ViewPager; its constructor only passes the layout attributes on.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class BBViewPager extends ViewPager {

    public BBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

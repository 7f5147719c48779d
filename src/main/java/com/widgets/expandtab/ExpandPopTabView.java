/*
 * Builds a vertical layout whose first child is a row of equal-width tabs, followed by one panel
 * per tab in the same order. mTabs and mPanels stay index-aligned because addItemToExpandTab
 * appends to both. mOpen holds the index of the panel shown, or -1, and close resets it, so at
 * most one panel is visible.
 */
package com.widgets.expandtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinor.conversionrate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs above a panel area: tapping a tab opens its panel below the row, tapping it
 * again (or another tab) closes it.
 */
public class ExpandPopTabView extends LinearLayout implements View.OnClickListener {

    private final LinearLayout mTabRow;

    private final List<TextView> mTabs = new ArrayList<TextView>();

    private final List<View> mPanels = new ArrayList<View>();

    /**
     * -1 means no panel is open.
     */
    private int mOpen = -1;

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabRow = new LinearLayout(context);
        mTabRow.setOrientation(HORIZONTAL);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItemToExpandTab(String title, View panel) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColor(R.color.text_dark));
        // 12 dp in pixels, e.g. 24 at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        tab.setOnClickListener(this);
        // Width 0 with weight 1 shares the row equally among the tabs.
        mTabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Panels start hidden and stack below the row in the order added.
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTabs.add(tab);
        mPanels.add(panel);
    }

    @Override
    public void onClick(View v) {
        // Only tabs carry this listener, so the index is found and picks the matching panel.
        int index = mTabs.indexOf(v);
        // Read before close resets mOpen: tapping the open tab just closes it, tapping another
        // switches panels.
        boolean wasOpen = index == mOpen;
        close();
        if (!wasOpen) {
            mPanels.get(index).setVisibility(VISIBLE);
            mTabs.get(index).setSelected(true);
            mOpen = index;
        }
    }

    /**
     * Closes the open panel, if any.
     */
    private void close() {
        if (mOpen >= 0) {
            mPanels.get(mOpen).setVisibility(GONE);
            mTabs.get(mOpen).setSelected(false);
            mOpen = -1;
        }
    }

    /**
     * Closes the panel and shows the chosen text as the title of its tab.
     */
    void onSelected(View panel, String showText) {
        // A panel not added here gives -1, so only the closing happens.
        int index = mPanels.indexOf(panel);
        if (index >= 0) {
            mTabs.get(index).setText(showText);
        }
        close();
    }
}

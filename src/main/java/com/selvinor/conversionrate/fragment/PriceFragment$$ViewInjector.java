/*
 * Binds PriceFragment's list view and swipe layout by id. inject looks up each required view in
 * source and casts it into the matching field; the quoted text names the field if a lookup fails.
 * reset nulls both fields, so the fragment keeps no views after teardown.
 */
package com.selvinor.conversionrate.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvinor.conversionrate.R;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

public class PriceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PriceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_pic_list_list_view, "field 'mListView'");
    target.mListView = (PLALoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.fragment_pic_list_swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (com.widgets.XSwipeRefreshLayout) view;
  }

  public static void reset(PriceFragment target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}

/*
 * Binds the list and the swipe layout of BusinessFragment by id from the given source, casting
 * each to its field type, and clears both in reset. findRequiredView throws if an id is missing,
 * with the quoted field name in the message. The fragment reaches these methods through
 * ButterKnife.inject and ButterKnife.reset.
 */
package com.selvinor.conversionrate.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvinor.conversionrate.R;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

public class BusinessFragment$$ViewInjector implements ButterKnife.Injector<BusinessFragment> {
  public void inject(ButterKnife.Finder finder, final BusinessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_business_listview, "field 'mListView'");
    target.mListView = (PLALoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.fragment_business_swipelayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (XSwipeRefreshLayout) view;
  }

  /**
   * Nulls both fields so the fragment drops its view references when its view is destroyed.
   */
  public void reset(BusinessFragment target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}

/*
 * Binds the views of PriceDetailFragment by id: inject finds each required view in source through
 * the finder and casts it into the fragment's matching field. reset sets the same three fields
 * back to null, so the fragment holds no views once its view is gone.
 */
package com.selvinor.conversionrate.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvinor.conversionrate.R;

public class PriceDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PriceDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pricedetail_recommand, "field 'tvPricedetailRecommand'");
    target.tvPricedetailRecommand = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_pricedetail, "field 'gvPricedetail'");
    target.gvPricedetail = (GridView) view;
    view = finder.findRequiredView(source, R.id.ly_fragment_root, "field 'lyFragmentRoot'");
    target.lyFragmentRoot = (LinearLayout) view;
  }

  public static void reset(PriceDetailFragment target) {
    target.tvPricedetailRecommand = null;
    target.gvPricedetail = null;
    target.lyFragmentRoot = null;
  }
}

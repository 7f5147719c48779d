/*
 * Connects BrandDetailActivity's eleven view fields to their layout views by id, for
 * ButterKnife.inject to use. inject must run after the layout is set, because each lookup searches
 * source; reset sets the same eleven fields back to null.
 */
package com.selvinor.conversionrate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.selvinor.conversionrate.R;

public class BrandDetailActivity$$ViewInjector implements ButterKnife.Injector<BrandDetailActivity> {
  /**
   * Each findRequiredView fails with the given field description if the id is absent, so the
   * layout must contain all eleven ids; each result is then cast to the field's declared type,
   * such as iv_brand to NetworkImageView.
   */
  public void inject(ButterKnife.Finder finder, final BrandDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_vrgooddetail_back, "field 'ivVrgooddetailBack'");
    target.ivVrgooddetailBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_brand, "field 'ivBrand'");
    target.ivBrand = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pname, "field 'tvPname'");
    target.tvPname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale'");
    target.tvSale = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agent, "field 'tvAgent'");
    target.tvAgent = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agent, "field 'btnAgent'");
    target.btnAgent = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail'");
    target.btnDetail = (Button) view;
  }

  /**
   * Clears exactly the fields inject set, in the same order, so the activity holds no view
   * references after a reset.
   */
  public void reset(BrandDetailActivity target) {
    target.ivVrgooddetailBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.ivBrand = null;
    target.tvPname = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvSale = null;
    target.tvAgent = null;
    target.btnAgent = null;
    target.btnDetail = null;
  }
}

/*
 * Shows a full-screen grid of brands and lets the user toggle up to max of them, then passes the
 * chosen brand values to the save listener when complete is tapped. Selection is kept in two
 * places that the item click keeps in step: the issel flag on each Brand and the brands list of
 * values. The three constructors differ only in where the brand list comes from and whether some
 * values are pre-filled. Each of them calls initViews, which creates brands, so nothing may touch
 * that list before it.
 */
package com.selvinor.conversionrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.adapter.BrandListAdapter;
import com.selvinor.conversionrate.bean.Brand;
import com.selvinor.conversionrate.listener.OnPhoneSaveListener;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoseMulBrandDialog extends Dialog implements View.OnClickListener {

	private GridView gv_brand;

	ImageView iv_brand_back;
	private BrandListAdapter mAdapter;

	private TextView tv_complete;

	private int max = 5;// 默认使用情况最多选择5个

	/**
	 * Values of the selected brands in the order they were picked; it is null until initViews
	 * creates it.
	 */
	private ArrayList<String> brands = null;

	OnPhoneSaveListener saveListener;

	private List<Brand> brandList;

	public ChoseMulBrandDialog(Context context) {
		super(context, R.style.IphoneDialog);
		this.setCanceledOnTouchOutside(false);
		this.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().x = 0;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_chose_brand);
		// With no list given, the adapter is handed an empty list.
		brandList = new ArrayList<Brand>();
		initViews(context);
	}

	public ChoseMulBrandDialog(Context context, List<Brand> brandList) {
		super(context, R.style.IphoneDialog);
		this.setCanceledOnTouchOutside(false);
		this.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().x = 0;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_chose_brand);
		// The caller's list is kept by reference, not copied.
		this.brandList = brandList;
		initViews(context);
	}

	public ChoseMulBrandDialog(Context context, List<Brand> brandList,
			List<Brand> initBrand) {
		super(context, R.style.IphoneDialog);
		this.setCanceledOnTouchOutside(false);
		this.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().x = 0;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_chose_brand);
		this.brandList = brandList;
		initViews(context);
		// Runs after initViews because brands only exists from then on; the count is not checked
		// against max, so a longer initBrand is preloaded in full and later picks are refused.
		for (int i = 0; i < initBrand.size(); i++) {
			brands.add(initBrand.get(i).getValue());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Creates the selection list, looks up the views in the content view set just before, and
	 * wires the grid adapter and click handlers.
	 */
	private void initViews(Context context) {
		brands = new ArrayList<String>();
		gv_brand = (GridView) findViewById(R.id.gv_brand);

		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_complete.setVisibility(View.VISIBLE);
		tv_complete.setOnClickListener(this);

		iv_brand_back = (ImageView) findViewById(R.id.iv_brand_back);
		iv_brand_back.setOnClickListener(this);

		mAdapter = new BrandListAdapter(context, brandList);

		gv_brand.setAdapter(mAdapter);

		gv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap toggles the brand: a selected one has its value removed (first match, by
				// ArrayList.remove(Object)) and issel cleared; an unselected one is added only
				// while fewer than max are chosen.
				Brand brand = (Brand) parent.getAdapter().getItem(position);
				if (brand.issel == 1) {
					brands.remove(brand.getValue());
					brand.issel = 0;
				} else {
					// Example: with max 5 and five values already picked, a sixth tap shows the
					// toast and returns before the redraw, so nothing changes.
					if (brands.size() >= max) {
						ToastUtil.showtoast("已达到最大值");
						return;
					} else {
						brands.add(brand.getValue());
						brand.issel = 1;
					}

				}
				// Redraw so the adapter can show the changed issel flag.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Must be set before complete is tapped with a selection, since onClick calls it without a
	 * null check.
	 */
	public void setOnSaveListener(OnPhoneSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_complete:
			// An empty selection skips the callback and just closes; otherwise the values are sent
			// and logged joined by commas.
			if (brands.size() > 0) {
				saveListener.onSave(brands);
				DLOG.e("hhh", StringUtil.listToString(brands, ','));
			}
			dismiss();
			break;
		case R.id.iv_brand_back:
			dismiss();
			break;
		}
	}

}

/*
 * Shows a full-screen grid of Brand entries through a BrandListAdapter. The constructors differ
 * only in where brandList comes from: the JSON array cached under the BRANDLIST preference key,
 * that array behind one blank leading Brand, or a list the caller passes in. The list must be in
 * place before initViews, because the adapter is built from whatever list the field refers to at
 * that moment. Outside touches do not close the dialog.
 */
package com.selvinor.conversionrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.adapter.BrandListAdapter;
import com.selvinor.conversionrate.bean.Brand;
import com.selvinor.conversionrate.listener.OnSaveListener;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChoseBrandDialog extends Dialog implements View.OnClickListener {

	private GridView gv_brand;
	private TextView tv_complete;
	private View ly_branddlg_back;
	private BrandListAdapter mAdapter;
	private List<Brand> brandList = new ArrayList<Brand>();

	public ChoseBrandDialog(Context context) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(false);

		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().x = 0;
		getWindow().getAttributes().y = 0;
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_chose_brand);
		initData();
		initViews(context);
	}

	/**
	 * Only the presence of the boolean selects this path; isPullBrand itself is never read, and
	 * initAllData supplies the list with its blank first entry.
	 */
	public ChoseBrandDialog(Context context, boolean isPullBrand) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(false);

		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().x = 0;
		getWindow().getAttributes().y = 0;
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_chose_brand);
		initAllData();
		initViews(context);
	}

	public ChoseBrandDialog(Context context, List<Brand> list) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(false);

		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().x = 0;
		getWindow().getAttributes().y = 0;
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_chose_brand);
		// The field now refers to the caller's list, which goes to the adapter in initViews; no
		// preference data is read on this path.
		brandList = list;
		initViews(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	private void initViews(Context context) {
		gv_brand = (GridView) findViewById(R.id.gv_brand);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		// The complete button is hidden, leaving the back view as the visible way to close the
		// grid.
		tv_complete.setVisibility(View.GONE);
		ly_branddlg_back = findViewById(R.id.iv_brand_back);
		ly_branddlg_back.setOnClickListener(this);
		// The adapter gets the list object the field holds now; reassigning brandList later, as
		// initData and initAllData do, would not reach this adapter.
		mAdapter = new BrandListAdapter(context, brandList);
		gv_brand.setAdapter(mAdapter);
	}

	OnSaveListener saveListener;

	public void setOnSaveListener(OnSaveListener listener) {
		this.saveListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_brand_back:
				dismiss();
				break;
			case R.id.tv_complete:
				dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * BRANDLIST holds the brand array as a JSON string. An empty value means nothing was stored,
	 * and the user gets a toast and an empty grid.
	 */
	public void initData() {
		String res = PreferenceHelper.ins().getStringShareData("BRANDLIST", "");
		if (res.equals("")) {
			ToastUtil.showtoast("网络有问题，获取品牌列表出错");
		} else {
			JSONArray response = null;
			try {
				response = new JSONArray(res);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each array element becomes one Brand, so a stored array of three objects yields a
			// three-cell grid.
			int len = response.length();
			// A new list replaces the field rather than appending, so calling this twice does not
			// duplicate entries.
			brandList = new ArrayList<Brand>();
			for (int i = 0; i < len; i++) {
				Brand brandtmp = new Brand();
				brandtmp.fromJson(response.optJSONObject(i));
				brandList.add(brandtmp);
			}
		}
	}

	/**
	 * Parses like initData except the list starts with an empty Brand, so a stored array of three
	 * objects yields four entries with the blank one first. An empty preference value keeps the
	 * field's initial empty list, without the blank entry.
	 */
	public void initAllData() {
		String res = PreferenceHelper.ins().getStringShareData("BRANDLIST", "");
		if (res.equals("")) {
			ToastUtil.showtoast("网络有问题，获取品牌列表出错");
		} else {
			JSONArray response = null;
			try {
				response = new JSONArray(res);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int len = response.length();
			brandList = new ArrayList<Brand>();
			// leading blank entry before the stored brands
			Brand brand = new Brand();
			brandList.add(brand);
			for (int i = 0; i < len; i++) {
				Brand brandtmp = new Brand();
				brandtmp.fromJson(response.optJSONObject(i));
				brandList.add(brandtmp);
			}
		}
	}
}

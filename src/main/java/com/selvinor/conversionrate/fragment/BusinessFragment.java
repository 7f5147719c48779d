/*
 * Shows a paged list of business entries fetched as JSON arrays with Volley: a pull-to-refresh
 * reloads page 1 and replaces the rows, and reaching the list end fetches the next page and
 * appends it. Both paths share the page counter, stop the refresh and load-more indicators on any
 * reply, and tag their requests with the fragment, so onDestroyView can cancel those still
 * pending. The first load is started from onCreateView, after the views are bound and the adapter
 * set.
 */
package com.selvinor.conversionrate.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.adapter.ListViewDataAdapter;
import com.adapter.ViewHolderBase;
import com.adapter.ViewHolderCreator;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.BusinessInfo;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

import org.json.JSONArray;

public class BusinessFragment extends BaseLazyFragment implements
		PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private final String TAG = "BusinessFragment";

	/**
	 * Set in onAttach and used only for toasts.
	 */
	private Context mContext;

	@InjectView(R.id.fragment_business_listview)
	PLALoadMoreListView mListView;
	@InjectView(R.id.fragment_business_swipelayout)
	XSwipeRefreshLayout mSwipeRefreshLayout;

	ListViewDataAdapter<BusinessInfo> mListViewAdapter;

	/**
	 * 1-based page number sent in the request URL.
	 */
	private int page = 1;
	/**
	 * Rows requested per page, sent as pagesize.
	 */
	public static final int PAGE_SIZE = 20;
	private int total = 0;
	private int totalpage = 0;

	public BusinessFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_business, container,
				false);

		// Must come before any use of mListView or mSwipeRefreshLayout, which are null until bound
		// here.
		ButterKnife.inject(this, view);

		// Each row holder looks up its views once in createView and fills them in showData.
		mListViewAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<BusinessInfo>() {
			@Override
			public ViewHolderBase<BusinessInfo> createViewHolder(int position) {
				return new ViewHolderBase<BusinessInfo>() {
					TextView mUserNameTextView;
					TextView mComNameTextView;
					TextView mInfoTextView;
					TextView mTimeTextView;
					ImageView iv_sign;

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(
								R.layout.item_business_list, null);
						mUserNameTextView = ButterKnife.findById(convertView,
								R.id.tv_user_name);
						mComNameTextView = ButterKnife.findById(convertView,
								R.id.tv_compamy_name);
						mInfoTextView = ButterKnife.findById(convertView,
								R.id.tv_info);
						mTimeTextView = ButterKnife.findById(convertView,
								R.id.tv_time);
						iv_sign = ButterKnife
								.findById(convertView, R.id.iv_sign);

						return convertView;
					}

					@Override
					public void showData(int position, BusinessInfo itemData) {
						mUserNameTextView.setText(itemData.name);
						mComNameTextView.setText(itemData.company);
						mInfoTextView.setText(itemData.thecontent);
						mTimeTextView.setText(itemData.addtime);

						// setCompoundDrawables uses the bounds as given, so they are set to the
						// drawable's minimum size first, or the icon would not show.
						Drawable drawableRight = BusinessFragment.this.getResources().getDrawable(
								R.drawable.ic_buy);
						drawableRight.setBounds(0, 0,
								drawableRight.getMinimumWidth(),
								drawableRight.getMinimumHeight());
						mInfoTextView.setCompoundDrawables(null, null,
								drawableRight, null);
					}
				};
			}
		});

		mListView.setOnItemClickListener(this);
		mListView.setOnLoadMoreListener(this);
		mListView.setAdapter(mListViewAdapter);
		mListView.setDivider(new ColorDrawable(Color.BLACK));
		mListView.setDividerHeight(1);

		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.gplus_color_1), getResources().getColor(
				R.color.gplus_color_2), getResources().getColor(
				R.color.gplus_color_3), getResources().getColor(
				R.color.gplus_color_4));
		mSwipeRefreshLayout.setOnRefreshListener(this);

		// Calls the refresh handler directly, so page 1 is requested as soon as the view exists,
		// without a swipe.
		onRefresh();
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	@Override
	public void onItemClick(PLAAdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onLoadMore() {
		// Advanced before the request is built, so the URL asks for the next page. It is
		// stepped back on a network error, not on an empty reply.
		page++;

		Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {

				// Both indicators are stopped first, so they also stop on an empty reply.
				mListView.onLoadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);

				// Example: page is 1, a load-more asks for page 2 and gets an empty array; page
				// stays 2, so the next load-more asks for page 3.
				if (response != null && response.length() > 0) {
					Toast.makeText(mContext, "suc", Toast.LENGTH_SHORT).show();
					int len = response.length();
					for (int i = 0; i < len; i++) {
						BusinessInfo businessInfo = new BusinessInfo();
						// Each array element becomes a new BusinessInfo appended after the rows
						// already shown.
						businessInfo.fromJson(response.optJSONObject(i));
						mListViewAdapter.getDataList().add(businessInfo);
					}
					mListViewAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, "empty", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

		JsonArrayErrorListener errorListener = new JsonArrayErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				// Example: a load-more of page 3 fails, page returns to 2, and the next load-more
				// asks for page 3 again.
				page--;
				mListView.onLoadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);
			}

		};

		JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(
				"http://api.example/openinterface/getuserinfo.ashx" + "?page=" + page + "&pagesize="
						+ BusinessFragment.PAGE_SIZE, listener, errorListener);
		// Volley caching is turned off, so each request fetches fresh data.
		jsonObjectRequest.setShouldCache(false);
		// The tag lets onDestroyView cancel this request with cancelAll(this).
		jsonObjectRequest.setTag(this);
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);

	}

	@Override
	public void onRefresh() {
		// Resets the counter so later load-mores continue from page 2.
		page = 1;
		JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(
				"http://api.example/openinterface/getuserinfo.ashx" + "?page=" + page + "&pagesize="
						+ BusinessFragment.PAGE_SIZE,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {

						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
						// Old rows are cleared only when a reply arrives, so they stay visible
						// while refreshing, and an empty reply leaves the list empty.
						mListViewAdapter.getDataList().clear();
						mListViewAdapter.notifyDataSetChanged();
						if (response != null && response.length() > 0) {
							int len = response.length();
							for (int i = 0; i < len; i++) {
								BusinessInfo businessInfo = new BusinessInfo();
								businessInfo
										.fromJson(response.optJSONObject(i));
								mListViewAdapter.getDataList().add(businessInfo);
							}
							mListViewAdapter.notifyDataSetChanged();
							Toast.makeText(mContext, "suc", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(mContext, "empty",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new JsonArrayErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						// On failure the old rows are kept and page stays 1.
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
					}

				});
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(this);
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view, so the view references are dropped here, and the
		// requests that would fill them are cancelled.
		ButterKnife.reset(this);
		VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
	}

	/**
	 * Returns the swipe layout, which is null after onDestroyView resets the bindings.
	 */
	@Override
	protected View getLoadingTargetView() {
		return mSwipeRefreshLayout;
	}

	/**
	 * Loading is started from onCreateView instead.
	 */
	@Override
	protected void lazyLoad() {

	}
}

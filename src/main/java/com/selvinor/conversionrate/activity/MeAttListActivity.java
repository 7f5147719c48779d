/*
 * Shows the signed-in user's Attention entries from the myFlows endpoint in a list with
 * pull-to-refresh and load-more. Tapping a row opens PriceInfoActivity with that entry's qid.
 * Three loaders share one response shape. loaddata runs at startup behind a loading view and
 * refersh runs on pull; both clear the list and then fill it, disabling load-more. loadmore
 * appends to the current list instead. Every request is tagged with TAG_LOG and carries the user
 * id as its ukey.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.ListViewDataAdapter;
import com.adapter.ViewHolderBase;
import com.adapter.ViewHolderCreator;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.Attention;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeAttListActivity extends BaseActivity implements View.OnClickListener, PLALoadMoreListView.OnLoadMoreListener,// 加载更多
		PLAAdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {// 滑动刷新

	PLALoadMoreListView mListView;
	XSwipeRefreshLayout mSwipeRefreshLayout;
	ImageView iv_attme_back;
	/**
	 * Reset to 1 by refersh and loaddata, and incremented by loadmore.
	 */
	private int page = 1;
	private int total = 0;
	private int totalpage = 0;
	public static final int PAGE_SIZE = 20;// 列表一页的数据条数
	ListViewDataAdapter<Attention> mListViewAdapter;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meattention_list);
		mListView = (PLALoadMoreListView) findViewById(R.id.fragment_meattention_list_view);
		mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.fragment_meattention_swipe_layout);
		iv_attme_back = (ImageView) findViewById(R.id.iv_meattention_back);
		if (getLoadingTargetView() != null) {
			// mSwipeRefreshLayout must be assigned before this check; otherwise
			// getLoadingTargetView returns null and no controller is built.
			mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
		}
		// Each row's holder inflates item_attentionme_list once, keeps its four TextViews, and
		// refills them in showData.
		mListViewAdapter = new ListViewDataAdapter<Attention>(new ViewHolderCreator<Attention>() {
			@Override
			public ViewHolderBase<Attention> createViewHolder(int position) {
				return new ViewHolderBase<Attention>() {
					// 企业全名
					TextView tv_company_name;
					// 企业所在城市
					TextView tv_company_city;
					// 企业经营行业
					TextView tv_company_build;
					// 主营品牌
					TextView tv_company_brand;

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.item_attentionme_list, null);
						tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
						tv_company_city = (TextView) convertView.findViewById(R.id.tv_company_city);
						tv_company_build = (TextView) convertView.findViewById(R.id.tv_company_build);
						tv_company_brand = (TextView) convertView.findViewById(R.id.tv_company_brand);
						return convertView;
					}

					@Override
					public void showData(int position, Attention itemData) {
						tv_company_name.setText(itemData.getCompany());
						tv_company_city.setText(itemData.getCity());
						tv_company_build.setText(itemData.getBusiness());
						// The major-brand list is joined with a space between entries.
						tv_company_brand.setText("主营品牌: "+StringUtil.listToString(itemData.getMajorBrand(), ' '));
					}
				};
			}
		});
		mListView.setOnItemClickListener(this);
		mListView.setOnLoadMoreListener(this);
		mListView.setAdapter(mListViewAdapter);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1), getResources().getColor(R.color.gplus_color_2),
				getResources().getColor(R.color.gplus_color_3), getResources().getColor(R.color.gplus_color_4));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		iv_attme_back.setOnClickListener(this);
		// The load-more footer stays hidden until a response decides whether to show it.
		mListView.setHideLoadMore();
		// Runs last, so the adapter and listeners are already attached when data arrives.
		loaddata();
	}

	@Override
	protected View getLoadingTargetView() {
		return mSwipeRefreshLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_meattention_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
		// Positions outside the data list are ignored, so get never goes out of range.
		if (mListViewAdapter != null && position >= 0 && position < mListViewAdapter.getDataList().size()) {
			Intent intent = new Intent(this, PriceInfoActivity.class);
			intent.putExtra("id", mListViewAdapter.getDataList().get(position).getQid());
			this.startActivity(intent);
		}
	}

	// 滑动刷新
	@Override
	public void onRefresh() {
		refersh();
	}

	// 滑动加载
	@Override
	public void onLoadMore() {
		loadmore();

	}

	public void refersh() {
		// Restarts paging from the first page.
		page = 1;
		JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/myFlows", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Both spinners stop and the list is cleared before parsing, so a non-200
						// code or a null response leaves the list empty.
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
						mListViewAdapter.getDataList().clear();
						mListViewAdapter.notifyDataSetChanged();
						if (response != null) {
							DLOG.e("HAHA", response.toString());
							if (response.optInt("code") == 200) {
								JSONArray jsonArray = response.optJSONArray("array");
								if (jsonArray != null) {
									int len = jsonArray.length();
									for (int i = 0; i < len; i++) {
										Attention attention = new Attention();
										attention.fromJson(jsonArray.optJSONObject(i));
										mListViewAdapter.getDataList().add(attention);
									}
									mListViewAdapter.notifyDataSetChanged();
									// A successful response is treated as the full list, so
									// load-more is turned off.
									mListView.setCanLoadMore(false);
								} else {
									mListView.setCanLoadMore(false);
									// A 200 response without "array" disables loading but shows
									// the footer.
									mListView.setShowLoadMore();
								}
							} else {
								mListView.setCanLoadMore(false);
								mListView.setShowLoadMore();
								ToastUtil.showtoast(response.optString("msg"));
							}
						} else {
							mListView.setCanLoadMore(false);
							mListView.setShowLoadMore();
							ToastUtil.showtoast("加载失败");
						}

					}
				}, new JsonArrayErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The base listener handles the error first; then every loading indicator
						// is cleared so none stays visible.
						super.onErrorResponse(error);
						hideLoading();
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(TAG_LOG);
		// The user id is read from UserManager when the request is built, not when the response
		// arrives.
		jsonObjectRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	public void loaddata() {
		page = 1;
		JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/myFlows", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
						mListViewAdapter.getDataList().clear();
						mListViewAdapter.notifyDataSetChanged();
						// Differs from refersh by also hiding the loading view started at 553.
						hideLoading();
						if (response != null) {
							if (response.optInt("code") == 200) {
								JSONArray jsonArray = response.optJSONArray("array");
								if (jsonArray != null) {
									int len = jsonArray.length();
									for (int i = 0; i < len; i++) {
										Attention attention = new Attention();
										attention.fromJson(jsonArray.optJSONObject(i));
										mListViewAdapter.getDataList().add(attention);
									}
									mListViewAdapter.notifyDataSetChanged();
									mListView.setCanLoadMore(false);
								} else {
									mListView.setCanLoadMore(false);
									mListView.setShowLoadMore();
								}
							} else {
								mListView.setCanLoadMore(false);
								mListView.setShowLoadMore();
								ToastUtil.showtoast(response.optString("msg"));
							}
						} else {
							mListView.setCanLoadMore(false);
							mListView.setShowLoadMore();
							ToastUtil.showtoast("加载失败");
						}

					}
				}, new JsonArrayErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						hideLoading();
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
		// The loading view is shown before the request is queued, so even a fast response finds it
		// to hide.
		showLoading("加载中...");
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(TAG_LOG);
		jsonObjectRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	public void loadmore() {
		// The existing list is kept, and new rows are appended after it.
		page++;
		JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/myFlows", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
						hideLoading();
						if (response != null) {
							if (response.optInt("code") == 200) {
								JSONArray jsonArray = response.optJSONArray("array");
								if (jsonArray != null) {
									int len = jsonArray.length();
									for (int i = 0; i < len; i++) {
										Attention attention = new Attention();
										attention.fromJson(jsonArray.optJSONObject(i));
										mListViewAdapter.getDataList().add(attention);
									}
									// Unlike the other two loaders, a successful append leaves the
									// load-more flag unchanged.
									mListViewAdapter.notifyDataSetChanged();
								} else {
									mListView.setCanLoadMore(false);
									mListView.setShowLoadMore();
								}
							} else {
								mListView.setCanLoadMore(false);
								mListView.setShowLoadMore();
								ToastUtil.showtoast(response.optString("msg"));
							}
							// Refreshes the adapter on every non-null response, including the
							// failure branches.
							mListViewAdapter.notifyDataSetChanged();
						} else {
							mListView.setCanLoadMore(false);
							mListView.setShowLoadMore();
							ToastUtil.showtoast("加载失败");
						}

					}
				}, new JsonArrayErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						hideLoading();
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(TAG_LOG);
		jsonObjectRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

}

/*
 * Fetches the signed-in user's flowMine entries over Volley and shows them in a load-more list
 * inside a swipe-refresh layout. onCreate builds the adapter and listeners, then loaddata runs the
 * first fetch with a loading message. Pull-to-refresh calls refersh, which repeats the fetch
 * without the message. The list's load-more callback calls loadmore, which appends instead of
 * replacing. All three share the adapter's data list, and each stops the swipe spinner and
 * completes the load-more footer when a reply or error arrives.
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

/**
 * Lists the entries returned by user/flowMine. Tapping one opens PriceInfoActivity with that
 * entry's qid. Pull-to-refresh reloads the list; the reply is the whole list, so nothing is
 * appended at its end.
 */
public class AttMeListActivity extends BaseActivity implements View.OnClickListener, PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Reset to 1 by loaddata and refersh, and raised by one on each loadmore call.
	 */
	private int page = 1;
	private int total = 0;
	private int totalpage = 0;
	public static final int PAGE_SIZE = 20;

	ImageView iv_attme_back;
	XSwipeRefreshLayout mSwipeRefreshLayout;
	ListViewDataAdapter<Attention> mListViewAdapter;
	PLALoadMoreListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attentionme_list);
		mListView = (PLALoadMoreListView) findViewById(R.id.fragment_attentionme_list_view);
		mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.fragment_attentionme_swipe_layout);
		iv_attme_back = (ImageView) findViewById(R.id.iv_attentionme_back);

		// The swipe layout must already be found above, because getLoadingTargetView returns it;
		// when that returns null, no controller is made.
		if (getLoadingTargetView() != null) {
			mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
		}

		// Each row holder inflates item_attentionme_list once in createView and keeps its four
		// text views, then showData fills them from one Attention.
		mListViewAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<Attention>() {
			@Override
			public ViewHolderBase<Attention> createViewHolder(int position) {
				return new ViewHolderBase<Attention>() {

					TextView tv_company_name;
					TextView tv_company_city;
					TextView tv_company_build;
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
						tv_company_brand.setText("主营品牌: " + StringUtil.listToString(itemData.getMajorBrand(), ' '));
					}
				};
			}
		});

		mListView.setOnItemClickListener(this);
		mListView.setOnLoadMoreListener(this);
		mListView.setAdapter(mListViewAdapter);
		// The refresh spinner cycles through four gplus colour resources.
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1), getResources().getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3), getResources().getColor(R.color.gplus_color_4));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		iv_attme_back.setOnClickListener(this);
		// The load-more footer starts hidden; a reply with no array or with an error code calls
		// setShowLoadMore to show it again.
		mListView.setHideLoadMore();
		// The first fetch runs at the end of onCreate, after the adapter and listeners are wired,
		// so its reply finds them set.
		loaddata();
	}

	@Override
	protected View getLoadingTargetView() {
		return mSwipeRefreshLayout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_attentionme_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
		// Positions outside the adapter's data list are ignored, so a tap that maps to no loaded
		// entry opens nothing.
		if (mListViewAdapter != null && position >= 0 && position < mListViewAdapter.getDataList().size()) {
			Intent intent = new Intent(this, PriceInfoActivity.class);
			intent.putExtra("id", mListViewAdapter.getDataList().get(position).getQid());
			startActivity(intent);
		}
	}

	@Override
	public void onLoadMore() {
		loadmore();
	}

	@Override
	public void onRefresh() {
		refersh();
	}


	/**
	 * Pull-to-refresh path, with the same request and reply handling as loaddata but no
	 * showLoading, so the swipe spinner is the only progress shown; only this success callback
	 * logs the raw reply.
	 */
	public void refersh() {
		page = 1;
		JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/flowMine", null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				mListView.onLoadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);
				// The old rows are cleared before the reply is checked, so a failed or empty reply
				// leaves the list empty rather than stale.
				mListViewAdapter.getDataList().clear();
				mListViewAdapter.notifyDataSetChanged();
				if (response != null) {
					DLOG.e("HAHA", response.toString());
					// Only code 200 counts as success; any other code turns load-more off, shows
					// the footer and toasts the server's msg field.
					if(response.optInt("code")==200){
						JSONArray jsonArray=response.optJSONArray("array");
						// A 200 reply without an array is handled like an error code, except that
						// no toast is shown.
						if(jsonArray != null){
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								Attention attention = new Attention();
								attention.fromJson(jsonArray.optJSONObject(i));
								mListViewAdapter.getDataList().add(attention);
							}
							mListViewAdapter.notifyDataSetChanged();
							mListView.setCanLoadMore(false);
						}else{
							mListView.setCanLoadMore(false);
							mListView.setShowLoadMore();
						}
					}else{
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
					public void onErrorResponse(VolleyError volleyError) {
						// The parent JsonArrayErrorListener handling runs first; then the loading
						// message, footer and spinner are reset, and the rows already shown are
						// kept.
						super.onErrorResponse(volleyError);
						hideLoading();
						mListView.onLoadMoreComplete();
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});


		// Caching is off so every call goes to the server; the ukey is the logged-in user's id, so
		// UserManager.ins().loginUser must be set before any of the three fetches runs.
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(TAG_LOG);
		jsonObjectRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));

		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);

	}



	/**
	 * First-load path, with the same reply handling as refersh plus a loading message that is
	 * shown before the request is queued and hidden in both callbacks.
	 */
	public void loaddata() {
		page = 1;

		JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/flowMine", null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				mListView.onLoadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);
				mListViewAdapter.getDataList().clear();
				mListViewAdapter.notifyDataSetChanged();
				hideLoading();
				if (response != null) {
					if(response.optInt("code")==200){
						JSONArray jsonArray=response.optJSONArray("array");
						if(jsonArray != null){
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								Attention attention = new Attention();
								attention.fromJson(jsonArray.optJSONObject(i));
								mListViewAdapter.getDataList().add(attention);
							}
							mListViewAdapter.notifyDataSetChanged();
							mListView.setCanLoadMore(false);
						}else{
							mListView.setCanLoadMore(false);
							mListView.setShowLoadMore();
						}
					}else{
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
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				hideLoading();
				mListView.onLoadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
		// showLoading runs before the request is queued, so hideLoading in either callback comes
		// after it.
		showLoading("加载中...");
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setTag(TAG_LOG);
		jsonObjectRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));

		VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);


	}

	/**
	 * Append path: unlike the other two fetches, it never clears the data list, so each successful
	 * reply adds its entries after the existing rows, and a successful reply leaves load-more
	 * enabled.
	 */
	public void loadmore() {
		page++;

		JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(Request.Method.GET, "http://api.example:8081/hjapi/user/flowMine", null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				mListView.onLoadMoreComplete();
				mSwipeRefreshLayout.setRefreshing(false);
				hideLoading();
				if (response != null) {
					if(response.optInt("code")==200){
						JSONArray jsonArray=response.optJSONArray("array");
						if(jsonArray != null){
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								Attention attention = new Attention();
								attention.fromJson(jsonArray.optJSONObject(i));
								mListViewAdapter.getDataList().add(attention);
							}
							mListViewAdapter.notifyDataSetChanged();
						}else{
							// A missing array or a failed code turns load-more off and shows the
							// footer again, the same outcome as in the other two paths.
							mListView.setCanLoadMore(false);
							mListView.setShowLoadMore();
						}
					}else{
						mListView.setCanLoadMore(false);
						mListView.setShowLoadMore();
						ToastUtil.showtoast(response.optString("msg"));
					}
					mListViewAdapter.notifyDataSetChanged();
				} else {
					mListView.setCanLoadMore(false);
					mListView.setShowLoadMore();
					ToastUtil.showtoast("加载失败");
				}
			}
		}, new JsonArrayErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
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

/*
 * Shows a paged list of brands fetched as JSON from a brand-list endpoint, where the page number
 * is the last path segment. onCreate wires the swipe-to-refresh layout and the load-more list to
 * this activity, then calls loaddata for page 1. Pulling down calls refersh, and reaching the end
 * of the list calls loadmore for the next page. All three share the page counter and the adapter's
 * data list: the first two reset page to 1 and replace the list, while loadmore advances page and
 * appends to it. Tapping a row opens BrandInfoListActivity for that brand if the user is logged
 * in, and the login screen otherwise.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.bean.UMEvent;
import com.selvinor.conversionrate.bean.VRBrand;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;
import com.widgets.expandtab.ExpandPopTabView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click, load-more, item-click and refresh callbacks itself, so onCreate registers
 * this activity as the listener for each view.
 */
public class BrandListActivity extends BaseActivity implements View.OnClickListener,
        PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    public static final int PAGE_SIZE = 20;
    ImageView iv_brandlist_back;
    XSwipeRefreshLayout mSwipeRefreshLayout;
    PLALoadMoreListView mListView;
    ListViewDataAdapter<VRBrand> mListViewAdapter;
    /**
     * Last page requested. It starts at 1, is reset to 1 by loaddata and refersh, is advanced by
     * loadmore, and is stepped back when a loadmore request fails.
     */
    private int page = 1;
    private int total = 0;
    private int totalpage = 0;
    private long citycode = -1;
    private long category = -1;
    private String brand = "全部";
    private ExpandPopTabView expandTabView;
    private List mCityLists;
    private List mCategoryLists;
    private List mBrandLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandlist);
        mListView = (PLALoadMoreListView) findViewById(R.id.brand_list_view);
        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.brand_swipe_layout);
        expandTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);
        iv_brandlist_back = (ImageView) findViewById(R.id.iv_brand_back);
        // getLoadingTargetView returns mSwipeRefreshLayout, so this check passes only because that
        // field is assigned above; moving these lines before that lookup would skip creating the
        // controller.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // Each row holder inflates item_brand once in createView, then refills the same two views
        // in showData for whichever item is bound.
        mListViewAdapter = new ListViewDataAdapter<VRBrand>(new ViewHolderCreator<VRBrand>() {
            @Override
            public ViewHolderBase<VRBrand> createViewHolder(int position) {
                return new ViewHolderBase<VRBrand>() {
                    TextView tv_brand_name;
                    NetworkImageView networkImageView;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.item_brand, null);
                        tv_brand_name = (TextView) convertView.findViewById(R.id.tv_vrbrand_name);
                        networkImageView = (NetworkImageView) convertView.findViewById(R.id.iv_vrbrand);
                        // The placeholder and the error image are both the default brand icon, so
                        // a row shows that icon while its image loads and also when the load
                        // fails.
                        networkImageView.setDefaultImageResId(R.drawable.ic_default_brand);
                        networkImageView.setErrorImageResId(R.drawable.ic_default_brand);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, VRBrand itemData) {
                        // A null item leaves the row unchanged. If either view was not found in
                        // the layout, a toast names the missing view instead of throwing.
                        if (itemData != null) {
                            if (tv_brand_name == null) {
                                ToastUtil.showtoast("tv_brand_name");
                            } else if (networkImageView == null) {
                                ToastUtil.showtoast("networkImageView");
                            } else {
                                DLOG.e(TAG_LOG, "itemData.getName() =" + itemData.getName() + " itemData.getName()");
                                tv_brand_name.setText(itemData.getName());
                                // Images load through the shared image loader from VolleyHelper,
                                // using the brand's img URL.
                                networkImageView.setImageUrl(itemData.getImg(), VolleyHelper.getInstance().getImageLoader());
                            }
                        }
                    }
                };
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setAdapter(mListViewAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1), getResources()
                .getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3), getResources().getColor(R.color.gplus_color_4));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        iv_brandlist_back.setOnClickListener(this);

        loaddata();
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_brand_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
        // Logged-out users are sent to LoginMsgActivity instead of the brand detail screen. The
        // tapped position is not kept, so they must tap again after logging in.
        if (!UserManager.ins().isLogin()) {
            Intent intent = new Intent(BrandListActivity.this, LoginMsgActivity.class);
            startActivity(intent);
            ToastUtil.showtoast("您还未登录，请先登录！");
        } else {
            UMEvent.event(UMConstant.BrandItemClick);
            // The position must fall inside the current data list, so an index outside it (with 20
            // brands loaded, position 20) opens nothing. The brand's id and name are passed as the
            // pid and name extras.
            if (mListViewAdapter != null && position >= 0 && position < mListViewAdapter.getDataList().size()) {
                Intent intent = new Intent(BrandListActivity.this, BrandInfoListActivity.class);
                intent.putExtra("pid", mListViewAdapter.getDataList().get(position).getId());
                intent.putExtra("name", mListViewAdapter.getDataList().get(position).getName());
                startActivity(intent);
            }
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
     * Pull-to-refresh path. It resets to page 1 and turns load-more back on, since an earlier
     * empty or failed page may have switched it off. It then fetches page 1 without the loading
     * overlay.
     */
    public void refersh() {
        page = 1;
        mListView.setCanLoadMore(true);
        String url = "http://api.brandapp.example:8081/hjapi/brand/list/" + page;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The load-more footer and the refresh spinner are both stopped first, whatever
                // the response holds.
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);
                // The old rows are dropped before the code is checked, so a non-200 reply leaves
                // the list empty and shows only the server's msg.
                mListViewAdapter.getDataList().clear();
                if (response != null) {
                    DLOG.e("HAHA", response.toString());
                    // Only code 200 counts as success. Each item in its array is parsed by
                    // VRBrand.fromJson and added in server order.
                    if (response.optInt("code") == 200) {
                        JSONArray ja = response.optJSONArray("array");
                        int len = ja.length();
                        for (int i = 0; i < len; i++) {
                            VRBrand vrBrand = new VRBrand();
                            JSONObject jsonObject = ja.optJSONObject(i);
                            vrBrand.fromJson(jsonObject);
                            mListViewAdapter.getDataList().add(vrBrand);
                        }
                        mListViewAdapter.notifyDataSetChanged();
                    } else {
                        mListView.setCanLoadMore(false);
                        ToastUtil.showtoast(response.optString("msg"));
                    }
                    mListViewAdapter.notifyDataSetChanged();
                } else {
                    // A null response turns off further paging and shows a generic load-failed
                    // toast.
                    mListView.setCanLoadMore(false);
                    ToastUtil.showtoast("加载失败");
                }
            }

        }, new JsonArrayErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After the base listener handles a Volley error, the current rows and the
                // load-more setting stay as they were; only the overlay, the footer and the
                // spinner are cleared.
                super.onErrorResponse(error);
                hideLoading();
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });
        // Caching is off, so each refresh reaches the server. The TAG_LOG tag lets the queue
        // cancel this screen's requests together.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * First-load path, called from onCreate. It uses the same request and parsing as refersh,
     * wrapped in the loading overlay, which the response and error listeners both hide. Unlike
     * refersh, it does not change the load-more flag.
     */
    public void loaddata() {
        page = 1;
        String url = "http://api.brandapp.example:8081/hjapi/brand/list/" + page;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);
                mListViewAdapter.getDataList().clear();
                hideLoading();
                if (response != null) {
                    DLOG.e("HAHA", response.toString());
                    if (response.optInt("code") == 200) {
                        JSONArray ja = response.optJSONArray("array");
                        int len = ja.length();
                        for (int i = 0; i < len; i++) {
                            VRBrand vrBrand = new VRBrand();
                            JSONObject jsonObject = ja.optJSONObject(i);
                            vrBrand.fromJson(jsonObject);
                            mListViewAdapter.getDataList().add(vrBrand);

                        }
                        mListViewAdapter.notifyDataSetChanged();
                    } else {
                        mListView.setCanLoadMore(false);
                        ToastUtil.showtoast(response.optString("msg"));
                    }
                    mListViewAdapter.notifyDataSetChanged();
                } else {
                    mListView.setCanLoadMore(false);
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
        // The overlay is shown after the request is built but before it is queued, so the
        // listener's hideLoading always runs after it.
        showLoading("加载中...");
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Load-more path. It advances page before building the URL and appends the reply to the
     * existing rows instead of clearing them.
     */
    public void loadmore() {
        // Example: with page 1 on screen, page becomes 2 and the URL ends in /2.
        page++;
        String url = "http://api.brandapp.example:8081/hjapi/brand/list/" + page;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);

                hideLoading();
                if (response != null) {
                    if (response.optInt("code") == 200) {
                        JSONArray ja = response.optJSONArray("array");
                        int len = ja.length();
                        for (int i = 0; i < len; i++) {
                            VRBrand vrBrand = new VRBrand();
                            JSONObject jsonObject = ja.optJSONObject(i);
                            vrBrand.fromJson(jsonObject);
                            mListViewAdapter.getDataList().add(vrBrand);

                        }
                        // An empty array on a 200 reply is taken as the end of the data and turns
                        // load-more off. A full or partial page leaves load-more on.
                        if (len == 0) {
                            mListView.setCanLoadMore(false);
                        }
                        mListViewAdapter.notifyDataSetChanged();
                    } else {
                        mListView.setCanLoadMore(false);
                        ToastUtil.showtoast(response.optString("msg"));
                    }
                    mListViewAdapter.notifyDataSetChanged();
                } else {
                    mListView.setCanLoadMore(false);
                    ToastUtil.showtoast("加载失败");
                }
            }

        }, new JsonArrayErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Rolling page back keeps the counter on the last page that loaded, so the next
                // load-more retries the same page. For example, page 1 is shown, the request for
                // page 2 fails, page returns to 1, and the next attempt asks for page 2 again.
                page--;
                hideLoading();
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);

    }
}

/*
 * Shows one brand's goods as a paged list. The data comes from a JSON endpoint through the shared
 * Volley request queue. onCreate wires the views, adapter and listeners, reads the brand id and
 * title from the launching intent, and then calls loaddata. loaddata and refersh reset the shared
 * page counter to 1 and replace the adapter's list, while loadmore moves to the next page and
 * appends to the list. A reply whose code is not 200, or a null reply, turns off load-more and
 * shows a toast. Tapping a row opens the detail screen only for a logged-in user.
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
import com.selvinor.conversionrate.bean.VRGoods;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.TimeUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌产品列表
 *
 */

public class BrandInfoListActivity extends BaseActivity implements View.OnClickListener, PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    XSwipeRefreshLayout mSwipeRefreshLayout;
    PLALoadMoreListView mListView;
    ListViewDataAdapter<VRGoods> mListViewAdapter;
    ImageView iv_brandlist_back;
    TextView tv_title;
    /**
     * One-based page number put in the request URL. loaddata and refersh set it to 1, loadmore
     * adds one before building its URL, and loadmore's error listener takes that step back.
     */
    private int page = 1;
    private int total = 0;
    private int totalpage = 0;
    /**
     * Brand id taken from the intent extra "pid" and used as a path segment of every request URL.
     * It stays 0 when the extra is absent.
     */
    private long pid = 0;
    /**
     * onCreate overwrites this with the "name" extra, so it is null if that extra is missing. The
     * title view is set only when the value is non-empty, so the layout's own title text remains
     * otherwise.
     */
    private String name="灵境1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading check below calls getLoadingTargetView, which returns mSwipeRefreshLayout.
        // The views must therefore be looked up first, or the controller would never be created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandinfolist);
        mListView = (PLALoadMoreListView) findViewById(R.id.brandinfo_list_view);
        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.brandinfo_swipe_layout);
        iv_brandlist_back = (ImageView) findViewById(R.id.iv_brand_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        // Each row gets its own holder: createView inflates item_brandinfo and keeps its four
        // views, and showData fills them from the VRGoods at that position.
        mListViewAdapter = new ListViewDataAdapter<VRGoods>(new ViewHolderCreator<VRGoods>() {

            @Override
            public ViewHolderBase<VRGoods> createViewHolder(int position) {
                return new ViewHolderBase<VRGoods>() {

                    NetworkImageView iv_vrgood;
                    TextView tv_date;
                    TextView tv_type;
                    TextView tv_pname;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // The row is inflated with a null parent and returned to the adapter as
                        // the row view.
                        View convertView = layoutInflater.inflate(R.layout.item_brandinfo, null);
                        iv_vrgood = (NetworkImageView) convertView.findViewById(R.id.iv_vrgood);
                        tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                        tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                        tv_pname = (TextView) convertView.findViewById(R.id.tv_pname);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, VRGoods itemData) {
                        // A null item returns without touching the views, so they keep whatever
                        // they last showed.
                        if (itemData != null) {
                            tv_pname.setText(itemData.getName());
                            tv_type.setText("功能型号: " + itemData.getMod());
                            // The raw publish time is passed through TimeUtil.formatDate before
                            // being shown after the "上市时间" label.
                            String time=TimeUtil.formatDate(itemData.getPubTime());
                            tv_date.setText("上市时间: " +time);
                            // The image is fetched by URL through the shared ImageLoader, so rows
                            // reuse the same loader and its cache.
                            iv_vrgood.setImageUrl(itemData.getImg(), VolleyHelper.getInstance().getImageLoader());

                        }

                    }
                };
            }

        });


        //以下为ListView配置
        mListView.setOnItemClickListener(this);
        // Scrolling to the end calls onLoadMore, which requests the next page.
        mListView.setOnLoadMoreListener(this);
        mListView.setAdapter(mListViewAdapter);

        //以下为SwipeRefreshLayout配置
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        // A pull gesture calls onRefresh, which reloads from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        iv_brandlist_back.setOnClickListener(this);

        // Intent extras are read after the listeners are set but before loaddata, because every
        // request URL needs pid.
        pid = getIntent().getLongExtra("pid", 0);
        name = getIntent().getStringExtra("name");
        if (!StringUtil.isEmpty(name)) {
            tv_title.setText(name);
        }

        // First fetch of page 1, with the loading overlay shown until a reply or error arrives.
        loaddata();

    }

    @Override
    protected View getLoadingTargetView() {
        // The swipe layout is the area the loading overlay covers. It is non-null only after
        // onCreate has looked it up.
        return mSwipeRefreshLayout;
    }


    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_brand_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
        // The login check comes first, so a logged-out user is sent to the login screen on any
        // tap, even one outside the list data.
        if (!UserManager.ins().isLogin()) {
            Intent intent = new Intent(this, LoginMsgActivity.class);
            startActivity(intent);
            ToastUtil.showtoast("您还未登录，请先登录！");
            return;
        }
        if (mListViewAdapter == null) {
            return;
        }
        // Positions outside the data list, for example -1 or a value equal to the list size, are
        // ignored rather than indexed.
        if (position < 0 || position >= mListViewAdapter.getDataList().size()) {
            return;
        }

        Intent intent = new Intent(this, BrandDetailActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs VRGoods to implement Serializable, otherwise it throws ClassCastException
        // at runtime. The item is passed under the key "vrgood".
        bundle.putSerializable("vrgood", (Serializable) mListViewAdapter.getDataList().get(position));
        intent.putExtras(bundle);
        startActivity(intent);


    }

    @Override
    public void onLoadMore() {
        loadmore();
    }

    @Override
    public void onRefresh() {
        refersh();
    }

    //刷新数据
    public void refersh() {
        // Load-more is switched back on here because a short page, a non-200 code or a null reply
        // switches it off, and a refresh starts the list over.
        page = 1;
        mListView.setCanLoadMore(true);
        // The URL ends with the brand id and the page number, so pid 5 on the first page asks for
        // .../brand/detail/5/1.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://brand-api.example:8081/hjapi/brand/detail/" + pid + "/" + page,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both the load-more footer and the pull indicator are stopped, whichever
                        // gesture started this request.
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The list is cleared before the reply is checked, so a non-200 code or a
                        // null reply leaves the list empty.
                        mListViewAdapter.getDataList().clear();
                        if (response != null) {

                            DLOG.e("HAHA", response.toString());
                            // Only code 200 counts as success. The rows are then read from the
                            // "array" field, each one through VRGoods.fromJson.
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("array");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    VRGoods vrGoods = new VRGoods();
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    vrGoods.fromJson(jsonObject);
                                    mListViewAdapter.getDataList().add(vrGoods);
                                    mListViewAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Any other code disables further paging and shows the server's
                                // "msg" text to the user.
                                mListView.setCanLoadMore(false);
                                ToastUtil.showtoast(response.optString("msg"));
                            }
                            mListViewAdapter.notifyDataSetChanged();
                        } else {
                            mListView.setCanLoadMore(false);
                            ToastUtil.showtoast("加载失败");
                        }
                    }
                },
                new JsonArrayErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // The error path also hides the overlay and stops both indicators, so the
                        // screen does not stay in a loading state.
                        hideLoading();
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        // Caching is turned off so that each refresh asks the server again instead of reusing an
        // earlier reply.
        jsonObjectRequest.setShouldCache(false);
        // Every request from this screen carries TAG_LOG, so the queue can cancel them together
        // with cancelAll.
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    //首次进入页面加载显示数据
    public void loaddata() {
        // Same request and parsing as refersh, but it shows the loading overlay and does not
        // re-enable load-more.
        page = 1;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://brand-api.example:8081/hjapi/brand/detail/" + pid + "/" + page,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mListViewAdapter.getDataList().clear();
                        // This dismisses the overlay that showLoading put up just before the
                        // request was queued.
                        hideLoading();
                        if (response != null) {

                            DLOG.e("HAHA", response.toString());
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("array");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    VRGoods vrGoods = new VRGoods();
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    vrGoods.fromJson(jsonObject);
                                    mListViewAdapter.getDataList().add(vrGoods);
                                    mListViewAdapter.notifyDataSetChanged();
                                }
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
                },
                new JsonArrayErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hideLoading();
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        // The overlay is shown before the request is enqueued, so it is already visible when the
        // listener later calls hideLoading.
        showLoading("加载中...");
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);


    }
    /**
     * 加载更多
     */
    public void loadmore() {
        // The page is advanced before the URL is built, so this request asks for the page after
        // the last one loaded. The error listener steps it back, so that page is asked for again.
        page = page + 1;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://brand-api.example:8081/hjapi/brand/detail/" + pid + "/"+page,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only the loading state is reset here. The existing rows are kept,
                        // because this reply is added after them.
                        hideLoading();
                        if (response != null) {
                            // On success each row is added after the rows already in the list. For
                            // example, ten rows followed by a page of ten gives twenty.
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("array");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    VRGoods vrGoods = new VRGoods();
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    vrGoods.fromJson(jsonObject);
                                    mListViewAdapter.getDataList().add(vrGoods);
                                }
                                // An empty page means the end of the list has been reached, so
                                // paging stops. For example, if page 3 comes back empty, paging
                                // stops and page stays 3 until a refresh resets it.
                                if (len == 0) {
                                    mListView.setCanLoadMore(false);
                                }
                            } else {
                                mListView.setCanLoadMore(false);
                                ToastUtil.showtoast(response.optString("msg"));
                            }
                            // A single notify after the loop redraws all the rows added from this
                            // page.
                            mListViewAdapter.notifyDataSetChanged();
                        } else {
                            // A null reply disables load-more, and unlike the error listener it
                            // does not step the page counter back.
                            mListView.setCanLoadMore(false);
                            ToastUtil.showtoast("加载失败");
                        }
                    }
                },
                new JsonArrayErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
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

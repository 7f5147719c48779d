/*
 * Shows a filterable, paged list of goods fetched from a remote JSON endpoint, with
 * pull-to-refresh, scroll-to-load-more and a search box. onCreate builds the filter tabs from
 * brand and category lists cached in shared preferences, wires the list adapter, then calls
 * loaddata for page 1. Filter choices and search submissions update the search, order, category
 * and brand fields and call refersh, which resets to page 1 and replaces the list. loadmore
 * advances the shared page counter and appends. Every request posts the same four filter fields,
 * and a sentinel item with id -1 closes the list once a page returns fewer than PAGESIZE items.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.ListViewDataAdapter;
import com.adapter.ViewHolderBase;
import com.adapter.ViewHolderCreator;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.bean.SCondition;
import com.selvinor.conversionrate.bean.SameGood;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.bean.UMEvent;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.TimeUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;
import com.widgets.expandtab.ExpandPopTabView;
import com.widgets.expandtab.KeyValueBean;
import com.widgets.expandtab.PopOneListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the back button, list load-more, item clicks and swipe refresh. The
 * callbacks below route load-more to loadmore and refresh to refersh.
 */
public class SpotListActivity extends BaseActivity implements View.OnClickListener, PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    PLALoadMoreListView mListView;
    XSwipeRefreshLayout mSwipeRefreshLayout;
    ListViewDataAdapter<SameGood> mListViewAdapter;

    /**
     * One-based page number appended to the request path. refersh and loaddata reset it to 1,
     * loadmore increments it, and a network error in loadmore steps it back.
     */
    private int page = 1;
    /**
     * Compared with each response's item count to detect the last page; it is not part of the
     * request body.
     */
    private int PAGESIZE = 50; // 一页个数

    private int total = 0;
    private int totalpage = 0;
    private String city = ""; //城市
    /**
     * An empty value means the default order; it is set from the sort tab's key.
     */
    private String order = ""; // asc,desc
    /**
     * An empty string means no category filter; the pop list's "all" entry maps back to empty.
     */
    private String category = ""; //品类
    private String brand = ""; //品牌
    private long timerange = 1;
    ImageView iv_spot_back;


    /**
     * Raw lists filled in initData. The brand and category lists hold SCondition entries and the
     * price list holds KeyValueBean entries. They must be filled before initPopWindow hands them
     * to the pop lists.
     */
    private List mBrandLists;
    private List mCategoryLists;
    private List mPriceLists;
    private PopOneListView brandPopListView;
    private PopOneListView categoryPopListView;
    private PopOneListView pricePopListView;

    private ExpandPopTabView expandTabView;

    /**
     * Search text posted with every request; it changes only when the keyboard's search action
     * fires.
     */
    String  search = "";
    EditText et_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot);
        mListView = (PLALoadMoreListView) findViewById(R.id.spot_list_view);
        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.spot_swipe_layout);
        expandTabView = findViewById(R.id.expandtab_view);
        iv_spot_back = (ImageView) findViewById(R.id.iv_spot_back);
        et_search = (EditText) findViewById(R.id.et_serach);
        // initData must run before initPopWindow, because the pop list views receive these lists
        // when they are created.
        initData();
        initPopWindow();

        // This runs after mSwipeRefreshLayout is assigned, since getLoadingTargetView returns that
        // field; any earlier, it would be null and no controller would be built.
        if(getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        // The adapter's data list is the one store of loaded items: each request clears or appends
        // to it and then notifies the adapter.
        mListViewAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<SameGood>() {
            @Override
            public ViewHolderBase<SameGood> createViewHolder(int position) {

                return new ViewHolderBase<SameGood>() {

                    TextView tv_company;
                    TextView tv_info;
                    TextView tv_price;
                    TextView tv_time;

                    LinearLayout ly_more;
                    LinearLayout ly_content;
                    Button btn_phone;
                    Button btn_goods;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {

                        // Inflated without a parent; the fields below are kept on this holder so
                        // showData can rebind them for each item.
                        View convertView = layoutInflater.inflate(R.layout.item_spot, null);
                        tv_company = convertView.findViewById(R.id.tv_company);
                        tv_info = convertView.findViewById(R.id.tv_info);
                        tv_price = convertView.findViewById(R.id.tv_price);
                        tv_time = convertView.findViewById(R.id.tv_time);
                        btn_phone = convertView.findViewById(R.id.btn_phone);
                        btn_goods = convertView.findViewById(R.id.btn_goods);

                        ly_more =  convertView.findViewById(R.id.ly_more);
                        ly_content = convertView.findViewById(R.id.ly_content);

                        return convertView;
                    }

                    @Override
                    public void showData(final int position, SameGood itemData) {

                        // id -1 marks the "no more" footer item
                        if (itemData.getId() == -1){
                            ly_content.setVisibility(View.GONE);
                            ly_more.setVisibility(View.VISIBLE);
                        }else{
                            ly_more.setVisibility(View.GONE);
                            ly_content.setVisibility(View.VISIBLE);
                        }

                        // Company and city share one line, separated by three spaces.
                        tv_company.setText(itemData.getCompany()+"   "+itemData.getCity());
                        tv_info.setText(itemData.getInfo());
                        // A price of exactly 0 shows the text label instead of an amount; any
                        // other value is shown after the yuan sign.
                        if (itemData.getPrice() == 0){
                            tv_price.setText("时价");
                        }else{
                            tv_price.setText("￥"+String.valueOf(itemData.getPrice()));
                        }
                        // The 1000L literal forces long arithmetic, so scaling createtime by 1000
                        // cannot overflow int before formatting.
                        tv_time.setText(TimeUtil.formatFeedTime(itemData.getCreatetime() * 1000L));

                        // A new listener is set on every bind, replacing the previous one. It
                        // reads the item by position from the adapter's list at click time instead
                        // of capturing itemData.
                        btn_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UMEvent.event(UMConstant.GoodsTel);
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves the user to place the call, so it needs no call
                                // permission.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mListViewAdapter.getDataList().get(position).getMobile()));
                                startActivity(intent);
                            }
                        });
                        btn_goods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SpotListActivity.this, ChatLoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        });


        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setAdapter(mListViewAdapter);
        mListView.addFootView();
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        iv_spot_back.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action updates search and reloads. Returning false leaves
                // the event unconsumed, so the editor's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_search.getText().toString();
                    search = content;
                    refersh();
                }
                return false;
            }
        });


        // Initial page-1 load, issued last so the adapter, listeners and loading controller
        // already exist when the response arrives.
        loaddata();

    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_spot_back:
                finish();
                break;
        }
    }

    /**
     * Builds the three filter lists from JSON arrays cached in shared preferences. Brand and
     * category each get an "all" entry first, followed by one SCondition per array element parsed
     * with fromString. The branches nest: if the category string is empty, neither the brand list
     * nor the price list is filled, and if the brand string is empty, the price list stays empty
     * too. A JSON parse failure leaves only that one list without array entries; the later steps
     * still run.
     */
    private void initData() {

        // Each list is created only when absent, so a later call would append to the same
        // instances already given to the pop views.
        if (mPriceLists == null) {
            mPriceLists = new ArrayList<>();
        }
        if (mBrandLists == null) {
            mBrandLists = new ArrayList<>();
        }
        if (mCategoryLists == null) {
            mCategoryLists = new ArrayList<>();
        }

        String res = PreferenceHelper.ins().getStringShareData("vrcatorylist", "");

        if (res.equals("")) {
            ToastUtil.showtoast("网络有问题，获取品牌列表出错");

        } else {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DLOG.e("haha", "json = " + jsonArray);
            if (jsonArray != null) {
                int clen = jsonArray.length();
                // The "all categories" entry goes first so it heads the category pop list. Its
                // text is what the selection callback checks to clear the filter.
                SCondition scdit = new SCondition();
                scdit.setValue("全部分类");
                mCategoryLists.add(scdit);
                for (int i = 0; i < clen; i++) {
                    SCondition spot = new SCondition();
                    spot.fromString(jsonArray.optString(i));
                    mCategoryLists.add(spot);
                }
            }

            String resb = PreferenceHelper.ins().getStringShareData("vrbrandlist", "");

            if (resb.equals("")) {
                ToastUtil.showtoast("网络有问题，获取品牌列表出错");

            } else {
                JSONArray jsonArrayb = null;
                try {
                    jsonArrayb = new JSONArray(resb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArrayb != null) {
                    int clen = jsonArrayb.length();
                    SCondition scdit = new SCondition();
                    scdit.setValue("全部品牌");
                    mBrandLists.add(scdit);
                    for (int i = 0; i < clen; i++) {
                        SCondition spot = new SCondition();
                        spot.fromString(jsonArrayb.optString(i));
                        mBrandLists.add(spot);
                    }

                }

                // In the sort callback, keys 1 and 2 map to "asc" and "desc", and key 3 maps to an
                // empty order. The default entry is added first so it heads the list.
                KeyValueBean kv1 = new KeyValueBean();
                kv1.setKey(1);
                kv1.setValue("价格由低到高");
                KeyValueBean kv2 = new KeyValueBean();
                kv2.setKey(2);
                kv2.setValue("价格由高到低");

                KeyValueBean kv3 = new KeyValueBean();
                kv3.setKey(3);
                kv3.setValue("默认排序");

                mPriceLists.add(kv3);
                mPriceLists.add(kv1);
                mPriceLists.add(kv2);
            }
        }
    }

    /**
     * init filter pop views
     */
    public void initPopWindow() {

        brandPopListView = new PopOneListView(this);
        brandPopListView.setCallBackAndData(mBrandLists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(long key, String showText) {
                Log.e("tag", "key :" + key + " ,value :" + showText);
                // Matching the display text of the "all brands" entry clears the brand filter; any
                // other text is posted as the brand value exactly as shown.
                if (showText.equals("全部品牌")) {
                    brand = "";
                } else {
                    brand = showText;
                }
                refersh();
            }
        });

        categoryPopListView = new PopOneListView(this);
        categoryPopListView.setCallBackAndData(mCategoryLists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(long key, String showText) {
                Log.e("tag", "key :" + key + " ,value :" + showText);
                if (showText.equals("全部分类")){
                    category = "";
                }else{
                    category = showText;
                }
                refersh();
            }
        });


        pricePopListView = new PopOneListView(this);
        pricePopListView.setCallBackAndData(mPriceLists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(long key, String showText) {
                // The key, not the text, chooses the order. For example, picking the default entry
                // gives key 3, which falls to the else branch and posts an empty order.
                if (key == 1) {
                    order = "asc";
                } else if (key == 2) {
                    order = "desc";
                } else {
                    order = "";
                }
                refersh();
            }
        });
        expandTabView.addItemToExpandTab("全部品牌", brandPopListView);
        expandTabView.addItemToExpandTab("全部分类", categoryPopListView);
        expandTabView.addItemToExpandTab("默认排序", pricePopListView);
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
     * Reloads page 1 with the current filters and replaces the list contents; pull-to-refresh, the
     * search box and every filter change use it. Unlike loaddata, it shows no loading overlay,
     * re-enables load-more before sending and hides any empty view first. It also shows the empty
     * view after a 300 ms delay.
     */
    public void refersh() {
        page = 1;
        // Load-more is re-enabled before the request so an earlier last-page state does not
        // persist; the response disables it again if a short page arrives.
        mListView.setCanLoadMore(true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search", search);
            jsonObject.put("order", order);
            jsonObject.put("category", category);
            jsonObject.put("brand", brand);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("hh", "jsonObject = " + jsonObject.toString());
        // The page number is part of the path, so page must be reset before this URL is built.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://shop.example:8081/hjapi/goods/list/" + page, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The old items are cleared only when a response arrives, so they stay
                        // visible during the request and remain after a network error.
                        mListViewAdapter.getDataList().clear();
                        if (null != response) {
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("array");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    final SameGood sameGood = new SameGood();
                                    sameGood.fromJson(jsonObject);
                                    mListViewAdapter.getDataList().add(sameGood);
                                }
                                DLOG.e("SPOT", "LEN = " + len);
                                // With no items, the empty view is posted with a 300 ms delay
                                // rather than shown at once.
                                if (len == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showEmpty();
                                        }
                                    }, 300);
                                }
                                // With PAGESIZE 50: 30 items appends the id -1 footer item and
                                // stops load-more. Exactly 50 appends nothing, so scrolling can
                                // request page 2. Zero items appends no footer, because the empty
                                // view is shown instead.
                                if (len < PAGESIZE && len != 0) {
                                    SameGood sameGood = new SameGood();
                                    sameGood.setId(-1);
                                    mListViewAdapter.getDataList().add(sameGood);
                                    mListView.setCanLoadMore(false);
                                }
                                mListViewAdapter.notifyDataSetChanged();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEmpty();
                                    }
                                }, 300);
                                mListView.setCanLoadMore(false);
                                ToastUtil.showtoast(response.optString("msg"));
                            }
                            mListViewAdapter.notifyDataSetChanged();
                        }else{
                            mListView.setCanLoadMore(false);
                            ToastUtil.showtoast("加载失败");
                        }
                    }
                }, new JsonArrayErrorListener() {
            // On a network error the old items stay and page stays 1; only the spinners stop,
            // after JsonArrayErrorListener's own handling runs through super.
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                hideLoading();
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        hideEmpty();
        // Caching is turned off so each request reaches the server. The tag lets queued requests
        // be found or cancelled as a group by TAG_LOG.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Initial load. It sends the same request as refersh and parses the response the same way, but
     * it shows a loading overlay before sending and hides it on the response. It shows the empty
     * view at once instead of after a delay, and it does not re-enable load-more.
     */
    public void loaddata() {

        page = 1;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search", search);
            jsonObject.put("order", order);
            jsonObject.put("category", category);
            jsonObject.put("brand", brand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://shop.example:8081/hjapi/goods/list/" + page, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mListViewAdapter.getDataList().clear();
                        hideLoading();
                        if (response != null) {
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("array");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    final SameGood sameGood = new SameGood();
                                    sameGood.fromJson(jsonObject);
                                    mListViewAdapter.getDataList().add(sameGood);
                                }
                                if (len == 0) {
                                    showEmpty();
                                }
                                if (len < PAGESIZE && len != 0) {
                                    SameGood sameGood = new SameGood();
                                    sameGood.setId(-1);
                                    mListViewAdapter.getDataList().add(sameGood);
                                    mListView.setCanLoadMore(false);
                                }
                                mListViewAdapter.notifyDataSetChanged();
                            } else {
                                showEmpty();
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
        // The overlay is shown after the request is built but before it is queued; the success and
        // error paths both call hideLoading.
        showLoading("加载中...");
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Appends the next page to the current list without clearing it. The page counter advances
     * before the request; a network error steps it back.
     */
    public void loadmore() {

        // Starting from page 1, the first scroll to the end requests page 2. The new value is kept
        // even when the response carries an error code.
        page++;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search", search);
            jsonObject.put("order", order);
            jsonObject.put("category", category);
            jsonObject.put("brand", brand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://shop.example:8081/hjapi/goods/list/" + page, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Nothing is cleared here: parsed items are appended after the existing
                        // ones, so the list grows by one page per call.
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        hideLoading();
                        if (response != null) {
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("array");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    final SameGood sameGood = new SameGood();
                                    sameGood.fromJson(jsonObject);
                                     mListViewAdapter.getDataList().add(sameGood);
                                }
                                // A zero-length page also counts as the end, because 0 is less
                                // than PAGESIZE, so the footer item is appended and load-more
                                // stops. For example, a page of 50 items followed by an empty page
                                // leaves 51 entries, the last being the footer.
                                if (len < PAGESIZE) {
                                    SameGood sameGood = new SameGood();
                                    sameGood.setId(-1);
                                    mListViewAdapter.getDataList().add(sameGood);
                                    mListView.setCanLoadMore(false);
                                }
                                mListViewAdapter.notifyDataSetChanged();
                            } else {
                                // A non-200 code also closes the list with the footer item and
                                // stops load-more, keeping the items already shown.
                                SameGood sameGood = new SameGood();
                                sameGood.setId(-1);
                                mListViewAdapter.getDataList().add(sameGood);
                                mListView.setCanLoadMore(false);
                                ToastUtil.showtoast(response.optString("msg"));
                            }
                            mListViewAdapter.notifyDataSetChanged();
                        } else {
                            // A null response is handled the same way, with a generic failure
                            // toast instead of the server message.
                            SameGood sameGood = new SameGood();
                            sameGood.setId(-1);
                            mListViewAdapter.getDataList().add(sameGood);
                            mListView.setCanLoadMore(false);
                            ToastUtil.showtoast("加载失败");
                        }
                    }
                }, new JsonArrayErrorListener() {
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

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {

    }


    public void showEmpty() {
        // Tapping the empty state opens the chat login screen, the same target as the goods button
        // on each row.
        toggleShowEmpty(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpotListActivity.this,ChatLoginActivity.class);
                startActivity(intent);

            }
        });
    }

    public void hideEmpty() {
        // refersh calls this before each request so an earlier empty view does not cover the new
        // results.
        toggleShowEmpty(false, null, null);
    }
}

/*
 * Shows a paged, filterable list of price quotes that it fetches as JSON through Volley and groups
 * by date. onCreate builds the city, category and brand filter menus from a cached menu JSON,
 * wires the swipe-refresh layout and the load-more list to one adapter, and then starts the first
 * load. Three request methods share the fields page, citycode, category and brand to build the
 * request path. loaddata and refersh go back to page 1 and replace the rows, while loadmore moves
 * to the next page and appends. Choosing a filter stores its value and calls refersh, and tapping
 * a row or the publish button first needs a logged-in user.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.Brand;
import com.selvinor.conversionrate.bean.Category;
import com.selvinor.conversionrate.bean.City;
import com.selvinor.conversionrate.bean.Quote;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.bean.UMEvent;
import com.selvinor.conversionrate.callback.OnDialogCallBack;
import com.selvinor.conversionrate.dialog.CmpOverDialog;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.PointUtil;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.TimeUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;
import com.widgets.expandtab.ExpandPopTabView;
import com.widgets.expandtab.PopOneListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, load-more, item taps and pull-to-refresh, so every
 * user action comes back to the methods below.
 */
public class PriceListActivity extends BaseActivity implements View.OnClickListener, PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    PLALoadMoreListView mListView;
    /**
     * The adapter's data list is the only store of the quotes on screen; all three loaders clear
     * it or add to it directly before notifying the adapter.
     */
    ListViewDataAdapter<Quote> mListViewAdapter;
    public static final int PAGE_SIZE = 20;
    /**
     * Holds the 1-based number of the page last requested; refersh and loaddata reset it to 1, and
     * loadmore raises it before each request and lowers it again if the request fails.
     */
    private int page = 1;
    ImageView iv_pricelist_back;
    private ExpandPopTabView expandTabView;
    private PopOneListView brandPopListView;
    private PopOneListView categoryPopListView;
    private PopOneListView cityPopListView;
    private List mBrandLists;
    private List mCityLists;
    private List mCategoryLists;
    private int total = 0;
    private int totalpage = 0;
    /**
     * Together with category and brand this is the current filter; -1 and "全部" mean no filter,
     * matching the first entry that initData puts in each menu list.
     */
    private long citycode = -1;
    private long category = -1;
    /**
     * The brand filter is kept as the shown text, not a key, and is UTF-8 encoded when placed in
     * the request path.
     */
    private String brand = "全部";
    XSwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_pulish;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricelist);
        tv_pulish = (TextView) findViewById(R.id.tv_pulish);
        mListView = (PLALoadMoreListView) findViewById(R.id.fragment_pricelist_list_view);
        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.fragment_pricelist_swipe_layout);
        expandTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);
        iv_pricelist_back = (ImageView) findViewById(R.id.iv_pricelist_back);
        initData();
        initPopWindow();
        // mVaryViewHelperController is only created when getLoadingTargetView gives a view, and
        // that view is the swipe layout, so the findViewById calls above must run first.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // The creator makes a fresh holder for each row; each holder finds its TextViews once in
        // createView and reuses them in every showData call.
        mListViewAdapter = new ListViewDataAdapter<Quote>(new ViewHolderCreator<Quote>() {
            @Override
            public ViewHolderBase<Quote> createViewHolder(int position) {
                return new ViewHolderBase<Quote>() {
                    TextView tv_company_name;//公司名字
                    TextView tv_company_build;//类型
                    TextView tv_company_brand;//品牌
                    TextView tv_company_city;//所在城市
                    TextView tv_date;
                    TextView tv_pb_time;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.item_price_list, null);
                        tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                        tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
                        tv_company_city = (TextView) convertView.findViewById(R.id.tv_company_city);
                        tv_company_build = (TextView) convertView.findViewById(R.id.tv_company_build);
                        tv_company_brand = (TextView) convertView.findViewById(R.id.tv_company_brand);
                        tv_pb_time = (TextView) convertView.findViewById(R.id.tv_pb_time);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, Quote itemData) {
                        // Only the first quote of each date group has a date set by the loaders,
                        // so a row shows the date as a group header and the rest of the group
                        // hides it.
                        if (StringUtil.isEmpty(itemData.getDate())) tv_date.setVisibility(View.GONE);
                        else {
                            tv_date.setVisibility(View.VISIBLE);
                            tv_date.setText(itemData.getDate());
                        }
                        tv_company_name.setText(itemData.getCompany());
                        tv_company_city.setText(itemData.getCity());
                        tv_company_build.setText(itemData.getBusiness());
                        tv_company_brand.setText(itemData.getMajorBrand());
                        // createTime is in seconds; the long literal makes the product a long,
                        // since 1,000,000,000 seconds times 1000 would pass the int limit of
                        // 2,147,483,647.
                        tv_pb_time.setText(TimeUtil.formatFeedTime(itemData.getCreateTime() * 1000L));

                    }
                };
            }
        });
        tv_pulish.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        // The adapter is attached before the first load so that the response callbacks have a list
        // to fill.
        mListView.setAdapter(mListViewAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        iv_pricelist_back.setOnClickListener(this);

        // The first load runs last, after the adapter, listeners and filter menus all exist,
        // because its callbacks use them.
        loaddata();
        UMEvent.event(UMConstant.QuoteList);
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pulish:
                // Publishing passes three checks in order: logged in, profile complete, and not
                // type 2; each failure shows a message or dialog and leaves the switch.
                if (!UserManager.ins().isLogin()) {
                    Intent intent = new Intent(PriceListActivity.this, LoginMsgActivity.class);
                    startActivity(intent);
                    ToastUtil.showtoast("您还未登录，请先登录！");
                    break;
                }
                if (!(UserManager.ins().isCompleteInfo())) {
                    CmpOverDialog dialog = new CmpOverDialog(PriceListActivity.this);
                    dialog.setTitle("提示");
                    dialog.setContent("您还未完善资料，请先完善资料");
                    // The callback handed to this dialog is the only path from here to the profile
                    // completion screen.
                    dialog.setCallBack(new OnDialogCallBack() {
                        @Override
                        public void onCall() {
                            Intent intent = new Intent(PriceListActivity.this, CompleteInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                    break;
                }
                // user type 2: retailer
                if (UserManager.ins().loginUser.getType()==2){
                    CmpOverDialog dialog = new CmpOverDialog(PriceListActivity.this);
                    dialog.setTitle("提示");
                    dialog.setContent("您是零售商，不能发布报价");
                    dialog.show();
                    break;
                }

                // Reached only when all three checks above have passed.
                Intent intent = new Intent(PriceListActivity.this, PublishActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_pricelist_back:
                finish();
                break;
        }
    }

    /**
     * Fills the three filter lists from the menu JSON kept in preferences; each list gets a "全部"
     * entry with key -1 at index 0 and then one entry per JSON element in order.
     */
    private void initData() {
        // The lists are created only when null, so they stay the same objects that initPopWindow
        // later hands to the menus.
        if (mBrandLists == null) mBrandLists = new ArrayList<>();
        if (mCityLists == null) mCityLists = new ArrayList<>();
        if (mCategoryLists == null) mCategoryLists = new ArrayList<>();
        String res = PreferenceHelper.ins().getStringShareData("menulist", "");
        // With no cached menu the lists stay empty, so the filter menus open with no choices.
        if (res.equals("")) ToastUtil.showtoast("网络有问题，获取品牌列表出错");
        else {
            JSONObject json = null;
            try {
                // A parse failure is only printed; json stays null and the lists stay empty, as in
                // the case above.
                json = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DLOG.e("haha", "json = " + json);
            if (json != null) {
                JSONArray bja = json.optJSONArray("brand");
                int len = bja.length();
                Brand brand = new Brand();
                // The key here comes from citycode, which is still -1 when onCreate calls this;
                // the brand listener reads the shown text, so this key is not used for filtering.
                brand.setKey(citycode);
                brand.setValue("全部");
                mBrandLists.add(brand);
                for (int i = 0; i < len; i++) {
                    Brand brand1 = new Brand();
                    // Each element is decoded by Brand.fromJson; City and Category below follow
                    // the same pattern.
                    brand1.fromJson(bja.optJSONObject(i));
                    mBrandLists.add(brand1);
                }
                DLOG.e("HAHA", "BRAND");
                JSONArray cja = json.optJSONArray("city");
                int len1 = cja.length();
                City city = new City();
                city.setKey(-1);
                city.setValue("全部");
                mCityLists.add(city);
                for (int i = 0; i < len1; i++) {
                    City city1 = new City();
                    city1.fromJson(cja.optJSONObject(i));
                    mCityLists.add(city1);
                }
                DLOG.e("HAHA", "city");
                JSONArray caja = json.optJSONArray("category");
                Category category = new Category();
                category.setKey(-1);
                category.setValue("全部");
                mCategoryLists.add(category);
                len1 = caja.length();
                for (int i = 0; i < len1; i++) {
                    Category category1 = new Category();
                    category1.fromJson(caja.optJSONObject(i));
                    mCategoryLists.add(category1);
                }
            }
        }
    }

    @SuppressWarnings("ResourceType")
    public void initPopWindow() {
        cityPopListView = new PopOneListView(this);
        cityPopListView.setCallBackAndData(mCityLists, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(long key, String showText) {
                Log.e("tag", "key :" + key + " ,value :" + showText);
                // The city and category menus store the chosen key, while the brand menu stores
                // the shown text; each then reloads from page 1 with the new filter.
                citycode = key;
                refersh();
            }
        });
        brandPopListView = new PopOneListView(this);
        brandPopListView.setCallBackAndData(mBrandLists, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(long key, String showText) {
                Log.e("tag", "key :" + key + " ,value :" + showText);
                brand = showText;
                refersh();
            }
        });
        categoryPopListView = new PopOneListView(this);
        categoryPopListView.setCallBackAndData(mCategoryLists, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(long key, String showText) {
                Log.e("tag", "key :" + key + " ,value :" + showText);
                category = key;
                refersh();
            }
        });
        expandTabView.addItemToExpandTab("地区", cityPopListView);
        expandTabView.addItemToExpandTab("分类", categoryPopListView);
        expandTabView.addItemToExpandTab("品牌", brandPopListView);
    }

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
        if (!UserManager.ins().isLogin()) {
            Intent intent = new Intent(PriceListActivity.this, LoginMsgActivity.class);
            startActivity(intent);
            ToastUtil.showtoast("您还未登录，请先登录！");
            return;
        }
        // Skips any position outside the data list, so get(position) cannot go out of range.
        if (mListViewAdapter != null && position >= 0 && position < mListViewAdapter.getDataList().size()) {
            Intent intent = new Intent(PriceListActivity.this, PriceInfoActivity.class);
            // The quote's Qid is passed under the extra "id" and also sent with the QuoteDetail
            // point.
            intent.putExtra("id", mListViewAdapter.getDataList().get(position).getQid());
            PointUtil.sendPoint(UMConstant.QuoteDetail, mListViewAdapter.getDataList().get(position).getQid());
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
     * Differs from loaddata in two ways: it shows no loading dialog, and it turns load-more back
     * on, because a past empty page or failure may have turned it off.
     */
    public void refersh() {
        page = 1;
        mListView.setCanLoadMore(true);
        // The path is page/citycode/category/brand, so the first unfiltered load asks for page 1
        // with -1 for city and category and the encoded "全部" for brand.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, "http://api.example:8081/hjapi/quoted/list/" + page + "/" + citycode + "/" + category + "/" + StringUtil.utf8Encode(brand), null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Both indicators are stopped, since a refresh can come from the swipe
                        // gesture or from a filter choice.
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The list is cleared before the code is checked, so a non-200 reply
                        // leaves the screen empty instead of showing rows from the old filter.
                        mListViewAdapter.getDataList().clear();
                        if (response != null) {
                            DLOG.e("HAHA", response.toString());
                            if (response.optInt("code") == 200) {
                                // "object" is an array of date groups, each with a date and a
                                // "quoted" array, which are flattened into one list; for example,
                                // groups of 3 and 2 quotes give 5 rows, with dates on rows 0 and
                                // 3.
                                JSONArray ja = response.optJSONArray("object");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    String date = jsonObject.optString("date");
                                    JSONArray jsonArray = jsonObject.optJSONArray("quoted");
                                    // A group with no "quoted" array adds nothing and does not
                                    // stop the other groups.
                                    if (jsonArray != null) {
                                        int slen = jsonArray.length();
                                        for (int j = 0; j < slen; j++) {
                                            Quote quote = new Quote();
                                            quote.fromJson(jsonArray.optJSONObject(j));
                                            if (j == 0) {
                                                quote.setDate(date);
                                            }
                                            mListViewAdapter.getDataList().add(quote);
                                        }
                                    }
                                }
                                mListViewAdapter.notifyDataSetChanged();
                            } else {
                                // A non-200 code turns paging off and shows the server's msg text.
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
                        // Both indicators are reset so the user can pull or scroll to try again;
                        // page stays 1.
                        super.onErrorResponse(error);
                        hideLoading();
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        // Caching is off, so every request goes to the network and a refresh never shows an old
        // stored reply.
        jsonObjectRequest.setShouldCache(false);
        // Tagging with TAG_LOG lets all of this screen's requests be cancelled from the queue by
        // that tag.
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Used for the first load; unlike refersh it shows a blocking loading dialog and leaves the
     * load-more state as it is.
     */
    public void loaddata() {
        page = 1;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, "http://api.example:8081/hjapi/quoted/list/" + page + "/" + citycode + "/" + category + "/" + StringUtil.utf8Encode(brand), null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mListViewAdapter.getDataList().clear();
                        // Hides the dialog that is shown just before this request is queued.
                        hideLoading();
                        if (response != null) {
                            DLOG.e("HAHA", response.toString());
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("object");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    String date = jsonObject.optString("date");
                                    JSONArray jsonArray = jsonObject.optJSONArray("quoted");
                                    if (jsonArray != null) {
                                        int slen = jsonArray.length();
                                        for (int j = 0; j < slen; j++) {
                                            Quote quote = new Quote();
                                            quote.fromJson(jsonArray.optJSONObject(j));
                                            if (j == 0) {
                                                quote.setDate(date);
                                            }
                                            mListViewAdapter.getDataList().add(quote);
                                        }
                                    }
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
        // The dialog is shown before the request is added, since the response can only arrive
        // after the add.
        showLoading("加载中...");
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * page is raised before the request is built, so the path asks for the next page; for example,
     * after the first page it asks for page 2.
     */
    public void loadmore() {
        page++;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, "http://api.example:8081/hjapi/quoted/list/" + page + "/" + citycode + "/" + category + "/" + StringUtil.utf8Encode(brand), null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        mListView.onLoadMoreComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Appends instead of clearing, so rows from earlier pages stay above the
                        // new ones.
                        hideLoading();
                        if (response != null) {
                            if (response.optInt("code") == 200) {
                                JSONArray ja = response.optJSONArray("object");
                                int len = ja.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = ja.optJSONObject(i);
                                    String date = jsonObject.optString("date");
                                    JSONArray jsonArray = jsonObject.optJSONArray("quoted");
                                    // Groups without a "quoted" array are skipped instead of
                                    // stopping the loop.
                                    if (jsonArray == null) {
                                        continue;
                                    }
                                    int slen = jsonArray.length();
                                    for (int j = 0; j < slen; j++) {
                                        Quote quote = new Quote();
                                        quote.fromJson(jsonArray.optJSONObject(j));
                                        if (j == 0) {
                                            quote.setDate(date);
                                        }
                                        mListViewAdapter.getDataList().add(quote);
                                    }
                                }
                                DLOG.e("HAHA", "LEN = " + len);
                                // Paging stops only when the page has no date groups at all; a
                                // page whose groups are all empty still leaves load-more on.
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
                        // Undoes the increment so the next scroll asks for the same page again;
                        // for example, a failed page 3 sets page back to 2, and the next loadmore
                        // asks for 3.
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

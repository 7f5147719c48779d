/*
 * Lists price quotes page by page from a remote JSON feed, filtered by city and brand, in a
 * load-more list inside a swipe-to-refresh layout. Three paths fetch data: refersh and onRefresh
 * request page 1 and replace the list, while onLoadMore requests the next page and appends to it.
 * All three share the page counter, the PAGE_SIZE rule for stopping further loads, and a request
 * tag that onDestroyView uses to cancel them. Fetching starts only for a logged-in user; otherwise
 * the view shows a login prompt, and a user observer switches between prompt and list on login and
 * logout. Tapping a quote opens its detail screen.
 */
package com.selvinor.conversionrate.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.adapter.ListViewDataAdapter;
import com.adapter.ViewHolderBase;
import com.adapter.ViewHolderCreator;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.LoginActivity;
import com.selvinor.conversionrate.activity.PriceInfoActivity;
import com.selvinor.conversionrate.bean.Quote;
import com.selvinor.conversionrate.callback.OnTitleBarCallBack;
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.observer.UserObservers;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

import org.json.JSONArray;

public class PriceFragment extends BaseLazyFragment implements PLALoadMoreListView.OnLoadMoreListener,
        PLAAdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = "PriceFragment";
    private Context mContext;
    @InjectView(R.id.fragment_pic_list_list_view)
    PLALoadMoreListView mListView;
    /**
     * Owns the quote rows; all three fetch paths write straight into its data list and then notify
     * it.
     */
    ListViewDataAdapter<Quote> mListViewAdapter;
    @InjectView(R.id.fragment_pic_list_swipe_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page last requested. refersh and onRefresh reset it to 1, and onLoadMore raises it by one,
     * so two load-mores after a refresh ask for 2 and then 3.
     */
    private int page = 1;
    private int total = 0;
    private int totalpage = 0;
    /**
     * Rows asked for per page; a reply shorter than this marks the last page.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * A non-empty default, so even the first request carries a city parameter.
     */
    private String city = "全国";
    /**
     * Empty means no Brand parameter is sent.
     */
    private String brand = "";

     /**
      * Read only in onCreateView, so setOnTitleBarChange must come before the view is created for
      * the title to change.
      */
     OnTitleBarCallBack onTitleBarCallBack;
    /**
     * Kept in a field so that onDestroyView removes the same instance that was registered.
     */
    UserObservers.UserChangedListener listener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_price, container, false);
        ButterKnife.inject(this, view);

        // Each row holder inflates item_price_list once in createView and caches its four text
        // views; showData then rebinds them for the quote at that position.
        mListViewAdapter = new ListViewDataAdapter<Quote>(new ViewHolderCreator<Quote>() {
            @Override
            public ViewHolderBase<Quote> createViewHolder(int position) {
                return new ViewHolderBase<Quote>() {
                    TextView mContentTextView;
                    TextView mTitleTextView;
                    TextView tvTime;
                    TextView tvViewCount;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.item_price_list, null);
                        mContentTextView = ButterKnife.findById(convertView, R.id.tv_machine_name);
                        mTitleTextView = ButterKnife.findById(convertView, R.id.tv_machine_desc);
                        tvTime = ButterKnife.findById(convertView, R.id.tv_machine_time);
                        tvViewCount = ButterKnife.findById(convertView, R.id.tv_machine_look);


                        return convertView;
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void showData(int position, Quote itemData) {
                        mContentTextView.setText(itemData.company);
                        // The brand text is parsed as HTML, so any markup in it is rendered rather
                        // than shown as text.
                        mTitleTextView.setText(Html.fromHtml(itemData.brand));
                        tvViewCount.setText(itemData.viewcount);
                        tvTime.setText(itemData.addtime);
                    }
                };
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setAdapter(mListViewAdapter);
        // Sets the four colours the refresh spinner cycles through.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        if (onTitleBarCallBack != null) {
            onTitleBarCallBack.OnTitleBarChange(R.id.btn_tab_price, "汇价网");
        }

        DLOG.e("llll", "00000--------------");
        // The overlay controller wraps the swipe layout, which exists only after inject.
        if (getLoadingTargetView() != null) {
            DLOG.e("llll", "00000qqqq111111--------------");
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        // A logged-out user gets the login prompt instead of a first fetch; a logged-in user loads
        // page 1 behind the loading overlay.
        if (!UserManager.ins().isLogin()) {
            showUnLogin();
        } else {
            refersh();
        }

        // Both events re-check UserManager instead of trusting the event. Each ends in the prompt
        // when logged out, or in a hidden prompt and a fresh page 1 when logged in.
        listener = new UserObservers.UserChangedListener() {
            @Override
            public void onLogin() {
                super.onLogin();
                if (!UserManager.ins().isLogin()) {
                    showUnLogin();
                } else {
                    hideUnLogin();
                    refersh();
                }
            }
            @Override
            public void onLogout() {
                super.onLogout();
                if (!UserManager.ins().isLogin()) {
                    showUnLogin();
                } else {
                    hideUnLogin();
                    refersh();
                }
            }
        };
        UserObservers.addOberver(listener);

        DLOG.e(TAG,"oncreate ");
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
        // Rows are read back from the adapter; a null item or a quote without an id is ignored,
        // and no detail screen opens.
        Quote com = (Quote) parent.getAdapter().getItem(position);

        if (com != null && com.id != null) {

            Intent in = new Intent(getActivity(), PriceInfoActivity.class);
            // The detail screen gets the quote id and its wholesaler id as extras.
            in.putExtra("id", com.id);
            in.putExtra("wholesalersid", com.wholesalersid);
            getActivity().startActivity(in);

        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and is stepped back if the request fails.
        page = page + 1;
        String url = "";


        // Each empty filter is left out of the query suffix; refersh shows a worked example.
        if (!city.equals("")) {
            url = url + "&city=" + StringUtil.utf8Encode(city);
        }

        if (!brand.equals("")) {
            url = url + "&Brand=" + StringUtil.utf8Encode(brand);
        }

        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override

            public void onResponse(JSONArray response) {

                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);

                // Rows are appended to those already shown; the list is not cleared on this path.
                if (response != null && response.length() > 0) {
                    int len = response.length();
                    for (int i = 0; i < len; i++) {
                        Quote quote = new Quote();
                        quote.fromJson(response.optJSONObject(i));
                        mListViewAdapter.getDataList().add(quote);
                    }
                    // A short page is the last one: 20 rows keep load-more on, while 13 rows turn
                    // it off.
                    if (len < PAGE_SIZE) {
                        mListView.setCanLoadMore(false);
                    }

                    mListViewAdapter.notifyDataSetChanged();
                } else {

                    // An empty or missing reply also ends paging, and a toast tells the user.
                    mListView.setCanLoadMore(false);
                    Toast.makeText(mContext, "未加载到数据", Toast.LENGTH_SHORT).show();

                }

            }
        };

        JsonArrayErrorListener error = new JsonArrayErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Example: page 2 is raised to 3 before the request, and a failure sets it back to
                // 2, so the next load-more asks for page 3 again.
                page--;



                // Both indicators stop on failure too, whichever gesture started the load.
                mListView.onLoadMoreComplete();
                mSwipeRefreshLayout.setRefreshing(false);


            }
        };

        JsonArrayRequest jsonObjectRequest =
                new JsonArrayRequest("http://quotes.example/openinterface/GetPriceListByPage.ashx?page=" + page + "&pagesize=" + PAGE_SIZE + url,
                        listener, error);
        // With the cache off, paging always reads fresh server data.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag(this);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    @Override
    public void onRefresh() {
        // Swipe refresh restarts at page 1 and turns load-more back on, which an earlier short
        // page may have turned off.
        page = 1;
        mListView.setCanLoadMore(true);
        String url = "";


        if (!city.equals("")) {
            url = url + "&city=" + StringUtil.utf8Encode(city);
        }

        if (!brand.equals("")) {
            url = url + "&Brand=" + StringUtil.utf8Encode(brand);
        }
        DLOG.e("hhh", url.toString());
        JsonArrayRequest jsonObjectRequest =
                new JsonArrayRequest(
                        "http://quotes.example/openinterface/GetPriceListByPage.ashx?page=" + page + "&pagesize=" + PAGE_SIZE + url,
                        new Response.Listener<JSONArray>() {

                            @Override
                            public void onResponse(JSONArray response) {
                                mListView.onLoadMoreComplete();
                                mSwipeRefreshLayout.setRefreshing(false);
                                // The old rows are dropped before the reply is checked, so the
                                // reply replaces the list instead of adding to it.
                                mListViewAdapter.getDataList().clear();


                                if (response != null && response.length() > 0) {
                                    int len = response.length();
                                    DLOG.e("hhh", city + "--=-=-=-=-=-" + response.toString()+"    "+city);
                                    for (int i = 0; i < len; i++) {
                                        Quote quote = new Quote();
                                        quote.fromJson(response.optJSONObject(i));
                                        mListViewAdapter.getDataList().add(quote);
                                    }
                                    if (len < PAGE_SIZE) {
                                        mListView.setCanLoadMore(false);

                                    }
                                    mListViewAdapter.notifyDataSetChanged();


                                } else {
                                    mListView.setCanLoadMore(false);
                                    ToastUtil.showtoast("未加载到数据");
                                    DLOG.e("hhh", "------------------");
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
        jsonObjectRequest.setTag(this);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // The requests that would fill the reset views are cancelled.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
        // Unregisters the login observer added in onCreateView, so login changes stop reaching
        // this fragment once its views are reset.
        UserObservers.removeObserver(listener);
    }

    @Override
    protected View getLoadingTargetView() {
        // The overlay covers the swipe layout and the list inside it.
        return mSwipeRefreshLayout;
    }

    @Override
    protected void lazyLoad() {

    }

     /* 错误处理 */
    public void showLoading(String msg) {
        toggleShowLoading(true, null);
    }

    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    /**
     * The prompt's click opens LoginActivity; the view then updates through the observer when
     * login state changes.
     */
    public void showUnLogin() {
                toggleUnLoginError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(in);
                    }
                });

    }

    public void hideUnLogin() {

                toggleUnLoginError(false, null);

    }


    public void setOnTitleBarChange(OnTitleBarCallBack callBack) {
        onTitleBarCallBack = callBack;
    }

     /*外部改变*/

    public void setCity(String city) {
        // Changing a filter refetches page 1 at once. This uses the bound views, so call it only
        // between onCreateView and onDestroyView.
        this.city = city;
        refersh();
    }

    public void setBrand(String brand) {
        this.brand = brand;
        refersh();
    }

    /**
     * Same request as onRefresh but started from code. It shows the loading overlay before queuing
     * and hides it on both success and failure, and an empty reply ends paging without a toast.
     */
    public void refersh() {
            page = 1;
            mListView.setCanLoadMore(true);
            String url = "";


            // Example: city "全国" with brand "" gives the suffix &city= plus the UTF-8 encoded
            // city, so the request asks for page=1&pagesize=20 followed by that city parameter.
            if (!city.equals("")) {
                url = url + "&city=" + StringUtil.utf8Encode(city);
            }

            if (!brand.equals("")) {
                url = url + "&Brand=" + StringUtil.utf8Encode(brand);
            }
            DLOG.e("hhh", url.toString());
            JsonArrayRequest jsonObjectRequest =
                    new JsonArrayRequest(
                            "http://quotes.example/openinterface/GetPriceListByPage.ashx?page=" + page + "&pagesize=" + PAGE_SIZE + url,
                            new Response.Listener<JSONArray>() {

                                @Override
                                public void onResponse(JSONArray response) {
                                    mListView.onLoadMoreComplete();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mListViewAdapter.getDataList().clear();
                                    // The overlay raised by showLoading below comes down as soon
                                    // as any reply arrives.
                                    hideLoading();



                                    if (response != null && response.length() > 0) {
                                        int len = response.length();

                                        for (int i = 0; i < len; i++) {
                                            Quote quote = new Quote();
                                            quote.fromJson(response.optJSONObject(i));
                                            mListViewAdapter.getDataList().add(quote);
                                        }
                                        if (len < PAGE_SIZE) {
                                            mListView.setCanLoadMore(false);

                                        }
                                        mListViewAdapter.notifyDataSetChanged();


                                    } else {
                                        mListView.setCanLoadMore(false);

                                        DLOG.e("hhh", "------------------");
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
            // The overlay is raised before the request is queued, so it is already up when a reply
            // hides it.
            showLoading("加载中...");
            jsonObjectRequest.setShouldCache(false);
            // The tag ties the request to this fragment, so cancelAll in onDestroyView can cancel
            // it.
            jsonObjectRequest.setTag(this);
            VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}

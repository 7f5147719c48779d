/*
 * Builds a home screen made of a list with a banner header and rows that each show a Function's
 * icon, and sends taps on rows and two image buttons to other screens. onCreateView reads a cached
 * banner JSON array from preferences, fills the header, builds the row adapter, then registers a
 * user-change listener that rebuilds the function list on login and logout. The banner carousel
 * loops only between onResume and onPause. The listener added in onCreateView is removed in
 * onDestroyView, so the adapter it touches always belongs to the current view.
 */
package com.selvinor.conversionrate.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.ListViewDataAdapter;
import com.adapter.ViewHolderBase;
import com.adapter.ViewHolderCreator;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.BrandListActivity;
import com.selvinor.conversionrate.activity.LoginMsgActivity;
import com.selvinor.conversionrate.activity.MeAttListActivity;
import com.selvinor.conversionrate.activity.PriceListActivity;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.adapter.FunListAdapter;
import com.selvinor.conversionrate.bean.Banner;
import com.selvinor.conversionrate.bean.Function;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.bean.UMEvent;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.observer.UserObservers;
import com.selvinor.conversionrate.util.PointUtil;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.widgets.BannerHeadView;
import com.selvinor.conversionrate.widgets.HeaderGridView;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;
import com.widgets.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment extends BaseLazyFragment implements PLALoadMoreListView.OnLoadMoreListener, PLAAdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private final String TAG = "HomeFragment";
    XSwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    private List<Function> list;

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is kept at attach time, before onCreateView runs, so the adapter, inflater
        // and intents built later can use it.
        mContext = activity;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    BannerHeadView bannerHeadView;
    HeaderGridView mGridView;
    PLALoadMoreListView fragment_fun_list_list_view;
    ImageView iv_in, iv_see;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bannerHeadView = (BannerHeadView) view.findViewById(R.id.banner_view);
        // This freshly inflated banner view has no parent and replaces the one found in the
        // layout; it is the instance added as the list header and looped in onResume and onPause.
        bannerHeadView = (BannerHeadView) LayoutInflater.from(mContext).inflate(R.layout.banner_view, null);
        fragment_fun_list_list_view = (PLALoadMoreListView) view.findViewById(R.id
                .fragment_fun_list_list_view);
        iv_in = (ImageView) view.findViewById(R.id.iv_get);
        iv_see = (ImageView) view.findViewById(R.id.iv_price);
        iv_see.setOnClickListener(this);
        iv_in.setOnClickListener(this);
        // Banners come from the "bannerlist" preference, and the one-entry array in defalut is
        // parsed when nothing is stored.
        banners = PreferenceHelper.ins().getStringShareData("bannerlist", defalut);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(banners);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // bannerList is a field that outlives the view, so clearing it stops banners from doubling
        // when the view is built again after onDestroyView.
        bannerList.clear();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Banner banner = new Banner(jsonArray.optJSONObject(i));
                bannerList.add(banner);
            }
        }
        bannerHeadView.setVisibility(View.VISIBLE);
        bannerHeadView.setData(bannerList);
        // The adapter gets one holder per row from this creator: createView inflates the row
        // layout once, and showData then only swaps the icon for that row's Function.
        mListViewAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<Function>() {
            @Override
            public ViewHolderBase<Function> createViewHolder(int position) {
                return new ViewHolderBase<Function>() {

                    ImageView iv_icon;
                    TextView tv_name;
                    ImageView iv_free;

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        View convertView = layoutInflater.inflate(R.layout.item_home_grid_new, null);
                        iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                        return convertView;
                    }

                    @Override
                    public void showData(int position, Function itemData) {
                        iv_icon.setImageResource(itemData.image);
                    }
                };
            }
        });

        fragment_fun_list_list_view.addHeaderView(bannerHeadView);
        // initFunction writes into mListViewAdapter, so it must run after the adapter is created
        // above; it fills the data before the list view is bound to it.
        initFunction();
        fragment_fun_list_list_view.setAdapter(mListViewAdapter);
        fragment_fun_list_list_view.setOnItemClickListener(this);
        fragment_fun_list_list_view.setHideLoadMore();

        // The listener is created once per fragment instance and reused when the view is rebuilt:
        // onDestroyView removes it, and this block adds it back on each onCreateView.
        if (listener == null) {
            listener = new UserObservers.UserChangedListener() {
                @Override
                public void onLogin() {
                    super.onLogin();
                    initFunction();

                }

                @Override
                public void onLogout() {
                    super.onLogout();
                    initFunction();

                }
            };
        }
        UserObservers.addOberver(listener);

        return view;
    }

    UserObservers.UserChangedListener listener;
    private List<Banner> bannerList = new ArrayList<>();
    String banners = "";
    /**
     * Fallback banner data, a one-element array whose object holds img, type, id and link keys.
     */
    String defalut = "[{\"img\":\"http:\\/\\/cdn.example\\/mo-banner-2.png\",\"type\":9,\"id\":1,\"link\":null}]";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerHeadView is set in onCreateView, which runs before onResume; onPause stops the
        // loop so it does not keep running while the screen is hidden.
        bannerHeadView.startLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerHeadView.stopLoop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed here because its callbacks rebuild this view's adapter, and
        // Volley requests tagged TAG_LOG are cancelled so their responses are not delivered after
        // the view is gone.
        UserObservers.removeObserver(listener);
        VolleyHelper.getInstance().getRequestQueue().cancelAll(TAG_LOG);
    }

    FunListAdapter mAdapter;
    ListViewDataAdapter<Function> mListViewAdapter;
    private final String[] funname = {};
    /**
     * initFunction pairs icons with funname by index, so this array needs at least as many entries
     * as funname.
     */
    private final int[] funcIcon = {R.drawable.ic_in, R.drawable.ic_see, R.drawable.ic_price_btn, R.drawable.ic_brand, R.drawable.ic_buy_fun};

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
        DLOG.e("funname", "position = " + position);
        Intent intent;
        // Positions without a case, 0 and anything above 5, do nothing. Positions 2 and 3 both
        // open PriceListActivity, and 3 also records the Quote event and point first.
        switch (position) {
            case 0:
                break;
            case 1:
                // A logged-out user is sent to the login screen with a toast asking them to log in
                // first. The chat screen opens only when a user is logged in.
                if (!UserManager.ins().isLogin()) {
                    intent = new Intent(mContext, LoginMsgActivity.class);
                    startActivity(intent);
                    ToastUtil.showtoast("您还未登录，请先登录！");
                } else {
                    readyGo(ChatLoginActivity.class);
                }
                break;
            case 2:
                readyGo(PriceListActivity.class);
                break;
            case 3:
                UMEvent.event(UMConstant.Quote);
                PointUtil.sendPoint(UMConstant.Quote, -1L);
                intent = new Intent(mContext, PriceListActivity.class);
                mContext.startActivity(intent);
                break;
            case 4:
                UMEvent.event(UMConstant.BrandThrough);
                readyGo(BrandListActivity.class);
                break;
            case 5:
                intent = new Intent(mContext, MeAttListActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    public void onClick(View v) {
        Intent intent;
        // The buttons match row taps: iv_get applies the same login check as position 1, and
        // iv_price opens the price list like position 2.
        switch (v.getId()) {
            case R.id.iv_get:
                if (!UserManager.ins().isLogin()) {
                    intent = new Intent(mContext, LoginMsgActivity.class);
                    startActivity(intent);
                    ToastUtil.showtoast("您还未登录，请先登录！");
                } else {
                    readyGo(ChatLoginActivity.class);
                }
                break;
            case R.id.iv_price:
                readyGo(PriceListActivity.class);
                break;
            default:
                break;
        }
    }

    //更新首页布局
    private void initFunction() {
        // The list is cleared first, so repeated calls from the login and logout callbacks replace
        // the rows instead of appending. The loop length comes from funname, and
        // notifyDataSetChanged redraws the rows afterwards.
        mListViewAdapter.getDataList().clear();

        Function function;
        int len = funname.length;
        for (int i = 0; i < len; i++) {
            function = new Function(funname[i], funcIcon[i]);
            mListViewAdapter.getDataList().add(function);
        }
        mListViewAdapter.notifyDataSetChanged();
    }
}

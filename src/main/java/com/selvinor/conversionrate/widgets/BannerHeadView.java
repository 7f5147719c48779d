/*
 * Header that shows banners in a looping gallery with a page indicator and opens a screen when a
 * banner is tapped. setData hands the list to TickerAdapter. With two or more banners the adapter
 * reports Integer.MAX_VALUE items and maps each position back with modulo, so the gallery can
 * scroll in both directions without reaching an end. The gallery starts at a position near the
 * middle that is a multiple of the banner count. onItemSelected keeps the indicator at position
 * modulo count. Child views are bound in onFinishInflate, so the header must be built from an XML
 * layout that has those ids.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.BrandListActivity;
import com.selvinor.conversionrate.activity.HuodongActivity;
import com.selvinor.conversionrate.activity.LoginMsgActivity;
import com.selvinor.conversionrate.activity.SpotListActivity;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.bean.Banner;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.ToastUtil;

import java.util.List;

public class BannerHeadView extends RelativeLayout implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private DMGallery gallery;
    private SlidingIndicator indicator;
    private TickerAdapter mAdapter;

    private Context mContext;

    /**
     * onItemSelected divides by banners.size(), so it depends on this list having been set and
     * being non-empty.
     */
    private List<Banner> banners;

    private TextView tv_title;

    public BannerHeadView(Context context, AttributeSet p_attrs) {
        super(context, p_attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gallery = (DMGallery) findViewById(R.id.gallery);
        indicator = (SlidingIndicator) findViewById(R.id.circle_pageindicator);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // This view acts as both the selection listener and the click listener for the gallery.
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(this);
    }

    /**
     * A null or empty list is stored, but the gallery, adapter and indicator are left as they
     * were.
     */
    public void setData(List<Banner> data) {
        this.banners = data;
        if (banners != null && banners.size() > 0) {
            // The adapter is created and given the list only on the first non-empty call. Later
            // calls only notify it that the data changed.
            if (mAdapter == null) {
                mAdapter = new TickerAdapter();
                mAdapter.setData(data);
            }

            indicator.setCount(data.size());
            indicator.onItemSelect(0);
            if (gallery.getAdapter() == null) {
                gallery.setAdapter(mAdapter);
                gallery.setSelection(0);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            int pos = 0;
            if (data.size() > 1) {
                // start near the middle of the virtual list, aligned to the first banner
                pos = Integer.MAX_VALUE / 2;
                // Worked example with 4 banners: Integer.MAX_VALUE / 2 is 1073741823, the loop
                // steps to 1073741824, and the indicator then selects 1073741824 % 4 = 0, the
                // first banner.
                for (; pos % data.size() != 0; pos++) {
                }
                indicator.setVisibility(View.VISIBLE);
            } else {
                // With a single banner the gallery stays at position 0. The indicator is hidden
                // but still takes up its layout space.
                indicator.setVisibility(View.INVISIBLE);
            }
            gallery.setSelection(pos);
            if (data.size() != 0) {
                indicator.onItemSelect(pos % data.size());
            }

        }
    }

    /**
     * Always reports no focusable descendants, whatever children the header holds.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    /**
     * The null check covers calls made before onFinishInflate has bound the gallery.
     */
    public void startLoop() {
        if (gallery != null) {
            gallery.startLoop();
        }
    }

    public void stopLoop() {
        if (gallery != null) {
            gallery.removeLoop();
        }
    }

    class TickerAdapter extends BaseAdapter {

        private List<Banner> data;

        /**
         * Returns 0 for a null or empty list and 1 for one banner. Any larger list reports
         * Integer.MAX_VALUE virtual items.
         */
        public int getCount() {
            return data == null || data.size() == 0 ? 0 : data.size() == 1 ? 1
                    : Integer.MAX_VALUE;
        }

        public void setData(List<Banner> data) {
            this.data = data;
        }

        /**
         * Wraps virtual positions onto real banners. For example, with 4 banners, position
         * 1073741825 gives index 1.
         */
        public Banner getItem(int position) {
            return data.get(position % data.size());
        }

        /**
         * Ids are the virtual positions, not banner indexes.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled convertView is reused, and cell_banner is inflated only when none is
            // supplied.
            if (convertView == null) {
                convertView = View.inflate(getContext(),
                        R.layout.cell_banner, null);
            }

            // Only a root that implements ListCell, such as BannerCell, is bound to its banner.
            // Any other view is returned unbound.
            if (convertView instanceof ListCell) {

                ((ListCell) convertView).onGetData(getItem(position), position,
                        this);
            }
            return convertView;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

        // Reaching position 0 means the user scrolled back to the start of the virtual range.
        // Jumping to the same middle position lets left scrolling go on. Because that position is
        // a multiple of the count, it still shows the first banner, just as position 0 does.
        if (position == 0 && banners.size() > 1) {
            int pos = Integer.MAX_VALUE / 2;
            for (; pos % banners.size() != 0; pos++) {
            }
            gallery.setSelection(pos);
        }
        // The modulo keeps the indicator in range 0 to size - 1 for any virtual position.
        int p = position % banners.size();
        indicator.onItemSelect(p);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter's getItem applies the modulo, so any virtual position resolves to the
        // correct banner.
        Banner banner = (Banner) parent.getAdapter().getItem(position);
        Intent intent;
        DLOG.e("GG", "----------\n-=============" + banner.type);
        // Type 1 passes the link as activityUrl to HuodongActivity. Type 2 treats the link as a
        // keyword for a screen; an unknown keyword does nothing. Other types do nothing.
        switch (banner.type) {
        case 1:
            intent = new Intent(mContext, HuodongActivity.class);
            intent.putExtra("activityUrl", banner.link);
            mContext.startActivity(intent);
            break;
        case 2:
            intent = new Intent();
            if (banner.link.equals("weituo")) {
                // Without a login, the weituo and xianhuo keywords open the login screen and show
                // a toast asking the user to log in. The break skips the startActivity call at the
                // end of the case.
                if (!UserManager.ins().isLogin()) {
                    intent = new Intent(mContext, LoginMsgActivity.class);
                    mContext.startActivity(intent);
                    ToastUtil.showtoast("您还未登录，请先登录！");
                    break;
                }
                intent.setClass(mContext, ChatLoginActivity.class);
            }else if(banner.link.equals("xianhuo")){
                if(!UserManager.ins().isLogin()){
                    intent = new Intent(mContext,LoginMsgActivity.class);
                    mContext.startActivity(intent);
                    ToastUtil.showtoast("您还未登录，请先登录！");
                    break;
                }
                intent.setClass(mContext,SpotListActivity.class);
            } else if (banner.link.equals("zhida"))
                intent.setClass(mContext, BrandListActivity.class);
            else
                break;
            // Reached for weituo or xianhuo when a user is logged in, or for zhida, which has no
            // login check.
            mContext.startActivity(intent);
            break;
        default:
            break;
        }
    }
}

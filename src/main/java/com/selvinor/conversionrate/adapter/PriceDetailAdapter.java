/*
 * Shows a list of image URLs as thumbnails, loaded through Volley's ImageLoader with a BitmapCache
 * and with a default drawable as fallback. Tapping a thumbnail records two analytics events and
 * opens ShowImageActivity with all paths and the tapped index. The path array for that screen is
 * built only in setData, so setData has to run before a tap for the extra to carry the list.
 */
package com.selvinor.conversionrate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.ShowImageActivity;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.bean.UMEvent;
import com.selvinor.conversionrate.util.BitmapCache;
import com.selvinor.conversionrate.util.PointUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.widgets.ThumImage;

import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> datalist;
    private ImageLoader imageLoader;
    private String avatarPath[] = new String[1];
    /**
     * String-array copy of the URLs handed to ShowImageActivity. It is filled only by setData and
     * is null until then.
     */
    private String[] pathList;

    private Context mContext;

    /**
     * This constructor leaves datalist null, so getCount and getView need setData to supply a list
     * first.
     */
    public PriceDetailAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = new ImageLoader(VolleyHelper.getInstance().getRequestQueue(), new BitmapCache());
        mContext = context;
    }

    public PriceDetailAdapter(Context context, List<String> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datalist = data;
        this.imageLoader = new ImageLoader(VolleyHelper.getInstance().getRequestQueue(), new BitmapCache());
        mContext = context;
    }


    /**
     * Keeps the list by reference for rows but copies its entries into pathList, because the
     * intent extra is a String array. For example, three URLs give a length-3 array in the same
     * order.
     */
    public void setData(List<String> data) {
        datalist = data;
        int len = data.size();
        pathList = new String[len];
        for(int i = 0;i<len;i++){
            pathList[i] = data.get(i);
        }
    }


    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public String getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pricedetail, null);
        }
        ThumImage iv_net_priceinfo = (ThumImage) convertView.findViewById(R.id.iv_net_priceinfo);
        // The default image is set on every bind because the view may be recycled from another
        // row.
        iv_net_priceinfo.setDefaultImageResId(R.drawable.ic_default_feed_img);

        iv_net_priceinfo.setImageUrl(datalist.get(position), imageLoader);
        iv_net_priceinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟统计
                UMEvent.event(UMConstant.QuotePhotos);
                PointUtil.sendPoint(UMConstant.QuoteDetail, -1L);
                Intent avatarintent = new Intent(mContext, ShowImageActivity.class);
                avatarintent.putExtra("pathlist", pathList);
                // The index sent is one-based: tapping the first row (position 0) sends 1, and the
                // third row sends 3.
                avatarintent.putExtra("position", position + 1);
                mContext.startActivity(avatarintent);
            }
        });
        return convertView;
    }

}

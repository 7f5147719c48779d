/*
 * List cell that shows one banner image. BannerHeadView's adapter binds it through
 * ListCell.onGetData. The image view is looked up once inflation finishes and starts with a
 * default placeholder drawable.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.Banner;
import com.selvinor.conversionrate.util.VolleyHelper;

public class BannerCell extends LinearLayout implements ListCell {

    private RatioImageView image;

    public BannerCell(Context context, AttributeSet p_attrs) {
        super(context, p_attrs);
    }

    /**
     * image stays null until the XML layout has been inflated, so onGetData depends on this having
     * run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = (RatioImageView) findViewById(R.id.image);

        image.setDefaultImageResId(R.drawable.ic_banner_defaut);
    }

    @Override
    public void onGetData(Object data, int p_position, BaseAdapter p_adapter) {
        // With null data the cell keeps whatever image it last showed, which matters because the
        // adapter reuses convertView.
        if (data != null) {
            Banner m = (Banner) data;

            image.setImageUrl(m.img, VolleyHelper.getInstance().getImageLoader());
        }
    }

    @Override
    public void onSetData(Object p_data, int p_position,
            ImageLoader p_imageloader) {

    }

}

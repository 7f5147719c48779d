/*
 * Draws one tile of the `ChosePicLayout` grid. `onGetData` treats null data as the add tile: it
 * shows the add icon and hides the delete button. Otherwise it decodes a thumbnail of about 64 dp
 * on the calling thread through `BitmapDecoder`, using the adapter's `maps` as a per-path store.
 * The delete button reports the bound position to the `OnRemovePicListener` that the adapter sets
 * on each bind.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.bitmap.BitmapDecoder;
import com.selvinor.conversionrate.util.bitmap.BitmapSize;

public class FeedChosePicCell extends RelativeLayout implements ListCell {

    /**
     * 图片展示
     */
    private ImageView iv_pic;
    /**
     * 删除按钮
     */
    private ImageView iv_del;
    /**
     * Set by the adapter on every bind; clicks on the delete button are ignored while it is null.
     */
    private OnRemovePicListener mOnRemoveListener;
    /**
     * Cast from the adapter passed to `onGetData`, so binding with any other adapter type throws
     * `ClassCastException`.
     */
    ChosePicLayout.PictureAdapter pAdapter;

    public FeedChosePicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean hasAdd = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout, since `onGetData` uses them without null
        // checks.
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_del = (ImageView) findViewById(R.id.iv_del);
    }

    @Override
    public void onSetData(Object data, int position, ImageLoader imager) {

    }

    @Override
    public void onGetData(Object data, final int position, BaseAdapter adapter) {
        // Reset on each bind because cells are reused; the add tile then uses INVISIBLE, which
        // keeps the button's space in the layout.
        iv_del.setVisibility(View.VISIBLE);
        if (data == null) {
            iv_pic.setImageResource(R.drawable.ic_feed_image_add);
            iv_del.setVisibility(View.INVISIBLE);
        } else {
            pAdapter = (ChosePicLayout.PictureAdapter) adapter;
            Bitmap cached = pAdapter.maps.get(data.toString());
            if (cached == null) {
                BitmapSize m = new BitmapSize();
                // The 64 dp target is converted to pixels: at density 2.0 both sides are 128 px.
                // `RGB_565` drops alpha to halve memory per pixel.
                m.setWidth((int) (64 * RT.application.getResources()
                        .getDisplayMetrics().density));
                m.setHeight((int) (64 * RT.application.getResources()
                        .getDisplayMetrics().density));
                Bitmap b = BitmapDecoder.decodeSampledBitmapFromFile(data.toString(), m, Bitmap.Config.RGB_565);
                if (b != null) {
                    iv_pic.setImageBitmap(b);
                } else {
                    pAdapter.maps.put(data.toString(), b);
                    iv_pic.setImageResource(R.drawable.ic_default_feed_img);
                }
            } else {
                iv_pic.setImageResource(R.drawable.ic_default_feed_img);
            }
        }

        // A fresh listener on each bind captures the current position, so a reused cell reports
        // the item it now shows.
        iv_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnRemoveListener != null) {
                    mOnRemoveListener.onRemove(position);
                }
            }
        });
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setOnRemovePicListener(OnRemovePicListener listener) {
        this.mOnRemoveListener = listener;
    }

    /**
     * Implemented by `ChosePicLayout` to drop the path at the given grid position.
     */
    public interface OnRemovePicListener {
        void onRemove(int position);
    }

    /**
     * Does the same 64 dp `RGB_565` decode as `onGetData` on a background thread, then applies the
     * result on the UI thread in `onPostExecute`.
     */
    class BitmapTask extends AsyncTask {
        String path;

        @Override
        protected Bitmap doInBackground(Object... params) {
            path = (String) params[0];

            BitmapSize m = new BitmapSize();
            m.setWidth((int) (64 * RT.application.getResources()
                    .getDisplayMetrics().density));
            m.setHeight((int) (64 * RT.application.getResources()
                    .getDisplayMetrics().density));
            Bitmap b = BitmapDecoder.decodeSampledBitmapFromFile(path, m, Bitmap.Config.RGB_565);
            return b;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Bitmap m = (Bitmap) result;
            if (m != null) {
                iv_pic.setImageBitmap(m);
            } else {
                pAdapter.maps.put(path, m);
                iv_pic.setImageResource(R.drawable.ic_default_feed_img);
            }
        }
    }
}

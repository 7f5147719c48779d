/*
 * One tile in the photo picker grid, bound from a `GridItem`. A type-1 item shows a camera icon on
 * a dark background. Other items load the file asynchronously via `NativeImageLoader`, sized by
 * `setImageWH`, and show a check mark plus a dark overlay when selected. `setImageWH` should run
 * before `onGetData`; otherwise the loader receives a width and height of 0.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.util.localImage.GridItem;
import com.selvinor.conversionrate.util.localImage.NativeImageLoader;

/**
 * 发布动态 选择照片 条目视图
 * <p/>
 */

public class PickImageCell extends RelativeLayout implements ListCell {

    private ImageView image;
    private ImageView check_mark;


    public PickImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = (ImageView) findViewById(R.id.image);
        check_mark = (ImageView) findViewById(R.id.checked_mark);
    }

    private int width;
    private int height;

    /**
     * Also resizes the image view's layout params, so it must be called after inflation.
     */
    public void setImageWH(int width, int height) {
        this.width = width;
        this.height = height;

        ViewGroup.LayoutParams p = image.getLayoutParams();
        p.width = width;
        p.height = height;
        image.setLayoutParams(p);
    }

    @Override
    public void onSetData(Object data, int position, ImageLoader imager) {
    }

    @Override
    public void onGetData(Object data, int position, BaseAdapter adapter) {
        final GridItem item = (GridItem) data;
        // The tag is set before any loading starts, including for the camera item, so late
        // callbacks compare against the current path.
        image.setTag(item.getPath());
        if (item.getType() == 1) {
            check_mark.setVisibility(View.GONE);
            image.setBackgroundColor(Color.parseColor("#242424"));
            // `CENTER_INSIDE` keeps the camera icon unscaled up and centered on the dark fill.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.drawable.ic_feed_camera);

        } else {

            NativeImageLoader
                    .getInstance()
                    .loadNativeImage(image, item.getPath(), width, height,
                            new NativeImageLoader.NativeImageCallBack() {
                                @Override
                                public void onImageLoader(Bitmap bitmap,
                                                          String path) {
                                    // The load can finish after the cell was recycled for another
                                    // item. The cell's tag holds the path it shows now, so a load
                                    // for an earlier item leaves it alone; a failed load clears it.
                                    if (bitmap != null
                                            && image != null
                                            && path.equals(image.getTag())) {
                                        image.setImageBitmap(bitmap);
                                    } else if (path.equals(image.getTag())) {
                                        image.setImageBitmap(null);
                                    }
                                }

                            });

            if (item.isMulitable()) {
                check_mark.setVisibility(View.VISIBLE);
            } else {
                check_mark.setVisibility(View.GONE);
            }
            check_mark.setVisibility(View.VISIBLE);
            // The selected and unselected icons come from `isChecked()` on each bind.
            check_mark
                    .setImageResource(item.isChecked() ? R.drawable.ic_topic_image_selected
                            : R.drawable.ic_feed_image_unselect);
            // A selected item gets a semi-transparent black filter; an unselected one gets a fully
            // transparent filter, which clears any dimming left from the cell's previous item.
            if (item.isChecked()) {
                image.setColorFilter(Color.parseColor("#77000000"));
            } else {
                image.setColorFilter(Color.parseColor("#00000000"));
            }
        }
    }
}

package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image whose height follows its width at the banner ratio of 32:13.
 */
public class RatioImageView extends NetworkImageView {

    private static final float RATIO = 13f / 32f;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * RATIO));
    }
}

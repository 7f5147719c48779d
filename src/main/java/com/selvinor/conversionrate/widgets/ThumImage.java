/*
 * Volley NetworkImageView that makes itself square by matching its height to its measured width.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.log.DLOG;
import com.android.volley.toolbox.NetworkImageView;

public class ThumImage extends NetworkImageView {

	public ThumImage(Context context) {
		super(context);
	}

	public ThumImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal measure, both layout params are set to the measured width and reapplied
		// with setLayoutParams, which requests another layout so the view ends up square; a
		// measured width of 320 gives 320 x 320.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		DLOG.e("HA", "getMeasuredWidth() = " + getMeasuredWidth());
		
		int width = getMeasuredWidth();
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = width;
		lp.width = width;
		setLayoutParams(lp);
	}
	
}

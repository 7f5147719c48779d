package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A banner gallery that moves on to the next item every few seconds while its loop runs.
 */
public class DMGallery extends Gallery {

    private static final long LOOP_DELAY = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getCount() > 1) {
                setSelection(getSelectedItemPosition() + 1, true);
            }
            postDelayed(this, LOOP_DELAY);
        }
    };

    public DMGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        removeCallbacks(next);
        postDelayed(next, LOOP_DELAY);
    }

    public void removeLoop() {
        removeCallbacks(next);
    }
}

/*
 * Draws one dot per page, centred across the view. Callers set the page count and the selected
 * index, and each setter redraws.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the selected page's dot is filled in a strong colour.
 */
public class SlidingIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;

    private int count;

    private int selected;

    public SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels, e.g. 8 px at density 2.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void onItemSelect(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = radius * 3;
        // Centres the row: with width 400, radius 8 (gap 24) and 5 dots, start = (400 - 96) / 2 =
        // 152.
        float start = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // An index outside 0 to count - 1 leaves every dot translucent white.
            paint.setColor(i == selected ? Color.rgb(251, 140, 0) : Color.argb(160, 255, 255, 255));
            canvas.drawCircle(start + i * gap, y, radius, paint);
        }
    }
}

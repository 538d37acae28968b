package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fensarel.lbsguard.app.utils.AppConstants;

/**
 * The bar over the app-usage list of the friend page: one segment per value, as wide as its share
 * of the sum, in AppConstants.THEME_COLORS order (the list's row colours).
 */
public class MultistageProgress extends View {
    private final Paint paint = new Paint();
    /**
     * Empty until setValues is called, so onDraw draws nothing. setValues must not get null,
     * because onDraw iterates it.
     */
    private long[] values = new long[0];

    public MultistageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(long[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long total = 0;
        for (long value : values) {
            total += value;
        }
        float left = 0;
        // An empty array or a zero sum draws nothing, which keeps the division below from dividing
        // by zero.
        for (int i = 0; i < values.length && total > 0; i++) {
            // For example, width 300 and values {1, 2} give segments 0–100 and 100–300.
            float right = left + getWidth() * values[i] / (float) total;
            // THEME_COLORS needs at least values.length entries, or this index fails.
            paint.setColor(getContext().getColor(AppConstants.THEME_COLORS[i]));
            canvas.drawRect(left, 0, right, getHeight(), paint);
            left = right;
        }
    }
}

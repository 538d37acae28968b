// Stand-in for SlantedTextView (com.haozhang:slantedtextview): a corner label, a slanted coloured band with its text.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes are ignored here; the library reads the text, colours, size and
        // corner mode from them.
        backgroundPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    /** Draws the band across the top-right corner and the text rotated along it. */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), band = Math.min(w, h) / 2.5f;
        Path path = new Path();
        path.moveTo(w - 2 * band, 0);
        path.lineTo(w - band, 0);
        path.lineTo(w, band);
        path.lineTo(w, 2 * band);
        path.close();
        canvas.drawPath(path, backgroundPaint);
        canvas.save();
        canvas.rotate(45, w - band, band);
        canvas.drawText(text, w - band, band - (textPaint.ascent() + textPaint.descent()) / 2 - band * 0.7f, textPaint);
        canvas.restore();
    }
}

/*
 * Draws one row of a calendar week. The selected day gets a circle behind it, each day with a
 * scheme gets a stretched mark bitmap, and every day number is drawn in a paint chosen by
 * selection and scheme state. onPreviewHook prepares the radius and the cell-sized bitmap before
 * drawing. The draw hooks then read them for each cell at horizontal offset x.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.fensarel.lbsguard.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    private int radius;
    private Bitmap markBitmap;
    private Paint bitmapPaint;

    public SimpleWeekView(Context context) {
        super(context);
    }


    @Override
    protected void onPreviewHook() {
        // Uses the same radius rule as the month view: integer two fifths of
        // min(mItemWidth, mItemHeight).
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // The bitmap is decoded once per preview hook and scaled to exactly one cell, so drawing
        // needs no per-cell scaling.
        markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gu);
        markBitmap=scaleBitmap(markBitmap,mItemWidth,mItemHeight);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The circle is centred vertically in the row at mItemHeight/2.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The mark is placed at the cell's top-left, x across and 0 down, so it covers the whole
        // cell; unlike the month view, there is no current-month check. bitmapPaint is never
        // assigned, which drawBitmap accepts.
        canvas.drawBitmap(markBitmap, x, 0, bitmapPaint);
    }

    /**
     * Selected days use mSelectTextPaint. Scheme days use mCurDayTextPaint or mSchemeTextPaint
     * depending on isCurrentDay(), other days mCurDayTextPaint or mCurMonthTextPaint, and
     * isCurrentMonth() does not change the paint.
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // No row offset is added because the week view is a single row, so every cell shares
        // mTextBaseLine.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,  calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else {

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,  calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }



    /**
     * Stretches origin to the target size with separate x and y factors, so the aspect ratio is
     * not kept. For example, a 50 by 40 bitmap scaled to 100 by 120 gets factors 2.0 and 3.0. The
     * final true enables filtering for a smoother result.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleHeight = ((float) newHeight) / height;
        float scaleWidth=((float) newWidth) / width;
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }


}

package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.fensarel.lbsguard.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {

    private int radius;
    private Bitmap markBitmap;
    private Paint bitmapPaint;


    public SimpleMonthView(Context context) {
        super(context);
    }

    /**
     * The radius is two fifths of the smaller of mItemWidth and mItemHeight, using integer
     * division; for example, a minimum of 100 gives 100/5*2 = 40. The mark bitmap is stretched to
     * mItemWidth by mItemHeight.
     */
    @Override
    protected void onPreviewHook() {
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gu);
        markBitmap=scaleBitmap(markBitmap,mItemWidth,mItemHeight);
    }

    @Override
    protected void onLoopStart(int x, int y) {


    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws the circle at the cell centre. Returning false means the scheme is not drawn as
        // selected.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The mark is drawn at the cell origin only when isCurrentMonth() is true. bitmapPaint is
        // never assigned, and drawBitmap accepts a null paint.
        if (calendar.isCurrentMonth()){
            canvas.drawBitmap(markBitmap, x, y, bitmapPaint);

        }
    }

    /**
     * Selected days always get text. Other days get text only when isCurrentMonth() is true, drawn
     * in mCurDayTextPaint or mCurMonthTextPaint depending on isCurrentDay().
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        }else if (hasScheme) {
            if (calendar.isCurrentMonth())
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        } else {
            if (calendar.isCurrentMonth())
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }


    /**
     * 放大缩小图片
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

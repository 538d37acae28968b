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
     * The radius is two fifths of the smaller of w and v, using integer division; for example, a
     * minimum of 100 gives 100/5*2 = 40. The mark bitmap is stretched to w by v.
     */
    @Override
    protected void d() {
        radius = Math.min(w, v) / 5 * 2;
        n.setStyle(Paint.Style.STROKE);
        markBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.gu));
        markBitmap=scaleBitmap(markBitmap,w,v);
    }

    @Override
    protected void b(int x, int y) {


    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws the circle at the cell centre. Returning false means the scheme is not drawn as
        // selected.
        canvas.drawCircle(x + w / 2, y + v / 2, radius, o);
        return false;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = w / 2;
        int cy = v / 2;
        // The mark is drawn at the cell origin only when d() is true. bitmapPaint is never
        // assigned, and drawBitmap accepts a null paint.
        if (calendar.d()){
            canvas.drawBitmap(markBitmap, x, y, bitmapPaint);

        }
    }

    /**
     * Selected days always get text. Other days get text only when d() is true, drawn in r or h
     * depending on e().
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = this.x + y;
        int cx = x + w / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, q);
        }else if (hasScheme) {
            if (calendar.d())
                canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, calendar.e() ? r : h);
        } else {
            if (calendar.d())
                canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, calendar.e() ? r : h);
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
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }


}

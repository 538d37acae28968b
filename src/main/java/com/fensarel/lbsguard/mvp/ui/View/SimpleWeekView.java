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
    protected void d() {
        // Uses the same radius rule as the month view: integer two fifths of min(w, v).
        radius = Math.min(w, v) / 5 * 2;
        n.setStyle(Paint.Style.STROKE);
        markBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.gu));
        markBitmap=scaleBitmap(markBitmap,w,v);
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The circle is centred vertically in the row at v/2.
        canvas.drawCircle(x + w / 2, v / 2, radius, o);
        return false;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        int cx = w / 2;
        int cy = v / 2;
        // The mark is drawn at the top-left of the cell for every scheme day; cx and cy are not
        // used.
        canvas.drawBitmap(markBitmap, x, 0, bitmapPaint);
    }

    /**
     * Selected days use q. Scheme days use r or p depending on e(), other days use r or h, and d()
     * does not change the paint.
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = this.x;
        int cx = x + w / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, q);
        } else if (hasScheme) {

            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY,  calendar.e() ? r : calendar.d() ? p : p);
        } else {

            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY,  calendar.e() ? r : calendar.d() ? h : h);
        }
    }



    /**
     * Stretches each axis independently to the target size; for example, 50x40 to 100x100 scales
     * by 2 and 2.5.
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

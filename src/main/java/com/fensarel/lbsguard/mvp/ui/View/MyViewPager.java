/*
 * A ViewPager that pages vertically. Touch coordinates are swapped between the axes, so a vertical
 * drag drives the stock horizontal paging. The page transformer cancels the horizontal slide and
 * instead moves pages along y with a fade.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {


    public MyViewPager(Context context) {
        this(context, null);
    }
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DepthPageTransformer());
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            if (0 <= position && position <= 1) {
                // Alpha falls linearly with distance from the centre, so position 0.25 gives 0.75.
                // Pages at or beyond one page away, including exactly -1, are hidden.
                page.setAlpha(1 - position);
            } else if (-1 < position && position < 0) {
                page.setAlpha(position + 1);
            } else {
                page.setAlpha(0);
            }
            // Negating the horizontal offset cancels the pager's own slide, and the y offset moves
            // a page one full height per unit of position.
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
        }
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // Swapping a second time maps the coordinates back, since the two scale factors invert
        // each other, so the event reaches children unchanged.
        swapTouchEvent(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapTouchEvent(ev));
    }

    // 交换触摸点的横纵坐标，按控件宽高换算
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // For example, in a 400 by 800 view a touch at (100, 400) becomes (200, 200).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }


}

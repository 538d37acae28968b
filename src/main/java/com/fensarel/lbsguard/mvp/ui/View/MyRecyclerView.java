/*
 * A RecyclerView that keeps its parent from intercepting touches unless a move travels far
 * vertically, so most drags stay with the list.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public  class MyRecyclerView extends RecyclerView {
    int lastX = 0;
    int lastY = 0;

    public MyRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int x = (int) event.getRawX();//获取当前坐标点x
        int y = (int) event.getRawY();//获取当前坐标点y
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts by blocking parent interception.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果增大了，则表示纵向滑动，最终需要允许父布局做相应的拦截
                if (Math.abs(y - lastY) + 0 > 500) {
                    // lastY holds the raw y of the previous move, or 0 before any move, since a
                    // down does not reset it. For example, lastY 200 and y 750 differ by 550,
                    // which is over 500 pixels, so the parent may intercept.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 否则不让父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}

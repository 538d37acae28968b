package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's tab pager.
 */
public class MySecondViewPager extends ViewPager {

    /**
     * Adds nothing to ViewPager; only the inflation constructor exists.
     */
    public MySecondViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

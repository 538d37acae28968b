package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar over the app-usage list of the friend page.
 */
public class MultistageProgress extends View {

    public MultistageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

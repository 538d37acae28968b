package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The friend strip on the friend page.
 */
public class RvGallery extends RecyclerView {

    /**
     * Adds nothing to RecyclerView; only the inflation constructor exists.
     */
    public RvGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

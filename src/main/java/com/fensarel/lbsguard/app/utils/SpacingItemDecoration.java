package com.fensarel.lbsguard.app.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.h {
    int bottomSpacing;

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.t state) {
        super.a(outRect, view, parent, state);
        outRect.bottom = bottomSpacing;
    }

    public SpacingItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }
}

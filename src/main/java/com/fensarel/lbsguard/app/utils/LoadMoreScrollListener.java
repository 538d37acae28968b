package com.fensarel.lbsguard.app.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.n{
    private boolean scrollingDown = false;
    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.r() == layoutManager.G() - 1) {
            if( scrollingDown){
                onLoadMore();
            }
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        scrollingDown = dy > 0;
    }
    public abstract void onLoadMore();
}

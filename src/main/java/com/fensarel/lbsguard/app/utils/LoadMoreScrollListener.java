/*
 * Fires onLoadMore when a RecyclerView comes to rest with its last item visible, but only if the
 * latest scroll moved downward.
 */
package com.fensarel.lbsguard.app.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
    private boolean scrollingDown = false;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The layout manager must be a LinearLayoutManager or a subclass, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            if( scrollingDown){
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This flag is overwritten on every scroll event, so the last delta before the list stops
        // decides; a final upward or zero delta suppresses loading.
        scrollingDown = dy > 0;
    }
    public abstract void onLoadMore();
}

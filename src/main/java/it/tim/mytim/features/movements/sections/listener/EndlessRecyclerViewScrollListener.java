package it.tim.mytim.features.movements.sections.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore()} when a list using a LinearLayoutManager is scrolled
 * down to its last item.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts true, so nothing loads until disableLoadMore() clears it. It is set back to true
     * before onLoadMore() runs, so each disable allows at most one call.
     */
    public boolean loadMoreEnabled = true;

    /**
     * Invoked when the list is scrolled down to its last item and the flag has been reset.
     */
    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        if (dy <= 0) return; // only scroll down

        // The cast throws ClassCastException for any other layout manager, so attach this listener
        // only to lists that use LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

        // check if the last item is visible
        if (!loadMoreEnabled && lastVisibleItemPos == totalItemCount - 1) {
            loadMoreEnabled = true;
            onLoadMore();
        }
    }

    public void disableLoadMore() {
        this.loadMoreEnabled = false;
    }

}

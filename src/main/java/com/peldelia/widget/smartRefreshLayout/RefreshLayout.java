package com.peldelia.widget.smartRefreshLayout;

/**
 * A list container that can be pulled down to refresh and pulled up at its end to load more.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);
}

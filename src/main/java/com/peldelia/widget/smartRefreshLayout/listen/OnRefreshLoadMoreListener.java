package com.peldelia.widget.smartRefreshLayout.listen;

import com.peldelia.widget.smartRefreshLayout.RefreshLayout;

/**
 * Told when the user pulls a RefreshLayout down (refresh) or past its end (load more).
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}

/*
 * Connects a pull-to-refresh layout and its list, inflated by setCustomView, to the paging state
 * of the parent class. A pull-down triggers refresh, and a pull-up advances the page and reloads.
 * refreshPullLayout then ends whichever gesture is active, based on mIsPullRefresh.
 */
package com.galsatix.jiabaoproject.base;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.view.PullToRefreshLayout;
import com.galsatix.jiabaoproject.view.PullableListView;

public abstract class BaseJSLifeListPullRefreshActivity extends BaseListPullRefreshFragmentActivity {

    @Override
    protected void setCustomView(int layoutId) {
        super.setCustomView(layoutId);
        // The custom layout must contain content_view and refresh_view, or these lookups return
        // null.
        mPullRefreshListView = (PullableListView) mContentView.findViewById(R.id.content_view);
        mPullToRefreshLayout = ((PullToRefreshLayout) mContentView.findViewById(R.id.refresh_view));
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                mIsPullRefresh = true;
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before loading; on failure, refreshPullLayout steps it
                // back.
                nextPage();
                refreshData();
            }
        });
    }

    protected void refreshPullLayout(boolean isSuccess) {
        // 0: 成功, 1: 失败
        int state = isSuccess ? 0 : 1;
        // mIsPullRefresh starts true, so the first result ends a refresh rather than a load-more.
        // It is cleared afterwards, so later results end a load-more unless a new pull-down sets
        // it again.
        if (mIsPullRefresh) {
            mIsPullRefresh = false;
            if (mPullToRefreshLayout.isLayout()) {
                mPullToRefreshLayout.refreshFinish(state);
            }
        } else {
            mPullToRefreshLayout.loadmoreFinish(state);
            if (!isSuccess) {
                // Undoes nextPage after a failed load-more; for example page 3 goes back to 2, so
                // the next pull-up asks for page 3 again.
                backPage();
            }
        }
    }
}

/*
 * Base for paged list screens. initSuccessView supplies a frame that setCustomView fills with the
 * subclass layout. The fields track the page number, page size and whether the current load is a
 * full refresh. refresh resets to page 1 and calls the subclass's refreshData.
 */
package com.galsatix.jiabaoproject.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.view.PullToRefreshLayout;
import com.galsatix.jiabaoproject.view.PullableListView;

/**
 * 下拉刷新
 */
public abstract class BaseListPullRefreshFragmentActivity extends BaseFragmentActivity {

    protected FrameLayout flContent;

    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        // A local variable; the mContentView field is set only by setCustomView.
        View mContentView = View.inflate(this, R.layout.activity_base_scrollview, null);
        flContent = (FrameLayout) mContentView.findViewById(R.id.fl_content);
        return mContentView;
    }

    protected View mContentView;

    /**
     * Must run after onCreate has called initSuccessView, since flContent is null before that. The
     * -1 values are MATCH_PARENT for width and height.
     */
    protected void setCustomView(int layoutId) {
        mContentView = View.inflate(this, layoutId, null);
        flContent.addView(mContentView, new ViewGroup.LayoutParams(-1, -1));
    }

    protected PullableListView mPullRefreshListView;

    protected PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Page numbering starts at 1, and refresh resets it to that value.
     */
    protected int mPageIndex = 1;

    protected int mPageSize = 10;

    protected boolean mIsPullRefresh = true;

    protected void refresh() {
        mIsPullRefresh = true;
        mPageIndex = 1;
        refreshData();
    }

    /**
     * Only changes the counter; callers must call refreshData themselves.
     */
    public void nextPage() {
        mPageIndex++;
    }

    public void backPage() {
        mPageIndex--;
    }

    protected abstract void refreshData();
}

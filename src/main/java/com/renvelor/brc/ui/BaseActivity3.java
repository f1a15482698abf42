/*
 * Base for paged list screens: it wraps the container view in a Gloading holder for loading, empty
 * and failed states, adds a footer and pull-to-refresh listeners to a list, and tracks the page
 * counter. refreshData, loadData and loadMore set the flags and pageNum, then call queryData,
 * which subclasses override to fetch a page. loadCompleted ends the pull animation and clears the
 * flags. isShowLoadPage reads those flags so a full-page spinner is skipped during refresh or
 * paging. initListView must run before any footer method, because it creates mFooter.
 */
package com.renvelor.brc.ui;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.rallanor.gloading.Gloading;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public abstract class BaseActivity3 extends BaseTitleBarActivity {
    protected View mFooter;
    protected TextView mFooterMsg;
    protected ProgressBar mFooterProgressBar;
    protected Gloading.Holder mHolder;
    protected PullToRefreshListView mListView;
    protected int pageNum = 1;
    protected int pageSize = 20;
    protected boolean isMoreData = true;
    protected boolean isRefresh = false;
    protected boolean isLoadMore = false;


    public void initLoadingStatusViewIfNeed() {
        // The holder is built once, on first use; if the layout has no container view, every
        // status method does nothing.
        if (mHolder == null && getWrapView() != null) {
            mHolder = Gloading.getDefault().wrap(getWrapView()).withRetry(() -> onLoadRetry());
        }
    }

    public View getWrapView() {
        return findViewById(R.id.container);
    }

    public void onLoadRetry() {
        reLoadData();
    }

    @Override
    public void showLoadingPage() {
        initLoadingStatusViewIfNeed();
        // While a refresh or load-more is running the list stays on screen instead of being
        // covered by the loading page.
        if (mHolder != null && isShowLoadPage()) {
            mHolder.showLoading();
        }
    }

    public void showLoadSuccessPage() {
        initLoadingStatusViewIfNeed();
        if (mHolder != null) {
            mHolder.showLoadSuccess();
        }
    }

    public void showLoadFailedPage() {
        initLoadingStatusViewIfNeed();
        if (mHolder != null) {
            mHolder.showLoadFailed();
        }
    }

    public void showEmptyPage() {
        initLoadingStatusViewIfNeed();
        if (mHolder != null) {
            mHolder.showEmpty();
        }
    }

    public void showLoadMore(boolean isShow) {
        if (isShow) {
            showHasMore();
        } else {
            showNoMore();
        }
    }

    public void showHasMore() {
        // The footer fields stay null until initFooter has run through initListView.
        mFooter.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterMsg.setText(getString(R.string.str_jiazaizhong));
    }

    public void showNoMore() {
        mFooter.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterMsg.setText(getString(R.string.have_no_items));
    }

    public void showFooterIfNoMoreData() {
        // getItemSize returns 0 here, so the footer only appears when a subclass overrides it.
        if (!isMoreData && getItemSize() > 0) {
            showNoMore();
        }
    }

    public int getItemSize() {
        return 0;
    }

    public void initFooter() {
        mFooter = makeView(R.layout.listview_footer2);
        mFooterProgressBar = mFooter.findViewById(R.id.pb_loading);
        mFooterMsg = mFooter.findViewById(R.id.tv_msg);
    }

    @Override
    public void initListView(BaseAdapter adapter, PullToRefreshListView listView, View emptyView) {
        if (listView != null) {
            initFooter();
            listView.getRefreshableView().addFooterView(mFooter);
            listView.setEmptyView(emptyView);
            listView.setOnRefreshListener(pullToRefreshBase -> {
                // Stamps the pull header with the current date and time of this refresh.
                String dataTime = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(dataTime);
                refreshData();
            });

            listView.setOnLastItemVisibleListener(() -> {
                loadMore();
            });

            listView.setAdapter(adapter);
            mListView = listView;
        }
    }


    public void loadCompleted() {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // Clearing both flags lets the next reLoadData show the full loading page again.
        isRefresh = false;
        isLoadMore = false;
    }

    public void queryData() {

    }


    public void refreshData() {
        pageNum = 1;
        isRefresh = true;
        isMoreData = true;
        queryData();
    }

    public void loadMore() {
        isLoadMore = true;
        // The footer shows a spinner when more pages may exist and the no-more message otherwise.
        // Without more data it returns before querying, and isLoadMore stays set until
        // loadCompleted.
        showLoadMore(isMoreData);
        if (!isMoreData) {
            return;
        }
        // The first load-more after loadData turns pageNum 1 into 2 before queryData runs.
        pageNum++;
        queryData();
    }

    public void loadData() {
        pageNum = 1;
        // Unlike refreshData, this leaves isRefresh false, so showLoadingPage may cover the list.
        isRefresh = false;
        isMoreData = true;
        queryData();
    }


    public void reLoadData() {
        showLoadingPage();
        loadData();
    }

    public boolean isShowLoadPage() {
        return !isLoadMore && !isRefresh;
    }
}

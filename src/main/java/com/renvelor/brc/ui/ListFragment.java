/*
 * Base fragment for a paged pull-to-refresh ListView, with a footer row that says either "loading"
 * or "no more". Page state lives in pageNum, isMoreData, isRefresh and isLoadMore; pull-down
 * resets it through refreshData, reaching the last item advances it through loadMore, and every
 * path ends in queryData, which subclasses override and which should end with loadCompleted to
 * clear the flags. A Gloading holder wrapped around the container view is created lazily and
 * switches the page between loading, success, failed and empty states. isShowLoadPage stops the
 * full-page loading view from covering the list while a refresh or load-more is under way.
 */
package com.renvelor.brc.ui;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.rallanor.gloading.Gloading;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public abstract class ListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Stays null until the first show*Page call and also while the container view is missing, in
     * which case every show*Page call does nothing.
     */
    protected Gloading.Holder mHolder;
    protected PullToRefreshListView mListView;
    protected View mFooter;
    protected ProgressBar mFooterProgressBar;//是否加载中
    protected TextView mFooterMsg;//文字提示
    /**
     * 当前开始页数
     */
    protected int pageNum = 1;
    /**
     * 显示多大数据
     */
    protected int pageSize = 20;
    protected boolean isMoreData = true;
    protected boolean isRefresh = false;
    protected boolean isLoadMore = false;
    private View mWrapView;//内容区域
    private View mContentView;

    @Override
    public void initContentView(View view) {
        // The container view must be found before any show*Page call, since the loading holder
        // wraps getWrapView().
        this.mContentView = view;
        this.mWrapView = view.findViewById(R.id.container);
        this.mListView = view.findViewById(R.id.prlv_list);
        // No empty view is passed, so the list itself never gets one from this call.
        initListView(getAdapter(), mListView, null);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        loadData();
    }

    public void initLoadingStatusViewIfNeed() {
        // Wraps at most once: later calls find mHolder set and reuse it, so the retry callback is
        // bound only once.
        if (mHolder == null && getWrapView() != null) {
            mHolder = Gloading.getDefault().wrap(getWrapView()).withRetry(this::onLoadRetry);
        }
    }

    /**
     * 得到包装的View
     *
     * @return
     */
    public View getWrapView() {
        return this.mWrapView;
    }

    public void onLoadRetry() {
        reLoadData();
    }

    @Override
    public void showLoadingPage() {
        initLoadingStatusViewIfNeed();
        // While isLoadMore or isRefresh is set, no full-page loading view appears, so the list
        // stays visible under the pull or footer spinner.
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

    /**
     * 显示和隐藏加载更多
     *
     * @param show
     */
    public void showLoadMore(boolean show) {
        if (show) {
            showHasMore();
        } else {
            showNoMore();
        }
    }

    /**
     * 显示还有更多
     */
    public void showHasMore() {
        // The footer views are only created by initFooter inside initListView, so these calls need
        // a non-null list view to have been set up first.
        mFooter.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterMsg.setText(getString(R.string.str_jiazaizhong));
    }

    /**
     * 显示没有更多项列表
     */
    public void showNoMore() {
        mFooter.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterMsg.setText(getString(R.string.have_no_items));
    }

    /**
     * 如果没有更多数据，显示没有更多数据内容
     */
    public void showFooterIfNoMoreData() {
        // getItemSize returns 0 unless overridden, so by default the no-more footer is never shown
        // from here.
        if (!isMoreData && getItemSize() > 0) {
            showNoMore();
        }
    }

    /**
     * 初始化脚注
     */
    public void initFooter() {
        mFooter = makeView(R.layout.listview_footer2);
        mFooterProgressBar = (ProgressBar) mFooter.findViewById(R.id.pb_loading);
        mFooterMsg = (TextView) mFooter.findViewById(R.id.tv_msg);
    }

    /***
     * 获取View对象
     *
     * @param resId
     * @return
     */
    public View makeView(int resId) {
        // Inflated with no parent, so layout params from the root of the layout file are not
        // applied.
        return LayoutInflater.from(mActivity).inflate(resId, null);
    }

    /**
     * 获取item的size
     *
     * @return
     */
    public int getItemSize() {
        // Subclasses override this to report how many rows are loaded; showFooterIfNoMoreData
        // depends on it.
        return 0;
    }

    /**
     * 初始化listview
     *
     * @param adapter
     * @param listView
     * @param footerView
     */
    public void initListView(BaseAdapter adapter, PullToRefreshListView listView,
                             View footerView) {
        if (listView != null) {
            //设置下拉刷新监听事件
            initFooter();
            // The footer is added before setAdapter.
            listView.getRefreshableView().addFooterView(mFooter);
            listView.setEmptyView(footerView);
            // Pull-down updates the "last updated" label with the current date and time,
            // abbreviated, and then restarts paging from page one through refreshData.
            listView.setOnRefreshListener(refreshView -> {
                // 下拉更新
                String label = DateUtils.formatDateTime(mActivity,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新显示内容
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                refreshData();
            });
            //设置滚动加载监听事件
            listView.setOnLastItemVisibleListener(() -> loadMore());

            listView.setAdapter(adapter);
            // Saving the reference lets loadCompleted stop the refresh spinner later.
            this.mListView = listView;
        }
    }

    public void loadCompleted() {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // Clearing both flags lets the next plain load show the full-page loading view again.
        isRefresh = false;
        isLoadMore = false;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        pageNum = 1;
        isRefresh = true;
        // A refresh assumes more pages exist until the subclass's result handling says otherwise.
        isMoreData = true;
        queryData();
    }

    /**
     * 加载更多数据列表
     */
    public void loadMore() {
        isLoadMore = true;

        // The footer is shown either way: the loading text when more pages exist, otherwise "no
        // more" and an early return.
        showLoadMore(isMoreData);
        if (!isMoreData) {//没有更多数据
            return;
        }

        // Example: after page 1 has loaded, this makes pageNum 2 before queryData runs.
        pageNum++;
        queryData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        pageNum = 1;
        isRefresh = false;
        // Unlike refreshData, this leaves isMoreData false, so in this class's code only
        // refreshData turns it back on before load-more can fetch a page.
        isMoreData = false;

        queryData();
    }

    public void reLoadData() {
        showLoadingPage();
        loadData();
    }

    public boolean isShowLoadPage() {
        // Example: with isRefresh true and isLoadMore false this gives false, so showLoadingPage
        // skips the holder.
        boolean isShowLoad = !(isLoadMore || isRefresh);
        return isShowLoad;
    }

    /***
     * 加载数据用于重写
     */
    public void queryData() {
        // The default finishes at once; overrides should reach loadCompleted when their request
        // ends so the spinner stops and the flags reset.
        loadCompleted();
    }

    /**
     * 获取子类Fragment的adapter
     *
     * @return
     */
    public abstract BaseAdapter getAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

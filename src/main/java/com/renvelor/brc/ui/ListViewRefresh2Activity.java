/*
 * Base activity for a paged ListView of T items in a pull-to-refresh list, driven by a
 * LOADING_FIRST or LOADING_MORE flag. onCreate sets the layout, injects views, then runs initView
 * (adapter, then list wiring) and initData. loadDataList picks the page to request and calls the
 * subclass's queryList. The subclass reports back through responseOk or responseErr, which stop
 * the spinners and choose between content, blank, error page or toast. mIsFirst makes only the
 * first successful load show the full-page loading view.
 */
package com.renvelor.brc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.util.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewRefresh2Activity<T> extends BaseEventBusActivity {
    /**
     * Uses the runtime class name, so each subclass gets its own tag.
     */
    public final String TAG = getClass().getName();
    public static final int LOADING_FIRST = 0;
    public static final int LOADING_MORE = 1;

    protected BaseAdapter mBaseAdapter;

    public abstract void initAdapter();


    private boolean mIsFirst = true; //是否是首次进入页面加载数据
    private boolean mIsMoreData = true;
    private int mCurrentPageNum = 0; // listView当前数据的页数
    private int mPageSize = 20; // listView 每页的大小


    protected ArrayList<T> mList = new ArrayList<T>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ViewUtils.inject(activity);
        initView();
        initData();
    }

    public void initView() {
        // initAdapter must assign mBaseAdapter here, because its value is passed straight to
        // initListView.
        initAdapter();
        initListView(mBaseAdapter, getPullToRefreshListView(), null);
    }

    public void initData() {

    }

    public abstract int getContentViewId();


    public List getList() {
        return mList;
    }

    public int getCount() {
        // Returns 0 when getList() is null, which the empty-state checks below rely on.
        return getList() != null ? getList().size() : 0;
    }

    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    public void setCurrentPageNum(int mCurrentPageNum) {
        this.mCurrentPageNum = mCurrentPageNum;
    }


    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public boolean isMoreData() {
        return mIsMoreData;
    }

    public void setMoreData(boolean isMoreData) {
        this.mIsMoreData = isMoreData;
    }

    public abstract PullToRefreshListView getPullToRefreshListView();

    @Override
    public void initListView(BaseAdapter mBaseAdapter, PullToRefreshListView mListView, View emptyView) {
        super.initListView(mBaseAdapter, mListView, emptyView);
    }

    @Override
    public void LoadData(int flag) {
        loadDataList(flag);
    }

    @Override
    public void reLoading() {
        super.reLoading();
        loadDataList(LOADING_FIRST);
    }

    public void loadDataList(int flag) {
        // Every load path uses the list view, so a subclass returning null fails here with
        // IllegalArgumentException before any request is made.
        if (getPullToRefreshListView() == null) {
            throw new IllegalArgumentException("listview cannot be null.");
        }
        if (flag == LOADING_FIRST) {
            if (!AppUtils.checkNet(activity)) {//如果没有网络连接 提示没有网络
                // Without a connection the error page replaces the screen only when nothing has
                // loaded yet; rows already shown are kept and just the refresh spinner is stopped.
                if (getCount() == 0) {//没加载过数据
                    showNetErrorPage();
                }
                getPullToRefreshListView().onRefreshComplete();
                return;
            }
            // Only before the first successful response; later pulls to refresh rely on the list's
            // own spinner.
            if (mIsFirst)
                showLoadingPage();
            mCurrentPageNum = 1;
            mIsMoreData = true;
            queryList(1);
        } else {// 开始加载更多
            if (mIsMoreData) {
                tv_foot_more.setText(getString(R.string.str_jiazaizhong));
                get_more_layout.setVisibility(View.VISIBLE);
                // The page counter is not advanced here; queryList receives the next number, e.g.
                // current page 1 gives queryList(2).
                queryList(getCurrentPageNum() + 1);
            } else {
                // With no more pages the footer stays visible with the "no more" text and no
                // request is made.
                tv_foot_more.setText(getString(R.string.have_no_items));
                get_more_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void queryList(int currentPageNum);

    public void responseErr() {
        refreshEnd();
        // An error with no rows loaded replaces the screen with the error page; with rows present
        // they stay and only a toast is shown.
        if (getCount() == 0) {
            showCodeErrorPage();
        } else {
            Toast.makeText(this, "网络错误，稍后重试!", Toast.LENGTH_SHORT).show();
        }
    }

    public void responseOk(int ret_items_len) {
        refreshEnd();
        if (mIsFirst) mIsFirst = false;
        // An empty first page counts as a successful result and shows the blank page instead of
        // the list.
        if (getCurrentPageNum() == 1 && getCount() == 0) {
            showBlankPagePage();
        }
        // While more pages are expected, the footer is hidden until the next load-more shows it
        // again.
        if (mIsMoreData) {
            get_more_layout.setVisibility(View.GONE);
        }
        mBaseAdapter.notifyDataSetChanged();
    }

    public void refreshEnd() {
        hideLoadingPage();
        getPullToRefreshListView().onRefreshComplete();
    }
}

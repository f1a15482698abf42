/*
 * Base activity for a paged pull-to-refresh list. Subclasses supply an adapter over dataList,
 * fetch pages, and report back through loadSucceed or loadErr. initView attaches the adapter, and
 * initData starts the first load with the loading page shown. The result callbacks update
 * dataList, stop the refresh indicator, and pick the content, empty or failure page.
 */
package com.renvelor.brc.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.renvelor.brc.R;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 下啦刷新列表基类
 */
public abstract class PTRListViewActivity<T> extends BaseActivity3 {
    protected ArrayList<T> dataList = new ArrayList<T>();

    /**
     * 默认把PullToRefreshListView作为wrapContentChildView
     */
    @Override
    public View getWrapView() {
        return getListView();
    }

    /**
     * 返回列表
     */
    public PullToRefreshListView getListView() {
        return (PullToRefreshListView) findViewById(R.id.prlv_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_list2;
    }

    /**
     * 必须实现的方法，用来绑定相应的adapter
     */
    public abstract BaseAdapter getAdapter();

    @Override
    public void initView() {
        // getAdapter() should return the same instance on every call, because loadSucceed notifies
        // whatever instance it returns.
        initListView(getAdapter(), getListView(), null);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void loadData() {
        showLoadingPage();
        super.loadData();
    }

    @Override
    public int getItemSize() {
        return dataList.size();
    }

    public void loadSucceed(ArrayList<T> mData) {
        if (mListView == null) {
            return;
        }
        if (mData != null && mData.size() > 0) {
            // Page 1 replaces the list and later pages append to it. An empty or null page keeps
            // the rows already shown.
            if (pageNum == 1) {
                dataList.clear();
            }
            dataList.addAll(mData);
        }
        getAdapter().notifyDataSetChanged();
        mListView.onRefreshComplete();
        showLoadSuccessPage();
        isRefresh = false;
        isLoadMore = false;
        if (getItemSize() == 0) {
            showEmptyPage();
        }
        // Load-more stays enabled only when a full page came back. With pageSize 10, a page of 10
        // items keeps it on, while 7 items turns it off.
        isMoreData = mData != null && mData.size() == pageSize ? true : false;
        showLoadMore(isMoreData);
    }

    public void loadErr() {
        if (mListView == null) {
            return;
        }
        mListView.onRefreshComplete();
        hideLoadingPage();
        // A failure on a later page keeps the loaded rows and shows no failure page.
        if (pageNum == 1) {
            showLoadFailedPage();
        }
    }

}

/*
 * Shows device messages in a pull-to-refresh list with a floating date header and forwards
 * swipe-refresh and load-more to the presenter's loadData and loadMoreData. The content view is
 * inflated in the constructor, but the list, adapter and header decoration exist only after
 * initView, so bindEvent and the list-updating methods need it to have run first. The presenter
 * reads the adapter size and last row date back through getDataSize and getPreItemDate to place
 * headers for appended pages.
 */
package com.belsalin.iot.iot_library.message.fragment.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.iot.link.ui.component.RefreshRecycleViewLayout;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.message.base.BasePresenter;
import com.belsalin.iot.iot_library.message.base.fragment.BaseFragment;
import com.belsalin.iot.iot_library.message.fragment.MessageList;
import com.belsalin.iot.iot_library.view.FloatingBarItemDecoration;
import com.belsalin.iot.iot_library.view.SceneDivider;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class DeviceView implements DeviceContract.View, SwipeRefreshLayout.OnRefreshListener, RefreshRecycleViewLayout.OnLoadMoreListener {

    Context mCtx;
    View mContentView;
    RefreshRecycleViewLayout refreshRecycleViewLayout;
    private FloatingBarItemDecoration floatingItemDecoration;
    DeviceContract.Presenter mPresenter;
    DeviceAdapter mAdapter;
    RequestManager imgLoader;

    public DeviceView(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, RequestManager imgLoader) {

        mCtx = fragment.getContext();
        this.imgLoader = imgLoader;
        mContentView = inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast needs a DeviceContract.Presenter; any other presenter type throws
        // ClassCastException.
        mPresenter = (DeviceContract.Presenter) presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.iot_fragment_message;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void initView() {
        // Header decoration that updateFloatingView later fills with the position-to-date map.
        floatingItemDecoration = new FloatingBarItemDecoration(mCtx);
        refreshRecycleViewLayout = (RefreshRecycleViewLayout) mContentView.findViewById(R.id.recycleview);
        refreshRecycleViewLayout.setLayoutManager(new LinearLayoutManager(mCtx));
        //分割线
        Drawable divider1 = mCtx.getResources().getDrawable(R.drawable.divider_left24);
        SceneDivider sceneDivider1 = new SceneDivider(divider1);
        refreshRecycleViewLayout.addItemDecoration(sceneDivider1);
        ((SimpleItemAnimator) refreshRecycleViewLayout.getTargetView().getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new DeviceAdapter(mCtx,imgLoader);
        refreshRecycleViewLayout.addItemDecoration(floatingItemDecoration);
        refreshRecycleViewLayout.setEmptyView(R.layout.empty_view);
        // Looked up only after setEmptyView, since the text view comes from the empty layout it
        // adds.
        TextView tv = (TextView) refreshRecycleViewLayout.findViewById(R.id.empty_view_text);
        tv.setText(R.string.hint_no_device);
        refreshRecycleViewLayout.setAdapter(mAdapter);
        // Starts in the fully-loaded state before any data has arrived.
        refreshRecycleViewLayout.fullLoad();
        mAdapter.notifyDataSetChanged();
        refreshRecycleViewLayout.updateEmptyView(false);
    }

    @Override
    public void bindEvent() {
        refreshRecycleViewLayout.setOnRefreshListener(this);
        refreshRecycleViewLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void showRefresh() {
        // The null check covers calls before initView; the refreshing check avoids setting an
        // indicator that is already showing.
        if (refreshRecycleViewLayout != null && !refreshRecycleViewLayout.isRefreshing()) {
            refreshRecycleViewLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideRefresh() {
        if (refreshRecycleViewLayout != null && refreshRecycleViewLayout.isRefreshing()) {
            refreshRecycleViewLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshDeviceList(List<MessageList> messageLists) {
        // Replaces every row for a first page, while loadMoreDeviceList appends.
        mAdapter.resetItem(messageLists);
    }

    @Override
    public void loadMoreDeviceList(List<MessageList> messageLists) {
        mAdapter.addAll(messageLists);
    }

    @Override
    public void hideLoadMore() {
        // The presenter calls this when a response count is below the page size of 20.
        refreshRecycleViewLayout.fullLoad();
    }

    @Override
    public void updateFloatingView(SparseArray<String> headerList) {
        floatingItemDecoration.setFloatingData(headerList);
        // Invalidating the RecyclerView makes it redraw, so the decoration paints the new headers.
        refreshRecycleViewLayout.getTargetView().invalidate();
    }

    @Override
    public int getDataSize() {
        // Returns 0 before initView creates the adapter; the presenter uses the value as the
        // offset for appended headers.
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public String getPreItemDate() {
        // Index of the last row, read before new rows are appended so it describes the end of the
        // existing list.
        int count = mAdapter.getCount() - 1;
        MessageList item = mAdapter.getItem(count);
        return item == null ? null : item.getDate();
    }

    @Override
    public void onRefresh() {
        //加载数据
        mPresenter.loadData();
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMoreData();
    }


}

/*
 * Shows one group's scene log as a pull-to-refresh, load-more list grouped under weekday headers.
 * The presenter must be set through setPresenter before onViewCreated, which builds the list and
 * calls start. pageNo is the next page to request. Swipe refresh resets it to 1 and asks the
 * presenter for a new timestamp, initLogs replaces the data, and each load-more request passes
 * pageNo, which initLogs and loadMoreLogs advance. Tapping a failed entry opens its details.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.scene.Utils;
import com.belsalin.iot.iot_library.fragment.scene.api.LogsResponse;
import com.belsalin.iot.iot_library.fragment.scene.details.DetailsActivity;
import com.belsalin.iot.iot_library.fragment.scene.entities.Log;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LogListFragment extends Fragment
        implements LogListContract.View {


    /**
     * Next page to request: 1 before the first page and 2 after initLogs, then one more for each
     * load-more page that leaves logs still to fetch.
     */
    private int pageNo = 1;

    private LogListContract.Presenter logListPresenter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LogAdapter adapter;

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.log_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycleView);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        setupActionBar(view);
        setupRecyclerView();
        // start() uses logListPresenter, which the activity sets by building the presenter before
        // the fragment is committed.
        logListPresenter.start();
    }

    private void setupActionBar(android.view.View view) {

        android.view.View actionBack = view.findViewById(R.id.back);
        actionBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new LogAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        android.view.View emptyView = android.view.View.inflate(getContext(), R.layout.empty_layout, null);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Log log = LogListFragment.this.adapter.getItem(position);

                if (null != log) {
                    if (0 == log.result) {
                        // 失败
                        Utils.checkNotNull(logListPresenter);
                        // Only failed runs open details; the details screen gets the group plus
                        // the log's id, scene id and time.
                        DetailsActivity.start(getContext(), logListPresenter.groupId(),
                                log.id, log.sceneId, log.time);
                    }
                }
            }
        });

        SceneLogListDecoration decoration = new SceneLogListDecoration(getContext(), new SceneLogListDecoration.DecorationCallback() {
            @Override
            public String getTimeStr(int position) {
                // Gives an empty header text for a detached position or a missing item.
                if (position == RecyclerView.NO_POSITION) {
                    return "";
                }
                return (null != adapter.getItem(position)) ? adapter.getItem(position).getHeadWeekday() : "";
            }

            @Override
            public boolean isFirstInGroup(int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                // The first row always starts a group, and a later row starts one when its weekday
                // header differs from the previous row's. For example, headers Mon, Mon, Tue give
                // true, false, true.
                if (position == 0) {
                    return true;
                } else {
                    String prevWeek = adapter.getItem(position - 1).getHeadWeekday();

                    String nextWeek = adapter.getItem(position).getHeadWeekday();

                    return null != nextWeek && !nextWeek.equals(prevWeek);
                }
            }

        });
        recyclerView.addItemDecoration(decoration);
        // Load more stays off until initLogs sees more logs than one page holds.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever pageNo holds; it advances only after a successful page, so a
                // failed page leaves it unchanged and a retry asks for the same page.
                logListPresenter.loadLogs(pageNo);
            }
        }, recyclerView);


        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing resets paging and takes a new timestamp; updateTimestamp then reloads
                // page 1.
                pageNo = 1;
                logListPresenter.updateTimestamp(System.currentTimeMillis());
            }
        });
    }

    @Override
    public void initLogs(LogsResponse logsResponse) {
        // Page 1 replaced the list, so the next load-more asks for page 2. Load more is enabled
        // only when total exceeds pageSize: total 25 with pageSize 10 enables it, while total 8
        // does not.
        pageNo++;
        adapter.setNewData(logsResponse.logs);
        adapter.setEnableLoadMore(logsResponse.total > logsResponse.pageSize);
    }

    @Override
    public void loadMoreLogs(LogsResponse logsResponse) {
        // An empty or missing page ends paging.
        if (null == logsResponse.logs || logsResponse.logs.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            // The shown log count is taken before addData. For example, total 25 with 10 shown and 10
            // new: 25 > 20, so more remain and pageNo moves to 3.
            if (logsResponse.total > adapter.getData().size() + logsResponse.logs.size()) {
                adapter.loadMoreComplete();
                pageNo++;
            } else {
                adapter.loadMoreEnd(true);
            }
            adapter.addData(logsResponse.logs);
        }
    }

    @Override
    public void loadMoreFailed(String msg) {
        adapter.loadMoreFail();
    }

    @Override
    public void refreshFailed(String msg) {
        // The presenter's failure path does not call hideRefresh, so the spinner is stopped here
        // before the message is shown.
        swipeRefreshLayout.setRefreshing(false);

        LinkToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setPresenter(LogListContract.Presenter presenter) {
        logListPresenter = presenter;
    }
}

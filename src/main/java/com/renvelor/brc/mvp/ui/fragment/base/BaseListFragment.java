/*
 * Pull-to-refresh list screen built on BaseFragment: it uses a fixed list layout, creates the
 * subclass adapter once, and adds a load-more footer. Pulling down calls refreshData, reaching the
 * last item calls loadMore, and the retry button on the error page calls loadData. The first load
 * starts from initViews as soon as the list and its listeners are set up.
 */
package com.renvelor.brc.mvp.ui.fragment.base;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.ui.adapter.BaseAdapter2;
import com.renvelor.brc.widget.CommonLoading;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public abstract class BaseListFragment<T> extends BaseFragment {

    protected LinearLayout get_more_layout;// 底部布局
    protected TextView tv_foot_more;// 底部文字
    protected ProgressBar loadMore;// 底部进度显示
    protected View lv_footer;
    protected PullToRefreshListView prlvList;
    protected BaseAdapter2 mAdapter;

    protected CommonLoading loading;

    @Override
    public void initViews(View view)
    {
        prlvList = (PullToRefreshListView) view.findViewById(R.id.prlv_list);
        // Built only when absent, so one adapter serves this fragment instance.
        if (mAdapter == null){
            mAdapter = initAdapter();
        }

        // Null is passed here as the empty view.
        initListView(mAdapter, prlvList, null);

        // The first load starts after the adapter is attached and the listeners are in place, so
        // results have somewhere to go.
        loadData();

    }

    public abstract BaseAdapter2 initAdapter(); // 初始化适配器
    public abstract void loadData(); //加载数据
    public abstract void refreshData(); //下拉刷新
    public abstract void loadMore(); //加载更多

    public void initListView(BaseAdapter adapter, PullToRefreshListView prlvList, View lin_loading_none_net) {
        if (prlvList != null) {
            lv_footer = makeView(R.layout.listview_footer);
            // The footer is added before setAdapter, which older ListView versions need for a
            // footer to appear.
            prlvList.getRefreshableView().addFooterView(lv_footer);
            get_more_layout = (LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
            tv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
            loadMore = (ProgressBar) lv_footer.findViewById(R.id.load_more_pg);

            // 设置listview视图为空的时候显示的视图
            prlvList.setEmptyView(lin_loading_none_net);
            prlvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    //系统显示上次更新时间
                    String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // The label is the current time with date and abbreviated names, set before
                    // refreshData so the header reflects when this refresh began.
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    refreshData();
                }
            });
            // 加载更多需求实现
            prlvList.setOnLastItemVisibleListener(new PullToRefreshListView.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Fires each time the last item becomes visible, so loadMore must cope with
                    // repeated calls while a load is still running.
                    loadMore();
                }
            });
            prlvList.setAdapter(adapter);
        }
    }

    /**
     * 加载子布局
     */
    public View makeView(int layoutId) {
        // Inflated with no parent, so the root layout params of the inflated layout are not
        // applied.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /**
     * 重新加载
     */
    @Override
    public void reLoading() {
        // A retry from the error page restarts the initial load.
        loadData();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain R.id.prlv_list, and R.id.common_page_state for the inherited
        // state pages.
        return R.layout.layout_list;
    }
}

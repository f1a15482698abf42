/*
 * Screen that lists activities for one city in a pull-to-refresh list. It forwards load, refresh
 * and paging requests to AllactivitiesPresenter and renders the results. The city id comes from
 * the launching intent and is returned through getCityId. The initial load and a refresh replace
 * the adapter's contents, load-more appends to them, and each one stops the pull-to-refresh
 * indicator. initListView connects pulling down to refreshData and reaching the last row to
 * loadMore, and adds a footer whose text showHasMore and showNoMore switch. An error replaces the
 * page only while the list is still empty.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.contract.AllActivitiesContract;
import com.renvelor.brc.mvp.presenter.AllactivitiesPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.BaseAdapter2;
import com.renvelor.brc.mvp.ui.adapter.HouseActivityAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.util.NetUtil;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class AllActivitiesActivity extends BaseActivity2<AllActivitiesContract.View, AllactivitiesPresenter>
        implements AllActivitiesContract.View<ActivityListBean> {
    @BindView(R.id.prlv_activities_list)
    PullToRefreshListView prlvActivitiesList;
    private HouseActivityAdapter mHouseActivityAdapter;
    private int mSellCity=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_act;
    }

    @Override
    public AllactivitiesPresenter createPresenter() {
        return new AllactivitiesPresenter();
    }

    @Override
    public void initView() {
        // Falls back to city 1 when the extra is missing.
        mSellCity=getIntent().getIntExtra("loaction_city_id",1);
        mHouseActivityAdapter=new HouseActivityAdapter();
        // No empty view is passed, so the list has none of its own; showEmptyView shows the blank
        // page instead.
        initListView(mHouseActivityAdapter,prlvActivitiesList,null);
    }

    @Override
    public void reLoading() {
      // A reload takes the same path as the first load.
      loadData();
    }

    @Override
    public void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void refreshData() {
        mPresenter.refreshData();
    }

    @Override
    public void loadMore() {
       mPresenter.loadMore();
    }

    @Override
    public void loadSuccess(final List<ActivityListBean> datas) {
        // Clearing first keeps a repeated initial load from duplicating rows.
        mHouseActivityAdapter.clearAll();
        mHouseActivityAdapter.addAll(datas);
        prlvActivitiesList.onRefreshComplete();

        // A new listener replaces the previous one on every initial load.
        mHouseActivityAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {

                Intent intent = new Intent(AllActivitiesActivity.this,HouseWebViewActivity.class);

                // read from the adapter so items added by later pages are found too
                intent.putExtra("id",mHouseActivityAdapter.getData().get(position).id);
                intent.putExtra("title","近期活动");
                intent.putExtra("house_webView_type",3);
                skip(intent);
            }
        });
    }

    @Override
    public void refreshSuccess(List<ActivityListBean> datas) {
        mHouseActivityAdapter.clearAll();
        mHouseActivityAdapter.addAll(datas);
        prlvActivitiesList.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<ActivityListBean> datas) {
        // Appends without clearing so earlier pages stay in place.
        mHouseActivityAdapter.addAll(datas);
        prlvActivitiesList.onRefreshComplete();
    }

    @Override
    public void showHasMore() {
        tv_foot_more.setText(getString(R.string.str_jiazaizhong));
        get_more_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMore() {
        // Both footer states keep the footer visible; only its text differs.
        tv_foot_more.setText(getString(R.string.have_no_items));
        get_more_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
       showBlankPagePage();
    }

    @Override
    public void hideEmptyView() {
    hideLoadingPage();
    }

    @Override
    public void showError(String errorMessage) {
        // Once rows are shown, errors are ignored so the existing list stays. An empty list is
        // replaced by an error page: the code-error page while the network is up, otherwise the
        // network-error page.
        if (mHouseActivityAdapter.getData().size()==0){
            if (NetUtil.isNetworkAvailable())
                showCodeErrorPage();
           else
                showNetErrorPage();
        }
    }

    @Override
    public int getCityId() {
        return mSellCity;
    }

    @Override
    public void initListView(BaseAdapter adapter, final PullToRefreshListView listView, View emptyView) {
        // Does nothing for a null list view.
        if (listView!=null){
            //初始化底部加载更多
            lv_footer= makeView(R.layout.listview_footer);
            // Added before setAdapter at the end of this method, because on older Android versions
            // adding a footer after the adapter is set throws.
            listView.getRefreshableView().addFooterView(lv_footer);
            get_more_layout=(LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
            tv_foot_more=(TextView)lv_footer.findViewById(R.id.listview_foot_more);
            loadMore=(ProgressBar)lv_footer.findViewById(R.id.load_more_pg);
            listView.setEmptyView(emptyView);
            //添加下拉listener
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Stamps the pull header with the current date and time, abbreviated, before
                    // asking for fresh data.
                    String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    refreshData();
                }
            });
            //上拉加载更多listener
            listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                // Reaching the end of the list asks the presenter for the next page.
                loadMore();
                }
            });

            listView.setAdapter(adapter);
        }
    }

    @Override
    public int getCurrentTitle() {
        return R.string.all_activities;
    }

}

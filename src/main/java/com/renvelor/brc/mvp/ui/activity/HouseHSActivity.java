/*
 * Shows the house rent and sell home screen: a pull-to-refresh list of listings under a header
 * that holds an auto-scrolling ad banner and five entry buttons. The base activity calls
 * getLayoutId, createPresenter, initView and the loadData, refreshData and loadMore hooks. Each
 * hook forwards to the presenter, which reports back through the HouseContract.View callbacks such
 * as loadAdSuccess, refreshSuccess, loadMoreSuccess and showError. The load hooks use the
 * presenter built in createPresenter, so that presenter must exist before they run. The list
 * footer switches between the shared lv_footer and a blank placeholder that fills the screen below
 * the header.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.UrlImagePagerAdapter;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.bean.house.AdBean;
import com.renvelor.brc.mvp.bean.house.CityBean;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.mvp.bean.house.NewPolicyBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.contract.HouseContract;
import com.renvelor.brc.mvp.presenter.HouseLatestPresenter;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.HouseListAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.NetUtil;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.AutoScrollViewPager;
import com.renvelor.brc.widget.PageControl;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：房屋租售主页
 */

public class HouseHSActivity extends BaseActivity2 implements HouseContract.View{

    /**
     * Set by HouseHSActivity_ViewBinding from R.id.prlv_house_list and set back to null when it
     * unbinds.
     */
    @BindView(R.id.prlv_house_list)PullToRefreshListView prlvHouseList;

    /**
     * Blank placeholder footer; it is non-null only while that placeholder is in the list, and the
     * show and hide methods use this as their guard.
     */
    private View mInternalEmptyView;
    /**
     * Holds the last non-empty ad list, so a later load that returns null or nothing leaves the
     * previous ads in the banner.
     */
    private ArrayList<Ad> mOldAd = new ArrayList<Ad>();
    private HouseListAdapter mHouseListAdapter;
    private HouseLatestPresenter mHouseLatestPresenter;

    // 广告栏
    private AutoScrollViewPager adsViewPager;// 广告栏
    private LinearLayout adsViewPagerNum;// 广告业圆点layout
    /**
     * Created on the first load with two or more ads; later loads resize it instead of creating
     * another.
     */
    private PageControl adsViewPagerPageControl;// 广告业操作控件

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_main2;
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // Kept with its concrete type because the load hooks call presenter-specific methods.
        mHouseLatestPresenter = new HouseLatestPresenter();
        return mHouseLatestPresenter;
    }

    @Override
    public void initView() {
        mHouseListAdapter = new HouseListAdapter(0);

        mHouseListAdapter.setOnItemClickListener((v, position) -> listItemClick(v, position));

        initListView(mHouseListAdapter, prlvHouseList, null);

        View header = makeView(R.layout.house_hire_sell_header);
        prlvHouseList.getRefreshableView().addHeaderView(header);

        header.findViewById(R.id.tv_new_house).setOnClickListener((v) -> newHouseClick());
        header.findViewById(R.id.tv_second_hand_house).setOnClickListener((v) -> sendHandHouseClick());
        header.findViewById(R.id.tv_rent_house).setOnClickListener((v) -> rentHouseClick());
        header.findViewById(R.id.tv_public_house).setOnClickListener((v) -> {
            // Publishing and finding a house both need a login; the dialog opens only when
            // checkLogin returns true.
            if(AppUtils.checkLogin(this))
                publishHouseClick();
        });
        header.findViewById(R.id.tv_find_house).setOnClickListener((v) -> {
            if(AppUtils.checkLogin(this))
                findHouseClick();
        });

        adsViewPager = (AutoScrollViewPager) header.findViewById(R.id.ads_auto_ViewPager);
        adsViewPagerNum = (LinearLayout) header.findViewById(R.id.ll_page_indicate);

        // 广告展示初始化
        adsViewPager.setInterval(4000);
        // Auto-scroll starts before any adapter exists; pages appear only once loadAdSuccess sets
        // one.
        adsViewPager.startAutoScroll();
        adsViewPager.setScrollDurationFactor(2);
        adsViewPager.setCycle(true);

        // 广告条高度
        RelativeLayout ads = (RelativeLayout) header.findViewById(R.id.rl_banner);

        int width = AppUtils.getWidth(HouseHSActivity.this);

        ViewGroup.LayoutParams lp = ads.getLayoutParams();
        // Banner height is half the width that AppUtils.getWidth returns: a width of 1080 gives a
        // height of 540.
        lp.height = width * 1 / 2;
        ads.setLayoutParams(lp);
    }

    @Override
    public int getCurrentTitle() {
        return R.string.string_house_rent_sell;
    }

    @Override
    public int getRightTitle() {
        return R.string.string_my_house;
    }

    @Override
    public void actionClick() {
        // The right title action opens MyHouseActivity only for a logged-in user.
        if(AppUtils.checkLogin(this)){
            skip(MyHouseActivity.class);
        }
    }

    public void listItemClick(ViewHolder v, int position) {
        // Skips clicks whose position lies past the end of the data list.
        if(mHouseListAdapter.getData().size() > position){
            HouseBean house = mHouseListAdapter.getData().get(position);

            Intent intent = new Intent(this, HouseDetailActivity.class);
            // Passes the whole HouseBean, not a numeric id, under the "id" key.
            intent.putExtra("id", house);
            skip(intent);
        }
    }

    @Override
    public void reLoading() {
        // Reloading after an error page repeats the full first load, ads included.
        loadData();
    }

    @Override
    public void loadData() {
        mHouseLatestPresenter.loadADs();
        mHouseLatestPresenter.loadData();
    }

    @Override
    public void refreshData() {
        // A pull-to-refresh fetches the ads again as well as the first page of listings.
        mHouseLatestPresenter.loadADs();
        mHouseLatestPresenter.refreshData();
    }

    @Override
    public void loadMore() {
        mHouseLatestPresenter.loadMore();
    }

    /**
     * New, second-hand and rental listings all open HouseTypeListActivity and differ only in the
     * house_type extra: 1, 2 or 3.
     */
    private void newHouseClick(){
        Intent intent = new Intent(this, HouseTypeListActivity.class);
        intent.putExtra("house_type", 1 );
        skip(intent);
    }

    private void sendHandHouseClick(){
        Intent intent = new Intent(this, HouseTypeListActivity.class);
        intent.putExtra("house_type", 2 );
        skip(intent);
    }

    private void rentHouseClick(){
        Intent intent = new Intent(this, HouseTypeListActivity.class);
        intent.putExtra("house_type", 3 );
        skip(intent);
    }

    private void publishHouseClick(){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The content view is set after show(), because an AlertDialog installs its own layout
        // when it is first shown and would replace an earlier one.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_house_publish);

        // In the publish dialog tv_rent sends house_deal_type 1 and tv_sell sends 2; each button
        // dismisses the dialog before it navigates.
        window.findViewById(R.id.tv_rent).setOnClickListener((v) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, PublishHouseResourceActivity.class);
            intent.putExtra("house_deal_type", 1);
            skip(intent);
        });
        window.findViewById(R.id.tv_sell).setOnClickListener((v) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, PublishHouseResourceActivity.class);
            intent.putExtra("house_deal_type", 2);
            skip(intent);
        });
    }

    private void findHouseClick(){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_house_find);

        // The find dialog reuses the tv_rent and tv_sell ids from its own layout but sends deal
        // types 3 and 4 to FindHouseResourceActivity.
        window.findViewById(R.id.tv_rent).setOnClickListener((v) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, FindHouseResourceActivity.class);
            intent.putExtra("house_deal_type", 3);
            skip(intent);
        });
        window.findViewById(R.id.tv_sell).setOnClickListener((v) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, FindHouseResourceActivity.class);
            intent.putExtra("house_deal_type", 4);
            skip(intent);
        });
    }

    @Override
    public void loadAdSuccess(List<AdBean> data) {
        // 保存新的广告数据
        if (data != null && data.size() > 0) {
            // The old ads are cleared only when new ones arrived; an empty result keeps the
            // current banner.
            mOldAd.clear();
            for (int i = 0; i < data.size(); i++) {
                Ad a = new Ad();
                // The numeric id becomes a string through concatenation, and every ad gets the
                // same fixed title "brc".
                a.setId(data.get(i).id + "");
                a.setTitle("brc");
                a.setPicUrl(data.get(i).url);

                mOldAd.add(a);
            }
        }

        // 初始化广告适配器
        if (mOldAd != null && mOldAd.size() > 0)
            adsViewPager.setAdapter(new UrlImagePagerAdapter(this, mOldAd));

        // 判断是否显示广告数字
        if (mOldAd != null && mOldAd.size() > 1) {
            // Runs only for two or more ads, so a single ad shows no page dots.
            if (adsViewPagerPageControl == null) {
                adsViewPagerPageControl = new PageControl(activity, adsViewPagerNum, mOldAd.size());
                adsViewPager.setPageControl(adsViewPagerPageControl);
            } else {
                adsViewPagerPageControl.setPageSize(mOldAd.size());
            }
        }
    }

    @Override
    public void refreshSuccess(List<HouseBean> data) {
        // A refresh replaces the whole list, while loadMoreSuccess appends to it.
        mHouseListAdapter.clearAll();
        mHouseListAdapter.addAll(data);
        // Ends the pull-to-refresh indicator once the list holds the new page.
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<HouseBean> data) {
        mHouseListAdapter.addAll(data);
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void showHasMore() {
        // tv_foot_more and get_more_layout belong to the footer that the base activity supplies;
        // the text tells whether more items are loading.
        tv_foot_more.setText(getString(R.string.str_jiazaizhong));
        get_more_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMore() {
        tv_foot_more.setText(getString(R.string.have_no_items));
        get_more_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoFooter() {
        get_more_layout.setVisibility(View.GONE);
    }

    /** The latest listings are not sorted by distance, and come from the default city. */
    @Override
    public String getLongitudes() {
        return "";
    }

    @Override
    public String getLatitudes() {
        return "";
    }

    @Override
    public int getSellCity() {
        return 1;
    }

    // This screen asks the presenter for no recommendations, activities, cities or policies.
    @Override
    public void fillRecommendList(List<HouseRecommendListBean> list) {
    }

    @Override
    public void fillActivityList(List<ActivityListBean> list) {
    }

    @Override
    public void fillCityList(List<ProjectBean> list) {
    }

    @Override
    public void fillCountries(CityBean bean) {
    }

    @Override
    public void fillNewPolicy(List<NewPolicyBean> list) {
    }

    @Override
    public void showEmptyView() {
        // The empty state is a list footer rather than a separate view, so the header and banner
        // stay visible and can still be pulled to refresh.
        showInternalEmptyView();
    }

    @Override
    public void hideEmptyView() {
        hideInternalEmptyView();
    }

    private void showInternalEmptyView() {
        if (mInternalEmptyView == null) {
            // Takes out the load-more footer so the blank view is the only footer;
            // hideInternalEmptyView puts it back.
            prlvHouseList.getRefreshableView().removeFooterView(lv_footer);

            // Uses the list's child at index 1 as the header whose height is subtracted below.
            View header = prlvHouseList.getRefreshableView().getChildAt(1);

            // The blank view fills what remains of the screen. For example, a height of 1920 minus
            // a 60 status bar, a 144 title bar and an 800 header leaves 916.
            int restHeight = UiUtils.getScreenHeight() - UiUtils.getStatusBarHeight(this)
                    - (int)UiUtils.getDimension(R.dimen.title_bar_height) - header.getHeight();

            mInternalEmptyView = makeView(R.layout.common_data_blank);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, restHeight);
            mInternalEmptyView.setLayoutParams(lp);
            prlvHouseList.getRefreshableView().addFooterView(mInternalEmptyView);
        }
    }

    private void hideInternalEmptyView(){
        if (mInternalEmptyView != null) {
            prlvHouseList.getRefreshableView().removeFooterView(mInternalEmptyView);
            prlvHouseList.getRefreshableView().addFooterView(lv_footer);
            // Reset so that the next empty state builds a fresh view from the header height at
            // that moment.
            mInternalEmptyView = null;
        }
    }

    @Override
    public void showError(String message) {
        prlvHouseList.onRefreshComplete();
        // Error pages replace the screen only when no listings are shown; otherwise the current
        // list stays and only the refresh indicator stops.
        if(mHouseListAdapter.getData().size() == 0){
            // The network check chooses between the server-error page and the no-network page.
            if(NetUtil.isNetworkAvailable())
                showCodeErrorPage();
            else
                showNetErrorPage();
        }
    }
}

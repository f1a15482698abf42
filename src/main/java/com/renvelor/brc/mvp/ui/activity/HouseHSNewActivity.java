/*
 * Drives the house hire and sale home screen: a pull-to-refresh list of HouseBean rows, with a
 * scrolling header that holds an ad carousel, city picker, search, category shortcuts, a rotating
 * policy notice, an activity list and a recommendation grid. loadData asks HouseLatestPresenter
 * for the city, ads, recommendations and policies, and the presenter answers through the fill* and
 * *Success callbacks. The house list and activity list are only requested once a city is known,
 * from fillCountries, the city picker result or the city popup. mSellCity and mCityName are shared
 * state that those three paths write and that every query and navigation intent reads. A
 * background thread posts a message every five seconds to a main-thread Handler, which cycles the
 * notice through mNewPolicyBeenlist until onDestroy sets stopThread.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Ads;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.bean.house.AdBean;
import com.renvelor.brc.mvp.bean.house.CityBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.mvp.bean.house.NewPolicyBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.contract.HouseContract;
import com.renvelor.brc.mvp.presenter.HouseLatestPresenter;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.BaseAdapter2;
import com.renvelor.brc.mvp.ui.adapter.HouseActivityAdapter;
import com.renvelor.brc.mvp.ui.adapter.HouseListAdapter;
import com.renvelor.brc.mvp.ui.adapter.HouseRecommendAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.mvp.ui.adapter.VillagePopupWindowAdapter;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.NetUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.AutoLoopViewPager;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 租售首页
 */

public class HouseHSNewActivity extends BaseActivity2 implements HouseContract.View,
        ViewSwitcher.ViewFactory,AutoLoopViewPager.OnGetAdsViewPager{

    /**
     * Set in createPresenter. Every data request goes through this typed reference, so it can call
     * presenter-specific queries such as queryCityName and queryActivityList.
     */
    private HouseLatestPresenter mHouseLatestPresenter;
    private TextSwitcher mEmergencyNotice;
    @BindView(R.id.prlv_house_list)
    PullToRefreshListView prlvHouseList;
    private GridView mGvRecommend;
    private ListView mLvActivity;
    ListView mlist;
    /**
     * Created along with the activity. A Thread can be started only once, so fillNewPolicy starts
     * it only while its state is still NEW.
     */
    ThreadInterrupt mThread = new ThreadInterrupt();
    /**
     * index is the next policy the Handler will show. onClickPosition is the one now on screen,
     * which the notice click opens.
     */
    private int index = 0;
    private int onClickPosition = 0;
    /**
     * Read at the top of each pass of the ticker loop. Once it is set, the thread returns after
     * its current five-second sleep ends.
     */
    private boolean stopThread = false;
    public static final int NEWS_MESSAGE_TEXTVIEW = 100;    //最新政策message
    /**
     * City id used by every query and intent. It stays 1 until fillCountries, the city picker or
     * the city popup replaces it.
     */
    private int mSellCity=1;    //房屋所在城市
    private String mCityName="";
    private TextView mTvCity;
    private RelativeLayout mSearchHouse;
    private int mHouseType = 1;
    @BindView(R.id.return_btn)
    RelativeLayout returnBtn;
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    private LinearLayout llRecommend;
    /**
     * Starts as an empty list, so the Handler's size check just skips ticks that arrive before any
     * policy data.
     */
    private List<NewPolicyBean> mNewPolicyBeenlist = new ArrayList<NewPolicyBean>();
    /**
     * Opened in initView on the location_last file. getLatitudes and getLongitudes read from it.
     */
    private SharedPreferences mLocationSP;
    private PopupWindow mVillagePopwindow;
    private RecyclerView mRclVillage;
    private RelativeLayout rlActivity;
    private PopupWindow mRightMenuPopupWindow;
    private AutoLoopViewPager mAdsAutoViewPager;
    @BindView(R.id.tv_score_top)
    ImageView tvScoreTop;
    private int curScrollToPosition = 0;
    private HouseActivityAdapter mHouseActivityAdapter;
    private HouseRecommendAdapter mHouseRecommendAdapter;
    private HouseListAdapter mHouseListAdapter;

    @Override
    public IPresenter createPresenter() {
        mHouseLatestPresenter = new HouseLatestPresenter();
        return mHouseLatestPresenter;
    }

    @Override
    public void initView() {
        // The header is added to this inner ListView, so the whole header scrolls with the house
        // rows.
        mlist = prlvHouseList.getRefreshableView();
        actionBtn.setVisibility(View.VISIBLE);
        tvAction.setBackground(ContextCompat.getDrawable(this, R.drawable.topdot_icon));
        mHouseListAdapter = new HouseListAdapter(mHouseType);
        mHouseRecommendAdapter = new HouseRecommendAdapter();
        mHouseActivityAdapter = new HouseActivityAdapter();
        // Row taps open the detail screen only when AppUtils.checkLogin passes.
        mHouseListAdapter.setOnItemClickListener((holder, position) -> {
            if (AppUtils.checkLogin(activity)) {
               listItemClick(holder,position);
            }
        });
        initListView(mHouseListAdapter, prlvHouseList, null);
        View view = makeView(R.layout.house_hire_sell_header);
        prlvHouseList.getRefreshableView().addHeaderView(view);
        rlActivity = view.findViewById(R.id.rl_activity);
        llRecommend = view.findViewById(R.id.ll_recommend);
        mTvCity = view.findViewById(R.id.tv_city);
        mSearchHouse = view.findViewById(R.id.rl_search_house);
        mEmergencyNotice = view.findViewById(R.id.emergency_notice);
        mLvActivity = view.findViewById(R.id.lv_activity);
        mGvRecommend = view.findViewById(R.id.gv_recommend);
        // Sizes the grid for two rows of 127dp. For example, at density 3 one row is 381px, so the
        // grid is 762px tall and as wide as the screen.
        int height = AppUtils.dip2px(activity,127)*2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getWidth(activity), height);
        mGvRecommend.setLayoutParams(params);
        // A transparent selector stops the grid from drawing its default press highlight.
        mGvRecommend.setSelector(new ColorDrawable(0));
        // Must come before any setText. The TextSwitcher builds its two child TextViews from the
        // no-argument makeView of this activity.
        mEmergencyNotice.setFactory(this);
        mEmergencyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HouseHSNewActivity.this, HouseWebViewActivity.class);
                // onClickPosition is the index the Handler last displayed, so the intent carries
                // the id of the policy currently shown.
                intent.putExtra("id", mNewPolicyBeenlist.get(onClickPosition).id);
                intent.putExtra("title", "最新政策");
                intent.putExtra("house_webView_type", 1);
                skip(intent);
            }
        });
        mTvCity.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("loaction_city",mCityName);
            intent.putExtra("loaction_city_id",mSellCity);
            intent.setClass(this, HouseSelectCityActivity.class);
            // Request code 101 is the one onActivityResult matches to read back the chosen city
            // name and id.
            startActivityForResult(intent,101);
        });
        mSearchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HouseHSNewActivity.this, HouseSearchActivity.class);
                // Search gets only the city id, not the name.
                intent.putExtra("loaction_city_id",mSellCity);
                startActivity(intent);

            }
        });
        view.findViewById(R.id.tv_new_house).setOnClickListener(v -> {
            newHouseClick();
                });
        view.findViewById(R.id.tv_second_hand_house).setOnClickListener(v -> {
            sendHandHouseClick();
                });
        view.findViewById(R.id.tv_rent_house).setOnClickListener(v-> {
            rentHouseClick();
                });
        view.findViewById(R.id.tv_public_house).setOnClickListener(v -> {
            // Publish and find open the same screen. They differ only in house_deal_type, 1 here
            // and 2 below, and both need a login.
            if (AppUtils.checkLogin(this)) {
                Intent intent = new Intent();
                intent.setClass(this,HouseSeclectPublishTypeActivity.class);
                intent.putExtra("house_deal_type",1);
                skip(intent);
            }
                });
        view.findViewById(R.id.tv_find_house).setOnClickListener(v -> {
            if (AppUtils.checkLogin(this)) {
                Intent intent = new Intent();
                intent.setClass(this,HouseSeclectPublishTypeActivity.class);
                intent.putExtra("house_deal_type",2);
                skip(intent);
            }
        });
        view.findViewById(R.id.tv_all_active).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("loaction_city_id", mSellCity);
            intent.setClass(this, AllActivitiesActivity.class);
            skip(intent);
        });
        int width = AppUtils.getWidth(activity);
        mAdsAutoViewPager = view.findViewById(R.id.ads_auto_ViewPager);
        mAdsAutoViewPager.setBackgroundResource(R.drawable.home_ad);
        // The ad pager's height is half the screen width. For example, a 1080px screen gives a
        // 540px banner.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 2);
        mAdsAutoViewPager.setLayoutParams(params1);
        mLocationSP = activity.getSharedPreferences("location_last", Context.MODE_PRIVATE);
    }

    @Override
    public AutoLoopViewPager getAdsViewPager() {
        return mAdsAutoViewPager;
    }

    public void listItemClick(ViewHolder holder, int position) {
        // Taps whose position is not below the current data size are ignored, so a stale position
        // after the list shrinks opens nothing.
        if (mHouseListAdapter.getData().size() > position) {
            HouseBean houseBean = mHouseListAdapter.getData().get(position);
                Intent intent = new Intent(this, HouseDetailActivity.class);
                intent.putExtra("id", houseBean);
                skip(intent);
        }
    }

    @Override
    public void reLoading() {
        loadData();
    }

    @Override
    public void loadData() {
        // Does not request the house list. That list is loaded in fillCountries, after the city id
        // it depends on has arrived.
        if (AppUtils.checkNet(activity)) {
            showLoadingPage();
            mHouseLatestPresenter.queryCityName();
            mHouseLatestPresenter.loadADs();
            mHouseLatestPresenter.queryRecommendList();
            mHouseLatestPresenter.queryNewPolicy();
        }else {
            showNetErrorPage();
        }
    }

    @Override
    public void refreshData() {
        // A pull refresh reloads ads, activities for the current city and the list. It does not
        // query the city or the policies again.
        mHouseLatestPresenter.loadADs();
        mHouseLatestPresenter.queryActivityList(mSellCity);
        mHouseLatestPresenter.refreshData();
    }

    @Override
    public void loadMore() {
        mHouseLatestPresenter.loadMore();
    }

    private void newHouseClick() {
        // The three shortcut handlers differ only in house_type: 1, 2 and 3.
        Intent intent = new Intent(this, HouseTypeListActivity.class);
        intent.putExtra("loaction_city",mCityName);
        intent.putExtra("loaction_city_id",mSellCity);
        intent.putExtra("house_type",1);
        skip(intent);
    }
    private void sendHandHouseClick() {
        Intent intent = new Intent(this, HouseTypeListActivity.class);
        intent.putExtra("loaction_city",mCityName);
        intent.putExtra("loaction_city_id",mSellCity);
        intent.putExtra("house_type",2);
        skip(intent);
    }

    private void rentHouseClick() {
        Intent intent = new Intent(this, HouseTypeListActivity.class);
        intent.putExtra("loaction_city",mCityName);
        intent.putExtra("loaction_city_id",mSellCity);
        intent.putExtra("house_type",3);
        skip(intent);
    }
    List<HouseBean> mHouseBeanList = new ArrayList<>();



    /**
     * Holds the last non-empty ad list. An empty or null reply leaves it untouched, so the
     * carousel keeps showing the previous ads.
     */
    private ArrayList<Ads> mOldAd = new ArrayList<Ads>();

    /**
     * 加载顶部轮播条
     *
     * @param list
     */
    @SuppressWarnings("deprecation")
    @Override
    public void loadAdSuccess(List<AdBean> list) {
        // Rebuilds mOldAd from the reply. Numeric ids become strings through concatenation with an
        // empty string.
        if (list != null && list.size() > 0) {
            mOldAd.clear();
            for (int i = 0; i < list.size(); i++) {
                Ads ad = new Ads();
                ad.setId(""+list.get(i).id);
                ad.setMainTitle(list.get(i).title);
                ad.setImgUrl(list.get(i).url);
                mOldAd.add(ad);
            }
        }
        if (mOldAd != null && mOldAd.size() > 0) {
            if (mOldAd.size() > 0) {
                // The adapter is set only when ads exist. With no ads so far, the pager keeps the
                // home_ad background set in initView.
                mAdsAutoViewPager.setPagerAdapter(this, mOldAd, "banner_house_home", false);
            } else {
                if (mAdsAutoViewPager.getViewPager().getAdapter() != null) {
                mAdsAutoViewPager.clearContent();
                }
            }
        }
    }

    @Override
    public void refreshSuccess(List<HouseBean> list) {
        // A refresh replaces all rows, while loadMoreSuccess appends. Both must call
        // onRefreshComplete or the pull indicator keeps spinning.
        mHouseListAdapter.clearAll();
        mHouseListAdapter.addAll(list);
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<HouseBean> list) {
        mHouseListAdapter.addAll(list);
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void showHasMore() {
        // tv_foot_more and get_more_layout belong to the list footer that initListView sets up.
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

    @Override
    public void showEmptyView() {
        // Empties the list and stops the pull indicator. hideEmptyView below does nothing.
        mHouseListAdapter.clearAll();
        prlvHouseList.onRefreshComplete();
    }

    private View mInternalEmptyView;
    private void showInternalEmptyView() {
        // Runs only while no blank view is attached. It swaps lv_footer for a blank footer tall
        // enough to fill what the header leaves of the screen: screen height minus status bar,
        // minus the title_bar_height dimension, minus the height of list child 1.
        if (mInternalEmptyView == null) {
            prlvHouseList.getRefreshableView().removeFooterView(lv_footer);
            View titleBarView = prlvHouseList.getRefreshableView().getChildAt(1);
            int height = UiUtils.getScreenHeight() - UiUtils.getStatusBarHeight(this)
                    - (int) UiUtils.getDimension(R.dimen.title_bar_height)
                    - titleBarView.getHeight();
            mInternalEmptyView = makeView(R.layout.common_data_blank);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mInternalEmptyView.setLayoutParams(params);
            prlvHouseList.getRefreshableView().addFooterView(mInternalEmptyView);
        }
    }

    private void hideInternalEmptyView() {
        // Undoes the swap and clears the field, so the next show builds and measures a fresh blank
        // view.
        if (mInternalEmptyView != null) {
            prlvHouseList.getRefreshableView().removeFooterView(mInternalEmptyView);
            prlvHouseList.getRefreshableView().addFooterView(lv_footer);
            mInternalEmptyView = null;
        }
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void showError(String error) {
        prlvHouseList.onRefreshComplete();
        // Full-page error screens appear only when the list is empty, so rows already shown
        // survive a failed refresh or load-more. Connectivity picks between the code error page
        // and the network error page.
        if (mHouseListAdapter.getData().size() == 0) {
            if (NetUtil.isNetworkAvailable()) {
                showCodeErrorPage();
            } else {
                showNetErrorPage();
            }
        }
    }

    @OnClick({R.id.action_btn, R.id.tv_score_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_btn:
                showPop();
                break;
            case R.id.tv_score_top:
                // Position 0 is the header view, so this scrolls back to the very top.
                mlist.setSelection(0);
                break;
            default:
                break;
        }
    }

    @Override
    public View makeView(){
        TextView tv = new TextView(this);
        tv.setTextSize(14f);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLines(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(layoutParams);
        return tv;
    }
    /**
     * 获取当前经纬度
     */
    @Override
    public String getLatitudes() {
        // Both coordinates come back as strings, and are empty when nothing has been stored under
        // the key.
        return mLocationSP.getString("latitude", "");
    }
    @Override
    public String getLongitudes() {
        return  mLocationSP.getString("longitude", "");
    }

    /**
     * 获取当前的城市id
     * @return
     */
    @Override
    public int getSellCity(){
        // Lets the presenter read whichever city was chosen last.
        return mSellCity;
    }

    //    最新政策   每隔5秒换一条
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NEWS_MESSAGE_TEXTVIEW) {
                if (mNewPolicyBeenlist != null && mNewPolicyBeenlist.size() > 0) {
                    // Records the shown index before advancing. With three policies the ticks show
                    // 0, 1, 2, then at index 2 it is set to -1 and incremented to 0, so the notice
                    // wraps around.
                    onClickPosition = index;
                    mEmergencyNotice.setText(mNewPolicyBeenlist.get(index).title);
                    if (index == mNewPolicyBeenlist.size() - 1) {
                        index = -1;
                    }
                    index++;
                }
            }
        }
    };

    /**
     * Background ticker. Each pass posts one message and then sleeps 5000ms, so the first policy
     * appears as soon as the thread starts.
     */
    public class ThreadInterrupt extends Thread {

        @Override
        public void run() {
            while (true) {
                if (stopThread) {
                    return;
                }
                synchronized (this) {

                    handler.sendEmptyMessage(NEWS_MESSAGE_TEXTVIEW);
                    // SystemClock.sleep ignores interrupts, so interrupting the thread does not
                    // shorten this wait. The loop exits only on the next stopThread check.
                    SystemClock.sleep(5000);
                }
            }
        }
    }


    @Override
    public void fillCountries(CityBean cityBean) {
        // A null city is ignored. Otherwise the main layout is shown, the city is stored, and then
        // the list and activities are requested for that city.
        if (null != cityBean) {
            llMain.setVisibility(View.VISIBLE);
            mCityName=cityBean.getPosition().getCityName();
            mSellCity=cityBean.getPosition().getCityId();
            if (!TextUtils.isEmpty(mCityName)) {
                mTvCity.setText(mCityName);
            }
            mHouseLatestPresenter.loadData();
            mHouseLatestPresenter.queryActivityList(mSellCity);
        }
    }

    /**
     * 填充最新政策
     * @param mNewPolicyBeenlist
     */
    @Override
    public void fillNewPolicy(List<NewPolicyBean> mNewPolicyBeenlist) {
        if (null != mNewPolicyBeenlist) {
            // The parameter shadows the field, so this.mNewPolicyBeenlist is the one the Handler
            // reads. Later calls just swap the list, and the running thread picks it up on its
            // next tick.
            this.mNewPolicyBeenlist = mNewPolicyBeenlist;
            if (mNewPolicyBeenlist != null && mNewPolicyBeenlist.size() > 0) {
                mEmergencyNotice.setVisibility(View.VISIBLE);
                // Guards against IllegalThreadStateException, which a second start would throw.
                if (mThread.getState() == Thread.State.NEW) {
                    mThread.start();
                }
            }else {
                mEmergencyNotice.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 填充城市列表
     * @param cityList
     */
    @Override
    public void fillCityList(List<ProjectBean> cityList) {
        // Builds a new layout manager and adapter on each call. Tapping a row sets mSellCity from
        // the row id through StringUtils.toInt, closes the popup, and reloads the list and
        // activities.
        mRclVillage.setLayoutManager(new LinearLayoutManager(activity));
        VillagePopupWindowAdapter adapter = new VillagePopupWindowAdapter(R.layout.item_popleft,cityList,activity);
        mRclVillage.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            mSellCity = StringUtils.toInt(cityList.get(position).id);
            mVillagePopwindow.dismiss();
            mHouseLatestPresenter.loadData();
            mHouseLatestPresenter.queryActivityList(mSellCity);
        });
    }

    /**
     * 填充活动
     * @param data
     */
    @Override
    public void fillActivityList(List<ActivityListBean> data) {
        // The activity block is hidden when the list is empty and shown otherwise.
        if (data.size()>0){
            rlActivity.setVisibility(View.VISIBLE);
        }else {
            rlActivity.setVisibility(View.GONE);}
        mHouseActivityAdapter.clearAll();
        mHouseActivityAdapter.addAll(data);

        // The listener reads from the data list passed to this call, so taps always match the rows
        // just added.
        mHouseActivityAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                Intent intent = new Intent(HouseHSNewActivity.this, HouseWebViewActivity.class);
                intent.putExtra("id", data.get(position).id);
                intent.putExtra("title", "近期活动");
                intent.putExtra("house_webView_type", 3);
                skip(intent);
            }
        });
        mLvActivity.setAdapter(mHouseActivityAdapter);
        // The ListView sits inside the outer list's header. Giving it the summed height of all
        // rows lets every activity show without nested scrolling.
        int allHeight = getMsgListViewHeight(mLvActivity);
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mLvActivity.getLayoutParams();
        params.height = allHeight;
        mLvActivity.setLayoutParams(params);

    }


    /**
     * 填充推荐项
     * @param data
     */
    @Override
    public void fillRecommendList(List<HouseRecommendListBean> data) {
        // This method can show the block but has no branch that hides it again.
        if (data.size()>0){
            llRecommend.setVisibility(View.VISIBLE);
        }
        mHouseRecommendAdapter.clearAll();
        mHouseRecommendAdapter.addAll(data);
        mHouseRecommendAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // Id "4" opens a web page with type 2 and carries the phone number. Ids "1", "2"
                // and "3" open the type list with house_type 4, 5 and 6, and any other id opens it
                // with no house_type extra.
                if ("4".equals(data.get(position).id)) {
                    Intent intent = new Intent(HouseHSNewActivity.this, HouseWebViewActivity.class);
                    intent.putExtra("id", data.get(position).id);
                    intent.putExtra("title", data.get(position).title);
                    intent.putExtra("phone_num", data.get(position).phone);
                    intent.putExtra("house_webView_type", 2);
                    skip(intent);
                } else {
                    Intent intent = new Intent(HouseHSNewActivity.this, HouseTypeListActivity.class);
                    intent.putExtra("loaction_city",mCityName);
                    intent.putExtra("loaction_city_id",mSellCity);
                    intent.putExtra("title", data.get(position).title);

                    if ("1".equals(data.get(position).id)) {
                        intent.putExtra("house_type", 4);
                    } else if ("2".equals(data.get(position).id)) {
                        intent.putExtra("house_type", 5);
                    } else if ("3".equals(data.get(position).id)) {
                        intent.putExtra("house_type", 6);
                    }
                    skip(intent);
                }
            }
        });
        mGvRecommend.setAdapter(mHouseRecommendAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag only takes effect if the thread is alive. It then exits at its next loop check,
        // after the current sleep.
        if (mThread != null && mThread.isAlive()) {
            stopThread = true;
            mThread.interrupt();
            handler.removeCallbacks(mThread);
        }
    }
    /**
     * 弹出更多pop
     */
    private void showPop() {
        // A new popup is inflated on every tap, and each menu row's listener is attached after it
        // is shown.
        mRightMenuPopupWindow = getPopupWindow(R.layout.pop_right_menu);
        TextView myHouse = mRightMenuPopupWindow.getContentView().findViewById(R.id.my_house);
        TextView myParkingSpace = mRightMenuPopupWindow.getContentView().findViewById(R.id.my_parkin_space);
        TextView myShops = mRightMenuPopupWindow.getContentView().findViewById(R.id.my_shops);

        // Places the menu just under the title bar: y is the return button height plus the status
        // bar, minus 6dp, and x is 20px in from the right edge.
        int height = returnBtn.getMeasuredHeight() + UiUtils.getStatusBarHeight(activity);
        int offY = AppUtils.dip2px(activity, 6);
        mRightMenuPopupWindow.showAtLocation(llMain, Gravity.TOP | Gravity.RIGHT,
                -20, height - offY);

        myHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.checkLogin(activity)) {
                    Intent intent = new Intent(HouseHSNewActivity.this, MyHouseActivity.class);
                    // The three menu rows differ only in house_rent_sall_type: 1, 4 and 5. Each
                    // one closes the menu only after a successful login check.
                    intent.putExtra("house_rent_sall_type", 1);
                    startActivity(intent);
                    mRightMenuPopupWindow.dismiss();
                }
            }
        });

        myParkingSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.checkLogin(activity)) {
                    Intent intent = new Intent(HouseHSNewActivity.this, MyHouseActivity.class);
                    intent.putExtra("house_rent_sall_type", 4);
                    startActivity(intent);
                    mRightMenuPopupWindow.dismiss();
                }
            }
        });

        myShops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.checkLogin(activity)) {
                    Intent intent = new Intent(HouseHSNewActivity.this, MyHouseActivity.class);
                    intent.putExtra("house_rent_sall_type", 5);
                    startActivity(intent);
                    mRightMenuPopupWindow.dismiss();
                }
            }
        });
    }
    //  活动列表高度自适应
    private int getMsgListViewHeight(ListView mListview) {
        // Inflates every row, measures it unconstrained and adds the heights, then adds one
        // divider between each pair of rows. For example, three 100px rows with 2px dividers give
        // 300 + 2×2 = 304.
        int allHeight = 0;
        ListAdapter mAdapter = mListview.getAdapter();
        if (mAdapter == null) {
            return allHeight;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, mListview);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                    .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            allHeight += listItem.getMeasuredHeight();
        }
        allHeight = allHeight + mListview.getDividerHeight() * (mAdapter.getCount() - 1);
        return allHeight;
    }
    private PopupWindow getPopupWindow(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(layoutId, null);
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(popView);
        // The right menu wraps its content, while any other layout fills the screen.
        if (layoutId == R.layout.pop_right_menu) {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // PopupWindow needs a non-null background before outside touches and the back key will
        // close a focusable popup, and a fully transparent colour adds no visible backdrop.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return mPopupWindow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the city id as a string extra, which is parsed to an int before the
        // list and activities are reloaded for it.
        if (requestCode == 101 && resultCode == BaseActivity.RESULT_OK) {
            mCityName=data.getStringExtra("name");
            mSellCity=Integer.parseInt(data.getStringExtra("id"));
            mHouseLatestPresenter.loadData();
            mHouseLatestPresenter.queryActivityList(mSellCity);
            mTvCity.setText(mCityName);
        }
    }

    @Override
    public int getCurrentTitle() {
        return R.string.string_house_rent_sell;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_main2;
    }

    @Override
    public String getPageCode() {
        // Fixed page identifier this screen reports to the base class.
        return "00020";
    }

}

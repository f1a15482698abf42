/*
 * Builds and refreshes the home screen of a residential-community app: a pull-to-refresh page with
 * an ad banner, a rotating notice line, a carousel and a paged grid of service modules, a weather
 * and plate-limit strip, an unpaid-fee card, promotion lists and a house switcher. Nearly all data
 * arrives through OkHttp JSON callbacks that write into shared list fields and then redraw the
 * matching views. initData is the hub: it reloads settings from SpUtil, rebuilds mWelink (the
 * home-layout request and its cache key), and fans out to queryData's requests. Broadcast
 * receivers and EventBus events feed back into the same paths. These cover network return, red-dot
 * updates, BLE door scans, login and house switches.
 */
package com.renvelor.brc.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.event.LogoutEvent;
import com.belsalin.community.event.SwitchHoustEvent;
import com.belsalin.community.utils.Constants;
import com.belsalin.community.view.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.GoodAdsAdapter;
import com.renvelor.brc.adapter.HomePopHouseAdapter;
import com.renvelor.brc.adapter.XfjAdsAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.PropertyBillBean;
import com.renvelor.brc.bean.PropertyQuarter;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.category.GoodsActivityCapture;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.category.NormalShareWebViewActivity;
import com.renvelor.brc.ui.homepage.adapter.ModulesPageAdapter;
import com.renvelor.brc.ui.homepage.ui.ModulesPage;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.DataCleanManager;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.EventTrack;
import com.renvelor.brc.util.GlideCardViewImageLoader;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.LoginUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.util.location.LocationUtils;
import com.renvelor.brc.widget.Gallery.CarouselLayoutManager;
import com.renvelor.brc.widget.Gallery.CenterSnapHelper;
import com.renvelor.brc.widget.Gallery.GalleryAdapter;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHTFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.renvelor.brc.widget.mainptr.RentalsSunHeaderView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.ralveTro.internal.BleDoorsScanner;
import com.ralveTro.internal.Owners;
import com.ralveTro.ui.HongbaoDialog;
import com.ralveTro.ui.OkoDoorActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state lives in fields rather than being passed around: the module lists, ad lists, notice
 * list and house list are cleared and refilled in place by callbacks, so adapters built once keep
 * pointing at the same list objects and only need notifyDataSetChanged.
 */
public class HomePageNewFragment extends BaseFragment implements ViewSwitcher.ViewFactory {
    private static final String TAG = "HomePageNewFragment";
    public static final int REQUEST_CODE_CAMERA = 10001;
    public static final int REQUEST_CODE_PERMISSION_ALL = 10003;
    private TextSwitcher emergencyNotice;
    private Banner homeBanner;
    private LinearLayout emergencyLayout;
    private LinearLayout mLinearLayoutLifeService;
    private PtrHTFrameLayout mainPtrFrame;

    private RecyclerView topRecyclerView;

    private CenterSnapHelper centerSnapHelper;
    private CarouselLayoutManager mLayoutManager;

    private NestedScrollView parallaxScrollView;
    private RentalsSunHeaderView mHeaderView;
    private boolean isHeadShow;

    /**
     * Starts false and nothing in this class sets it, so queryData's weather check depends on it
     * together with the stored tenancyId.
     */
    private boolean mIsADOpen = false;
    /**
     * Shop id as last reported by getShopId: 0 when the server sends an empty value, the parsed
     * number on success, -1 on an error or a non-zero result code; initData copies it into the
     * "ShopId" preference before each refresh.
     */
    private int mShopId = 0;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Ad records behind the banner images, kept in the same order as the image URLs handed to
     * homeBanner so a click position indexes straight into this list.
     */
    private ArrayList<AdInfo> mBannerAdInfos = new ArrayList<>();

    private TextView tvJingpin;
    private RecyclerView rvXfjAd;
    private ImageView ivXfj;
    private LinearLayout llBottomLine;
    private ImageView ivNotice;

    private GoodAdsAdapter mGoodAdsAdapter;
    private XfjAdsAdapter mXfjAdsAdapter;
    private ArrayList<AdInfo> mButtomAdInfos = new ArrayList<>();
    private ArrayList<AdInfo> mXfjAdInfos = new ArrayList<>();

    /**
     * Keeps the host only when it is a MainTabActivity; otherwise context stays null, and later
     * calls such as skipToActivityfromHome, hideLoading and showBoundHouseDialog are made on this
     * field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainTabActivity)
            context = (MainTabActivity) activity;
    }

    /**
     * Titles shown by the notice TextSwitcher; setNotice seeds it with a single "no news" entry,
     * and getFlashes clears and refills it, always leaving at least one entry except when a
     * successful response has no data object.
     */
    ArrayList<News> mNewsList = new ArrayList<>();

    /**
     * Host activity, used both as a Context and for MainTabActivity-specific navigation and
     * loading calls.
     */
    private MainTabActivity context;

    private RelativeLayout homeTitle;

    private RecyclerView rclGoods;

    private View tvPayBg;

    private TextView tvWuyeName, tvPayNum, tvPayBtn,tvPayJiadou,tvServiceLine;

    private CardView rlNotpay;

    private String isBus;
    private boolean isHouse = false;

    private TextView tvProject, tvTemperText, bnLimtNum1, bnLimtNum2, tvWeatherText;
    private ImageView lvTopBg, ivDown;
    private RelativeLayout llLimit;
    private LinearLayout llContent;

    /**
     * Returns llContent, which findView binds; before initContentView has run this is still null.
     */
    @Override
    public View getViewOfMarginTopStatusBar(View view) {
        return llContent;
    }

    private SpUtil mSpUtil;
    private HongbaoDialog mHongbaoDialog;

    /**
     * When onStop dismissed the door-choice dialog, mIsReScan is set; the scan restarts here on
     * return, and only when no HongbaoDialog is showing, then the flag is cleared so it happens
     * once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.mIsReScan) {
            if (mHongbaoDialog == null || !mHongbaoDialog.isShowing()) {
                BleDoorsScanner.getInstance().startBleScan();
                this.mIsReScan = false;
            }
        }
    }

    private ViewPager vpModulePage;
    /**
     * Each ViewPager page holds up to ten modules; updateModuleFragment slices mHomeMiddleInfoList
     * by this size.
     */
    private static final int NUM_MODULES_PER_PAGE = 10;
    private ModulesPageAdapter mModulesAdapter;
    private List<ModulesPage> mModulePage = new ArrayList<>();
    private RadioGroup rgIndicator;

    /**
     * isNeedRefresh is a public static flag that other screens and the house-switch callback set;
     * the first resume after it is set reloads everything and clears it. The pay-button animation
     * is restarted on every resume because onStop clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            initData();
            isNeedRefresh = false;
        }
        // 动画
        startAnimation();
    }

    /**
     * Covers the case where the fragment is shown again by a fragment transaction instead of being
     * resumed, so a pending isNeedRefresh reload still happens; it also records this page in the
     * host's static sLastPageCode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isNeedRefresh) {
                System.out.println("csyl onHiddenChanged");
                initData();
                isNeedRefresh = false;
            }
            MainTabActivity.sLastPageCode = "00000";
        }
    }

    /**
     * The order matters: findView must bind views before anything touches them, mWidth must exist
     * before initBanner sizes the banner, and mSpUtil must exist before resetWelink builds
     * mWelink, which loadDefault then uses as the key of the cached home layout.
     */
    @Override
    public void initContentView(View v) {
        findView(v);
        mWidth = AppUtils.getWidth(context);
        mSpUtil = new SpUtil(context);

        initBanner();
        initTopModule();
        initPrtFrame();
        startAnimation();

        setNotice();
        initEvent();
        resetWelink();
        loadDefault();
        upatePieceUI(Global.g_new_year);
        // A "token_expired_login" argument marks the user as already logged in, which lets
        // pull-to-refresh and initData run queryData for a logged-in user.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("token_expired_login", false)) {
            mIsLogined = true;
        }
    }

    /**
     * Switches the top background, plate-number colours, notice icon and promotion icon between
     * the Global.g_new_year variant and the normal one.
     */
    private void upatePieceUI(boolean isNewYear) {
        lvTopBg.setImageResource(isNewYear ? R.drawable.ic_home_top_bg2 : R.drawable.ic_home_top_bg);
        bnLimtNum1.setTextColor(isNewYear ? getResources().getColor(R.color.color_dc261d) : getResources().getColor(R.color.color_2bb2c1));
        bnLimtNum2.setTextColor(isNewYear ? getResources().getColor(R.color.color_dc261d) : getResources().getColor(R.color.color_2bb2c1));
        ivNotice.setImageResource(isNewYear ? R.drawable.ic_notice2 : R.drawable.ic_notice);
        ivXfj.setImageResource(isNewYear ? R.drawable.ic_xfj2 : R.drawable.ic_xfj);

    }

    private int mWidth;

    private List<String> networkImages;

    /**
     * 初始化 banner
     */
    private void initBanner() {
        // The banner is always screen-width wide and half as tall, for example 1080 by 540 pixels
        // on a 1080-pixel-wide screen.
        ViewGroup.LayoutParams param = homeBanner.getLayoutParams();
        param.width = mWidth;
        param.height = mWidth / 2;
        homeBanner.setLayoutParams(param);
        networkImages = new ArrayList<>();
        homeBanner.setImageLoader(new GlideCardViewImageLoader());
        homeBanner.setImages(networkImages);
        homeBanner.start();
        homeBanner.setDelayTime(3000);
        // Clicks are ignored while mBannerAdInfos is empty, which is the case while the local
        // placeholder image set below is still showing; urlType "8" hands the URL to the host's
        // shop navigation, any other type goes to AppUtils.openUrl.
        homeBanner.setOnBannerListener(position -> {
            if (mBannerAdInfos.size() > 0) {
                if (mBannerAdInfos.get(position).urlType.equals("8")) {
                    context.gotoShopFromBanner(mBannerAdInfos.get(position).url);
                } else
                    AppUtils.openUrl(context, mBannerAdInfos.get(position).mainTitle, mBannerAdInfos.get(position).url, mBannerAdInfos.get(position).urlType, true);
            }
        });
        // Until getAds returns, the banner shows one bundled drawable; updateBanner later replaces
        // it with the ad image URLs.
        networkImages.clear();
        List<Integer> lists = new ArrayList<>();
        lists.add(R.drawable.home_ad);
        homeBanner.update(lists);
    }

    /**
     * 初始化 top 模块
     */
    private void initTopModule() {
        // Sets up the top carousel with a snap helper so scrolling settles on a centred item,
        // showing at most seven items, and starts at adapter position 70000; initHomeDate scrolls
        // to the same position again once the adapter exists.
        mLayoutManager = new CarouselLayoutManager(context, 40);
        topRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setMaxVisibleItemCount(7);
        centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(topRecyclerView);
        topRecyclerView.scrollToPosition(70000);
    }

    /**
     * 刷新
     */
    private void initPrtFrame() {
        // 设置刷新头
        mHeaderView = new RentalsSunHeaderView(context);
        // Builds the pull-to-refresh header and registers it as both header and UI handler of
        // mainPtrFrame; homeBanner and topRecyclerView are passed to setView as well.
        mHeaderView.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setPadding(AppUtils.dip2px(context, 15), 0, AppUtils.dip2px(context, 15), 0);
        mHeaderView.setUp(mainPtrFrame);
        mainPtrFrame.setView(homeBanner);
        mainPtrFrame.setView(topRecyclerView);
        mainPtrFrame.setHeaderView(mHeaderView);
        mainPtrFrame.addPtrUIHandler(mHeaderView);
        mainPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when parallaxScrollView is scrolled to its top, so
                // pulling down inside scrolled content scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, parallaxScrollView, header);
            }

            // Refresh runs only with a network and either no login or mIsLogined; otherwise
            // refreshComplete is called at once so the header does not stay open. On a real
            // refresh the header is closed later by getAds' callbacks.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 处理未登录刷新问题
                if (AppUtils.networkFilter(context) && (!AppUtils.isLogin(context) || mIsLogined)) {
                    initData();
                    initLocation();
                } else
                    mainPtrFrame.refreshComplete();
            }
        });

        // When the header reports the title hidden, isHeadShow is cleared so it tracks the header
        // state.
        mHeaderView.setOnShowTitleListenr(isShowTitle -> {
            if (!isShowTitle && isHeadShow) {
                isHeadShow = false;
            }
        });

        // Location and weather are fetched 200 ms after setup rather than inline.
        mainPtrFrame.postDelayed(() -> initLocation(), 200);
    }

    /**
     * Attaches the module pages to the ViewPager the first time, and later only notifies the
     * adapter, because it shares the mModulePage list that updateModuleFragment refills. The page
     * listener checks the indicator button whose child index matches the page.
     */
    private void initModulePage() {
        vpModulePage.removeAllViews();
        if (mModulesAdapter == null) {
            mModulesAdapter = new ModulesPageAdapter(mModulePage);
            vpModulePage.setAdapter(mModulesAdapter);
            vpModulePage.setOffscreenPageLimit(3);
            vpModulePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    RadioButton button = (RadioButton) rgIndicator.getChildAt(position);
                    if (button != null)
                        button.setChecked(true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else
            mModulesAdapter.notifyDataSetChanged();
        vpModulePage.setCurrentItem(0);
        // The pager height is one row of fifth-of-width cells, or two rows when there are more
        // than five modules in total: for a 1080-pixel screen where 20 dp is 60 pixels, (1080 -
        // 60) / 5 = 204, so 408 for two rows.
        int viewHight = (AppUtils.getWidth(mActivity) - AppUtils.dip2px(mActivity, 20)) / 5 * (mHomeMiddleInfoList.size() > 5 ? 2 : 1);
        vpModulePage.getLayoutParams().height = viewHight;
        vpModulePage.requestLayout();
    }

    /**
     * Rebuilds the pages from mHomeMiddleInfoList. Example: 23 modules give remainder 3 and 23 /
     * 10 + 1 = 3 pages, holding entries 0-9, 10-19 and 20-22; 20 modules give remainder 0 and
     * exactly 2 pages. An empty list builds no pages and still reattaches the pager.
     */
    private void updateModuleFragment() {


        mModulePage.clear();
        int len = mHomeMiddleInfoList.size();
        if (len > 0) {
            int remainder = mHomeMiddleInfoList.size() % NUM_MODULES_PER_PAGE;
            int pagers = mHomeMiddleInfoList.size() / NUM_MODULES_PER_PAGE + (remainder > 0 ? 1 : 0);
            initIndicator(pagers);
            for (int i = 0; i < pagers; ++i) {
                List<HomeInfo> sub;
                if (i == pagers - 1) // 最后一页
                    sub = mHomeMiddleInfoList.subList(i * NUM_MODULES_PER_PAGE, len);
                else
                    sub = mHomeMiddleInfoList.subList(i * NUM_MODULES_PER_PAGE, (i + 1) * NUM_MODULES_PER_PAGE);
                // Items are copied out of the subList view into a fresh ArrayList, so the page
                // does not hold a view over mHomeMiddleInfoList, which initHomeDate clears on the
                // next load.
                ArrayList<HomeInfo> pageModules = new ArrayList<>();
                for (int m = 0; m < sub.size(); m++) {
                    pageModules.add(sub.get(m));
                }
                ModulesPage page = new ModulesPage(mActivity);

                page.init(pageModules);
                page.setModuleClickListener(this::moduleClicked);
                mModulePage.add(page);
            }

        }
        initModulePage();
    }

    /**
     * Shows one dot per page, and no indicator at all for a single page. Each dot is 8 by 2 dp
     * with 5 dp side margins.
     */
    private void initIndicator(int pagers) {
        rgIndicator.setVisibility(pagers > 1 ? View.VISIBLE : View.GONE);
        rgIndicator.removeAllViews();
        if (pagers > 1) {
            RadioGroup group = rgIndicator;
            for (int i = 0; i < pagers; ++i) {
                RadioButton button = new RadioButton(mActivity);
                // Each button's id is its page index and buttons are added in page order, so
                // onPageSelected's getChildAt(position) finds the dot for that page; the first dot
                // starts checked.
                button.setId(i);
                int width = DesityUtils.dip2px(mActivity, 1);

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(8 * width, 2 * width);
                layoutParams.leftMargin = 5 * width;
                layoutParams.rightMargin = 5 * width;
                button.setBackgroundResource(R.drawable.selector_pager_dot);
                button.setButtonDrawable(null);
                if (i == 0)
                    button.setChecked(true);
                group.addView(button, layoutParams);
            }
        }
    }

    /**
     * Stretches the top background down to the on-screen y of the life-service block. A y of 0
     * means it is not laid out yet, and the tag makes the resize happen once per view.
     */
    private void setImgBgLayout() {
        int[] arrayOfInt = new int[2];
        mLinearLayoutLifeService.getLocationOnScreen(arrayOfInt);
        if (arrayOfInt[1] != 0 && lvTopBg.getTag() == null) {
            lvTopBg.getLayoutParams().height = arrayOfInt[1];
            lvTopBg.requestLayout();
            lvTopBg.setTag(true);
        }
    }

    /**
     * Binds every view field used elsewhere; it must run before any other setup.
     */
    private void findView(View v) {
        lvTopBg = (ImageView) v.findViewById(R.id.lv_top_bg);
        tvProject = (TextView) v.findViewById(R.id.tv_project);
        ivDown = (ImageView) v.findViewById(R.id.iv_down);
        tvTemperText = (TextView) v.findViewById(R.id.tv_temper_text);
        bnLimtNum1 = (TextView) v.findViewById(R.id.bn_limt_num1);
        bnLimtNum2 = (TextView) v.findViewById(R.id.bn_limt_num2);
        llLimit = v.findViewById(R.id.ll_limit);

        llContent = (LinearLayout) v.findViewById(R.id.ll_content);
        homeTitle = (RelativeLayout) v.findViewById(R.id.home_title);
        emergencyNotice = (TextSwitcher) v.findViewById(R.id.ts_notice);
        emergencyLayout = (LinearLayout) v.findViewById(R.id.ll_notice_and_hot_line);
        homeBanner = (Banner) v.findViewById(R.id.banner);
        topRecyclerView = (RecyclerView) v.findViewById(R.id.top_recyclerview);
        parallaxScrollView = (NestedScrollView) v.findViewById(R.id.parallax_scroll_view);
        mainPtrFrame = (PtrHTFrameLayout) v.findViewById(R.id.main_ptr_frame);
        mLinearLayoutLifeService = v.findViewById(R.id.ll_life_service);

        tvWuyeName = (TextView) v.findViewById(R.id.tv_wuye_name);
        tvPayBg = v.findViewById(R.id.tv_pay_bg);

        rclGoods = v.findViewById(R.id.rcl_goods);
        rlNotpay = v.findViewById(R.id.rl_notpay);
        tvPayNum = v.findViewById(R.id.tv_pay_num);
        tvPayBtn = v.findViewById(R.id.tv_pay_btn);
        tvPayJiadou = v.findViewById(R.id.tv_pay_bean);
        vpModulePage = (ViewPager) v.findViewById(R.id.vp_module_page);
        rgIndicator = v.findViewById(R.id.rg_indicator);
        tvJingpin = v.findViewById(R.id.iv_quality_goods);

        tvWeatherText = v.findViewById(R.id.tv_weather_text);
        tvServiceLine = v.findViewById(R.id.tv_service_line);

        rvXfjAd = v.findViewById(R.id.rv_xfj_ad);
        ivXfj = v.findViewById(R.id.iv_xfj);
        llBottomLine = v.findViewById(R.id.ll_bottom_line);
        ivNotice = v.findViewById(R.id.iv_notice);
    }

    /**
     * Receiver for the home-page update action; registered on the host context in initEvent and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The network-change receiver is registered only when there is no network at setup. When
        // the action arrives and the page has no data or is showing cached data, initData runs one
        // second later.
        if (!AppUtils.checkNet(context)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.renvelor.brc.network.action");
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.renvelor.brc.network.action")) {
                        if (mHomeTopInfoList == null || mHomeMiddleInfoList == null || mHomeCacheJson != null) {
                            mainPtrFrame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mHomeTopInfoList == null || mHomeCacheJson != null) // 自动下拉刷新
                                        initData();
                                }
                            }, 1000);
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvelor.brc.updatehomepage.action");
        // Handles home-page update broadcasts once the top list exists: an empty "extra" triggers
        // a fresh unread-event fetch, otherwise the extra is parsed as the red-dot JSON and
        // applied directly; malformed JSON is logged and ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction()
                        .equals("com.renvelor.brc.updatehomepage.action")) {
                    if (mHomeTopInfoList == null)
                        return;
                    String extra = intent.getStringExtra("extra");
                    if (TextUtils.isEmpty(extra)) {
                        fetchUnreadEvent();
                    } else {
                        try {
                            updateGridView(new JSONObject(extra));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        context.registerReceiver(receiver, intentFilter);

        // Handles BLE door results. Nothing happens while userType is empty. A search result is
        // also ignored while OkoDoorActivity is open, so the two screens do not both act on it.
        SearchDeviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("Ble", "receive BroadcastReceiver");
                Log.i("Ble", intent.getAction());
                if (TextUtils.isEmpty(userType)) {
                    return;
                }
                if ("com.renvelor.brc.openDoor.SearchDeviceReceiver".equals(intent.getAction())) {
                    if (AppManager.getAppManager().getActivity("OkoDoorActivity") != null) {
                        return;
                    }

                    ArrayList<Owners> arrayList = (ArrayList<Owners>) intent.getSerializableExtra("listobj");
                    if (arrayList != null) {
                        int len = arrayList.size();

                        // A single door found is opened straight away; any other count, including
                        // an empty list, goes to showDoorAlert for the user to pick.
                        if (len == 1) {
                            BleDoorsScanner.getInstance().openDoor(arrayList.get(0));
                        } else {
                            showDoorAlert(arrayList);
                        }
                    }
                } else if ("com.renvelor.brc.openDoor.result".equals(intent.getAction())) {
                    // Result 10001 shows the success toast and logs a success event, 10000 shows
                    // the failure toast and logs retCode with the event, 10002 shows the "no
                    // device found" toast; other values show nothing.
                    if (intent.getIntExtra("result", 0) == 10001) {
                        Toast.makeText(context, "开门成功！", Toast.LENGTH_SHORT).show();
                        MobclickAgent.onEvent(HomePageNewFragment.this.context, "doors_success");
                    } else if (intent.getIntExtra("result", 0) == 10000) {
                        int reason = intent.getIntExtra("retCode", 0);
                        Toast.makeText(context, "开门失败！", Toast.LENGTH_SHORT).show();
                        MobclickAgent.onEvent(HomePageNewFragment.this.context, "doors_fail", String.valueOf(reason));
                    } else if (intent.getIntExtra("result", 0) == 10002) {
                        Toast.makeText(context, "没有搜索到设备,请靠近门禁", Toast.LENGTH_SHORT).show();
                    }
                    // Every result broadcast ends the scan, whatever its code.
                    BleDoorsScanner.getInstance().stopBleScan();
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.renvelor.brc.openDoor.SearchDeviceReceiver");
        mIntentFilter.addAction("com.renvelor.brc.openDoor.result");
        mIntentFilter.setPriority(0);
        context.registerReceiver(SearchDeviceReceiver, mIntentFilter);

        // The service-line text opens the dialer with a fixed number; ACTION_DIAL only fills in
        // the number and does not place the call.
        tvServiceLine.setOnClickListener(v -> {
            Uri uriPhone = Uri.parse("tel:400-000-0000");
            startActivity(new Intent(Intent.ACTION_DIAL, uriPhone));
        });

    }

    /**
     * 获取资源
     */
    private void getQueryCondition() {
        // Fetches the charge-resource list for owners (queryData calls it only for userType "3").
        // Entries under "ma" are parsed one by one, and a bad entry is skipped, not fatal. An
        // absent or empty array leaves the stored file untouched.
        ApiClient.getInstance().queryContactChargeResource(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean success, Call request, Response response, Exception parseException) {

            }

            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                List<Model> datas = new ArrayList<Model>();
                JSONArray result = json.optJSONArray("ma");
                if (result == null || result.length() == 0)
                    return;
                for (int i = 0; i < result.length(); i++) {
                    try {
                        JSONObject obj = result.getJSONObject(i);
                        if (obj != null) {
                            Model model = Model.parse(obj);
                            datas.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                saveResource(datas);
            }
        });
    }

    /**
     * 存储资源
     */
    private void saveResource(List<Model> list) {
        // Each Model must carry at least two data items: the first item's content becomes the
        // Resource value and the second its content. The whole list is then written under
        // "resource_file".
        List<Resource> resources = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Resource vo = new Resource();
            vo.setValue(list.get(i).getDataItemList().get(0).getContent());
            vo.setContent(list.get(i).getDataItemList().get(1).getContent());
            resources.add(vo);
        }
        AppContext.getInstance().saveObject((Serializable) resources, "resource_file");
    }

    private AlertDialog dialog = null;

    /**
     * Lists door names in the order received and opens the chosen door. A dialog that is still
     * open is dismissed first, so only one choice dialog exists; onStop uses the dialog field to
     * decide whether to rescan.
     */
    public void showDoorAlert(ArrayList<Owners> list) {
        int len = list.size();
        String[] titles = new String[len];
        for (int i = 0; i < len; i++) {
            titles[i] = list.get(i).getName();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择要开的门")
                .setItems(titles, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    BleDoorsScanner.getInstance().openDoor(list.get(i));
                }).show();
    }

    /**
     * With location permission granted, goAhead(10004) starts a location fix. Without it, the
     * permission is requested only the first time, guarded by "first_open". Weather is queried in
     * every case using the stored coordinates.
     */
    private void initLocation() {
        // 获得坐标
        if (allPermissionsRequired(PERMISSION_LOCATION)) {
            goAhead(10004);
        } else if (!mSpUtil.getDFBoolValue("first_open")) {
            mSpUtil.setValue("first_open", true);
            requestPermissionsLocation();
        }
        queryWeather();
    }

    /**
     * 初始化消息轮询
     */
    private void setNotice() {
        // Seeds a placeholder notice and installs this fragment as the TextSwitcher factory; the
        // factory must be set before any setText call on the switcher.
        News n = new News();
        n.setTitle(getResources().getString(R.string.string_no_news));
        mNewsList.add(n);
        emergencyNotice.setFactory(this);
    }

    private PopupWindow mProjectPop;

    /**
     * 显示项目列表
     */
    private void showPop() {
        // Drops the house list just below the title bar: y is the title height plus the status bar
        // height, minus 9 dp of overlap.
        mProjectPop = getPopupWindow(R.layout.pop_room_list);
        ListView lv = (ListView) mProjectPop.getContentView().findViewById(R.id.lv_list);
        final int posY = homeTitle.getMeasuredHeight() + UiUtils.getStatusBarHeight(context);
        int divide = AppUtils.dip2px(context, 9);
        mProjectPop.showAtLocation(homeTitle, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, posY - divide);
        adapter = new HomePopHouseAdapter(context, mEhecdHouses);
        lv.setAdapter(adapter);
        int itemsHight = getMsgListViewHeight(lv) + AppUtils.dip2px(context, 24);

        // The list height is the smaller of all rows and a cap of four rows plus three dividers,
        // each with 24 dp of padding. Example: rows of 48 px, 2 px dividers and 72 px for 24 dp
        // give a cap of 192 + 6 + 72 = 270; three houses give 144 + 4 + 72 = 220, so 220 is used.
        int popHight = 4 * getItemHeight(lv) + 3 * lv.getDividerHeight() + AppUtils.dip2px(context, 24);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) lv.getLayoutParams();
        int lvHigh = itemsHight > popHight ? popHight : itemsHight;
        para.height = lvHigh;
        lv.setLayoutParams(para);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                if (mProjectPop.isShowing())
                    mProjectPop.dismiss();
                // The chosen index is kept in selectPos because setCurrentResource's callback
                // reads it later to update that house.
                selectPos = i;
                showLoading();
                ApiClient.getInstance().setCurrentResource(context, AppStart.contactId, mEhecdHouses.get(i).resourceId, setCurrentResource);
            }
        });
    }

    /**
     * Index in mEhecdHouses of the house last picked in the popup.
     */
    private int selectPos;
    /**
     * Callback for switching the current house. Status "1" stores the new house fields, marks
     * dependent screens for refresh, reloads this page and announces the switch; status "0" hides
     * the loading indicator and shows the server message.
     */
    private OkHttpJsonCallback setCurrentResource = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
            super.onJsonError(success, request, response, parseException);
            hideLoading();
        }

        @Override
        public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
            if (response.code() == 200 && json != null) {
                try {
                    String code = json.getString("status");
                    if ("1".equals(code)) {
                        JSONObject bean = json.getJSONObject("data");
                        BrcLog.e(TAG, bean.toString());
                        SpUtil spUtil = new SpUtil(context);
                        spUtil.setValue("projectId", bean.getString("projectId"));
                        spUtil.setValue("resourceId", bean.getString("resourceId"));
                        spUtil.setValue("resourceName", bean.getString("resourceName"));
                        spUtil.setValue("balanceId", bean.getString("balanceId"));
                        spUtil.setValue("userType", bean.getString("userType"));
                        spUtil.setValue("tenancyId", bean.getString("tenancyId"));

                        // These flags make the neighbour-circle screen, this page and LifeFragment
                        // reload when next shown, and reset the door query, since all of them
                        // depend on the current house.
                        Constants.LinliCircleFragment_REFRESH = true;
                        isNeedRefresh = true;
                        LifeFragment.isNeedRefresh = true;
                        OkoDoorActivity.queryAgainReset();

                        // 清除数据
                        DataCleanManager.deleteFileByFileName(context, "HomeInfo.data");
                        // Only the picked house gets defRes "0" here; it becomes currentHouse and
                        // supplies the title. The success branch does not hide the loading
                        // indicator itself: getShopId's callbacks, reached through initData when
                        // mIsLogined, call hideLoading.
                        EhecdHouse temp = mEhecdHouses.get(selectPos);
                        temp.defRes = "0";
                        currentHouse = temp;
                        tvProject.setText(currentHouse.projectName);
                        spUtil.setValue("projectName", currentHouse.projectName);
                        adapter.notifyDataSetChanged();
                        // 重新加载数据
                        initData();
                        UIHelper.showToast(context, "操作成功", false);
                        EventBus.getDefault().post(new SwitchHoustEvent(bean.getString("projectName")));
                    } else if ("0".equals(code)) {
                        hideLoading();
                        UIHelper.showToast(context, json.getString("message"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 获取popupWindow
     */
    private PopupWindow getPopupWindow(int resId) {
        // Creates a focusable popup whose width is 34/50 of the screen, for example 1080 * 34 / 50
        // = 734 pixels, with wrapping height and a transparent ColorDrawable(0) background.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(resId, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(content);
        // 设置宽度
        popupWindow.setWidth((mWidth * 34 / 50));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }

    /**
     * Sums every row's height plus (count - 1) dividers, measuring each row at most as wide as the
     * list. Returns 0 when the list has no adapter.
     */
    private int getMsgListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (null == listAdapter) {
            return 0;
        }

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listOrderItemView = listAdapter.getView(i, null, listView);
            listOrderItemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
            totalHeight += listOrderItemView.getMeasuredHeight();
        }

        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
        return totalHeight;
    }

    /**
     * Measures only the first row and uses it as the row height for the cap; the adapter must hold
     * at least one item, which onViewClicked ensures before showPop runs.
     */
    private int getItemHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (null == listAdapter) {
            return 0;
        }

        View listOrderItemView = listAdapter.getView(0, null, listView);
        listOrderItemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
        return listOrderItemView.getMeasuredHeight();
    }

    /**
     * Stored coordinates as strings; they are refilled from preferences by queryWeather and
     * onReceiveLocation.
     */
    private String mLatitude;
    private String mLongitude;

    /**
     * 位置变化
     */
    public void onReceiveLocation(Location location) {
        // A new fix is saved only when no coordinates are known yet and the longitude's string
        // form is not "4.9E-324" (Double.MIN_VALUE). Otherwise the saved strings are reloaded, so
        // the first good fix stays the stored one.
        if (location == null)
            return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if ((!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) ||
                "4.9E-324".equals(String.valueOf(longitude))) {
            mLatitude = mSpUtil.getStringValue("latitude", "");
            mLongitude = mSpUtil.getStringValue("longitude", "");
        } else {
            mLatitude = String.valueOf(latitude);
            mLongitude = String.valueOf(longitude);
            mSpUtil.setValue("latitude", mLatitude);
            mSpUtil.setValue("longitude", mLongitude);
            AppContext.Longitude = longitude;
            AppContext.Latitude = latitude;
        }
        // Event tracking always receives this fix's raw values, even when the saved coordinates
        // were kept; loc is built longitude first, for example "104.06,30.67".
        if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
            EventTrack.getInstance().updateLocation(latitude, longitude);
            loc = mLongitude + "," + mLatitude;
        }

        queryWeather();
    }

    /**
     * 权限授予
     */
    @Override
    public void goAhead(int requestCode) {
        // Codes 10003 and 10004 both take the location path, which starts LocationUtils only while
        // coordinates are still missing; the camera code opens the capture screen.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_ALL:
            case 10004:
                // 地址
                if (allPermissionsRequired(PERMISSION_LOCATION)) {
                    if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude))
                        new LocationUtils(context, (Observer<Location>) location -> onReceiveLocation(location));

                }
                break;
            case REQUEST_CODE_CAMERA:
                Intent mIntent = new Intent(context, GoodsActivityCapture.class);
                startActivity(mIntent);
                break;
        }
    }

    public static final int NEWS_MESSAGE_TEXTVIEW = 100;
    /**
     * Public static, so any screen can ask this page to reload the next time it is resumed or
     * shown.
     */
    public static boolean isNeedRefresh = false;
    public static final int HOMEPAGE = 1;
    protected String[] mPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private boolean stopThread = false;
    /**
     * Position in mNewsList of the next or current notice; onClickPosition records which notice is
     * on screen so a tap opens that one.
     */
    private int index = 0;
    private int onClickPosition = 0;
    /**
     * On NEWS_MESSAGE_TEXTVIEW, shows the notice at index, records it for clicks, then advances
     * with wrap-around: with three notices, index 2 is shown, set to -1 and incremented back to 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEWS_MESSAGE_TEXTVIEW:
                    if (mNewsList != null && mNewsList.size() > 0) {
                        onClickPosition = index;
                        emergencyNotice.setText(mNewsList.get(index).getTitle());
                        if (index == mNewsList.size() - 1) {
                            index = -1;
                        }
                        index++;
                    }
                    break;
            }
        }
    };

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setTextSize(12);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLines(1);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Returns quietly until findView has bound tvPayBg; any failure to load or start the
        // animation is logged and ignored.
        if (tvPayBg == null)
            return;
        try {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_btn_bg);
            tvPayBg.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Called from onStop, so the pay-button animation stops while the page is not visible.
        if (tvPayBg == null)
            return;
        try {
            tvPayBg.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_homepage_new;
    }

    /**
     * userType drives door handling, flash and resource queries; mUserType drives resetWelink and
     * module permission routing. Both are read from the same preference.
     */
    private String userType, mUserType;

    private String mProjectName;

    /**
     * 从网络和缓存中判断意见获取数据
     */
    @Override
    public void initData() {
        // Reloads user state from preferences each time, since login, house switches and
        // refreshUserType all rewrite it.
        super.initData();

        if (mSpUtil == null) {
            mSpUtil = new SpUtil(context);
        }
        userType = mSpUtil.getStringValue("userType");
        mSpUtil.setValue("ShopId", mShopId);

        mUserType = mSpUtil.getStringValue("userType");

        isBus = mSpUtil.getStringValue("IsBus");
        mProjectName = mSpUtil.getStringValue("projectName");

        // mWelink is rebuilt before any request because the user type may have changed, and the
        // cache key changes with it.
        resetWelink();

        queryShopStatus();

        if (AppUtils.isLogin(context)) {
            if (!StringUtils.isEmpty(mProjectName)) {
                // Full-width parentheses are turned into ASCII ones before display: "花园（一期）"
                // becomes "花园(一期)".
                mProjectName = mProjectName.replace("（", "(").replace("）", ")");
                tvProject.setText(mProjectName);
            }
            // Logged-in users get the data queries only after mIsLogined is set by the login event
            // or the token-expired argument; refreshUserType still runs and reruns queryData
            // itself when the type changes. Logged-out users always run queryData with the house
            // and bill parts hidden.
            if (mIsLogined)
                queryData();
            refreshUserType();
        } else {
            tvProject.setText(getResources().getString(R.string.main_title));
            ivDown.setVisibility(View.GONE);
            rlNotpay.setVisibility(View.GONE);
            queryData();
        }
    }

    /**
     * Asks the server for the user's current house-binding type by login phone. A non-empty type
     * that differs from userType is saved, the door info is updated, mWelink is rebuilt for the
     * new role, and queryData runs again; an unchanged type does nothing.
     */
    private void refreshUserType() {
        ((GetRequest) OkHttpUtils.get("https://m.community.example/mix/api/v1/house/bind/getHouseBindType?loginName="
                + mSpUtil.getStringValue("loginPhone")).tag(context)).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                try {
                    if (TextUtils.equals(json.getString("stateCode"), "jb_000000")) {
                        JSONObject object = json.optJSONObject("data");
                        String tmpUserType = object.getString("userType");
                        if (!TextUtils.isEmpty(tmpUserType) && !TextUtils.equals(tmpUserType, userType)) {
                            userType = tmpUserType;
                            mSpUtil.setValue("userType", userType);
                            LoginUtil.updateDoorsInfo();
                            resetWelink();
                            queryData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * The role id in the URL depends on the stored user type, with three branches: empty, "3", and
     * anything else. Each branch has a new-year and a normal variant, so six URLs in all, each
     * with its own cached layout under that URL as the preference key.
     */
    private void resetWelink() {
        if (mSpUtil == null)
            mSpUtil = new SpUtil(context);
        mUserType = mSpUtil.getStringValue("userType");
        mWelink = "";
        boolean isNewYear = Global.g_new_year;
        mWelink = "https://weblink.community.example/getPicByRoleIdAndType.action?roleid=role_" + (mUserType.equals("") ? (isNewYear ? "137" : "166") : (mUserType.equals("3") ? (isNewYear ? "139" : "168") : (isNewYear ? "138" : "167")));
    }

    /**
     * For logged-in users it first runs the fee, bill and house-list requests. The other steps run
     * for everyone.
     */
    private void queryData() {
        if (AppUtils.isLogin(context)) {
            queryFeeForJiadou();
            searchBill();
            ApiClient.getInstance().getHouse(context, mSpUtil.getStringValue("contactId"), getHouse);
        } else
            ivDown.setVisibility(View.GONE);

        // Notices are skipped only when userType is "4" and IsBus is "1" together; any other
        // combination fetches them.
        if (!"4".equals(userType) || !"1".equals(isBus))
            getFlashes();
        // Weather is skipped only when mIsADOpen is true and the stored tenancyId, defaulting to
        // AppConfig.APP_TYPE, equals "1".
        if (!mIsADOpen || !"1".equals(mSpUtil.getStringValue("tenancyId", AppConfig.APP_TYPE))) {
            queryWeather();
        }
        loadAllTab();
        getAds();
        getShopId();
        queryShopStatus();

        // The charge-resource list is fetched only for userType "3".
        if (!StringUtils.isEmpty(userType) && "3".equals(userType)) {
            getQueryCondition();
        }
    }

    /**
     * Filled by queryFeeForJiadou and passed unchanged to PropertyPaymentActivity by
     * onViewClicked; both reset to empty before each fee query.
     */
    private String remark, id;

    /**
     * Login marks the user as logged in before initData, so initData runs queryData instead of
     * waiting, then syncs user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        mIsLogined = true;
        initData();
        syncInfoToSmartLife();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
    }

    /**
     * After a house switch, the shop status and user info are refreshed; the page data itself is
     * reloaded by the setCurrentResource callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchHoustEvent event) {
        queryShopStatus();
        syncInfoToSmartLife();
    }

    /**
     * Rebuilds mEhecdHouses from a result with r "0". An empty array clears the stored house
     * fields and shows the default title; otherwise each entry is parsed, and any with defRes "0"
     * becomes currentHouse and is written to preferences, so with several such entries the last
     * one wins.
     */
    private OkHttpJsonCallback getHouse = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
            if (response.code() == 200 && json != null) {
                try {
                    String code = json.getString("r");
                    if ("0".equals(code)) {
                        isHouse = true;
                        JSONArray array = json.getJSONArray("data");
                        mEhecdHouses.clear();
                        if (array.length() == 0) {
                            ivDown.setVisibility(View.GONE);
                            mSpUtil.setValue("projectName", "");
                            mSpUtil.setValue("projectId", "");
                            mSpUtil.setValue("resourceName", "");
                            mSpUtil.setValue("resourceId", "");
                            tvProject.setText("生活家智慧小区");
                        } else {
                            ivDown.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                EhecdHouse temp = UtilJSONHelper.getSingleBean(object.toString(), EhecdHouse.class);
                                mEhecdHouses.add(temp);
                                if ("0".equals(temp.defRes)) {// 默认房产
                                    currentHouse = temp;
                                    mSpUtil.setValue("projectName", currentHouse.projectName);
                                    mSpUtil.setValue("projectId", currentHouse.projectId);
                                    mSpUtil.setValue("resourceName", currentHouse.resourceName);
                                    mSpUtil.setValue("resourceId", currentHouse.resourceId);
                                    tvProject.setText(currentHouse.projectName);
                                }
                            }
                        }
                    } else {
                        ivDown.setVisibility(View.GONE);
                        isHouse = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private boolean mIsReScan;

    private String loc = "";

    /**
     * Status "0" with a data object shows the bean-pay entry and hides the normal pay button,
     * keeping remark and id for the payment screen; any other status, or a missing data object
     * (getJSONObject throws and is caught), shows the normal button instead.
     */
    private void queryFeeForJiadou() {
        ApiClient.getInstance().queryFeeForJiadou(context, mSpUtil.getStringValue("contactId"), mSpUtil.getStringValue("projectId"), "", new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean success, Call request, Response response, Exception parseException) {

            }

            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                boolean show = false;
                JSONObject ob = null;
                remark = "";
                id = "";

                if (json.optString("status").equals("0")) {
                    try {
                        ob = json.getJSONObject("data");
                        if (ob != null) {
                            remark = ob.optString("remark");
                            id = ob.optString("id");
                        }
                        show = ob != null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvPayJiadou.setVisibility(show ? View.VISIBLE : View.GONE);
                tvPayBtn.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 查询账期
     */
    private void searchBill() {
        // Requests arrears for the stored house and contact ids; the request is tagged with this
        // fragment, and billCallback handles the reply.
        OkHttpUtils.get("http://tokengateway.community.example/v1/api/arrear?resourceId=" + mSpUtil.getStringValue("resourceId")
                + "&projectId=" + mSpUtil.getStringValue("projectId") + "&contactId=" + mSpUtil.getStringValue("contactId")
                + "&version=" + InitUtil.getVersion()).tag(this).execute(billCallback);
    }

    /**
     * Set after the one retry allowed on status "100"; nothing here clears it, so each fragment
     * instance retries at most once.
     */
    private boolean mBillAgain;
    /**
     * True once login is confirmed through LoginEvent or the token-expired argument; gates
     * queryData in initData and pull-to-refresh for logged-in users.
     */
    private boolean mIsLogined;
    /**
     * Shows the unpaid card only when the arrears add up to more than zero. An empty or missing
     * arrear list hides it. A missing data or balanceInfo object throws JSONException, which is
     * logged, and the card keeps its previous state.
     */
    private OkHttpJsonCallback billCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
            boolean status = mIsLianHua ? "0".equals(json.optString("status")) : "0".equals(json.optString("r"));
            if (status) {// 正常响应，data为空
                JSONObject data;
                try {
                    data = json.getJSONObject("data");
                    JSONObject obj = data.getJSONObject("balanceInfo");
                    JSONArray array = data.getJSONArray("arrearList");
                    if (array == null || array.length() == 0) {
                        rlNotpay.setVisibility(View.GONE);
                        return;
                    }

                    List<PropertyBillBean> list = new ArrayList<>();
                    // payMode 2 nests the bills per year under "yearData", so each year's entries
                    // are parsed and merged; other modes parse the arrear list directly.
                    if (data.optInt("payMode") == 2) {
                        for (int i = 0; i < array.length(); i++) {
                            List<PropertyQuarter> list2 = JSON.parseArray(((JSONObject) array.get(i)).optString("yearData"), PropertyQuarter.class);
                            list.addAll(list2);
                        }
                    } else {
                        List<PropertyBillBean> list2 = JSON.parseArray(array.toString(), PropertyBillBean.class);
                        list.addAll(list2);
                    }

                    // Fees are added as BigDecimal from their strings, so decimal amounts stay
                    // exact: "12.50" plus "30" gives 42.50, which doubleValue shows as "￥42.5".
                    BigDecimal total = new BigDecimal("0");
                    Iterator<PropertyBillBean> iter = list.iterator();
                    while (iter.hasNext()) {
                        PropertyBillBean itemObj = iter.next();
                        for (PropertyBillBean.Bill bill : itemObj.arrearList) {
                            total = total.add(new BigDecimal(bill.fee));
                        }
                    }

                    if (total.doubleValue() == 0) {
                        tvPayNum.setText("￥0.00");
                        rlNotpay.setVisibility(View.GONE);
                    } else {
                        tvPayNum.setText("￥" + total.doubleValue());
                        rlNotpay.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("100".equals((json.optString("status"))) && !mBillAgain) {
                searchBill();
                mBillAgain = true;
            } else {
                rlNotpay.setVisibility(View.GONE);
            }
        }

        @Override
        public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
            rlNotpay.setVisibility(View.GONE);
        }
    };

    /**
     * Chooses which success field billCallback reads: "status" while true, "r" otherwise; nothing
     * here sets it to false.
     */
    private boolean mIsLianHua = true;

    /**
     * Advances to the next notice every five seconds, wrapping after the last. With three notices,
     * index 2 goes to 0. It reposts itself only while the switcher exists, and updateNotices
     * removes any pending post before starting a new one.
     */
    private Runnable mNewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNewsList != null && mNewsList.size() > 0) {
                if (index == mNewsList.size() - 1) {// 主要为判断循环完了后，将index显示为0
                    index = 0;
                } else {
                    index++;
                }
                onClickPosition = index;
                if (emergencyNotice != null) {
                    emergencyNotice.setText(mNewsList.get(index).getTitle());
                    emergencyLayout.postDelayed(mNewRunnable, 5 * 1000);
                }
            }
        }
    };

    /**
     * 天气
     */
    private void queryWeather() {
        // Always uses the stored coordinates rather than the fields, so a weather query after a
        // fix reflects the saved values. Failures are ignored and the strip keeps its previous
        // state.
        mLatitude = mSpUtil.getStringValue("latitude", "");
        mLongitude = mSpUtil.getStringValue("longitude", "");
        loc = mLongitude + "," + mLatitude;
        ApiClient.getInstance().queryWeather(context, loc, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                if (json.optInt("r") == 0) {
                    BrcLog.e("获取天气", json.toString());

                    JSONObject result = json;
                    nowTemperature = result.optString("cTemperature");
                    weather = result.optString("weather");
                    String xxNum = result.optJSONObject("xx").optString("xxnum");
                    // A short description gets a "today" prefix: "晴" shows as "今日晴", while a text
                    // longer than three characters is shown as is.
                    if (weather.length() > 3) {
                        tvWeatherText.setText(weather);
                    } else {
                        tvWeatherText.setText("今日" + weather);
                    }
                    tvTemperText.setText(nowTemperature + "℃");
                    // "xxnum" holds the plate digits separated by commas: "3,8" shows 3 and 8, "3"
                    // shows 3 and "-". Empty, "--" or text containing "无" shows a dash in both.
                    if (TextUtils.isEmpty(xxNum) || xxNum.contains("无") || "--".equals(xxNum)) {
                        bnLimtNum1.setText("-");
                        bnLimtNum2.setText("-");
                    } else {
                        String nums[] = xxNum.split(",");
                        bnLimtNum1.setText(nums[0]);
                        bnLimtNum2.setText(nums.length > 1 ? nums[1] : "-");
                    }

                    llLimit.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onJsonError(boolean success, Call request, Response response, Exception parseException) {

            }
        });
    }

    private EhecdHouse currentHouse;
    private List<EhecdHouse> mEhecdHouses = new ArrayList<>();
    private int isInitWeather = 0;
    private ArrayList<HomeInfo> mHomeTopInfoList = new ArrayList<>();
    private ArrayList<HomeInfo> mHomeMiddleInfoList = new ArrayList<>();
    /**
     * Initial values only; queryWeather overwrites both from the response.
     */
    private String weather = "小到中雨转阴";
    private String nowTemperature = "28℃";
    private GalleryAdapter mGalleryAdapter;
    private HomePopHouseAdapter adapter;

    /**
     * Posts a JSON body carrying the token and a params object with projectId, subType and status.
     * The request is tagged with this fragment.
     */
    private void getFlashes() {
        String token = mSpUtil.getStringValue("token");
        String projectId = mSpUtil.getStringValue("projectId");
        try {
            JSONObject obj = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("projectId", projectId);
            params.putOpt("subType", "1");
            params.putOpt("status", "2");
            obj.put("params", params);
            obj.put("token", token);
            OkHttpUtils.post("https://jcp.community.example/api/album/app/query/list")
                    .tag(this)
                    .postJson(obj.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                            News currentNews = new News();
                            // The list is cleared before the response is checked, so every outcome
                            // except a successful one without data leaves exactly the fresh
                            // notices or a single "no news" placeholder.
                            mNewsList.clear();

                            if (response.code() == 200 && json != null) {
                                try {
                                    String code = json.getString("status");
                                    if ("1".equals(code)) {// 请求成功
                                        JSONObject data = json.optJSONObject("data");
                                        if (data != null) {
                                            JSONArray array = data.optJSONArray("noticeList");
                                            if (array == null || array.length() <= 0) {
                                                emergencyLayout.setClickable(false);
                                                currentNews.setTitle(getResources().getString(R.string.string_no_news));
                                                mNewsList.add(currentNews);
                                            } else {
                                                for (int i = 0; i < array.length(); i++) {
                                                    News n = News.parseNotice(array
                                                            .optJSONObject(i));
                                                    mNewsList.add(n);
                                                }
                                                emergencyNotice.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The click handler reads onClickPosition, which the
                                                        // rotation keeps in step with the visible notice.
                                                        // Type 0 opens the article screen and type 1 the
                                                        // image pager; other types or an empty type do
                                                        // nothing.
                                                        News n = mNewsList.get(onClickPosition);
                                                        if (!TextUtils.isEmpty(n.getNewstype())) {
                                                            Intent i = null;
                                                            int type = Integer.parseInt(n.getNewstype());
                                                            if (type == 0) {
                                                                i = new Intent(context, NewsDetailActivity.class);
                                                            } else if (1 == type) {
                                                                i = new Intent(context, ImagesPagerActivity.class);
                                                            } else {
                                                                return;
                                                            }
                                                            // A URL ending in the token parameter gets the
                                                            // stored token appended, but it is then replaced
                                                            // outright by the article address built from the
                                                            // notice id and contactId.
                                                            String url = n.getUrl();
                                                            if (url.endsWith("&token=")) {
                                                                n.setUrl(url + mSpUtil.getStringValue("token"));
                                                            }
                                                            String contactId = mSpUtil.getStringValue("contactId");
                                                            n.setUrl("https://jcp.community.example/html/article/getArticleInfo?contentId=" + n.getId() + "&contactId=" + contactId);
                                                            i.putExtra("curNews", n);
                                                            startActivity(i);
                                                        }
                                                    }
                                                });
                                                emergencyLayout.setClickable(true);
                                            }
                                        }
                                    } else {// 请求失败，例如无数据
                                        emergencyLayout.setClickable(false);
                                        currentNews.setTitle(getResources().getString(R.string.string_no_news));
                                        mNewsList.add(currentNews);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                emergencyLayout.setClickable(false);
                                currentNews.setTitle(getResources().getString(R.string.string_no_news));
                                mNewsList.add(currentNews);
                            }
                            // Runs in every branch, so the display and rotation restart from the
                            // first notice whatever the outcome.
                            updateNotices();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first notice and restarts rotation from it. An empty title leaves the line
     * unclickable and does not restart the timer. An empty list changes nothing.
     */
    private void updateNotices() {
        if (mNewsList.size() > 0) {
            News n = mNewsList.get(0);
            emergencyLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(n.getTitle())) {
                emergencyLayout.setClickable(false);
            } else {
                index = 0;
                onClickPosition = 0;
                emergencyNotice.setText(n.getTitle());
                emergencyLayout.setClickable(true);
                // Pending posts are removed first so repeated updates never leave two rotation
                // timers running; a single notice gets no timer at all.
                if (mNewRunnable != null) {
                    emergencyLayout.removeCallbacks(mNewRunnable);
                }
                if (mNewsList.size() > 1) {
                    emergencyLayout.postDelayed(mNewRunnable, 5 * 1000);
                }
            }
        }
    }

    /**
     * 获取商城ID
     */
    public void getShopId() {
        // Both branches hide the loading indicator, which also ends the loading shown by a house
        // switch once initData reaches this call. A non-200 or null response changes nothing.
        ApiClient.getInstance().getShopId(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
                hideLoading();
                mShopId = -1;
                mSpUtil.setValue("ShopId", mShopId);
            }

            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                hideLoading();
                BrcLog.e(TAG, json.toString());
                if (response.code() == 200 && json != null) {
                    try {
                        String code = json.getString("r");
                        if ("0".equals(code)) {// 成功
                            // A non-numeric "shopping" value makes parseInt throw; the exception
                            // is logged and the id and preference keep their previous values.
                            if (TextUtils.isEmpty(json.optString("shopping"))) {
                                mShopId = 0;
                            } else {
                                mShopId = Integer.parseInt(json.optString("shopping"));
                            }
                        } else {
                            mShopId = -1;
                        }
                        mSpUtil.setValue("ShopId", mShopId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Both callbacks call refreshComplete, which closes the pull-to-refresh header started by
     * onRefreshBegin.
     */
    private void getAds() {
        ApiClient.getInstance().getAppIndexAds(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
                mainPtrFrame.refreshComplete();
            }

            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                mainPtrFrame.refreshComplete();
                BrcLog.e("首页广告", json.toString());
                try {
                    if (json.optInt("r") == 0) {
                        JSONObject data = json.optJSONObject("data");

                        // The three ad groups are parsed in sequence with Gson; a missing array
                        // makes getJSONArray throw, which skips the remaining groups and the
                        // divider update, and leaves the lists already filled in place.
                        JSONArray banner = data.getJSONArray("banner");
                        List<AdInfo> list1 = new Gson().fromJson(banner.toString(),
                                new TypeToken<List<AdInfo>>() {
                                }.getType());

                        mBannerAdInfos.clear();
                        mBannerAdInfos.addAll(list1);
                        updateBanner();

                        JSONArray bottom = data.getJSONArray("boutiqueArea");
                        List<AdInfo> list2 = new Gson().fromJson(bottom.toString(),
                                new TypeToken<List<AdInfo>>() {
                                }.getType());

                        mButtomAdInfos.clear();
                        mButtomAdInfos.addAll(list2);
                        updateShopAD();

                        JSONArray xfjAd = data.getJSONArray("showBlessed");
                        List<AdInfo> list3 = new Gson().fromJson(xfjAd.toString(),
                                new TypeToken<List<AdInfo>>() {
                                }.getType());

                        mXfjAdInfos.clear();
                        mXfjAdInfos.addAll(list3);
                        updateXfjAd();

                        updateUIAfterADUpdated();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The divider is INVISIBLE, keeping its space, only when both promotion lists are empty;
     * otherwise it is visible.
     */
    private void updateUIAfterADUpdated() {
        llBottomLine.setVisibility(mXfjAdInfos.size() <= 0 && mButtomAdInfos.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Passes the image URLs in the same order as mBannerAdInfos, which the banner click handler
     * relies on.
     */
    private void updateBanner() {
        networkImages.clear();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mBannerAdInfos.size(); i++) {
            list.add(mBannerAdInfos.get(i).imgUrl);
        }
        homeBanner.update(list);
    }

    /**
     * The grid layout, its spacing decoration and the adapter are created only once, because
     * adding the decoration again on every update would stack extra spacing. Later calls only
     * notify the adapter, which already holds mButtomAdInfos.
     */
    private void updateShopAD() {

        if (mButtomAdInfos.size() > 0) {
            tvJingpin.setVisibility(View.VISIBLE);
            rclGoods.setVisibility(View.VISIBLE);
            if (mGoodAdsAdapter == null) {
                rclGoods.setLayoutManager(new GridLayoutManager(context, 2));
                rclGoods.addItemDecoration(new GridSpacingItemDecoration(2, AppUtils.dip2px(context, 5), false));
                mGoodAdsAdapter = new GoodAdsAdapter(context, mButtomAdInfos, R.layout.item_goods_ads);
                rclGoods.setAdapter(mGoodAdsAdapter);
            }
        } else {
            tvJingpin.setVisibility(View.GONE);
            rclGoods.setVisibility(View.GONE);
        }
        if (mGoodAdsAdapter != null) {
            mGoodAdsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created on the first non-empty list; until then an empty list only hides the
     * views. After that, refills of mXfjAdInfos just notify it.
     */
    private void updateXfjAd() {
        if (mXfjAdsAdapter == null) {
            if (mXfjAdInfos.size() > 0) {
                mXfjAdsAdapter = new XfjAdsAdapter(context, mXfjAdInfos, R.layout.item_xfj_ads);
                mXfjAdsAdapter.setOnItemClickListener((adapter, view, i) -> {
                    AdInfo info = mXfjAdInfos.get(i);
                    if (TextUtils.isEmpty(info.url))
                        return;
                    // urlType "4" opens the share-capable web view with a News built from the ad's
                    // fields; other types go through AppUtils.openUrl. Items with an empty URL
                    // ignore the click.
                    if ("4".equals(info.urlType)) {
                        News news = new News();
                        news.setTitle(info.mainTitle);
                        news.setUrl(info.url);
                        news.setText(info.subTitle);
                        news.setPic(info.imgUrl);

                        Intent intent = new Intent(context, NormalShareWebViewActivity.class);
                        intent.putExtra("data", news);
                        intent.putExtra("title", info.mainTitle);
                        intent.putExtra("url", info.url);
                        startActivity(intent);
                    } else {
                        AppUtils.openUrl(context, mXfjAdInfos.get(i).mainTitle, mXfjAdInfos.get(i).url, mXfjAdInfos.get(i).urlType, true);
                    }
                });
                rvXfjAd.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rvXfjAd.setAdapter(mXfjAdsAdapter);
            }
        } else
            mXfjAdsAdapter.notifyDataSetChanged();
        ivXfj.setVisibility(mXfjAdInfos.size() > 0 ? View.VISIBLE : View.GONE);
        rvXfjAd.setVisibility(mXfjAdInfos.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the role's home layout when the network is up; without it, the cached layout under
     * mWelink is shown through loadDefault.
     */
    private void loadAllTab() {
        if (AppUtils.checkNet(context)) {// 网络可用时重新加载
            ((PostRequest) OkHttpUtils.post(mWelink).tag(this)).execute(homeCallBack);
        } else {
            loadDefault();
        }
    }

    /**
     * On success the layout is parsed first and only then cached under mWelink, so a response that
     * fails to parse is never stored. On error, the cached copy for the same key is used.
     */
    private OkHttpJsonCallback homeCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
            context.hideLoading();
            // mHomeCacheJson becomes non-null here when a cache exists, which the network receiver
            // reads as "showing cached data" and uses to decide on a reload.
            mHomeCacheJson = mSpUtil.getStringValue(mWelink);
            if (mHomeCacheJson != null) {
                try {
                    initHomeDate(new JSONObject(mHomeCacheJson), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
            context.hideLoading();
            if (response.code() == 200 && json != null) {
                try {
                    BrcLog.e(TAG, json.toString());
                    initHomeDate(json, true);
                    mSpUtil.setValue(mWelink, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Last cached layout string read for the current mWelink; non-null means cached data was
     * loaded.
     */
    private String mHomeCacheJson;

    /**
     * Shows the cached layout without asking for unread counts, then refreshes the notice line
     * from mNewsList; it does nothing to the modules when no cache exists for the current key.
     */
    private void loadDefault() {
        mHomeCacheJson = mSpUtil.getStringValue(mWelink);
        if (!TextUtils.isEmpty(mHomeCacheJson)) {
            try {
                JSONObject last = new JSONObject(mHomeCacheJson);
                initHomeDate(last, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateNotices();
    }

    /**
     * Keeps the list sorted by the numeric module value, placing a new entry before the first
     * larger one. Equal values go after existing ones: inserting 5 into [3, 7] gives [3, 5, 7],
     * inserting 7 then gives [3, 5, 7, 7]. Module strings must parse as integers.
     */
    private void addToList(ArrayList<HomeInfo> list, HomeInfo info) {
        if (list == null || info == null)
            return;
        if (list.size() == 0) {
            list.add(info);
            return;
        }
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (Integer.parseInt(list.get(i).getModule()) > Integer.parseInt((info.getModule()))) {
                list.add(i, info);
                return;
            }
        }
        if (count == list.size())
            list.add(info);
    }

    /**
     * Both "middle" and "top" arrays are required, since getJSONArray throws when either is
     * missing. The lists are cleared and refilled in place so existing adapters see the new
     * content.
     */
    private void initHomeDate(JSONObject obj, boolean fetchUnread) throws JSONException {

        JSONArray mid = obj.getJSONArray("middle"); // 中间部份
        JSONArray top = obj.getJSONArray("top");// 上边部份
        mHomeTopInfoList.clear();
        mHomeMiddleInfoList.clear();

        for (int i = 0; i < mid.length(); i++) {
            addToList(mHomeMiddleInfoList, HomeInfo.parse(mid.optJSONObject(i)));
        }

        // With exactly seven top entries, they are rotated to the order 3, 4, 5, 6, 0, 1, 2; any
        // other count keeps the server order.
        if (top.length() == 7) {
            // 重新排列7个
            for (int i = 3; i < 7; i++)
                mHomeTopInfoList.add(HomeInfo.parse(top.optJSONObject(i)));
            for (int i = 0; i < 3; i++)
                mHomeTopInfoList.add(HomeInfo.parse(top.optJSONObject(i)));
        } else {
            for (int i = 0; i < top.length(); i++)
                mHomeTopInfoList.add(HomeInfo.parse(top.optJSONObject(i)));
        }

        // 上边部份
        if (mHomeTopInfoList != null && mHomeTopInfoList.size() > 0) {
            // The carousel adapter is created once and wired to moduleClicked; later loads reuse
            // it through notifyDataSetChanged because it holds mHomeTopInfoList.
            if (mGalleryAdapter == null) {
                mGalleryAdapter = new GalleryAdapter(context, mHomeTopInfoList);
                topRecyclerView.setAdapter(mGalleryAdapter);
                topRecyclerView.scrollToPosition(70000);
                mGalleryAdapter.setOnItemClickListener((view, info) -> moduleClicked(info));
            } else
                mGalleryAdapter.notifyDataSetChanged();
            topRecyclerView.setVisibility(View.VISIBLE);
        } else {
            topRecyclerView.setVisibility(View.GONE);
        }

        // 中间部分
        if (mHomeMiddleInfoList != null && mHomeMiddleInfoList.size() > 0) {
            updateModuleFragment();
            mLinearLayoutLifeService.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutLifeService.setVisibility(View.GONE);
        }

        // Runs after the module section's visibility is settled so the background height matches
        // its position.
        setImgBgLayout();

        // Only fresh or fallback network loads ask for unread counts; loadDefault passes false.
        if (fetchUnread) {
            fetchUnreadEvent();
        }

    }


    /**
     * The reply goes to UnreadEventCallBack, which updates the red dots and the launcher badge.
     */
    public void fetchUnreadEvent() {
        ApiClient.getInstance().fetchUnreadEvent(context, UnreadEventCallBack);
    }

    /**
     * Sets the red-dot flag on the first top-carousel entry whose module matches; the middle grid
     * is not touched, and a missing module changes nothing.
     */
    public void setHomeInfoReadStatus(boolean read, String module) {
        if (mHomeTopInfoList == null)
            return;
        for (int i = 0; i < mHomeTopInfoList.size(); i++) {
            HomeInfo home = mHomeTopInfoList.get(i);
            if (module.equals(home.getModule())) {
                home.setDisplayUpdateStatus(read);
                break;
            }
        }
    }

    /**
     * Same lookup as setHomeInfoReadStatus, but stores a pending-count string for the entry
     * instead of a flag.
     */
    public void setHomeInfoNotHandleNum(String num, String module) {
        if (mHomeTopInfoList == null)
            return;
        for (int i = 0; i < mHomeTopInfoList.size(); i++) {
            HomeInfo home = mHomeTopInfoList.get(i);
            if (module.equals(home.getModule())) {
                home.setNotHandleNum(num);
                break;
            }
        }
    }

    /**
     * Shared by fetchUnreadEvent and processCancelUnreadEvent, so cancelling one dot also
     * refreshes all dots and the badge from the server's reply.
     */
    private OkHttpJsonCallback UnreadEventCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
        }

        @Override
        public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
            if ("0".equals(json.optString("r"))) {
                JSONObject result = json.optJSONObject("data");
                String all = result.optString("all");
                JSONObject reddot = result.optJSONObject("reddot");

                updateGridView(reddot);
                // "all" of "0" clears the launcher badge; any other non-empty value is parsed as
                // the badge count. An empty value leaves the badge unchanged.
                if ("0".equals(all)) {
                    ShortcutBadger.removeCount(context);
                } else if (!"0".equals(all) && !"".equals(all)) {
                    ShortcutBadger.applyCount(context, Integer.parseInt(all));
                }
            }
        }
    };

    /**
     * 更新reddot打点
     */
    private void updateGridView(JSONObject reddot) {
        // Maps each reddot key to a module: xqgg to 1, zxjf to 3, wdyb to 15 and fwzs to 13 as
        // on/off flags, where "1" means on; zxbx and wyts give counts for modules 5 and 6, whose
        // flags are always cleared. The carousel is redrawn once at the end.
        if ("1".equals(reddot.optString("xqgg")))
            setHomeInfoReadStatus(true, "1");
        else
            setHomeInfoReadStatus(false, "1");

        String bx = reddot.optString("zxbx");
        setHomeInfoReadStatus(false, "5");
        setHomeInfoNotHandleNum(bx, "5");

        if ("1".equals(reddot.optString("zxjf")))
            setHomeInfoReadStatus(true, "3");
        else
            setHomeInfoReadStatus(false, "3");

        String wyts = reddot.optString("wyts");
        setHomeInfoReadStatus(false, "6");
        setHomeInfoNotHandleNum(wyts, "6");

        if ("1".equals(reddot.optString("wdyb")))
            setHomeInfoReadStatus(true, "15");
        else
            setHomeInfoReadStatus(false, "15");

        if ("1".equals(reddot.optString("fwzs"))) {
            setHomeInfoReadStatus(true, "13");
        } else {
            setHomeInfoReadStatus(false, "13");
        }
        if (mGalleryAdapter != null)
            mGalleryAdapter.notifyDataSetChanged();
    }

    /**
     * Applies fixUrl to the image and link of the entry and, recursively, of every sub-entry.
     */
    private void fixHomeInfo(HomeInfo tmphome) {
        if (tmphome == null)
            return;

        tmphome.setImg(fixUrl(tmphome.getImg()));
        tmphome.setUrl(fixUrl(tmphome.getUrl()));
        List<HomeInfo> sub = tmphome.getSubs();
        if (sub == null || sub.size() <= 0)
            return;
        for (HomeInfo home : sub) {
            fixHomeInfo(home);
        }
    }

    /**
     * Empty input returns null. Addresses starting with "http", including https ones, pass
     * unchanged. Others are prefixed with a fixed base, after a leading "./" is reduced to "/":
     * "./a/b.html" becomes base + "/a/b.html".
     */
    private String fixUrl(String url) {

        if (StringUtils.isEmpty(url))
            return null;

        if (!url.startsWith("http")) {
            if (url.startsWith("./"))
                url = url.replaceFirst(".", "");
            url = "https://pm.estate.example/xt" + url;
        }

        return url;
    }

    /**
     * Routes on mUserType: empty uses the logged-out rules, "3" the owner rules, any other value
     * the rules for users without a house. Each rule set only differs in how a module marked "禁用"
     * is refused.
     */
    private void moduleClicked(HomeInfo home) {
        if (home != null) {
            HomeInfo tmphome = HomeInfo.CphomeInfo(home);

            fixHomeInfo(tmphome);

            if (TextUtils.isEmpty(mUserType))
                permissionForUnlogin(tmphome);
            else if (mUserType.equals("3"))
                permissionForHouseOwner(tmphome);
            else
                permissionForNoHouse(tmphome);
        }
    }

    // 未登录
    private void permissionForUnlogin(HomeInfo tmphome) {
        // A disabled module sends a logged-out user to the login check instead of the module.
        String enable = tmphome.getEnable();
        if (enable != null && enable.equals("禁用"))
            AppUtils.checkLogin(context);
        else
            gotoModule(tmphome);
    }

    // 游客
    private void permissionForNoHouse(HomeInfo tmphome) {
        // A disabled module asks a user without a bound house to bind one.
        String enable = tmphome.getEnable();

        if (enable != null && enable.equals("禁用"))
            context.showBoundHouseDialog();
        else
            gotoModule(tmphome);
    }

    // 房主
    private void permissionForHouseOwner(HomeInfo tmphome) {
        // A disabled module only shows a "coming soon" toast to an owner.
        String enable = tmphome.getEnable();
        if (enable != null && enable.equals("禁用"))
            Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
        else
            gotoModule(tmphome);
    }

    /**
     * Module 4 opens without the network check; all others need AppUtils.networkFilter to pass.
     * Module 1 has its URL replaced by the fixed article-map address before opening.
     */
    private void gotoModule(HomeInfo tmphome) {
        int module = Integer.parseInt(tmphome.getModule());
        if (module == 4) {
            context.skipToActivityfromHome(tmphome);
            return;
        }
        if (AppUtils.networkFilter(context)) {
            if (module == 1) {
                tmphome.setUrl("https://jcp.community.example/api/article/app/query/map");
            }
            context.skipToActivityfromHome(tmphome);
            // After opening a module that had a red dot, the dot is cleared locally and the server
            // is told, which only happens for the modules processCancelUnreadEvent maps.
            if (tmphome.getDisplayUpdateStatus()) {
                tmphome.setDisplayUpdateStatus(false);
                processCancelUnreadEvent(tmphome.getModule());
            }
        }
    }

    /**
     * Reverse of updateGridView's flag mapping for modules 1, 3, 15 and 13; the count-based
     * modules 5 and 6 and any other module send nothing.
     */
    private void processCancelUnreadEvent(String module) {
        String eventName = null;

        if ("1".equals(module)) {
            eventName = "xqgg";
        } else if ("3".equals(module)) {
            eventName = "zxjf";
        } else if ("15".equals(module)) {
            eventName = "wdyb";
        } else if ("13".equals(module)) {
            eventName = "fwzs";
        }

        if (eventName != null)
            ApiClient.getInstance().cancelUnreadEvent(context, eventName, UnreadEventCallBack);
    }

    /**
     * A door dialog still open at stop is dismissed and mIsReScan is set, so onStart restarts the
     * BLE scan when the page returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            mIsReScan = true;
        }
        stopAnimation();
    }

    /**
     * Unregisters what initEvent registered: the local network receiver only if it was created,
     * plus the two context receivers. It also drops the notice rotation and any queued handler
     * messages before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
        context.unregisterReceiver(receiver);
        context.unregisterReceiver(SearchDeviceReceiver);
        if (mNewRunnable != null) {
            emergencyLayout.removeCallbacks(mNewRunnable);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives door search and open-result broadcasts; registered with priority 0 in initEvent.
     */
    private BroadcastReceiver SearchDeviceReceiver;
    /**
     * Home-layout address from resetWelink, also the preference key of that layout's cache.
     */
    private String mWelink;

    /**
     * Both pay views open the payment screen with the remark and id from the last fee query. The
     * project title opens the house popup only for a logged-in user with at least one house. Scan
     * opens the camera screen at once when permission is held, or requests it with the camera code
     * that goAhead handles.
     */
    @OnClick({R.id.iv_down, R.id.tv_project, R.id.rl_scan,
            R.id.tv_pay_bean, R.id.tv_pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_bean:
            case R.id.tv_pay_btn:
                Intent intent = new Intent(context, PropertyPaymentActivity.class);
                intent.putExtra("remark", remark);
                intent.putExtra("id", id);
                context.skip(intent);
                break;
            case R.id.iv_down:
            case R.id.tv_project:
                if (AppUtils.isLogin(context) && mEhecdHouses.size() > 0)
                    showPop();
                break;
            case R.id.rl_scan:
                String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
                if (allPermissionsRequired(cameraPermission)) {
                    goAhead(REQUEST_CODE_CAMERA);
                } else {
                    requestPermissions(REQUEST_CODE_CAMERA, cameraPermission);
                }
                break;
            default:
                break;
        }
    }

    // 查询商家状态
    private void queryShopStatus() {
        // Delegates to the host activity.
        context.queryShopStatus();
    }

    /**
     * Sends the user's info to the server and ignores both the reply and any error.
     */
    private void syncInfoToSmartLife() {
        ApiClient.getInstance().syncInfoToSmartLife(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean success, Call request, Response response, Exception parseException) {
            }

            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
            }
        });
    }
}

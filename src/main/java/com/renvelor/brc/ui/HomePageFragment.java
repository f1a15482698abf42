/*
 * Builds and drives the home screen: a pull-to-refresh scroll page with a looping banner, two
 * paged grids of feature buttons, weather, a community notice line, shop entries and a hot
 * activity card. initContentView finds the views, sets click handlers and three broadcast
 * receivers, then starts location. initData runs on first load, on pull-to-refresh, after a house
 * switch, and when the static isNeedRefresh flag is seen on resume or unhide; it fires independent
 * network requests, and each callback fills only its own part of the screen. The grid layout comes
 * from a POST whose JSON is cached in preferences under the request URL. Unread flags, from a
 * broadcast or the unread-event endpoint, are written into the shared HomeInfo objects and the
 * grid adapters are told to redraw.
 */
package com.renvelor.brc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;
import com.belsalin.community.activity.PartyDetailActivity;
import com.belsalin.community.event.SwitchHoustEvent;
import com.belsalin.community.model.Party;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.Constants;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ListViewForScrollView;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.GridViewButtonAdapter;
import com.renvelor.brc.adapter.HomePopHouseAdapter;
import com.renvelor.brc.adapter.HomeShopAdAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.bean.Ads;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.bean.ShopInfo;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.category.GoodsActivityCapture;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.DataCleanManager;
import com.renvelor.brc.util.EventTrack;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.AutoLoopViewPager;
import com.renvelor.brc.widget.MyViewPagerAdapter;
import com.renvelor.brc.widget.ObservableScrollView;
import com.renvelor.brc.widget.PageControl;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.renvelor.brc.widget.mainptr.RentalsSunHeaderView;
import com.ib.mob.ad.AdListener;
import com.ib.mob.ad.AdView;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralveTro.internal.BleDoorsScanner;
import com.ralveTro.internal.Owners;
import com.ralveTro.ui.HongbaoDialog;
import com.ralveTro.ui.OkoDoorActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnGetAdsViewPager so the looping banner widget can ask this fragment for its pager
 * through getAdsViewPager.
 */
public class HomePageFragment extends BaseFragment implements AutoLoopViewPager.OnGetAdsViewPager {

    /**
     * Static, so it is shared by every instance and can be set by other screens;
     * setCurrentResource sets it too. onResume and onHiddenChanged consume it by running initData
     * and resetting it to false.
     */
    public static boolean isNeedRefresh = false;
    public static final int HOMEPAGE = 1;
    /**
     * Items per grid page. It is a float so that dividing the item count by it keeps the fraction
     * for Math.ceil: 10 items give ceil(1.25) = 2 pages. pagePart casts page * 8 back to an int
     * start index.
     */
    private static final float APP_PAGE_SIZE = 8.0f;
    private static final String TAG="HomePageFragment";

    HomePopHouseAdapter adapter;
    private ObservableScrollView home_page_scroll;

    /**
     * Pull-to-refresh container; homeCallBack closes its spinner whichever way the layout request
     * ends.
     */
    private PtrFrameLayout main_ptr_frame;
    private RentalsSunHeaderView header;
    private AutoLoopViewPager ads_auto_ViewPager;
    /**
     * viewPager holds the top button grid and viewPager2 the middle grid, each built by its own
     * creatViewPage overload.
     */
    private ViewPager viewPager, viewPager2;
    /**
     * Containers for the page dots; initViewPagerAdapter casts them to LinearLayout when a grid
     * has more than one page.
     */
    private ViewGroup PageIndicate, PageIndicate2;

    private int frountHeight;
    private int scrollHeight;
    private RelativeLayout home_banner;
    private TextView tv_project,hot_content,hot_title;
    private ImageView iv_down,hot_image;
    private RelativeLayout rl_scan;
    private boolean isHeadShow;

    /**
     * Banner entries from getAds; cleared and refilled on every successful response before being
     * handed to the looping pager.
     */
    private ArrayList<Ads> flashes = new ArrayList<Ads>();
    /**
     * Ads for the middle slot; only element 0 is drawn on iv_shop_entry0 and opened by its click
     * handler.
     */
    private ArrayList<Ads> MiddleAdsList = new ArrayList<Ads>();
    /**
     * Column count for every grid page; column widths are the screen width divided by it, e.g.
     * 1080 / 4 = 270 px.
     */
    private int rowNum = 4;

    /**
     * Every grid button from the last layout response, both positions together. It stays null
     * until initHomeDate first runs, and the receivers use that null to tell whether the grid has
     * ever been built.
     */
    private ArrayList<HomeInfo> homeInfoList;
    /**
     * Adapters of the current middle grid pages, kept so updateGridView can redraw every page
     * after unread flags change; cleared and refilled on each rebuild, as is gTopAdapterList for
     * the top grid.
     */
    private ArrayList<GridViewButtonAdapter> gAdapterList;
    private ArrayList<GridViewButtonAdapter> gTopAdapterList;

    private ArrayList<NewsInfo> articleInfoList;
    private ArrayList<NewsInfo> groupBuyingInfoList;
    private ArrayList<NewsInfo> sellerInfoList;
    private int subType;

    /**
     * Set only in onAttach when the host is MainTabActivity. Nearly every method uses it both as
     * the Context and to navigate, so the fragment expects that host.
     */
    private MainTabActivity context; // 所属Activity
    private PopupWindow popupWindow;
    private int width;
    private int hight;

    private LinearLayout ll_limit;
    private LinearLayout ll_weather;
    private TextView curLocation;
    private TextView temper_text;
    private TextView temperature;
    private TextView limit;
    private TextView bn_limt_num1;
    private TextView bn_limt_num2;
    LocationClient mLocClient;
    /**
     * Longitude then latitude joined by a comma, as "lng,lat". It stays empty until the first
     * location fix, and weather is only requested once it is non-empty.
     */
    private String loc = "";

    /**
     * Placeholder weather values shown until queryWeather overwrites them with server values.
     */
    private String currentCity = "成都";
    private String nowDate = "周六 09月05日 (实时：18℃)";
    private String weather = "小到中雨转阴";
    private String nowTemperature = "28℃";
    private LinearLayout emergencyLayout;
    private TextView emergencyNotice;

    LocationData locData = null;

    private LinearLayout ll_old_weather; // 老的天气布局
    private AdView adv_new_weather; // 广告新的天气布局
    private TextView tv_default_weather; // 默认新的天气布局

    /**
     * Receiver for the home-update broadcast, registered on the activity context;
     * broadcastReceiver below listens for the local network broadcast.
     */
    private BroadcastReceiver receiver;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Non-null when the grid was built from cached JSON, either offline or after a failed request.
     * The network receiver then reloads once connectivity returns.
     */
    private String homeCacheJson;

    /**
     * Receives both the found-device list and the door-open result; registered in initEvent and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver SearchDeviceReceiver; // 蓝牙扫描门锁广播机制
    /**
     * Index in mEhecdHouses picked in the popup, read back by setCurrentResource once the server
     * confirms the switch.
     */
    private int selectPos;
    private SpUtil sp;
    /**
     * URL of the current grid-layout request, also used as the preferences key of its cached
     * response.
     */
    private String welink;

    /**
     * Read from preferences in initData. Empty means no bound house: door broadcasts are ignored,
     * the sensor service is unbound and the grid role becomes "31".
     */
    private String userType;

    private LinearLayout group_buy_layout;
    private ImageView iv_shop_entry0,iv_shop_entry1, iv_shop_entry2, iv_shop_entry3;
    private ListViewForScrollView shop_ad_lv;
    private HomeShopAdAdapter shopAdAdapter;

    private LinearLayout hot_layout;

    private String isBus;

    /**
     * Counts weather starts made by the location listener, so only the first fix triggers
     * queryADStatus.
     */
    private int isInitWeather = 0;
    private String projectName;

    private final SimpleDateFormat SUNRISE_TIME_FORMATTER = new SimpleDateFormat(
            "h:mm aa", Locale.ENGLISH);

    private final String DEFAULT_SUNRISE = "6:00 am";
    private final String DEFAULT_SUNSET = "8:00 pm";
    private boolean isArticleUpdate = false;
    private boolean isGroupBuyingUpdate = false;
    private boolean isSellerUpdate = false;

    private AlertDialog.Builder builder = null;
    private AlertDialog dialog = null;

    /**
     * Set when onStop closes the door chooser, so that onStart restarts the Bluetooth scan.
     */
    private boolean mIsReScan;
    /**
     * Houses from getHouse; the popup only opens when this has entries, and the popup adapter is
     * built over it.
     */
    private List<EhecdHouse> mEhecdHouses = new ArrayList<>();
    private HongbaoDialog mHongbaoDialog;
    private boolean mHongbaoQuerying;
    /**
     * The house whose defRes is "0", updated by getHouse and by a confirmed switch.
     */
    private EhecdHouse currentHouse;

    /**
     * Uses the Activity overload of onAttach. If the host is not a MainTabActivity, context stays
     * null and later calls that use it fail.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof MainTabActivity) {
            this.context = (MainTabActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_homepage;
    }

    /**
     * Finds every view, sizes the banner, the group-buy row and the hot image from the screen
     * width, sets click handlers and receivers, configures pull-to-refresh, links the banner to
     * the refresh frame and scroll view, and starts location. It must run before initData, which
     * writes into these views.
     */
    @Override
    public void initContentView(View view) {
        home_page_scroll = (ObservableScrollView) view.findViewById(R.id.home_page_scroll);
        home_banner = (RelativeLayout) view.findViewById(R.id.home_banner);
        iv_down = (ImageView) view.findViewById(R.id.iv_down);
        rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
        tv_project = (TextView) view.findViewById(R.id.tv_project);

        ads_auto_ViewPager = (AutoLoopViewPager) view.findViewById(R.id.ads_auto_ViewPager);
        viewPager = (ViewPager) view.findViewById(R.id.myviewpager);
        PageIndicate = (ViewGroup) view.findViewById(R.id.viewGroup);
        ll_old_weather = (LinearLayout) view.findViewById(R.id.ll_old_weather);
        adv_new_weather = (AdView) view.findViewById(R.id.adv_new_weather);
        tv_default_weather = (TextView) view.findViewById(R.id.tv_default_weather);
        ll_weather = (LinearLayout) view.findViewById(R.id.ll_weather);
        curLocation = (TextView) view.findViewById(R.id.location);
        temper_text = (TextView) view.findViewById(R.id.temper_text);
        temperature = (TextView) view.findViewById(R.id.temperature);
        ll_limit = (LinearLayout) view.findViewById(R.id.ll_limit);
        limit = (TextView) view.findViewById(R.id.limit);
        bn_limt_num1 = (TextView) view.findViewById(R.id.bn_limt_num1);
        bn_limt_num2 = (TextView) view.findViewById(R.id.bn_limt_num2);
        emergencyLayout = (LinearLayout) view.findViewById(R.id.emergency_layout);
        emergencyNotice = (TextView) view.findViewById(R.id.emergency_notice);
        emergencyLayout.setClickable(false);
        viewPager2 = (ViewPager) view.findViewById(R.id.myviewpager2);
        PageIndicate2 = (ViewGroup) view.findViewById(R.id.viewGroup2);

        group_buy_layout= (LinearLayout) view.findViewById(R.id.group_buy_layout);
        iv_shop_entry0= (ImageView) view.findViewById(R.id.iv_shop_entry0);
        iv_shop_entry1=(ImageView)view.findViewById(R.id.iv_shop_entry1);
        iv_shop_entry2=(ImageView)view.findViewById(R.id.iv_shop_entry2);
        iv_shop_entry3=(ImageView)view.findViewById(R.id.iv_shop_entry3);

        hot_layout=(LinearLayout)view.findViewById(R.id.hot_layout);
        hot_image=(ImageView)view.findViewById(R.id.hot_image);
        hot_title=(TextView)view.findViewById(R.id.hot_title);
        hot_content=(TextView)view.findViewById(R.id.hot_content);
        shop_ad_lv=(ListViewForScrollView)view.findViewById(R.id.shop_ad_lv);

        width = AppUtils.getWidth(context);
        hight=AppUtils.getHeight(context);

        ads_auto_ViewPager.setBackgroundResource(R.drawable.home_ad);
        // Banner height is half the screen width, e.g. a 1080 px wide screen gives a 540 px tall
        // banner.
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 2);
        ads_auto_ViewPager.setLayoutParams(lp);

        LinearLayout.LayoutParams gblp=(LinearLayout.LayoutParams) group_buy_layout.getLayoutParams();
        // Evaluated left to right in integer steps: 1080 / 2 = 540, times 2 = 1080, / 3 = 360 px.
        // The same params object is also given to iv_shop_entry0, so that entry fills the row
        // height.
        gblp.height=width/2*2/3;
        group_buy_layout.setLayoutParams(gblp);
        iv_shop_entry0.setLayoutParams(gblp);

        frountHeight = width * 2 / 5 / 2;
        scrollHeight = width * 2 / 5 + AppUtils.dip2px(context, 80);
        LinearLayout.LayoutParams hotParams=(LinearLayout.LayoutParams)hot_image.getLayoutParams();
        hotParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
        // Hot image height is 8/15 of the width, e.g. 1080 * 8 / 15 = 576 px.
        hotParams.height=width*8/15;
        hot_image.setLayoutParams(hotParams);
        // initEvent registers receivers on context, so it relies on onAttach having set it.
        initEvent();
        // 下面是下拉刷新

        main_ptr_frame = (PtrFrameLayout) view.findViewById(R.id.main_ptr_frame);
        // The custom header draws the pull progress and also reports title visibility through
        // OnShowTitle.
        header = new RentalsSunHeaderView(context);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(AppUtils.dip2px(context, 15), 0, AppUtils.dip2px(context, 15), 0);
        header.setUp(main_ptr_frame);
        main_ptr_frame.setHeaderView(header);
        main_ptr_frame.addPtrUIHandler(header);
        main_ptr_frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the scroll view is at its top, so a downward pull
                // in the middle of the page scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, home_page_scroll, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Offline, the spinner is closed at once. Otherwise initData runs, and the spinner
                // closes when homeCallBack gets the layout answer, so other requests may still be
                // running after it disappears.
                if (!AppUtils.networkFilter(context)) {
                    main_ptr_frame.refreshComplete();
                    return;
                }
                initData();

            }
        });

        // The banner gets the refresh frame and the scroll view so it can coordinate its
        // horizontal swipes with their vertical gestures.
        ads_auto_ViewPager.setNestParent(main_ptr_frame);
        ads_auto_ViewPager.setScroll(home_page_scroll);

        header.setOnShowTitleListenr(new RentalsSunHeaderView.OnShowTitle() {
            @Override
            public void checkShow(boolean isShow) {
                // isHeadShow only mirrors the last state the header reported; each branch flips it
                // only on a change.
                if (isShow && !isHeadShow) {
                    isHeadShow = true;
                } else if (!isShow && isHeadShow) {
                    isHeadShow = false;
                }
            }
        });

        // Location starts last; its first fix triggers the weather query through
        // MyLocationListenner.
        initLocation();
    }

    /**
     * Swaps the plain weather row for the ad-based weather view, passing the current location.
     * With an empty loc it returns without touching either view. The three listener callbacks do
     * nothing, so a failed ad load leaves the ad view visible and the plain row hidden.
     */
    private void loadADWeather() {
        if (!TextUtils.isEmpty(loc)) {
            adv_new_weather.setLocation(loc);
            adv_new_weather.setAdsZoneId("213").setAdType(2)
                    .setAdListener(new AdListener() {
                        @Override
                        public void onAdLoadError(String s) {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdLoadSuccess() {

                        }
                    }).startLoadAd();
            adv_new_weather.setVisibility(View.VISIBLE);
            ll_old_weather.setVisibility(View.GONE);
        }
    }

    /**
     * Sets click handlers and registers three receivers: the local network broadcast, the global
     * home-update broadcast and the global door broadcast with two actions. onDestroy unregisters
     * all three, so this must run once per view lifetime, paired with that teardown.
     */
    private void initEvent() {
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project title and the arrow both open the house popup, and only for a
                // logged-in user with at least one house. The non-empty check matters because
                // getItemHeight in showPop measures row 0.
                if (AppUtils.isLogin(context)) {
                    if (mEhecdHouses.size() > 0) {
                        showPop();
                    }

                }
            }
        });
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLogin(context)) {
                    if (mEhecdHouses.size() > 0) {
                        showPop();
                    }
                }
            }
        });

        rl_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The scan button opens the capture screen with no login check.
                Intent intent = new Intent(context, GoodsActivityCapture.class);
                startActivity(intent);
            }
        });

        iv_shop_entry0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count event is submitted even when no middle ad exists; the link opens only
                // when element 0 is present and has a URL.
                ApiClient.getInstance().submitCountData("1", "51", null);
                if (MiddleAdsList.size() > 0 && MiddleAdsList.get(0) != null) {
                    if (MiddleAdsList.get(0).getUrl() != null) {
                        Ads ads = MiddleAdsList.get(0);
                        AppUtils.openUrl(context, ads.getMainTitle(),
                                ads.getUrl(), ads.getUrlType(), true, "00003");
                    }
                }
            }
        });

        iv_shop_entry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "banner_2");
                // Entries 1 to 3 use positions 0 to 2 of shopInfoList after queryAdAndShops sorted
                // it by location. With locations 1, 2 and 3 each entry therefore opens the shop
                // whose image updateShopUi drew on it. Each check requires linkAdd to be non-null,
                // but the link opened is url.
                if (shopInfoList.size() > 0 && shopInfoList.get(0) != null
                        && shopInfoList.get(0).linkAdd != null) {
                    ShopInfo shopInfo = shopInfoList.get(0);
                    AppUtils.openUrl(context, shopInfo.mainTitle,
                            shopInfo.url, shopInfo.urlType, true, "00004");
                }
                ApiClient.getInstance().submitCountData("1", "17", null);
            }
        });

        iv_shop_entry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "banner_3");
                if (shopInfoList.size() > 1 && shopInfoList.get(1) != null
                        && shopInfoList.get(1).linkAdd != null) {
                    ShopInfo shopInfo = shopInfoList.get(1);
                    AppUtils.openUrl(context, shopInfo.mainTitle,
                            shopInfo.url, shopInfo.urlType, true, "00005");
                }
                ApiClient.getInstance().submitCountData("1", "18", null);
            }
        });

        iv_shop_entry3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "banner_4");
                if (shopInfoList.size() > 2 && shopInfoList.get(2) != null
                        && shopInfoList.get(2).linkAdd != null) {
                    ShopInfo shopInfo = shopInfoList.get(2);
                    AppUtils.openUrl(context, shopInfo.mainTitle,
                            shopInfo.url, shopInfo.urlType, true, "00006");
                }
                ApiClient.getInstance().submitCountData("1", "19", null);
            }
        });

        hot_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first hot activity is handed over through the AppContext intent-object slot
                // under "party", not as an intent extra. The card is only visible when hotInfos
                // has an entry, so index 0 exists whenever it can be tapped.
                Intent intent = new Intent(context,
                        PartyDetailActivity.class);
                AppContext.getInstance().setIntentObject("party",
                        hotInfos.get(0));
                startActivity(intent);
                ApiClient.getInstance().submitCountData("1", "20", null);
			}
		});
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("com.renvelor.brc.network.action");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A reload is needed only when the grid was never built or was built from cache.
                // The condition is checked again after the one-second delay, so a load that
                // finished in between is not repeated.
                if (intent.getAction().equals("com.renvelor.brc.network.action")) {
                    if (homeInfoList == null || homeCacheJson != null) {
                        main_ptr_frame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (homeInfoList == null || homeCacheJson != null) {
                                    initData();
                                }
                            }
                        }, 1000);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, ifilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.updatehomepage.action");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.renvelor.brc.updatehomepage.action")) {
                    // Home-update broadcasts that arrive before the first grid build are dropped,
                    // since the flags would have no items to land on.
                    if (homeInfoList != null) { //只有当首页已经初始化后才更新
                        String extra = intent.getStringExtra("extra");
                        // An empty extra means "fetch the flags from the server"; a non-empty
                        // extra is itself the red-dot JSON object and goes straight to
                        // updateGridView. Extra text that is not valid JSON only logs the
                        // exception.
                        if (TextUtils.isEmpty(extra)) {
                            //获取用户未读消息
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
            }
        };
        context.registerReceiver(receiver, filter);

        // 蓝牙锁广播机制
        SearchDeviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("Ble", "receive BroadcastReceiver");
                Log.i("Ble", intent.getAction());

                // Door broadcasts of either action are ignored when no user type is stored.
                if (!TextUtils.isEmpty(userType)) {
                    if ("com.renvelor.brc.openDoor.SearchDeviceReceiver".equals(intent.getAction())) {
                        // While the door activity is open, the device list is left to it.
                        // Otherwise a single found owner is opened at once and several go to the
                        // chooser dialog.
                        if (AppManager.getAppManager().getActivity("OkoDoorActivity") == null) {

                            ArrayList<Owners> listObj = (ArrayList<Owners>)intent.getSerializableExtra("listobj");
                            if (listObj != null) {
                                if (listObj.size() == 1) {
                                    BleDoorsScanner.getInstance().openDoor(listObj.get(0));
                                } else {
                                    showDoorAlert(listObj);
                                }

                            }
                        }

                    } else if ("com.renvelor.brc.openDoor.result".equals(intent.getAction()) ) {
                        // Each result code picks a toast. The success and failure branches also
                        // log an analytics event, failure with the retCode extra. The scan is
                        // stopped after any result, including codes none of the branches match.
                        if (intent.getIntExtra("result", 0) == 10001) {
                            Toast.makeText(context, "开门成功！", Toast.LENGTH_SHORT).show();
                            MobclickAgent.onEvent(HomePageFragment.this.context, "doors_success");
                        } else if (intent.getIntExtra("result", 0) == 10000) {
                            int errCode = intent.getIntExtra("retCode", 0);
                            Toast.makeText(context, "开门失败！", Toast.LENGTH_SHORT).show();
                            MobclickAgent.onEvent(HomePageFragment.this.context, "doors_fail", String.valueOf(errCode));
                        } else if (intent.getIntExtra("result", 0) == 10002) {
                            Toast.makeText(context, "没有搜索到设备,请靠近门禁", Toast.LENGTH_SHORT).show();
                        }
                        BleDoorsScanner.getInstance().stopBleScan();
                    }
                }
            }
        };
        // 注册广播接收
        IntentFilter WifiReceiverfilter = new IntentFilter();
        // One receiver handles both actions, and the action string decides the branch inside it.
        WifiReceiverfilter.addAction("com.renvelor.brc.openDoor.SearchDeviceReceiver");
        WifiReceiverfilter.addAction("com.renvelor.brc.openDoor.result");
        WifiReceiverfilter.setPriority(0);
        context.registerReceiver(SearchDeviceReceiver, WifiReceiverfilter);

    }

    /**
     * Builds the chooser labels from owner names in list order, so the tapped index maps back to
     * the same owner in listObj. Any chooser still showing is dismissed first, so at most one is
     * open. onStop dismisses it as well and asks onStart to rescan.
     */
    public void showDoorAlert(final ArrayList<Owners> listObj) {
        int size = listObj.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = listObj.get(i).getName();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择要开的门").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BleDoorsScanner.getInstance().openDoor(listObj.get(which));
            }
        }).show();
    }



    /**
     * Reloads the whole screen. Order matters: sp must exist before anything reads preferences,
     * and userType, isBus and projectName must be read before checkSensor, getFlashes and
     * loadViewPager use them. The requests that follow are independent, and their callbacks may
     * finish in any order.
     */
    @Override
    public void initData() {
        super.initData();
        if (sp == null) {
            sp = new SpUtil(context);
        }

        // Stores the mShopId left by the previous getShopId answer, 0 on the first run. The fresh
        // value is saved later by the getShopId callback.
        sp.setValue("ShopId", mShopId);

        userType = sp.getStringValue("userType");
        isBus = sp.getStringValue("IsBus");
        projectName = sp.getStringValue("projectName");

        // Without a stored project name the title falls back to the app string and the house arrow
        // is hidden.
        if (!StringUtils.isEmpty(projectName)) {
            tv_project.setText(projectName);
        } else {
            tv_project.setText(getResources().getString(R.string.main_title));
            iv_down.setVisibility(View.GONE);
        }

        checkSensor();
        getShopId();
        getAds();
        getMiddle();
        // Logged-out users get no house request, so the arrow stays hidden and the popup cannot
        // open.
        if (AppUtils.isLogin(context)) {
            ApiClient.getInstance().getHouse(context, sp.getStringValue("contactId"), getHouse);
        } else {
            iv_down.setVisibility(View.GONE);
        }

        // The notice line is not requested for user type "4" combined with IsBus "1".
        if (!("4".equals(userType) && "1".equals(isBus))) {
            getFlashes();
        }

        // Before the first location fix, loc is empty and the weather request is left to the
        // location listener.
        if (!loc.equals("")) { // 保证在获到坐标以后能请求到天气，否则就使用默认天气
            queryADStatus();
        }
        loadViewPager();
        queryHotActivityByList();
        queryAdAndShops();
        QuestionnaireUtil.queryQuestionnaire(context);

    }
    /**
     * Resolves the shop id from the "shopping" field. An empty value gives 0, a number such as
     * "12" gives 12, and an r other than "0" or a network error gives -1; each of these is saved
     * under "ShopId". A non-numeric value throws inside the try, so mShopId keeps its old value
     * and nothing is saved.
     */
    public void getShopId() {

        ApiClient.getInstance().getShopId(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {

                hideLoading();
                mShopId = -1;
                sp.setValue("ShopId", mShopId);
            }

            @Override
            public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                hideLoading();
                BrcLog.e(TAG, object.toString());
                int code = response.code();

                try {
                    if (code == 200 && object != null) {
                        if ("0".equals(object.getString("r"))) {
                            if (TextUtils.isEmpty(object.optString("shopping"))){
                                mShopId = 0;
                            } else {
                                mShopId = Integer.parseInt(object.optString("shopping"));
                            }
                        } else {
                            mShopId = -1;
                        }
                        sp.setValue("ShopId", mShopId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Shows the house list in a popup just under the banner. Its height fits the measured rows but
     * is capped at four. Tapping a row asks the server to make that house current.
     */
    private void showPop() {
        popupWindow = getPopupWindow(R.layout.pop_room_list);
        ListView lv_list = (ListView) popupWindow.getContentView().findViewById(R.id.lv_list);

        // The y offset is the banner height plus the status bar minus 6dp, so the popup overlaps
        // the banner bottom by 6dp. For example, a 150 px banner, a 60 px status bar and 6dp = 18
        // px give 192 px.
        int h = home_banner.getMeasuredHeight() + UiUtils.getStatusBarHeight(context);
        int mIvHight = AppUtils.dip2px(context, 6);

        popupWindow.showAtLocation(home_banner, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, h - mIvHight);

        adapter = new HomePopHouseAdapter(context, mEhecdHouses);
        lv_list.setAdapter(adapter);

        // The wanted height is all rows plus dividers plus 25dp, capped at four rows and three
        // dividers plus 25dp. With 60 px rows, 2 px dividers and 25dp = 75 px, six houses want 360
        // + 10 + 75 = 445 px but are capped at 240 + 6 + 75 = 321 px, so the list scrolls.
        int lv_hight = getMsgListViewHeight(lv_list) + AppUtils.dip2px(context, 25);
        int MaxHight = (getItemHeight(lv_list) * 4) + (lv_list.getDividerHeight() * 3) + AppUtils.dip2px(context, 25);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv_list.getLayoutParams();
        linearParams.height = lv_hight > MaxHight ? MaxHight : lv_hight;

        lv_list.setLayoutParams(linearParams);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // selectPos is stored before the asynchronous request so setCurrentResource knows
                // which house was picked. The loading indicator is closed by that callback on both
                // success and error.
                selectPos = position;
                showLoading();
                ApiClient.getInstance().setCurrentResource(context, AppStart.contactId,
                        mEhecdHouses.get(position).resourceId, setCurrentResource);
            }
        });
    }


    /**
     * Popup width is 21/50 of the screen with integer division, e.g. 1080 * 21 = 22680 / 50 = 453
     * px. It is focusable with a transparent ColorDrawable background, which lets a touch outside
     * dismiss it.
     */
    private PopupWindow getPopupWindow(int id) {
        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth((width * 21 / 50));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);

        return popupWindow;
    }

    /**
     * Measures every adapter row off screen, at most the list's current width wide and with
     * unbounded height. It then adds one divider between each pair of rows. Three 60 px rows with
     * 2 px dividers give 180 + 4 = 184 px. Without an adapter it returns 0.
     */
    private int getMsgListViewHeight(ListView lv_list) {

        int totalHeight = 0;
        ListAdapter listAdapter = lv_list.getAdapter();
        if (listAdapter == null) {
            return totalHeight;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv_list);

            final int desiredWidth = View.MeasureSpec.makeMeasureSpec(lv_list.getWidth(), View.MeasureSpec.AT_MOST);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        totalHeight += lv_list.getDividerHeight() * (listAdapter.getCount() - 1);
        return totalHeight;
    }

    /**
     * Measures only row 0, the same way getMsgListViewHeight measures each row. It treats that
     * height as every row's height for the four-row cap and needs at least one row.
     */
    private int getItemHeight(ListView lv_list) {
        int itemHeight = 0;

        ListAdapter listAdapter = lv_list.getAdapter();
        if (listAdapter == null) {
            return itemHeight;
        }
        View listItem = listAdapter.getView(0, null, lv_list);
        final int desiredWidth = View.MeasureSpec.makeMeasureSpec(lv_list.getWidth(), View.MeasureSpec.AT_MOST);
        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

        itemHeight = listItem.getMeasuredHeight();

        return itemHeight;
    }

    /**
     * Reads the door-sensor switch from its own preferences file. A stored user type with flag 1
     * binds the service; an empty user type always unbinds it. Any other flag with a user type
     * changes nothing, leaving an existing binding as it is.
     */
    private void checkSensor() {
        if (context != null) {
            // 门禁监听开关
            int isOpenDoorCheckedFlag = context.getSharedPreferences("IsSensorOpenDoor", Context.MODE_PRIVATE).getInt("IsSensorOpenDoor", 0);
            if (TextUtils.isEmpty(userType)) {
                AppContext.getInstance().unBind();
            } else {
                if (isOpenDoorCheckedFlag == 1) {
                    AppContext.getInstance().bindService();
                }
            }
        }
    }

    /**
     * Restarts the Bluetooth scan only if onStop closed the door chooser and mHongbaoDialog is not
     * showing. In that second case mIsReScan stays true, so a later onStart tries again.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mIsReScan) {
            if (mHongbaoDialog == null || !mHongbaoDialog.isShowing()){
                BleDoorsScanner.getInstance().startBleScan();
                mIsReScan = false;
            }
        }
    }

    /**
     * Runs a pending refresh, restarts the arrow animations only once a grid exists, and records
     * "00000" as the last page code in MainTabActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        BrcLog.e(TAG, "onResume()");
        if (isNeedRefresh) {
            initData();
            isNeedRefresh = false;
        }
        if (homeInfoList != null) {
            startAnimation();
        }

        MainTabActivity.sLastPageCode = "00000";
    }

    /**
     * Closing the chooser here drops the chosen-door step, so mIsReScan asks onStart to scan
     * again; the arrow animations are also stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            mIsReScan = true;
        }
        stopAnimation();
    }

    /**
     * A fragment switched with show and hide does not get onResume, so this path also consumes
     * isNeedRefresh when the page becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isNeedRefresh) {
            System.out.println("csyl onHiddenChanged");
            initData();
            isNeedRefresh = false;
        }
    }


    /**
     * Stops location updates and unregisters the three receivers initEvent registered; any
     * exception thrown while unregistering is swallowed.
     */
    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            context.unregisterReceiver(receiver);
            context.unregisterReceiver(SearchDeviceReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Loads the banner list for the "index" slot. Only an HTTP 200 with a JSON body is parsed, and
     * only r "0" replaces flashes.
     */
    private void getAds() {
        ApiClient.getInstance().getAds(context, "index", new OkHttpJsonCallback() {

            @Override
            public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                if (response.code() == 200 && object != null) {
                    try {
                        if ("0".equals(object.getString("r"))) {
                            JSONArray ads = object.getJSONArray("ads");
                            flashes.clear();
                            for (int i = 0; i < ads.length(); i++) {
                                JSONObject Ad = (JSONObject) ads.get(i);
                                flashes.add(Ads.parse(Ad));
                            }

                            // An empty list clears the pager only if it already has an adapter,
                            // which removes banners left from an earlier load.
                            if (flashes.size() > 0) {
                                ads_auto_ViewPager.setPagerAdapter(HomePageFragment.this, flashes, "banner_home");
                            } else {
                                if (ads_auto_ViewPager.getViewPager().getAdapter() != null) {
                                    ads_auto_ViewPager.clearContent();
                                }
                            }

                        } else if ("1".equals(object.getString("r"))) {
                            // r "1" shows the server message as a toast; flashes is left unchanged
                            // in that case.
                            Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
            }
        });

    }

	/**
	 * Loads the middle-slot ads. The first one's image goes onto iv_shop_entry0, which is hidden
	 * when the list is empty or r is not "0". A network error leaves the entry as it was.
	 */
	public void getMiddle() {
		ApiClient.getInstance().getMiddle(context, "middle",new OkHttpJsonCallback() {

			@Override
			public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                BrcLog.e(TAG, object.toString());
				if (response.code() == 200 && object != null) {
					try {
						if ("0".equals(object.getString("r"))) {
							JSONArray ads = object.getJSONArray("ads");
							MiddleAdsList.clear();
							for (int i = 0; i < ads.length(); i++) {
								JSONObject Ad = (JSONObject) ads.get(i);
								MiddleAdsList.add(Ads.parse(Ad));
							}
							if (MiddleAdsList.size() > 0) {
                                iv_shop_entry0.setVisibility(View.VISIBLE);
								PhotoLoadUtil.loadImageView(Utils.getFirstUrl(MiddleAdsList.get(0).getImgUrl()),iv_shop_entry0, R.drawable.xianshi);
							} else {
                                iv_shop_entry0.setVisibility(View.GONE);
                            }
						} else {
                            iv_shop_entry0.setVisibility(View.GONE);
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {

            }
        });
	}
    @Override
    public AutoLoopViewPager getAdsViewPager() {
        return ads_auto_ViewPager;
    }

    /**
     * Fetches community notices for the stored project and shows the first title on the notice
     * line. The body sends params with projectId, subType "1" and status "2", plus the stored
     * token, through the shared AppContext.aq client rather than ApiClient.
     */
    private void getFlashes() {
        String http = "https://jcp.example/api/album/app/query/list";
        String token = sp.getStringValue("token");
        String projectId = sp.getStringValue("projectId");
        try {
            JSONObject input = new JSONObject();
            JSONObject Param = new JSONObject();
            Param.putOpt("projectId", projectId);
            Param.putOpt("subType", "1");
            Param.putOpt("status", "2");
            input.put("params", Param);
            input.put("token", token);
            AppContext.aq.post(http, input, JSONObject.class,
                    new SimpleCallback() {
                        @Override
                        public void doExtra(JSONObject obj) {
                            BrcLog.e("加载小区公告", obj.toString());
                            // The text is reset to the no-news string before parsing, so a
                            // response without notices never shows an old title.
                            emergencyNotice.setText(R.string.string_no_news);
                            if (200 == status.getCode() && obj != null) {
                                try {
                                    if ("1".equals(obj.getString("status"))) {
                                        JSONObject data = obj.optJSONObject("data");
                                        if (data != null) {
                                            JSONArray noticeList = data.optJSONArray("noticeList");
                                            if (noticeList != null && noticeList.length() > 0) {
                                                ArrayList<News> newsList = new ArrayList<News>();
                                                for (int i = 0; i < noticeList.length(); i++) {
                                                    newsList.add(News.parseNotice(noticeList.optJSONObject(i)));
                                                }

                                                // All notices are parsed, but only element 0 drives
                                                // the text and the click target.
                                                final News news = newsList.get(0);//取第一条的主题
                                                if (news != null) {
                                                    emergencyLayout.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent data = null;
                                                            // newstype "0" opens the text detail screen, "1" the
                                                            // image pager, and any other number does nothing. A
                                                            // non-numeric type throws when tapped.
                                                            int newsType = Integer.parseInt(news.getNewstype());
                                                            if (newsType == 0) {
                                                                data = new Intent(context, NewsDetailActivity.class);
                                                            } else if (newsType == 1) {
                                                                data = new Intent(context, ImagesPagerActivity.class);
                                                            } else {
                                                                return;
                                                            }
                                                            String url = news.getUrl();
                                                            if (url.endsWith("&token=")) {
                                                                news.setUrl(url
                                                                        + sp.getStringValue("token"));
                                                            }
                                                            // The URL handed to the detail screen is rebuilt
                                                            // from the notice id and the stored contactId, and
                                                            // replaces whatever the notice held.
                                                            String contactId = sp.getStringValue("contactId");
                                                            String curl = "http://jcp.example/html/article/getArticleInfo?contentId="
                                                                    + news.getId() + "&contactId=" + contactId;
                                                            news.setUrl(curl);
                                                            data.putExtra("curNews", news);
                                                            startActivity(data);
                                                        }
                                                    });

                                                    // An empty title keeps the no-news text and makes
                                                    // the line unclickable; a real title enables the
                                                    // listener set just above.
                                                    if (TextUtils.isEmpty(news.getTitle())) {
                                                        emergencyNotice.setText(R.string.string_no_news);
                                                        emergencyLayout.setClickable(false);
                                                    } else {
                                                        emergencyNotice.setText(news.getTitle());
                                                        emergencyLayout.setClickable(true);
                                                    }

                                                }
                                            }
                                        }


                                    } else {
                                        // When status is not "1", the line is made visible with
                                        // the no-news text and taps are disabled.
                                        emergencyLayout.setVisibility(View.VISIBLE);
                                        emergencyNotice.setText(R.string.string_no_news);
                                        emergencyLayout.setClickable(false);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Chooses the weather source using the ad key "pd_1". Status 1 with data.value 0 loads the ad
     * weather view and returns. Any other answer, a parse failure or a network error falls through
     * to queryWeather.
     */
    private void queryADStatus() {
        String adModelKey = "pd_1";
        ApiClient.getInstance().queryADWeather(context, adModelKey, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                if (object.optInt("status") == 1) {
                    try {
                        JSONObject data = object.getJSONObject("data");
                        if (data.optInt("value") == 0) {
                            loadADWeather();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                queryWeather();
            }

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                queryWeather();
            }
        });

    }

    /**
     * Requests plain weather for loc. On r 0 it stores city, temperature and condition in the
     * fields, shows the plain row and hides both the ad view and the default text. Errors leave
     * the screen unchanged.
     */
    private void queryWeather() {
        ApiClient.getInstance().queryWeather(context, loc, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                if (object.optInt("r") == 0) {
                    BrcLog.e("获取天气", object.toString());
                    currentCity = object.optString("city");
                    nowTemperature = object.optString("cTemperature");
                    weather = object.optString("weather");
                    String xxnum = object.optJSONObject("xx").optString("xxnum");
                    int nowTemCount = nowTemperature.length();
                    ll_old_weather.setVisibility(View.VISIBLE);
                    adv_new_weather.setVisibility(View.GONE);
                    tv_default_weather.setVisibility(View.GONE);
                    ll_weather.setVisibility(View.VISIBLE);
                    ll_limit.setVisibility(View.VISIBLE);
                    temperature.setText(nowTemperature);
                    curLocation.setText(currentCity);
                    temper_text.setText(weather);
                    // "xxnum" holds two comma-separated values: "3,8" shows 3 in the first box and
                    // 8 in the second. Empty, "--" or text containing 无 shows a dash in each box.
                    if (!TextUtils.isEmpty(xxnum) && !xxnum.contains("无") && !"--".equals(xxnum)) {
                        String[] limts = xxnum.split(",");
                        bn_limt_num1.setText(limts[0]);
                        bn_limt_num2.setText(limts[1]);
                    } else {
                        bn_limt_num1.setText("-");
                        bn_limt_num2.setText("-");
                    }
                }
            }

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {

            }
        });

    }

    /**
     * Picks the grid role from the user type: "" gives "31", "3" gives "30" and anything else
     * "32". The server host depends on whether tenancyId, defaulting to AppConfig.APP_TYPE, equals
     * "1". Online, the POST is tagged with this fragment and answered in homeCallBack. Offline,
     * the JSON cached under the same URL key is used, and if none is cached the grid stays as it
     * was.
     */
    private void loadViewPager() {
		String type;
		if (userType.equals("")) {
			type = "31";
		} else if (userType.equals("3")) {
			type = "30";
		} else {
			type = "32";
		}
        welink = "";

        if ("1".equals(sp.getStringValue("tenancyId", AppConfig.APP_TYPE))) {
            welink = "http://weblink.example/getPicByRoleIdAndType.action?roleid=role_" + type;
        } else {
            welink = "http://weblinkxm1.example/getPicByRoleIdAndType.action?roleid=role_" + type;
        }

        BrcLog.e(TAG, welink);
        if (AppUtils.checkNet(context)) {
            OkHttpUtils.post(welink).tag(this).execute(homeCallBack);
        } else {
            homeCacheJson = sp.getStringValue(welink);
            if (homeCacheJson != null) {
                try {
                    initHomeDate(new JSONObject(homeCacheJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // For user type "3", the chargeable resources are also fetched and saved to a file.
        if ((!StringUtils.isEmpty(userType)) && "3".equals(userType)) {
            getQueryCondition();
        }
	}

    /**
     * Needs both a "middle" and a "top" array; if either is missing, getJSONArray throws to the
     * caller and the old grid stays. It replaces homeInfoList with a new list, middle entries
     * first, then top. The grids are later split by each item's position field, not by the array
     * it came from. fetchUnreadEvent then asks the server for red-dot flags on the new items.
     */
    private void initHomeDate(JSONObject object) throws JSONException {
        JSONArray middle = object.getJSONArray("middle");
        JSONArray top = object.getJSONArray("top");

        homeInfoList = new ArrayList<HomeInfo>();

        for (int j = 0; j < middle.length(); j++) {
            homeInfoList.add(HomeInfo.parse(middle.optJSONObject(j)));
        }

        for (int j = 0; j < top.length(); j++) {
            homeInfoList.add(HomeInfo.parse(top.optJSONObject(j)));
        }
        if (homeInfoList != null) {
            initViewPagerAdapter();
        }
        fetchUnreadEvent();
    }
    /**
     * Splits homeInfoList by position "top" or "middle"; items with any other position are not
     * shown. Each non-empty group gets one row for up to four items and two rows above that, with
     * ceil(n / 8) pages. For example, 5 top items give 2 rows, 1 page and no dots, while 12 middle
     * items give 2 rows, 2 pages and two dots. An empty group leaves its pager as it was.
     */
    private void initViewPagerAdapter() {
        int itemNum = homeInfoList.size();

        ArrayList<HomeInfo> mTopList = new ArrayList<HomeInfo>();
        ArrayList<HomeInfo> mMiddleList = new ArrayList<HomeInfo>();


        for (int i = 0; i < itemNum; i++) {
            HomeInfo iteminfo = homeInfoList.get(i);
            if ("top".equals(iteminfo.getPosition())) {
                mTopList.add(iteminfo);
            } else if ("middle".equals(iteminfo.getPosition())) {
                mMiddleList.add(iteminfo);
            }
        }

        int mTopListNum = mTopList.size();
        int mMiddlepListNum = mMiddleList.size();

        if (mTopListNum > 0) {
            int lineNum = 1;
            if (mTopListNum > 4) {
                lineNum = 2;
            }
            int pageCount = (int) Math.ceil(mTopListNum / APP_PAGE_SIZE);

            PageControl pControl = null;
            if (pageCount > 1) {
                pControl = new PageControl(context, (LinearLayout) PageIndicate, pageCount);
            }

            // The adapter list is reused but cleared, so updateGridView only redraws the pages
            // just built.
            if (gTopAdapterList == null) {
                gTopAdapterList = new ArrayList<GridViewButtonAdapter>();
            } else {
                gTopAdapterList.clear();
            }

            // Top pages use the plain builder with 85dp rows and type 0; middle pages use the
            // arrow builder with 70dp rows and type 1.
            creatViewPage(pControl, mTopList, viewPager, gTopAdapterList, pageCount, lineNum, 0, 85);

        }

        if (mMiddlepListNum > 0) {
            int lineNum = 1;
            if (mMiddlepListNum > 4) {
                lineNum = 2;
            }
            int pageCount = (int) Math.ceil(mMiddlepListNum / APP_PAGE_SIZE);

            PageControl pControl = null;
            if (pageCount > 1) {
                pControl = new PageControl(context, (LinearLayout) PageIndicate2, pageCount);
            }

            if (gAdapterList == null) {
                gAdapterList = new ArrayList<GridViewButtonAdapter>();
            } else {
                gAdapterList.clear();
            }

            creatViewPage(pControl, true, mMiddleList, viewPager2,
                    gAdapterList, pageCount, lineNum, 1, 70);

        }
    }

    /**
     * Builds one page per pageNum, each a GridView holding up to eight items from pagePart. Each
     * page is as wide as the screen and lineNum times the row height tall, e.g. 85dp * 2 = 170dp.
     * Pages go into a map keyed by index for MyViewPagerAdapter, and every adapter is also
     * appended to gvAdapter. The inflated layout root must itself be a GridView for the casts to
     * hold.
     */
    private void creatViewPage(PageControl control,
                               ArrayList<HomeInfo> list, ViewPager pager,
                               ArrayList<GridViewButtonAdapter> gvAdapter, int pageNum,
                               int lineNum, int type, int gridItemHeightTag) {
        View gridViewPage = null;

        int gridItemHeight = AppUtils.dip2px(context, gridItemHeightTag);
        int gridViewHeight = gridItemHeight * lineNum;
        final Map<Integer, GridView> map = new HashMap<Integer, GridView>();
        for (int i = 0; i < pageNum; i++) {
            gridViewPage = LayoutInflater.from(context).inflate(R.layout.gridview_layout, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getWidth(context), gridViewHeight);
            gridViewPage.setLayoutParams(params);

            ArrayList<HomeInfo> pageItem = pagePart(list, i);
            final GridViewButtonAdapter adapter;
            // Type 0 uses the top item layout with columns of width / 4. Otherwise the middle
            // layout is used, columns are (width - 5dp) / 4, and the pressed selector is
            // transparent.
            if (type == 0) {
                adapter = new GridViewButtonAdapter(
                        context, pageItem,
                        R.layout.homepage_button_item_top, 1, 0);
                ((GridView) gridViewPage).setColumnWidth(AppUtils.getWidth(context) / rowNum);
            } else {
                adapter = new GridViewButtonAdapter(
                        context, pageItem,
                        R.layout.homepage_button_item_middle, 1, 1);
                ((GridView) gridViewPage).setColumnWidth((AppUtils.getWidth(context) - AppUtils.dip2px(context, 5)) / rowNum);
                ((GridView) gridViewPage).setSelector(new ColorDrawable(Color.TRANSPARENT));
            }

            gvAdapter.add(adapter);
            ((GridView) gridViewPage).setAdapter(adapter);
            ((GridView) gridViewPage).setNumColumns(rowNum);
            ((GridView) gridViewPage).setStretchMode(GridView.NO_STRETCH);

            ((GridView) gridViewPage).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long id) {
                    // Modules 1 (HOMEPAGE) and 8 always navigate. For other modules, an item whose
                    // enable is 禁用 first calls AppUtils.checkLogin: false stops there, and true
                    // shows the coming-soon toast for user type "3" or the bind-house dialog
                    // otherwise. Enabled items navigate, and a non-numeric module throws.
                    HomeInfo curInfo = (HomeInfo) adapterView.getAdapter().getItem(position);
                    String enable = curInfo.getEnable();
                    int module = Integer.parseInt(curInfo.getModule());
                    if (module == HOMEPAGE || module == 8) {
                        HomeInfo Info = HomeInfo.CphomeInfo(curInfo);

                        fixHomeInfo(Info);
                        context.skipToActivity(Info);
                    } else {
                        // 判断用户登录状态
                        if (enable == null || !enable.equals("禁用")
                                || AppUtils.checkLogin(context)) {

                            if (enable != null && enable.equals("禁用")) {
                                if (userType.equals("3")) {
                                    Toast.makeText(context, R.string.string_coming_soon, Toast.LENGTH_SHORT).show();
                                } else {
                                    context.showBoundHouseDialog();
                                }
                            } else {
                                if (module == 2) {
                                    HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                                    fixHomeInfo(Info);

                                    // The fixed URL is set after fixHomeInfo, so it is not given
                                    // the relative-path prefix.
                                    Info.setUrl("http://jcp.example/api/article/app/query/map");


                                    context.skipToActivity(Info);

                                } else if (module == 10) {
                                    HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                                    fixHomeInfo(Info);
                                    Info.setUrl("http://pm.example:8098/xt/app/listContent.app?contentType=1&amp;classId=8");
                                    context.skipToActivity(Info);
                                } else {

                                    HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                                    fixHomeInfo(Info);
                                    context.skipToActivity(Info);
                                }

                                // 去除未读标签并且将这一事件发送给服务器
                                if (curInfo.getDisplayUpdateStatus()) {
                                    // The server is told only when a dot was showing, but the flag
                                    // is cleared locally and the page redrawn on every enabled
                                    // tap.
                                    processCancelUnreadEvent(curInfo.getModule());
                                }

                                curInfo.setDisplayUpdateStatus(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            map.put(i, ((GridView) gridViewPage));
            adapter.notifyDataSetChanged();
            gridViewPage.requestLayout();

        }

        MyViewPagerAdapter mvPageradapter = new MyViewPagerAdapter(context, map);
        pager.setAdapter(mvPageradapter);
        mvPageradapter.notifyDataSetChanged();
        // Each page change moves the dots; for a single page control is null and MyListener skips
        // it.
        pager.setOnPageChangeListener(new MyListener(control));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getWidth(context), gridViewHeight);
        pager.setLayoutParams(params);
    }
    /**
     * Arrow images from the last arrow-page build: imageViewRight comes from page 0 and
     * imageViewLeft from the last later page. Both stay null until such a build has set them.
     */
    ImageView imageViewLeft, imageViewRight;

    /**
     * Runs only when both arrow images have been set. It loads the two translate animations fresh
     * on every call, and any failure is only logged.
     */
    public void startAnimation() {
        if (imageViewLeft == null || imageViewRight == null) {
            return;
        }
        try {
            Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_image);
            imageViewRight.startAnimation(translateAnimation);

            Animation translateAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_image_left);
            imageViewLeft.startAnimation(translateAnimation2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both arrow animations; does nothing until both images exist.
     */
    public void stopAnimation() {

        if (imageViewLeft == null || imageViewRight == null) {
            return;
        }
        try {
            imageViewRight.clearAnimation();
            imageViewLeft.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the plain builder, but each page is a RelativeLayout holding the GridView
     * home_gridview and two arrow images. Page 0 shows only its right arrow, and every later page
     * only its left one. The animations start as soon as all pages are built.
     */
    private void creatViewPage(PageControl control,boolean isAddAnim,
                               ArrayList<HomeInfo> list, ViewPager pager,
                               ArrayList<GridViewButtonAdapter> gvAdapter, int pageNum,
                               int lineNum, int type, int gridItemHeightTag) {


        int gridItemHeight = AppUtils.dip2px(context, gridItemHeightTag);
        int gridViewHeight = gridItemHeight * lineNum;
        final Map<Integer, RelativeLayout> map = new HashMap<Integer, RelativeLayout>();
        for (int i = 0; i < pageNum; i++) {
            RelativeLayout relativeLayoutPage = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.imageview_anim, null);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(AppUtils.getWidth(context), gridViewHeight);
            relativeLayoutPage.setLayoutParams(params1);
            ImageView right = ((ImageView) relativeLayoutPage.findViewById(R.id.iv_anim_right ));
            ImageView left = ((ImageView) relativeLayoutPage.findViewById(R.id.iv_anim_left));
            if (i == 0) {
                right.setVisibility(View.VISIBLE);
                left.setVisibility(View.GONE);
                imageViewRight = right;
            } else {
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
                imageViewLeft = left;
            }

            GridView gridView = (GridView) relativeLayoutPage.findViewById(R.id.home_gridview);
            ArrayList<HomeInfo> pageItem = pagePart(list, i);
            final GridViewButtonAdapter adapter;
            if (type == 0) {
                adapter = new GridViewButtonAdapter(
                        context, pageItem,
                        R.layout.homepage_button_item_top, 1, 0);
                gridView.setColumnWidth(AppUtils.getWidth(context) / rowNum);
            } else {
                adapter = new GridViewButtonAdapter(
                        context, pageItem,
                        R.layout.homepage_button_item_middle, 1, 1);
                gridView.setColumnWidth((AppUtils.getWidth(context) - AppUtils.dip2px(context, 5)) / rowNum);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }

            gvAdapter.add(adapter);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(rowNum);
            gridView.setStretchMode(GridView.NO_STRETCH);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long id) {
                    HomeInfo curInfo = (HomeInfo) adapterView.getAdapter().getItem(position);
                    String enable = curInfo.getEnable();
                    int module = Integer.parseInt(curInfo.getModule());
                    if (module == HOMEPAGE || module == 8) {
                        HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
                        fixHomeInfo(Info);
                        context.skipToActivity(Info);
                    } else {
                        // 判断用户登录状态
                        if (enable == null || !enable.equals("禁用")
                                || AppUtils.checkLogin(context)) {

                            // Modules 33 and 27 navigate even when their enable is 禁用, once
                            // checkLogin has let the tap through. Every other disabled module gets
                            // the toast or the dialog instead.
                            if (enable != null && enable.equals("禁用") && 33 != module && 27 != module) {
                                if (userType.equals("3")) {
                                    Toast.makeText(context, R.string.string_coming_soon, Toast.LENGTH_SHORT).show();
                                } else {
                                    context.showBoundHouseDialog();
                                }
                            } else {
                                HomeInfo Info = null;
                                if (module == 2) {
                                    Info = HomeInfo.CphomeInfo(curInfo);
                                    fixHomeInfo(Info);
                                    Info.setUrl("http://jcp.example/api/article/app/query/map");
                                    context.skipToActivity(Info);
                                } else if (module == 10) {
                                    Info = HomeInfo.CphomeInfo(curInfo);
                                    fixHomeInfo(Info);
                                    Info.setUrl("http://pm.example:8098/xt/app/listContent.app?contentType=1&amp;classId=8");
                                    context.skipToActivity(Info);
                                } else {
                                    Info = HomeInfo.CphomeInfo(curInfo);
                                    fixHomeInfo(Info);
                                    context.skipToActivity(Info);
                                }
                                // 去除未读标签并且将这一事件发送给服务器
                                if (curInfo.getDisplayUpdateStatus()) {
                                    processCancelUnreadEvent(curInfo.getModule());
                                }

                                curInfo.setDisplayUpdateStatus(false);
                                adapter.notifyDataSetChanged();

                            }
                        }
                    }
                }
            });

            map.put(i, relativeLayoutPage);
            adapter.notifyDataSetChanged();
            relativeLayoutPage.requestLayout();
        }
        startAnimation();

        MyViewPagerAdapter mvPageradapter = new MyViewPagerAdapter(context, map,true);
        pager.setAdapter(mvPageradapter);
        mvPageradapter.notifyDataSetChanged();
        pager.setOnPageChangeListener(new MyListener(control));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getWidth(context), gridViewHeight);
        pager.setLayoutParams(params);
    }

    /**
     * Forwards page selection to the page dots. It is given null when a grid has one page, so
     * every callback must tolerate that.
     */
    class MyListener implements ViewPager.OnPageChangeListener {
        private PageControl mPageControl;

        public MyListener(PageControl pc) {
            mPageControl = pc;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            if (mPageControl != null) {
                mPageControl.selectPage(arg0);
            }
        }

    }

    /**
     * Returns the slice of up to eight items for one page. Page 1 of a 10-item list starts at 8
     * and stops at 9, so it returns items 8 and 9; a page past the end returns an empty list.
     */
    public ArrayList<HomeInfo> pagePart(ArrayList<HomeInfo> list, int page) {
        ArrayList<HomeInfo> mList = new ArrayList<HomeInfo>();
        int i = (int) (page * APP_PAGE_SIZE);
        int iEnd = (int) (i + APP_PAGE_SIZE);
        while (i < list.size() && i < iEnd) {
            mList.add(list.get(i));
            i++;
        }
        return mList;
    }


    /**
     * Runs fixUrl on the image and link, then recurses through the sub-items, so nested entries
     * get the same prefix.
     */
    private void fixHomeInfo(HomeInfo homeInfo) {
        if (homeInfo != null) {
            homeInfo.setImg(fixUrl(homeInfo.getImg()));
            homeInfo.setUrl(fixUrl(homeInfo.getUrl()));
            List<HomeInfo> homeInfos = homeInfo.getSubs();
            if (homeInfos != null && homeInfos.size() > 0) {
                for (HomeInfo item : homeInfos) {
                    fixHomeInfo(item);
                }
            }
        }
    }

    /**
     * Empty input gives null, and anything starting with "http", including https, is returned
     * unchanged. Other paths get the fixed server base prefix.
     */
    private String fixUrl(String url) {
        if (StringUtils.isEmpty(url))
            return null;
        if (!url.startsWith("http")) {
            if (url.startsWith("./")) {
                // replaceFirst takes a regex, and "." matches any character. It is only reached
                // for paths starting with "./", so it drops that dot: "./a.html" becomes "/a.html"
                // before the prefix is added.
                url = url.replaceFirst(".", "");
            }
            return "http://pm.example:8098/xt" + url;
        } else {
            return url;
        }
    }

    /**
     * 将该模块的未读事件取消发送给服务器
     */

    private void processCancelUnreadEvent(String module) {

        String type = null;
        if ("2".equals(module)) {
            type = "xqgg";
        } else if ("4".equals(module)) {
            type = "zxjf";
        } else if ("9".equals(module)) {
            type = "wdyb";
        } else if ("7".equals(module)) {
            type = "fwzs";
        }
        if (type != null) {
            ApiClient.getInstance().cancelUnreadEvent(context, type, UnreadEventCallBack);
        }
    }

    /**
     * Same callback as the cancel request, so both paths end in updateGridView and a badge update.
     */
    public void fetchUnreadEvent() {
        ApiClient.getInstance().fetchUnreadEvent(context, UnreadEventCallBack);
    }

    /**
     * Flag "1" under xqgg, zxjf, wdyb and fwzs shows the dot on modules 2, 4, 9 and 7. Modules 3
     * and 6 always lose the dot and instead get the pending-count strings from zxbx and wyts,
     * which are empty when the key is missing. Every adapter of both grids is then redrawn. The
     * adapters hold the same HomeInfo objects as homeInfoList, since pagePart copies references,
     * so the new values show at once.
     */
    private void updateGridView(JSONObject reddot) {
        // 小区公告的未读事务
        String xqgg = reddot.optString("xqgg");
        if ("1".equals(xqgg)) {
            setHomeInfoReadStatus(true, "2");
        } else {

            setHomeInfoReadStatus(false, "2");
        }

        String zxbx = reddot.optString("zxbx");
        setHomeInfoReadStatus(false, "3");
        setHomeInfoNotHandleNum(zxbx, "3");

        // 在线缴费的未读事务
        String zxjf = reddot.optString("zxjf");
        if ("1".equals(zxjf)) {
            setHomeInfoReadStatus(true, "4");
        } else {
            setHomeInfoReadStatus(false, "4");
        }

        String wyts = reddot.optString("wyts");

        setHomeInfoReadStatus(false, "6");
        setHomeInfoNotHandleNum(wyts, "6");

        String wdyb = reddot.optString("wdyb");
        if ("1".equals(wdyb)) {
            setHomeInfoReadStatus(true, "9");
        } else {
            setHomeInfoReadStatus(false, "9");
        }

        String fwzs = reddot.optString("fwzs");
        if ("1".equals(fwzs)) {
            setHomeInfoReadStatus(true, "7");
        } else {
            setHomeInfoReadStatus(false, "7");
        }

        // 全部刷新
        if (gAdapterList != null) {
            for (int i = 0; i < gAdapterList.size(); i++) {
                gAdapterList.get(i).notifyDataSetChanged();
            }
        }
        if (gTopAdapterList != null) {
            for (int i = 0; i < gTopAdapterList.size(); i++) {
                gTopAdapterList.get(i).notifyDataSetChanged();
            }

        }
    }

    /**
     * Changes only the first item whose module matches, then stops; with no grid yet, nothing
     * happens.
     */
    public void setHomeInfoReadStatus(boolean isUpdate, String module) {
        if (homeInfoList != null) {
            for (int i = 0; i < homeInfoList.size(); i++) {
                HomeInfo homeInfo = homeInfoList.get(i);
                String m = homeInfo.getModule();
                if (module.equals(m)) {
                    homeInfo.setDisplayUpdateStatus(isUpdate);
                    break;
                }
            }
        }
    }

    /**
     * Same first-match rule as setHomeInfoReadStatus, but sets the pending-count text.
     */
    public void setHomeInfoNotHandleNum(String notHandle, String module) {
        if (homeInfoList != null) {
            for (int i = 0; i < homeInfoList.size(); i++) {
                HomeInfo homeInfo = homeInfoList.get(i);
                String m = homeInfo.getModule();
                if (module.equals(m)) {
                    homeInfo.setNotHandleNum(notHandle);
                    break;
                }
            }
        }

    }

    /**
     * Rebuilds mEhecdHouses from the house list. An empty list hides the arrow, and r other than
     * "0" or a bad response marks isHouse false. A network error only shows a toast and leaves the
     * list unchanged.
     */
    OkHttpJsonCallback getHouse = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
            if (response.code() == 200 && object != null) {
                try {
                    String r = object.getString("r");
                    if ("0".equals(r)) {
                        isHouse = true;
                        JSONArray data = object.getJSONArray("data");
                        mEhecdHouses.clear();
                        if (data.length() == 0) {
                            iv_down.setVisibility(View.GONE);
                        } else {
                            iv_down.setVisibility(View.VISIBLE);
                            // 遍历
                            for (int i = 0; i < data.length(); i++) {
                                // defRes "0" marks the current house, and its project name is
                                // saved for the title; if several houses match, the last one wins.
                                EhecdHouse house = UtilJSONHelper.getSingleBean(data.getJSONObject(i).toString(), EhecdHouse.class);
                                mEhecdHouses.add(house);
                                if ("0".equals(house.defRes)) {
                                    currentHouse = house;
                                    sp.setValue("projectName", currentHouse.projectName);
                                }
                            }
                        }

                    } else {
                        iv_down.setVisibility(View.GONE);
                        isHouse = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                UIHelper.showToast(context, "请检查网络是否连接正常", false);
                isHouse = false;
            }
        }

        @Override
        public void onJsonError(boolean b, Call call, Response response, Exception e) {
            Toast.makeText(context, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * On status "1", saves the new house's ids, names, user type and tenancy into preferences. It
     * raises the refresh flags of the other screens, deletes the cached HomeInfo.data file and
     * updates the title. status "0" only shows the server message.
     */
    OkHttpJsonCallback setCurrentResource = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
            hideLoading();
            if (response.code() == 200 && object != null) {
                try {
                    String status = object.getString("status");
                    if ("1".equals(status)) {
                        JSONObject data = object.getJSONObject("data");
                        BrcLog.e(TAG, data.toString());
                        SpUtil sp = new SpUtil(context);
                        sp.setValue("projectId", data.getString("projectId"));
                        sp.setValue("resourceId", data.getString("resourceId"));
                        sp.setValue("projectName", data.getString("projectName"));
                        sp.setValue("resourceName", data.getString("resourceName"));
                        sp.setValue("balanceId", data.getString("balanceId"));
                        sp.setValue("userType", data.getString("userType"));
                        sp.setValue("tenancyId", data.getString("tenancyId"));

                        Constants.LinliCircleFragment_REFRESH = true;
                        HomePageFragment.isNeedRefresh = true;
                        LifeFragment.isNeedRefresh = true;
                        OkoDoorActivity.queryAgainReset();
                        DataCleanManager.deleteFileByFileName(context, "HomeInfo.data");
                        tv_project.setText(data.getString("projectName"));

                        // Only the chosen house is marked "0" locally. adapter is the popup
                        // adapter created in showPop, which must have run for selectPos to be set.
                        EhecdHouse selectHouse = mEhecdHouses.get(selectPos);
                        selectHouse.defRes ="0";

                        currentHouse = selectHouse;
                        tv_project.setText(currentHouse.projectName);

                        adapter.notifyDataSetChanged();
                        // initData now reads the new preferences. isNeedRefresh stays true, so the
                        // next onResume or unhide runs initData once more and clears it.
                        initData();
                        UIHelper.showToast(context, "操作成功", false);
                        EventBus.getDefault().post(new SwitchHoustEvent(data.getString("projectName")));

                    } else if ("0".equals(status)) {
                        UIHelper.showToast(context, object.getString("message"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                UIHelper.showToast(context, "切换当前绑定房屋失败了，请检查网络是否连接正常", false);
                isHouse = false;
            }
        }

        @Override
        public void onJsonError(boolean b, Call call, Response response, Exception e) {
            hideLoading();
            Toast.makeText(context, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Both paths close the loading indicator and the refresh spinner. An error falls back to the
     * JSON cached under welink. Success builds the grid first and caches the text afterwards, so a
     * response without both arrays is never cached.
     */
    private OkHttpJsonCallback homeCallBack = new OkHttpJsonCallback() {

        @Override
        public void onJsonError(boolean b, Call call, Response response, Exception e) {
            context.hideLoading();
            main_ptr_frame.refreshComplete();
            homeCacheJson = sp.getStringValue(welink);
            if (homeCacheJson != null) {
                try {
                    initHomeDate(new JSONObject(homeCacheJson));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }

        }

        @Override
        public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
            context.hideLoading();
            main_ptr_frame.refreshComplete();
            if (response.code() == 200 && object != null) {
                try {
                    BrcLog.e(TAG, object.toString());
                    initHomeDate(object);
                    sp.setValue(welink, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * On r "0", redraws the dots, then sets the launcher badge from "all": "0" removes the badge,
     * and another value such as "5" shows 5. An empty value leaves the badge as it was.
     */
    private OkHttpJsonCallback UnreadEventCallBack = new OkHttpJsonCallback() {

        @Override
        public void onJsonError(boolean b, Call call, Response response, Exception e) {

        }

        @Override
        public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {

            if ("0".equals(object.optString("r"))) {

                JSONObject data = object.optJSONObject("data");

                // 未读信息个数
                String all = data.optString("all");
                JSONObject reddot = data.optJSONObject("reddot");

                updateGridView(reddot);
                // 未读事件为0的时候移除
                if ("0".equals(all)) {
                    ShortcutBadger.removeCount(context);

                } else {
                    if (!"0".equals(all) && !"".equals(all)) {
                        ShortcutBadger.applyCount(context, Integer.parseInt(all));
                    }
                }
            }
        }
    };
    /**
     * -1 after a failed or refused request, 0 when the server gives no shop value, otherwise the
     * server id.
     */
    private int mShopId;


    /**
     * Hot activities from queryHotActivityByList; only element 0 is shown. adInfoList and
     * shopInfoList are refilled and sorted by queryAdAndShops.
     */
    private List<Party> hotInfos = new ArrayList<Party>();
    private ArrayList<AdInfo>adInfoList=new ArrayList<AdInfo>();
    private ArrayList<ShopInfo>shopInfoList=new ArrayList<ShopInfo>();

    /**
     * Status 100 from ResponsePraseUtil means success; the data array is then parsed with
     * JSON.parseArray into Party objects, replacing hotInfos. Other statuses and errors leave the
     * card as it was.
     */
    private void queryHotActivityByList() {
        ApiClient.getInstance().queryHotActivityByList(context, null,
                new OkHttpJsonCallback() {

					@Override
					public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                        String responseStr = object.toString();
                        if (!TextUtils.isEmpty(responseStr)) {
                            int status = ResponsePraseUtil.getStatusFromJson(responseStr);
                            if (status == 100) {
                                String dataStr = ResponsePraseUtil.getDataFromJson(responseStr);
                                hotInfos.clear();
                                hotInfos.addAll(JSON.parseArray(dataStr, Party.class));
                                updateHotUi();
                            }
                        }
                    }

					@Override
					public void onJsonError(boolean b, Call call, Response response, Exception e) {

					}
				}
        );
    }
    /**
     * Shows the first activity's first picture and title, or hides the card when the list is
     * empty.
     */
    private void updateHotUi() {
        int hotsize = hotInfos.size();
        if (hotsize > 0) {
            hot_layout.setVisibility(View.VISIBLE);
            Party party = hotInfos.get(0);
            PhotoLoadUtil.loadImageView(Utils.getFirstUrl(party.getPictures()), hot_image, R.drawable.common_white_bg);
            hot_title.setText(party.getTitle());
        } else {
            hot_layout.setVisibility(View.GONE);
        }

    }


    /**
     * On r 0, rebuilds adInfoList and shopInfoList from the "ad" and "shop" arrays, sorts each by
     * location and redraws the shop area. A missing array leaves its list empty.
     */
    private void queryAdAndShops() {
        ApiClient.getInstance().getAdAndShopsData(context,
                new OkHttpJsonCallback() {

					@Override
 					public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                        if (object.optInt("r") == 0) {
                            JSONArray ad = object.optJSONArray("ad");
                            adInfoList.clear();
                            if (ad != null) {
                                for(int i = 0;i<ad.length(); i++){
                                    JSONObject jsAd = ad.optJSONObject(i);
                                    AdInfo adItem = new AdInfo();
                                    adItem.mainTitle = jsAd.optString("mainTitle");
                                    adItem.subTitle = jsAd.optString("subTitle");
                                    adItem.content = jsAd.optString("content");
                                    adItem.imgUrl = jsAd.optString("imgUrl");
                                    adItem.location = jsAd.optInt("location");
                                    adItem.type = jsAd.optString("type");
                                    adItem.url = jsAd.optString("url");
                                    adItem.urlType = jsAd.optString("urlType");
                                    adInfoList.add(adItem);
                                }
                                if (adInfoList.size() > 0) {
                                    Collections.sort(adInfoList,new Comparator<AdInfo>() {

                                        @Override
                                        public int compare(AdInfo lhs,AdInfo rhs) {
                                            int order1=lhs.location;
                                            int order2=rhs.location;
                                            // Orders by ascending location, so locations 3, 1 and
                                            // 2 become 1, 2 and 3.
                                            return order1>order2?1:-1;
                                        }
                                    });

                                }
                            }

                            JSONArray shop = object.optJSONArray("shop");
                            shopInfoList.clear();
                            if (shop != null) {
                                for(int i = 0;i<shop.length(); i++){
                                    JSONObject jsShop = shop.optJSONObject(i);
                                    ShopInfo shopItem = new ShopInfo();
                                    shopItem.imgUrl = jsShop.optString("imgUrl");
                                    shopItem.mainTitle = jsShop.optString("mainTitle");
                                    shopItem.subTitle = jsShop.optString("subTitle");
                                    shopItem.linkAdd = jsShop.optString("linkAdd");
                                    shopItem.location = jsShop.optInt("location");
                                    shopItem.urlType = jsShop.optString("urlType");
                                    shopItem.url = jsShop.optString("url");

                                    shopInfoList.add(shopItem);
                                }
                                if (shopInfoList.size() > 0) {
                                    Collections.sort(shopInfoList,new Comparator<ShopInfo>() {

                                        @Override
                                        public int compare(ShopInfo lhs,ShopInfo rhs) {
                                            int order1=lhs.location;
                                            int order2=rhs.location;
                                            return order1>order2?1:-1;
                                        }
                                    });

                                }
                            }
                            updateShopUi();
                        }
                    }

					@Override
					public void onJsonError(boolean b, Call call, Response response, Exception e) {

					}
				}
        );
    }

    /**
     * Location 1, 2 or 3 loads that shop's first image onto entry 1, 2 or 3, each with its own
     * placeholder; other locations are ignored. An entry without a matching shop keeps its
     * previous image. The ad list is shown over all ads, or hidden when there are none.
     */
    private void updateShopUi() {
        int size = shopInfoList.size();
        for (int i = 0; i < size; i++) {
            ShopInfo shopItem = shopInfoList.get(i);
            if (shopItem.location == 1) {
                PhotoLoadUtil.loadImageView(Utils.getFirstUrl(shopItem.imgUrl), iv_shop_entry1, R.drawable.xianshi);
            } else if (shopItem.location == 2) {
                PhotoLoadUtil.loadImageView(Utils.getFirstUrl(shopItem.imgUrl), iv_shop_entry2, R.drawable.shengxian);
            } else if (shopItem.location == 3) {
                PhotoLoadUtil.loadImageView(Utils.getFirstUrl(shopItem.imgUrl), iv_shop_entry3, R.drawable.haitao);
            }
        }

        int shopAdSize = adInfoList.size();
        if (shopAdSize > 0) {
            for (int i = 0; i < shopAdSize; i++) {
                shop_ad_lv.setVisibility(View.VISIBLE);
                shopAdAdapter = new HomeShopAdAdapter(context, adInfoList,width, true);
                shop_ad_lv.setAdapter(shopAdAdapter);
            }
        } else {
            shop_ad_lv.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the "ma" array into Model objects, skipping entries that fail, and saves them. An
     * empty or missing array returns without touching the saved file.
     */
    private void getQueryCondition() {
        ApiClient.getInstance().queryContactChargeResource(context,
                new OkHttpJsonCallback() {

                    @Override
                    public void onJsonResponse(boolean b, JSONObject object, Request request, Response response) {
                        List<Model> mds = new ArrayList<Model>();
                        JSONArray ma = object.optJSONArray("ma");
                        if (ma == null || ma.length() == 0) {
                            return;
                        }

                        for (int j = 0; j < ma.length(); j++) {
                            try {
                                JSONObject json = ma.getJSONObject(j);
                                if (json != null) {
                                    Model model = Model.parse(json);
                                    mds.add(model);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        saveResource(mds);
                    }

                    @Override
                    public void onJsonError(boolean b, Call call, Response response, Exception e) {

                    }
                });
    }

    /**
     * Takes the first two DataItems of every model, value from item 0 and content from item 1, so
     * each model needs at least two. The result is saved as "resource_file".
     */
    private void saveResource(List<Model> mds) {
        List<Resource> datas = new ArrayList<Resource>();

        for (int i = 0; i < mds.size(); i++) {
            Resource r = new Resource();
            r.setValue(mds.get(i).getDataItemList().get(0).getContent());
            r.setContent(mds.get(i).getDataItemList().get(1).getContent());
            datas.add(r);
        }
        AppContext.getInstance().saveObject((Serializable) datas, "resource_file");
    }

    /**
     * Uses the application context for the location client, so it is not tied to this activity;
     * the options come from AppUtils.getLocationOption.
     */
    private void initLocation() {

        mLocClient = new LocationClient(context.getApplicationContext());

        MyLocationListenner myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(AppUtils.getLocationOption());
        mLocClient.start();

    }

    /**
     * Receives location fixes. The first non-null fix fills loc, starts the weather query and
     * saves the coordinates.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                String sLatitude = String.valueOf(latitude);
                String sLongitude = String.valueOf(longitude);

                EventTrack.getInstance().updateLocation(latitude, longitude);

                loc = sLongitude + "," + sLatitude;

                // The client is stopped after the first non-null fix, so each start yields one
                // position; only initLocation starts it.
                mLocClient.stop();
                if (isInitWeather == 0) {
                    isInitWeather++;
                    queryADStatus(); // 定位后查询天气
                }
                // Coordinates are kept as strings under "location_last" so other code can read the
                // last known position.
                SharedPreferences locationSP = context.getSharedPreferences("location_last", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = locationSP.edit();
                editor.putString("latitude", sLatitude);
                editor.putString("longitude", sLongitude);
                editor.commit();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * True after a successful house list; set false by a refused or failed getHouse and by a
     * failed switch.
     */
    private boolean isHouse = false;
    /**
     * Serializable record of an id and a read flag; two records are equal when their ids match.
     */
    public static class NewsInfo implements Serializable {

        private static final long serialVersionUID = 123L;
        private String ID;
        private boolean isRead = false;

        public NewsInfo(String id, boolean isread) {
            ID = id;
            isRead = isread;
        }

        public String getId() {
            return ID;
        }

        public void setId(String id) {
            ID = id;
        }

        public boolean getNewsReadState() {
            return isRead;
        }

        public void setNewsReadState(boolean isread) {
            isRead = isread;
        }

        /**
         * Compares ids when the other object is a NewsInfo, so two records with the same id are
         * equal whatever their read state. Any other type falls back to Object identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof NewsInfo) {
                NewsInfo u = (NewsInfo) obj;
                return ID.equals(u.ID);
            }
            return super.equals(obj);

        }
    }

}

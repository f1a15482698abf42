/*
 * Builds the account screen of the main tab host: a profile header, house address, bean balance, a
 * top banner and a grid of ads, a grid of feature tabs fed by a remote config, and shortcuts into
 * shop order pages. refreshData reads cached values from SpUtil into the header, then initData2
 * starts the network queries (profile, houses, tab config, ads, unread count), and each callback
 * writes into the views and back into preferences. The lists bound to the banner and to the ad
 * adapter are cleared and refilled in place, so the widgets see new data without being rebound.
 * Login, logout, house switch and unbind events, plus results from the member settings and message
 * screens, all re-run refreshData. The host activity must be a MainTabActivity, because context is
 * set only for that type and most calls go through it.
 */
package com.renvelor.brc.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.belsalin.community.activity.LinliActivityActivity;
import com.belsalin.community.activity.LinliSquareActivity;
import com.belsalin.community.activity.OldYoungTimeActivity;
import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.event.LogoutEvent;
import com.belsalin.community.event.SwitchHoustEvent;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.iot.iot_library.ezviz.SdkInitTool;
import com.belsalin.iot.iot_library.ezviz.aty.EzvizRemoteListActivity;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.MeFragmentTabsAdapter;
import com.renvelor.brc.adapter.MefragmentAdsAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.EventBus.UnboundHouse;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.base.HttpRet2;
import com.renvelor.brc.module.haikang.face.activity.HKFaceMembersActivity;
import com.renvelor.brc.module.meter.ui.MeterListActivity;
import com.renvelor.brc.module.shop.CouponWebViewActivity;
import com.renvelor.brc.module.shop.ShopStatusWebViewActivity;
import com.renvelor.brc.mvp.ui.activity.MyHouseActivity;
import com.renvelor.brc.ui.Global;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.boundhouse.MyHouseListActivity;
import com.renvelor.brc.ui.boundhouse.bean.ApplyBean;
import com.renvelor.brc.ui.boundhouse.fragment.EventBaseFragment;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.JiadouRecordListActivity;
import com.renvelor.brc.ui.category.LotteryRecordActivity;
import com.renvelor.brc.ui.category.PayRecordListActivity;
import com.renvelor.brc.ui.category.WebViewActivity;
import com.renvelor.brc.ui.life.MyShopMallDetailWebView;
import com.renvelor.brc.ui.me.familyalbum.http.HttpCallBack;
import com.renvelor.brc.ui.me.familyalbum.http.HttpUtilsAlbum;
import com.renvelor.brc.ui.me.familyalbum.ui.activity.FamilyAlbumListActivity;
import com.renvelor.brc.ui.me.familyalbum.ui.activity.FamilyAlbumWebActivity;
import com.renvelor.brc.ui.me.msg.MyMessageActivity;
import com.renvelor.brc.ui.property.collection.PropertyCollectionActivity;
import com.renvelor.brc.ui.property.collection.TipCollectionDialog;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.GlideImageLoader;
import com.renvelor.brc.util.LoginUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.UtilJSONHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeNewFragment extends EventBaseFragment {
    /**
     * Static, so one value is shared by every instance and can be read without a reference to this
     * fragment; userInfoCallback overwrites it with sAddress from each successful profile
     * response.
     */
    public static String sAddress;
    /**
     * Assigned only in onAttach when the host is a MainTabActivity; otherwise it stays null and
     * the calls that use it (skip, mIsNewShop, preferences, intents) would fail.
     */
    MainTabActivity context;
    CircleImageView menuUserPic;
    TextView tvNikeName;
    TextView tvRemad;
    Banner banner;
    TextView menuAddress;
    ImageView ivShow;
    RecyclerView rclAds;
    NestedScrollView parallaxScrollView;
    TextView title;
    RelativeLayout titleLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvPhone;
    TextView tvDiscountNum;
    TextView tvJiadouNum;
    RecyclerView rclMeTabs;
    /**
     * Pixel value of 136dp, set in initContentView; the scroll listener uses half of it and all of
     * it as the two points where the collapsed title bar appears and stops sliding.
     */
    private int scrollHeight;
    /**
     * This is the same list instance handed to banner.setImages during setup, so getAds and
     * refreshData clear and refill it rather than replacing it.
     */
    private List<String> networkImages;
    /**
     * True while the extra tabs from mNotShowList are appended to the tab adapter; onViewClicked
     * flips it and resetItemMoreIcon puts it back to false on each config reload.
     */
    private boolean isShowTabs;
    ArrayList<HomeInfo> showList;
    ArrayList<HomeInfo> mNotShowList;

    private MeFragmentTabsAdapter meFragmentTabsAdapter;
    /**
     * Kept in the same order as networkImages, so a banner position can index straight into this
     * list to find the ad that was tapped.
     */
    private ArrayList<AdInfo> middleAdInfos;
    private MefragmentAdsAdapter mefragmentAdsAdapter;
    /**
     * The ad adapter holds this exact list, so getAds refills it in place and then calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayList<AdInfo> bottomAdInfos;
    private String userId;
    SpUtil sp;
    private int width;
    private String contactID;
    private String userType;
    private ArrayList<HomeInfo> mHomeTopInfoList;
    private String mWelink;
    RelativeLayout llHead;
    CircleImageView ivHeadBg;
    private boolean mFaceVisiable;
    /**
     * Number of pending entries returned by queryUnreadNum; setUnreadNum shows it as the badge on
     * the message tab, and it is also passed to the message screen.
     */
    private int unReadNum;
    /**
     * Set by getHouse to the house flagged as default; tab 74 only opens the payment record list
     * while this is non-null.
     */
    private EhecdHouse currentHouse;
    /**
     * Request code for the message screen; a RESULT_OK coming back with it triggers a new unread
     * count query in onActivityResult.
     */
    private final int JUMP_TO_BIND = 10;
    private boolean isLoadInfoSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageCode = "00037";
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_me_new;
    }

    @Override
    public View getViewOfMarginTopStatusBar(View view) {
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is guarded, so a different host leaves context null instead of throwing here.
        if (activity instanceof MainTabActivity) {
            context = (MainTabActivity) activity;
        }
    }

    @Override
    public void initContentView(View v) {
        findView(v);

        middleAdInfos = new ArrayList<>();
        bottomAdInfos = new ArrayList<>();
        networkImages = new ArrayList<>();

        // Ids are cached into fields here; refreshData reads them again from preferences because
        // login or a house change can update them after setup.
        sp = new SpUtil(context);
        userId = sp.getStringValue("userId");
        userType = sp.getStringValue("userType");
        contactID = sp.getStringValue("contactId");
        swipeRefreshLayout.setEnabled(true);
        width = AppUtils.getWidth(context);
        scrollHeight = AppUtils.dip2px(context, 136);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads only when AppUtils.isLogin and
                // MainTabActivity.mIsLoginAgain are both true; in any other case the spinner is
                // stopped at once, because no callback would ever clear it.
                if (AppUtils.isLogin(context) && isLoginAgain()) {
                    refreshData();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.common_color_blue);
        rclMeTabs.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        showList = new ArrayList<>();
        mNotShowList = new ArrayList<>();
        // The header height follows the screen width with integer math, for example a width of
        // 1080 gives 23 * 1080 / 50 = 24840 / 50 = 496 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 23 * width / 50);
        llHead.setLayoutParams(layoutParams);
        //轮播图
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1 * width / 3);
        bannerParams.setMargins(0, DesityUtils.dip2px(context, 10), 0, 0);
        banner.setLayoutParams(bannerParams);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(networkImages);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes middleAdInfos because networkImages is built from it in the
                // same order; the size check keeps a click on an empty list from throwing.
                if (middleAdInfos.size() > 0) {
                    AppUtils.openUrl(context, middleAdInfos.get(position).mainTitle, middleAdInfos.get(position).url, middleAdInfos.get(position).urlType, false);
                }

            }
        });

        rclAds.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mefragmentAdsAdapter = new MefragmentAdsAdapter(R.layout.item_mefargament_ads, bottomAdInfos, context, width);
        rclAds.setAdapter(mefragmentAdsAdapter);
        mefragmentAdsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AppUtils.openUrl(context, bottomAdInfos.get(position).mainTitle, bottomAdInfos.get(position).url, bottomAdInfos.get(position).urlType, true);
            }
        });
        // The slide distance is computed once during setup from the screen width, the title's
        // measured width at that moment and a 36dp offset; the scroll listener then scales it by
        // scroll progress.
        final int translationX = AppUtils.getWidth(context) / 2 - title.getMeasuredWidth() - AppUtils.dip2px(context, 36);
        parallaxScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Below half of scrollHeight the title bar is hidden, between half and the full
                // height it is shown and slid by scrollY / scrollHeight of the distance, and past
                // it the bar stays fully slid; for example, with scrollHeight 408, a scrollY of
                // 204 hides it, 306 slides it three quarters of the way, and 500 pins it.
                if (scrollHeight / 2 < scrollY && scrollY <= scrollHeight) {
                    titleLayout.setVisibility(View.VISIBLE);
                    title.setTranslationX(((float) ((scrollY * 1.00) / (scrollHeight * 1.00))) * translationX);
                } else if (scrollY <= scrollHeight / 2) {
                    titleLayout.setVisibility(View.GONE);
                } else if (scrollY > scrollHeight) {
                    title.setTranslationX(translationX);
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // The first load runs when the login-again flag is set or when no contact id is cached
        // yet, so a logged-out user still gets the logged-out header and the public tab config.
        if (isLoginAgain() || TextUtils.isEmpty(contactID)) {
            refreshData();
        }
        updateNewYearSkin(Global.g_new_year);
    }

    private void updateNewYearSkin(boolean isNewYear) {
        // Each themed element switches together between the festive and the normal resources;
        // ivHeadBg uses INVISIBLE rather than GONE, so the header layout keeps its space.
        swipeRefreshLayout.setColorSchemeResources(isNewYear ? R.color.color_dc261d : R.color.common_color_blue);
        llHead.setBackgroundResource(isNewYear ? R.drawable.ic_me_bg2 : R.drawable.ic_me_bg);
        ivHeadBg.setVisibility(isNewYear ? View.INVISIBLE : View.VISIBLE);
        titleLayout.setBackgroundColor(getResources().getColor(isNewYear ? R.color.color_dc261d : R.color.common_color_blue));
    }

    private void findView(View v) {
        menuUserPic = (CircleImageView) v.findViewById(R.id.menu_user_pic);
        menuAddress = (TextView) v.findViewById(R.id.menu_address);
        parallaxScrollView = (NestedScrollView) v.findViewById(R.id.parallax_scroll_view);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        tvPhone = (TextView) v.findViewById(R.id.tv_phone);
        tvNikeName = (TextView) v.findViewById(R.id.tv_nike_name);
        tvJiadouNum = (TextView) v.findViewById(R.id.tv_jiadou_num);
        rclMeTabs = (RecyclerView) v.findViewById(R.id.rcl_me_tabs);
        tvRemad = (TextView) v.findViewById(R.id.tv_remad);
        banner = (Banner) v.findViewById(R.id.banner);
        ivShow = (ImageView) v.findViewById(R.id.iv_show);
        rclAds = (RecyclerView) v.findViewById(R.id.rcl_ads);
        title = (TextView) v.findViewById(R.id.title);
        titleLayout = (RelativeLayout) v.findViewById(R.id.title_layout);
        tvDiscountNum = (TextView) v.findViewById(R.id.tv_discount_num);
        llHead = (RelativeLayout) v.findViewById(R.id.ll_head);
        ivHeadBg = (CircleImageView) v.findViewById(R.id.iv_user_header_bg);
    }

    private boolean isLoginAgain() {
        // Reads a static flag on MainTabActivity, so every instance of this fragment sees the same
        // value.
        return MainTabActivity.mIsLoginAgain;
    }

    public void initData2() {
        mFaceVisiable = false;
        // A zero delay still posts the work to the view's message queue, so it runs after the
        // current layout pass. queryWelinkItem, getAds and queryUnreadNum run in both branches,
        // while the profile and house queries need a contact id.
        menuUserPic.postDelayed(() -> {
            loadData(userId, userType);
            if (!TextUtils.isEmpty(contactID)) {
                getUerInfo(contactID);
                ApiClient.getInstance().getHouse(context, contactID, getHouse);
                queryWelinkItem();
            } else {
                queryWelinkItem();
            }
            getAds();
            queryUnreadNum();
        }, 0);
    }

    OkHttpJsonCallback getHouse = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {

            // Returns early when AppUtils.isLogin reports false, so a response that lands after
            // logout leaves preferences and the address label untouched.
            if (!AppUtils.isLogin(context)) return;
            if (response.code() == 200 && ret != null) {
                try {
                    if ("0".equals(ret.getString("r"))) {
                        JSONArray houses = ret.getJSONArray("data");
                        mEhecdHouses.clear();

                        // With no houses, the four cached house keys are blanked and the label
                        // falls back to a fixed text; currentHouse becomes null, which disables
                        // tab 74.
                        if (houses.length() == 0) {
                            //未绑定默认小区
                            currentHouse = null;
                            sp.setValue("projectName", "");
                            sp.setValue("projectId", "");
                            sp.setValue("resourceName", "");
                            sp.setValue("resourceId", "");
                            menuAddress.setText("生活家智慧小区");
                        } else {
                            for (int i = 0; i < houses.length(); i++) {
                                EhecdHouse itemsInfo = UtilJSONHelper.getSingleBean(houses.getJSONObject(i).toString(), EhecdHouse.class);
                                mEhecdHouses.add(itemsInfo);
                                // Every entry whose defRes is "0" overwrites the cached house, so
                                // when several match, the last one in the array wins; when none
                                // match, currentHouse keeps its earlier value.
                                if ("0".equals(itemsInfo.defRes)) {
                                    currentHouse = itemsInfo;
                                    sp.setValue("projectName", currentHouse.projectName);
                                    sp.setValue("projectId", currentHouse.projectId);
                                    sp.setValue("resourceName", currentHouse.resourceName);
                                    sp.setValue("resourceId", currentHouse.resourceId);
                                    menuAddress.setText(currentHouse.projectName + "\n" + currentHouse.resourceName);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                UIHelper.showToast(context, "请检查网络是否连接正常", false);
            }

        }
    };
    /**
     * Declared after getHouse, but the field is initialised when the instance is built, before any
     * network callback can run, so getHouse always finds a list here.
     */
    private List<EhecdHouse> mEhecdHouses = new ArrayList<>();


    private void queryWelinkItem() {
        // The role id in the query depends only on Global.g_new_year; the response goes to
        // homeCallBack, which rebuilds the tab grid.
        String roleId = Global.g_new_year ? "147" : "162";
        String url = "https://weblink.community.example/getPicByRoleIdAndType.action?roleid=role_" + roleId;
        PostRequest postRequest = OkHttpUtils.post(url);
        postRequest.tag(this)
                .execute(homeCallBack);
    }

    private void getFamily() {
        showLoading();
        // The phone number and contact id come from preferences and are joined into the query
        // string as they are; loading stays visible until one of the two callbacks hides it.
        HttpUtilsAlbum.get(HttpUtilsAlbum.mBaseUrl + "login/checkSpirit?phoneNo=" + sp.getStringValue("loginPhone") + "&contactId=" + sp.getStringValue("contactId"), getActivity(),
                new HttpCallBack() {
                    @Override
                    public void success(JSONObject t) {
                        hideLoading();
                        // A true success flag opens the native album list; otherwise the page at
                        // data.path is opened in a web screen, and a missing data object there
                        // would throw inside this callback.
                        if (t.optBoolean("success")) {
                            context.skip(FamilyAlbumListActivity.class);
                        } else {
                            Intent intent = new Intent(getActivity(), FamilyAlbumWebActivity.class);
                            intent.putExtra("url", t.optJSONObject("data").optString("path"));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void fail(Response response) {
                        hideLoading();
                    }
                });
    }

    private OkHttpJsonCallback homeCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {

            // Only a 200 response with a parsed body reaches initHomeDate; a JSONException while
            // parsing leaves the previous tab grid in place.
            if (response.code() == 200 && ret != null) {
                try {
                    BrcLog.e("我的", ret.toString());
                    initHomeDate(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonError(boolean isOk, Call call, Response response, Exception e) {

        }
    };

    /**
     * Each object in the "top" array becomes one HomeInfo in a fresh list, so a reload replaces
     * the tabs completely rather than merging with them.
     */
    private void initHomeDate(JSONObject ret) throws JSONException {
        JSONArray top = ret.getJSONArray("top");
        mHomeTopInfoList = new ArrayList<>();
        for (int j = 0; j < top.length(); j++) {
            mHomeTopInfoList.add(HomeInfo.parse(top.optJSONObject(j)));
        }
        resetItemMoreIcon();
        if (mHomeTopInfoList != null) {
            showList.clear();
            mNotShowList.clear();
            ivShow.setVisibility(View.GONE);
            //tabs
            meFragmentTabsAdapter = new MeFragmentTabsAdapter(getActivity(), mHomeTopInfoList);
            rclMeTabs.setAdapter(meFragmentTabsAdapter);

            setUnreadNum();
            meFragmentTabsAdapter.setItemClickListen((view, position) -> {
                // Each tab's module string must parse as an integer, or the click throws
                // NumberFormatException; unknown numbers fall to default and do nothing.
                switch (Integer.parseInt(mHomeTopInfoList.get(position).getModule())) {
                    case 70://邻里社区
                        if (AppUtils.checkLogin(context))
                            context.skip(LinliSquareActivity.class);
                        break;
                    case 71://智慧家
                        if (AppUtils.checkLogin(context))
                            context.skip(MyHouseActivity.class);
                        break;

                    case 72://我的消息
                        if (AppUtils.checkLogin(context)) {
                            // The preference flag decides whether the server is told to clear the
                            // unread marker before the message screen opens; UnreadEventCallBack
                            // then clears the flag.
                            if (sp.getDFBoolValue("mseeageReddot")) {
                                ApiClient.getInstance().cancelUnreadEvent(context, "csds", UnreadEventCallBack);
                            }
                            Intent intent = new Intent(context, MyMessageActivity.class);
                            intent.putExtra("url", "http://mall.community.example/m/my-message.html");
                            intent.putExtra("unReadNum", unReadNum);
                            // Started for a result with JUMP_TO_BIND, so returning with RESULT_OK
                            // refreshes the unread count.
                            startActivityForResult(intent, JUMP_TO_BIND);
                        }
                        break;

                    case 73:
                        if (AppUtils.checkLogin(context)) {
                            context.skip(LinliActivityActivity.class);
                        }
                        break;
                    case 74:
                        if (AppUtils.checkLogin(context)) {
                            // Needs a default house from getHouse; without one, the tap does
                            // nothing even when logged in.
                            if (currentHouse != null) {
                                Intent intent = new Intent(context, PayRecordListActivity.class);
                                intent.putExtra("projectId", currentHouse.projectId);
                                intent.putExtra("resourceId", currentHouse.resourceId);
                                intent.putExtra("record_done", true);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 75://抽奖活动
                        if (AppUtils.checkLogin(context)) {
                            context.skip(LotteryRecordActivity.class);
                        }
                        break;
                    case 76://商务合作
                        // This is the only tab here that opens without a login check.
                        Intent intent = new Intent(context, EmptyWebView.class);
                        intent.putExtra("title", "商务合作");
                        intent.putExtra("url", "http://opendoor.community.example/merchants/index/index");
                        context.startActivity(intent);
                        break;
                    case 77:
                        if (AppUtils.checkLogin(context)) {
                            startActivity(new Intent(context, DrawMeBillActivity.class));
                        }
                        break;
                    case 78://能耗管理
                        if (AppUtils.checkLogin(context)) {
                            startActivity(new Intent(context, MeterListActivity.class));
                        }
                        break;
                    case 79://人像门禁管理
                        if (AppUtils.checkLogin(context)) {
                            gotoFaceTraffic();
                        }
                        break;
                    case 80://操作指南
                        if (AppUtils.checkLogin(context)) {
                            Intent intent3 = new Intent(context, WebViewActivity.class);
                            intent3.putExtra("title", "操作指南");
                            intent3.putExtra("url", "https://i.community.example/home/mix/manual.html#/manualList");
                            startActivity(intent3);
                        }
                        break;
                    case 81://子女尽孝
                        if (AppUtils.checkLogin(context)) {
                            startActivity(new Intent(context, OldYoungTimeActivity.class));
                        }
                        break;
                    case 82:
                        if (AppUtils.checkLogin(context)) {
                            // The SDK is initialised on each tap, and the device list opens only
                            // in the success callback, using the project id cached by getHouse; a
                            // failure is only logged.
                            SdkInitTool.getInstance().initSdk(JiaBaoUtils.getAppInstance(), new OnCommonCallBack() {
                                @Override
                                public void onSuccess() {
                                    EzvizRemoteListActivity.show(context, sp.getStringValue("projectId"));
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    Log.i("tag", "初始化失败");
                                }
                            });
                        }

                        break;
                    case 90:    //Family Album
                        if (AppUtils.checkLogin(context)) {
                            getFamily();
                        }
                        break;

                    case 91:
                        if (AppUtils.checkLogin(context)) {
                            checkBankCollection();
                        }
                        break;
                    default:
                        break;
                }
            });
        }
    }

    private void gotoFaceTraffic() {
        String url = "https://smartlife.community.example/app-spc/spc-server-device/api/app/v1/getFactoryType?projectId=" + sp.getStringValue("projectId");
        OkHttpUtils.get(url).tag(this).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isOk, Call call, Response response, Exception e) {
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                hideLoading();
                try {
                    // The project's face access type picks the route: success with data 1 opens
                    // the member list directly, any other reply falls through to gotoVisitor for a
                    // second check.
                    if (ret.optBoolean("success") && ret.optInt("data") == 1) {
                        startActivity(new Intent(context, HKFaceMembersActivity.class));
                    } else {
                        gotoVisitor();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void gotoVisitor() {
        showLoading();
        String url = "https://m.community.example/mix/api/visitor/invitation/" + sp.getStringValue("projectId");
        OkHttpUtils.get(url).tag(this).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isOk, Call call, Response response, Exception e) {
                super.onJsonError(isOk, call, response, e);
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                hideLoading();
                try {
                    // Only a stateCode of "jb_000000" with data 2 opens the member list; any other
                    // data value or state shows a toast, and an exception such as a null body is
                    // caught and printed.
                    if (ret.optString("stateCode").equals("jb_000000")) {
                        if (ret.optInt("data") == 2) {
                            startActivity(new Intent(context, HKFaceMembersActivity.class));
                        } else {
                            toast("该项目暂未开通");
                        }
                    } else {
                        toast(ret.optString("description"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getUerInfo(String contactId) {
        // Posting to the view sets the refresh spinner on the next frame; both userInfoCallback
        // paths turn it off again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        queryJiadou();
        ApiClient.getInstance().getUserInfo(context, contactId, userInfoCallback);
    }

    private boolean isFz = false;

    OkHttpJsonCallback userInfoCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
            // The spinner is cleared before the status check, so a failed or non-200 reply still
            // stops it.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (response.code() == 200 && ret != null) {
                try {
                    if (ret.optBoolean("success")) {
                        // Item is itself a JSON string that is parsed a second time; any missing
                        // key makes getString throw, which skips the remaining steps, so
                        // isLoadInfoSuccess stays false.
                        JSONObject item = new JSONObject(ret.getString("Item"));
                        String headImg = item.getString("sHeadImg");
                        String nickName = item.getString("sNickName");
                        sAddress = item.getString("sAddress");
                        item.getString("sProjectName");
                        item.getString("sResourceName");
                        String relation = item.getString("sRelation");
                        String phone = item.getString("sPhone");
                        // isFz is true only when sRelation is exactly "fz", and it is passed on
                        // whenever the house list screen is opened.
                        if (relation.equals("fz")) {
                            isFz = true;
                        } else {
                            isFz = false;
                        }
                        PhotoLoadUtil.loadImageView(headImg, menuUserPic, R.drawable.my_head);
                        sp.setValue("nichen", nickName);
                        tvNikeName.setText(nickName);
                        // The phone is masked as its first three characters, four stars, then
                        // everything from index 7; for example, 13812345678 has length 11, minus
                        // substring(3) length 8 gives 3, so it becomes 138****5678. A number
                        // shorter than 7 characters throws and is caught below.
                        tvPhone.setText(phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7));
                        isLoadInfoSuccess = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonError(boolean isOk, Call call, Response response, Exception e) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    private void loadData(String headImg, String userType) {
        // The first argument receives userId from initData2; with no user type nothing happens,
        // and an empty id triggers queryInfo to fetch and cache one.
        if (StringUtils.isEmpty(userType)) return;
        // Every branch below sets the same cached nickname, whatever the user type is.
        if (StringUtils.isEmpty(headImg)) {
            queryInfo();
        }
        String nikeName = sp.getStringValue("nichen");
        if ("3".equals(userType)) {
            tvNikeName.setText(nikeName);

        } else if ("4".equals(userType)) {
            tvNikeName.setText(nikeName);

        } else {
            tvNikeName.setText(nikeName);

        }

    }

    private void queryInfo() {
        ApiClient.getInstance().queryInfo(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                if (response.code() == 200 && ret != null) {
                    String jb = ret.optString("r");
                    if ("0".equals(jb)) {
                        Model model = Model.parse(ret.optJSONObject("mo"));
                        // The first data item's content is stored as userId, so the list under
                        // "mo" must hold at least one entry.
                        sp.setValue("userId", model.getDataItemList().get(0).getContent());
                    }
                }
            }

            @Override
            public void onJsonError(boolean isOk, Call call, Response response, Exception e) {

            }
        });
    }

    private void refreshData() {
        // Preferences and ids are re-read on each call, because login, logout and house changes
        // update them outside this fragment.
        sp = new SpUtil(context);
        userId = sp.getStringValue("userId");
        userType = sp.getStringValue("userType");
        contactID = sp.getStringValue("contactId");
        if (AppUtils.isLogin(context)) {
            tvNikeName.setText(sp.getStringValue("nichen"));
            menuAddress.setText(sp.getStringValue("projectName") + "\n" + sp.getStringValue("resourceName"));
            String loginPhone = sp.getStringValue("loginPhone");
            if (!TextUtils.isEmpty(loginPhone))
                tvPhone.setText(loginPhone.substring(0, loginPhone.length() - loginPhone.substring(3).length()) + "****" + loginPhone.substring(7));

            refreshUserType();
        } else {
            tvNikeName.setText("立即登录");
            tvJiadouNum.setText("嘉豆：0");
            tvPhone.setText("生活家，让生活更美好~");
            menuAddress.setText("");
            // On logout the banner list is emptied and the banner hidden, so ads from the previous
            // session do not stay visible.
            networkImages.clear();
            banner.update(networkImages);
            banner.setVisibility(View.GONE);
            PhotoLoadUtil.loadImageView(null, menuUserPic, R.drawable.my_head);
        }
        // The network load runs after both branches, so a logged-out user still gets the tab
        // config, ads and unread query.
        initData2();
    }

    private void refreshUserType() {
        OkHttpUtils.get("https://m.community.example/mix/api/v1/house/bind/getHouseBindType?loginName=" + sp.getStringValue("loginPhone"))
                .tag(context)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                        try {
                            // Only a "jb_000000" reply with a non-empty userType that differs from
                            // the cached one updates the preference and calls
                            // LoginUtil.updateDoorsInfo, so an unchanged type causes no door
                            // update.
                            if (TextUtils.equals(ret.getString("stateCode"), "jb_000000")) {
                                String type = ret.optJSONObject("data").getString("userType");
                                if ((!TextUtils.isEmpty(type) && !TextUtils.equals(type, userType))) {
                                    userType = type;
                                    sp.setValue("userType", userType);
                                    LoginUtil.updateDoorsInfo();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void resetItemMoreIcon() {
        isShowTabs = false;
        ivShow.setRotation(0);
        ivShow.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_show)
    public void onViewClicked() {
        // The current adapter size marks where the extra tabs start: showing appends mNotShowList
        // at that index, and hiding removes the same entries and notifies from size minus their
        // count.
        int startPosition = meFragmentTabsAdapter.getData().size();
        if (!isShowTabs) {
            isShowTabs = true;
            meFragmentTabsAdapter.getData().addAll(mNotShowList);
            meFragmentTabsAdapter.notifyItemRangeInserted(startPosition, mNotShowList.size());
            ivShow.setRotation(180);
        } else {
            isShowTabs = false;
            meFragmentTabsAdapter.getData().removeAll(mNotShowList);
            // For example, eight base tabs with four extras give a size of 12 while expanded, so
            // the removal is notified at positions 8 through 11.
            meFragmentTabsAdapter.notifyItemRangeRemoved(startPosition - mNotShowList.size(), mNotShowList.size());
            ivShow.setRotation(0);
        }
    }

    private void getAds() {
        ApiClient.getInstance().getMyads(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                try {
                    BrcLog.e("我的广告", ret.toString());
                    // A reply with r equal to 0 carries two arrays under data; Gson turns each
                    // into AdInfo lists, and any parse error is caught and printed, so the
                    // previous ads stay.
                    if (ret.optInt("r") == 0) {
                        JSONObject data = ret.optJSONObject("data");
                        JSONArray mineMiddle = data.getJSONArray("mineMiddle");
                        JSONArray mineBottom = data.getJSONArray("mineBottom");

                        // Both lists are cleared and refilled in place, because the banner click
                        // handler and the ad adapter keep references to these instances.
                        middleAdInfos.clear();
                        bottomAdInfos.clear();

                        ArrayList<AdInfo> middle = (ArrayList<AdInfo>) new Gson().fromJson(mineMiddle.toString(), new TypeToken<List<AdInfo>>() {
                        }.getType());
                        ArrayList<AdInfo> bottom = (ArrayList<AdInfo>) new Gson().fromJson(mineBottom.toString(), new TypeToken<List<AdInfo>>() {
                        }.getType());
                        middleAdInfos.addAll(middle);
                        bottomAdInfos.addAll(bottom);

                        networkImages.clear();
                        // The banner is restarted only when there are images; visibility is
                        // decided separately below from the same list.
                        if (middleAdInfos != null && middleAdInfos.size() > 0) {
                            for (int i = 0; i < middleAdInfos.size(); i++) {
                                networkImages.add(middleAdInfos.get(i).imgUrl);
                            }
                            banner.setImages(networkImages);
                            banner.start();
                        }

                        // The grid and its heading are shown together and only when at least one
                        // bottom ad came back.
                        if (bottomAdInfos.size() > 0) {
                            tvRemad.setVisibility(View.VISIBLE);
                            rclAds.setVisibility(View.VISIBLE);
                        } else {
                            tvRemad.setVisibility(View.GONE);
                            rclAds.setVisibility(View.GONE);
                        }
                        mefragmentAdsAdapter.notifyDataSetChanged();

                        if (networkImages.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onJsonError(boolean isOk, Call call, Response response, Exception e) {
            }
        });

    }

    /**
     * 查询嘉豆数量
     */
    private void queryJiadou() {
        // Skipped entirely when AppConfig.APP_TYPE is "2", so the balance label keeps its current
        // text.
        if ("2".equals(AppConfig.APP_TYPE)) {
            return;
        }

        ApiClient.getInstance().queryJiadou(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                if (response.code() == 200 && ret != null) {
                    JSONObject resultData = ret.optJSONObject("resultData");
                    if (resultData != null) {
                        String total = resultData.optString("total");
                        if (!TextUtils.isEmpty(total)) {
                            // The label format with the full-width colon is what the bean click
                            // handler splits to decide whether to pass jiadou_more as false.
                            tvJiadouNum.setText("嘉豆：" + total);
                        }
                    }

                }
            }

            @Override
            public void onJsonError(boolean isOk, Call call, Response response, Exception e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // refreshData already ends in initData2, which posts its own unread query, so after login
        // the count is requested twice.
        refreshData();
        queryUnreadNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        refreshData();
        // The count is zeroed after refreshData, so the badge is cleared at once; setUnreadNum
        // writes an empty badge for zero.
        unReadNum = 0;
        setUnreadNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchHoustEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnboundHouse event) {
        refreshData();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the member settings screen opened from the header; a RESULT_OK
        // from it reloads the whole page.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            refreshData();
        } else if (requestCode == JUMP_TO_BIND && resultCode == Activity.RESULT_OK) {
            queryUnreadNum();
        }
    }

    @OnClick({R.id.iv_menu_setting, R.id.rl_jiadou_num, R.id.rl_discount, R.id.tv_waitpay,
            R.id.tv_sendgoods, R.id.tv_receivegoods, R.id.tv_evaluate,
            R.id.tv_aftersale_service, R.id.tv_see_orders, R.id.tv_nike_name, R.id.menu_address,
            R.id.tv_phone, R.id.menu_user_pic, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu_setting:
            case R.id.iv_setting:
                if (AppUtils.checkLogin(context))
                    context.skip(SettingActivity.class);
                break;
            case R.id.menu_user_pic:
            case R.id.tv_nike_name:
            case R.id.tv_phone:
                if (AppUtils.checkLogin(context)) {
                    // A local SpUtil shadows the field here, and the contact id is passed in the
                    // extras under the key "0".
                    SpUtil sp = new SpUtil(context);
                    String mContactId = sp.getStringValue("contactId");
                    Intent intent = new Intent(context, MemberSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("0", mContactId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
                break;
            //地址
            case R.id.menu_address:
                if (AppUtils.checkLogin(context)) {
                    Intent intent = new Intent(context, MyHouseListActivity.class);
                    intent.putExtra("isFz", isFz);
                    startActivity(intent);
                }

                break;
            //嘉豆
            case R.id.rl_jiadou_num:
                if (AppUtils.checkLogin(context)) {
                    // The balance is read back from the label: "嘉豆：0" splits on the full-width
                    // colon into two parts with "0" second, which gives false; any other text,
                    // including one without that colon, leaves jiadou_more true.
                    String string = tvJiadouNum.getText().toString();
                    String[] split = string.split("：");
                    boolean jiadou_more = true;
                    if (split != null && split.length == 2) {
                        String s = split[1];
                        if (s.trim().equals("0")) {
                            jiadou_more = false;
                        }
                    }
                    Intent intent = new Intent(context, JiadouRecordListActivity.class);
                    intent.putExtra("jiadou_more", jiadou_more);
                    startActivity(intent);
                }

                break;
            //优惠券
            case R.id.rl_discount:
                if (AppUtils.checkLogin(context)) {
                    // context.mIsNewShop picks, for each shop shortcut, between the new
                    // token-login pages and the older mall web pages.
                    if (context.mIsNewShop) {
                        Intent intent = new Intent(context, CouponWebViewActivity.class);
                        intent.putExtra("url", "https://mb2c.community.example/my/coupons-list.html");
                        startActivity(intent);
                    }else{
                        gotoOldShopStatusPage("http://mall.community.example/m/my-coupon.html?fix=1" , false);
                    }
                }
                break;
            //待付款
            case R.id.tv_waitpay:
                if (AppUtils.checkLogin(context)) {
                    if (context.mIsNewShop) {
                        gotoShopStatusPage("00107", "https://mb2c.community.example/my/my-order.html?t=1010");
                    } else {
                        gotoOldShopStatusPage("http://mall.community.example/m/my-orders.html" , true);
                    }
                }
                break;
            //待发货
            case R.id.tv_sendgoods:
                if (AppUtils.checkLogin(context)) {
                    if (context.mIsNewShop) {
                        gotoShopStatusPage("00108", "https://mb2c.community.example/my/my-order.html?t=1050");
                    } else {
                        gotoOldShopStatusPage("http://mall.community.example/m/my-orders.html" , true);
                    }
                }
                break;
            //待收货
            case R.id.tv_receivegoods:
                if (AppUtils.checkLogin(context)) {
                    if (context.mIsNewShop) {
                        gotoShopStatusPage("00109", "https://mb2c.community.example/my/my-order.html?t=1060");
                    } else {
                        gotoOldShopStatusPage("http://mall.community.example/m/my-orders.html" , true);
                    }
                }
                break;
            //待评价
            case R.id.tv_evaluate:
                if (AppUtils.checkLogin(context)) {
                    if (context.mIsNewShop) {
                        gotoShopStatusPage("00110", "https://mb2c.community.example/my/my-order.html?t=1070");
                    } else {
                        gotoOldShopStatusPage("http://mall.community.example/m/my-orders.html"  , true);
                    }
                }
                break;
            //售后服务
            case R.id.tv_aftersale_service:
                if (AppUtils.checkLogin(context)) {
                    if (context.mIsNewShop) {
                        gotoShopStatusPage("00113", "https://mb2c.community.example/my/aftersale-list.html");
                    } else {
                        Intent intent = new Intent(context, MyShopMallDetailWebView.class);
                        intent.putExtra("url", "http://mall.community.example/m/aftersales-newrequest.html?fix=1");
                        startActivity(intent);
                    }
                }
                break;
            //查看订单
            case R.id.tv_see_orders:
                if (AppUtils.checkLogin(context)) {
                    if (context.mIsNewShop) {
                        gotoShopStatusPage("00112", "https://mb2c.community.example/my/my-order.html");
                    } else  {
                        gotoOldShopStatusPage("http://mall.community.example/m/my-orders.html" , true);
                    }
                }
                break;
        }
    }

    /**
     * The cached token and the destination page are put into the query string as they are, and the
     * page code travels as a separate extra.
     */
    private void gotoShopStatusPage(String pageCode, String from) {
        String token = sp.getStringValue("token");
        Intent intent = new Intent(context, ShopStatusWebViewActivity.class);
        String url = "https://mb2c.community.example/ouser-web/public/server/user/tokenLogin.do?token=" + token + "&from=" + from;
        intent.putExtra("url", url);
        intent.putExtra("page_code", pageCode);
        startActivity(intent);
    }

    /**
     * isShowTitle is passed through to MyShopMallWebView; the order shortcuts pass true and the
     * coupon shortcut passes false.
     */
    private void gotoOldShopStatusPage(String url, boolean isShowTitle) {
        Intent intent = new Intent(context, MyShopMallWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", isShowTitle);
        startActivity(intent);
    }

    private void setUnreadNum() {
        // Returns quietly until initHomeDate has built an adapter, so an unread count that arrives
        // before the tab config is applied on the next reload.
        if (meFragmentTabsAdapter == null || meFragmentTabsAdapter.getData() == null) {
            return;
        }
        ArrayList<HomeInfo> data = (ArrayList<HomeInfo>) meFragmentTabsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getName(), "我的消息")) {
                // Only the first tab named "我的消息" gets the badge: a count of 3 becomes "3", and 0
                // or less becomes an empty string, which clears it.
                data.get(i).setUnReadNum(unReadNum >= 1 ? "" + unReadNum : "");
                meFragmentTabsAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void queryUnreadNum() {
        // The unread number is the size of the data array for the cached contact id; a missing
        // array or a parse error is caught, which leaves the old count.
        OkHttpUtils.get("https://m.community.example/mix/api/v1/house/bind/getExamine?contactId=" +
                sp.getStringValue("contactId") + "&examineState=1&type=1")
                .tag(this)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isOk, Call call, Response response, Exception e) {
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
                        try {
                            if (TextUtils.equals(ret.getString("stateCode"), "jb_000000")) {
                                JSONArray dataJson = ret.optJSONArray("data");
                                ArrayList<ApplyBean> applyBeans = (ArrayList<ApplyBean>) new Gson().
                                        fromJson(dataJson.toString(), new TypeToken<List<ApplyBean>>() {
                                        }.getType());
                                if (applyBeans != null) {
                                    unReadNum = applyBeans.size();
                                    setUnreadNum();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private OkHttpJsonCallback UnreadEventCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isOk, JSONObject ret, Request request, Response response) {
            // On r equal to "0", the local red dot flag is cleared and a broadcast with action
            // updatemepage and extra "clear" is sent so other receivers can drop their marker.
            if ("0".equals(ret.optString("r"))) {
                ret.optJSONObject("data");
                sp.setValue("mseeageReddot", false);
                Intent intent = new Intent();
                intent.putExtra("extra", "clear");
                intent.setAction("com.renvelor.brc.updatemepage.action");
                context.sendBroadcast(intent);
            }
        }

        @Override
        public void onJsonError(boolean isOk, Call call, Response response, Exception e) {

        }
    };

    private void checkBankCollection() {
        // A userType of "2" shows the no-house dialog instead of calling the server; confirming it
        // opens the house list with the current isFz value.
        if ("2".equals(userType)) {
            TipCollectionDialog tipCollectionDialog = new TipCollectionDialog(TipCollectionDialog.HouseStatus.NO_HOUSE);
            tipCollectionDialog.showSelf(getChildFragmentManager(), "2");
            tipCollectionDialog.setOnConfirmListener(() -> {
                Intent intent = new Intent(context, MyHouseListActivity.class);
                intent.putExtra("isFz", isFz);
                startActivity(intent);
            });
            return;
        }
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("projectId", sp.getStringValue("projectId"));
            jsonParams.put("resourceId", sp.getStringValue("resourceId"));

            // The cached project and resource ids are posted as JSON; a status of "0" opens the
            // collection screen, and any other status shows the server's msg as a toast.
            OkHttpUtils.post("http://tokengateway.community.example/v1/api/signResourceCheck")
                    .tag(this)
                    .postJson(jsonParams.toString())
                    .execute(new OkHttpJsonCallback2<HttpRet2<Object>>() {
                        @Override
                        public void onJsonResponse(HttpRet2<Object> ret) {
                            if ("0".equals(ret.status)) {
                                startActivity(new Intent(context, PropertyCollectionActivity.class));
                            } else {
                                toast(ret.msg);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

package com.renvelor.brc.ui;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.NeighboursFragmentNew;
import com.belsalin.community.event.LCIMIMTypeMessageEvent;
import com.belsalin.community.event.Login3rdEvent;
import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.event.LogoutEvent;
import com.belsalin.community.event.SwitchHoustEvent;
import com.belsalin.community.event.UpdataUnReadNumEvent;
import com.belsalin.community.model.Group;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.GroupTempPreferences;
import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.MMKVManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.bean.EventBus.LogoutAccountEvent;
import com.renvelor.brc.bean.EventBus.TokenExpiredEvent;
import com.renvelor.brc.bean.LoginBean;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.module.shop.ShopWebViewActivity;
import com.renvelor.brc.module.third.Util.Login3rd;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.ui.me.MeNewFragment;
import com.renvelor.brc.update.UpdateUtils;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.EnvCheckUtil;
import com.renvelor.brc.util.EventTrack;
import com.renvelor.brc.util.LoginUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.location.LocationUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralveTro.internal.Config;
import com.peldelia.fragment.AnfangFragment;
import com.peldelia.network.SafeCheck;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainTabActivity extends HomeActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MainTabActivity.class.getName();
    //广告图片文件名
    public String globalAdImage = "globalAdImage.png";
    //标识当前页码的常量
    public static final int TAB_HOMEPAGE = 0;
    public static final int TAB_ANFANG = 1;
    public static final int TAB_LIFE = 2;
    public static final int TAB_NEIGHBOURS = 3;
    public static final int TAB_ME = 4;
    private static final int[] TAB_FLAGS = {TAB_HOMEPAGE, TAB_ANFANG, TAB_LIFE, TAB_NEIGHBOURS, TAB_ME};

    private FragmentManager mFragmentManager;

    private HomePageNewFragment mHomePageFragment;
    private AnfangFragment mAnfangFragment;
    private LifeFragment mLifeFragment;
    private NeighboursFragmentNew mNeighboursFragmentNew;
    private MeNewFragment mMeFragment;

    private FrameLayout mContainer;

    private List<Group> mGroupsList;
    private GroupTempPreferences mGroupTempPreferences;


    private ImageView homeImg;
    private ImageView anfangImg;
    private ImageView lifeImg;
    private ImageView sc_red_dot;
    private ImageView stewardImg;
    private ImageView meImg;

    private TextView homeTv;
    private TextView anfangTv;
    private TextView lifeTv;
    private TextView stewardTv;
    private TextView meTv;

    private LinearLayout tabParent;

    public AnimationDrawable animationDrawable;
    private boolean mShopAnimationStarted;

    public static boolean sIsNeedGetDoorInfo = true;

    private int currentPage = 0;

    private SpUtil sp;

    //保存最后一次点击返回键的时间
    private long beforeTime;

    private TextView tvUnreadNum;  //未读消息
    private int mUnReadeNum = 0;   //未读消息数

    private boolean mIsFirst;

    public boolean mIsNewShop = false;

    public static String sLastPageCode;

    public static boolean mIsLoginAgain = false;
    private boolean mIsTokenExpiredLogin;

    private ArrayList<TiaozaoFragmentTouchListener> myTouchListeners = new ArrayList<TiaozaoFragmentTouchListener>();

    private CompositeDisposable compositeDisposable;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2577, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //自定义接口
    public interface TiaozaoFragmentTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    //注册触摸事件监听，dispatchTouchEvent 会把事件分发给所有已注册的监听
    public void registerMyTouchListener(TiaozaoFragmentTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2578, new Class[]{TiaozaoFragmentTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(TiaozaoFragmentTouchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2579, new Class[]{TiaozaoFragmentTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        myTouchListeners.remove(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2580, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity2);
        compositeDisposable = new CompositeDisposable();

        JPushInterface.setAlias(this, 1, spUtil.getStringValue("loginPhone"));

        initViews2();
        currentPage = getIntent().getIntExtra("tab", 0);

        if (AppUtils.isLogin(this)) {
            mIsTokenExpiredLogin = getIntent().getBooleanExtra("token_expired_login", false);
            mIsTokenExpiredLogin = mIsTokenExpiredLogin || getIntent().getBooleanExtra("new_register", false);
        }
        mIsLoginAgain = mIsTokenExpiredLogin;

        if (mIsLoginAgain) {
            queryData();
        } else {
            if (AppUtils.isLogin(this)) {
                refreshToken();
            } else {
                clearStatus();
            }
        }
        tabChanged(currentPage);
        MobclickAgent.onEvent(this, "login");

        mPageCode = "00000";
        sLastPageCode = "00000";

        mContainer.postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2633, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            EnvCheckUtil.checkEnv();
        }, 1000);
        mIsFirst = true;
    }

    private void refreshToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(LoginUtil.getRefreshToken())) {
            String loginPhone = sp.getStringValue("loginPhone");
            String loginPass = sp.getStringValue("loginPass");

            if (!TextUtils.isEmpty(loginPhone) && !TextUtils.isEmpty(loginPass)) {
                LoginUtil.login(this, loginPhone, loginPass, new LoginUtil.ILoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void loginSucceed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2638, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //账号登录
                        EventBus.getDefault().post(new LoginEvent());
                        LoginUtil.updateDoorsInfo();
                    }

                    @Override
                    public void loginFailed(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 2639, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        EventBus.getDefault().post(new LoginEvent(-1));
                    }
                });
            } else {
                Auth3rdResult auth3rdResult = MMKVManager.getMMKVManager().readAuth3rdResult();
                if (auth3rdResult != null) {
                    login3rd(auth3rdResult);
                } else {
                    clearStatus();
                }
            }
        } else {
            LoginUtil.refreshTokenAsync(this, new LoginUtil.IRefreshTokenListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void refreshSucceed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2640, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EventBus.getDefault().post(new LoginEvent());
                    LoginUtil.updateDoorsInfo();
                }

                @Override
                public void refreshFailed(String msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2641, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EventBus.getDefault().post(new LoginEvent(-2));
                }
            });
        }
    }

    //更新数据
    private void queryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QuestionnaireUtil.queryQuestionnaire(activity);
        SafeCheck.getInstance().check();
        UpdateUtils.checkVersion(this);
        getAdData();
        Config.uploadingDoorDataStatistics(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2583, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        if (!mShopAnimationStarted && lifeImg != null && hasFocus) {
            mShopAnimationStarted = true;
            if (lifeImg.getDrawable() instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) lifeImg.getDrawable();
                animationDrawable.start();
            }
        }
    }

    @Override
    public String getPageCode() {
        if (currentPage == TAB_ME) {
            return "00037";
        }
        return mPageCode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2584, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (TiaozaoFragmentTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void initViews2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContainer = (FrameLayout) findViewById(R.id.fl_content);

        mGroupsList = new ArrayList<>();

        sp = new SpUtil(this);
        mFragmentManager = getSupportFragmentManager();

        tabParent = (LinearLayout) findViewById(R.id.ll_tab_content);

        ViewGroup.LayoutParams layoutIm = new ViewGroup.LayoutParams(AppUtils.getWidth(this) / TAB_FLAGS.length, Utils.dip2px(this, 48));
        ViewGroup.LayoutParams layoutCn = new ViewGroup.LayoutParams(AppUtils.getWidth(this) / TAB_FLAGS.length, Utils.dip2px(this, 64));

        for (int i = 0; i < TAB_FLAGS.length; ++i) {
            View tabView = getImageView(i);
            if (i == TAB_LIFE) {
                tabView.setLayoutParams(layoutCn);
                tabView.setTag(TAB_FLAGS[i]);
                tabParent.addView(tabView);
            } else {
                tabView.setLayoutParams(layoutIm);
                tabView.setTag(TAB_FLAGS[i]);
                tabParent.addView(tabView);
            }
            tabView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2632, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int target = (int) v.getTag();
                if (target != currentPage) {
                    tabChanged(target);
                }
            });
        }
    }

    private void tabChanged(int target) {
        if (PatchProxy.proxy(new Object[]{new Integer(target)}, this, changeQuickRedirect, false, 2586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int oldPage = currentPage;
        if (target == TAB_HOMEPAGE) {
            changeFragment(target);
            changeIcons(target);

            MobclickAgent.onEvent(this, "home_page");
            ApiClient.getInstance().submitCountData("1", "11", null);
            currentPage = target;
        } else if (target == TAB_NEIGHBOURS) {
            String userType = new SpUtil(this).getStringValue("userType");
            if (AppUtils.checkLogin(this)) {
                if ("2".equals(userType)) {
                    showBoundHouseDialog();
                } else {
                    changeFragment(target);
                    changeIcons(target);
                    MobclickAgent.onEvent(this, "online_neighborhood");
                    BrcApplication.setUserInfo(AppContext.getInstance());
                    ApiClient.getInstance().submitCountData("1", "12", null);
                    currentPage = target;
                }
            }
        } else if (target == TAB_ANFANG) {
            if (AppUtils.checkLogin(this)) {
                changeFragment(target);
                changeIcons(target);
                MobclickAgent.onEvent(this, "anfang");
                ApiClient.getInstance().submitCountData("1", "15", null);
                currentPage = target;
            }
        } else if (target == TAB_LIFE) {
            if (!AppUtils.networkFilter(this)) {
                return;
            }
            queryShopStatus(i -> {
                if (PatchProxy.proxy(new Object[]{new Integer(target), new Byte(i ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2631, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (i) {
                    gotoShopFromTab();
                } else {
                    changeFragment(target);
                    changeIcons(target);
                    SpUtil spUtil = new SpUtil(getApplicationContext());

                    Map<String, String> map2 = new HashMap<>();
                    if ("".equals(spUtil.getStringValue("projectName"))) {
                        map2.put("project", "其它");
                    } else {
                        map2.put("project", spUtil.getStringValue("projectName"));
                    }
                    MobclickAgent.onEvent(this, "online_shopping", map2);
                    sc_red_dot.setVisibility(View.GONE);

                    ApiClient.getInstance().submitCountData("1", "13", null);

                    currentPage = target;
                    changeStatusBar();
                    if (oldPage != currentPage) {
                        EventTrack.getInstance().tabChanged(this, oldPage, currentPage);
                    }
                }
            });

        } else if (target == TAB_ME) {
            changeFragment(target);
            changeIcons(target);
            MobclickAgent.onEvent(this, "Personal_center");
            ApiClient.getInstance().submitCountData("1", "14", null);
            currentPage = target;
        }
        changeStatusBar();
        if (oldPage != currentPage) {
            EventTrack.getInstance().tabChanged(this, oldPage, currentPage);
        }
    }

    @Override
    public void goAhead(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 2587, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case 16061:
                if (allPermissionsRequired(PERMISSION_LOCATION)) {
                    askForLocation();
                }
                break;
            case 10004:
                //获取定位
                askForLocation();
                break;
            default:
                break;
        }
    }

    private String mLatitude = "", mLongitude = "";

    private void askForLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
            new LocationUtils(this, (Observer<Location>) location -> {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 2630, new Class[]{Location.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    mLatitude = String.valueOf(latitude);
                    mLongitude = String.valueOf(longitude);
                    spUtil.setValue("latitude", mLatitude);
                    spUtil.setValue("longitude", mLongitude);
                    if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
                        EventTrack.getInstance().updateLocation(latitude, longitude);
                    }
                } else {
                    mLatitude = spUtil.getStringValue("latitude", "");
                    mLongitude = spUtil.getStringValue("longitude", "");
                }
                gotoNewShop();
            });
        }
    }

    @Override
    public String getLocationRationale() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getResources().getString(R.string.permission_location_tip2);
    }

    private String mShopUrl = "";

    //从banner跳转
    public void gotoShopFromBanner(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2590, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mShopUrl = url;
        checkLocationAndGo();
    }

    //从底部tab跳转
    private void gotoShopFromTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mShopUrl = "https://mb2c.community.example/ouser-web/public/server/user/tokenLogin.do";
        checkLocationAndGo();
    }

    private void checkLocationAndGo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //定位权限
        if (!allPermissionsRequired(PERMISSION_LOCATION) && mIsFirst) {
            mIsFirst = false;
            requestPermissionsLocation();
        } else {
            gotoNewShop();
        }
    }


    @Override
    public void rejectPermissions(int requestCode, List<String> rejectPermissions) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), rejectPermissions}, this, changeQuickRedirect, false, 2593, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 10004) {
            gotoNewShop();
        }
    }

    @Override
    public void cancelPreRationale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoNewShop();
    }

    private void gotoNewShop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, ShopWebViewActivity.class);
        String projectId = spUtil.getStringValue("projectId");
        String token = spUtil.getStringValue("token");
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
            mLatitude = spUtil.getStringValue("latitude", "");
            mLongitude = spUtil.getStringValue("longitude", "");
        }

        String url = mShopUrl;
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url = url + "token=" + token + "&projectId=" + projectId + "&latitude=" + mLatitude + "&longitude=" + mLongitude;
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void setStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtil.setRootView(this, false);
    }

    private void changeStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean is2020NewYear = Global.g_new_year;
        if (currentPage == TAB_HOMEPAGE) {
            StatusBarUtil.setDarkMode(this);
            StatusBarUtil.setColor(this, Color.parseColor("#082bb2c1"), 0);
        } else if (currentPage == TAB_ME) {
            StatusBarUtil.setColor(this, is2020NewYear ? getResources().getColor(R.color.color_dc261d) : getResources().getColor(R.color.color_2BB2C1), 0);
            StatusBarUtil.setDarkMode(this);
        } else if (currentPage != TAB_ME && (currentPage != TAB_ANFANG || new PreferencesUtils(this, "security_mode_state").getInt("security_mode_state", 1001) != 1002)) {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(this, getStatusBarColor(), getStatusBarAlpha());
        } else {
            StatusBarUtil.setDarkMode(this);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_2BB2C1), 0);
        }
    }

    //切换页面
    private void changeFragment(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 2598, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        showFragments(fragmentTransaction, tabIndex);
        fragmentTransaction.commit();
    }


    /**
     * 隐藏所有的Fragment
     *
     * @param fragmentTransaction Fragment事务
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (PatchProxy.proxy(new Object[]{fragmentTransaction}, this, changeQuickRedirect, false, 2599, new Class[]{FragmentTransaction.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHomePageFragment != null) {
            fragmentTransaction.hide(mHomePageFragment);
        }
        if (mNeighboursFragmentNew != null) {
            fragmentTransaction.hide(mNeighboursFragmentNew);
        }
        if (mAnfangFragment != null) {
            fragmentTransaction.hide(mAnfangFragment);
        }
        if (mLifeFragment != null) {
            fragmentTransaction.hide(mLifeFragment);
        }
        if (mMeFragment != null) {
            fragmentTransaction.hide(mMeFragment);
        }
    }

    private void showFragments(FragmentTransaction fragmentTransaction, int index) {
        if (PatchProxy.proxy(new Object[]{fragmentTransaction, new Integer(index)}, this, changeQuickRedirect, false, 2600, new Class[]{FragmentTransaction.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (index) {
            case TAB_HOMEPAGE:
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageNewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("token_expired_login", mIsTokenExpiredLogin);
                    mHomePageFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_content, mHomePageFragment);
                } else {
                    fragmentTransaction.show(mHomePageFragment);
                }
                break;
            case TAB_NEIGHBOURS:
                if (mNeighboursFragmentNew == null) {
                    mNeighboursFragmentNew = new NeighboursFragmentNew();
                    fragmentTransaction.add(R.id.fl_content, mNeighboursFragmentNew);
                } else {
                    fragmentTransaction.show(mNeighboursFragmentNew);
                }
                break;
            case TAB_ANFANG:
                if (mAnfangFragment == null) {
                    mAnfangFragment = new AnfangFragment();
                    fragmentTransaction.add(R.id.fl_content, mAnfangFragment);
                } else {
                    fragmentTransaction.show(mAnfangFragment);
                }
                break;
            case TAB_LIFE:
                if (mLifeFragment == null) {
                    mLifeFragment = new LifeFragment();
                    fragmentTransaction.add(R.id.fl_content, mLifeFragment);
                } else {
                    fragmentTransaction.show(mLifeFragment);
                }
                break;
            case TAB_ME:
                if (mMeFragment == null) {
                    mMeFragment = new MeNewFragment();
                    fragmentTransaction.add(R.id.fl_content, mMeFragment);
                } else {
                    fragmentTransaction.show(mMeFragment);
                }
                break;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void openClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // 登录
            BrcApplication.imClient = AVIMClient.getInstance(Utils.getAvosUserId());
            BrcApplication.imClient.open(new AVIMClientCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (PatchProxy.proxy(new Object[]{client, e}, this, changeQuickRedirect, false, 2642, new Class[]{AVIMClient.class, AVIMException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BrcApplication.currentUserId = client.getClientId();
                    if (null == e) {
                        Log.e("nEIGHTBOURS", client.getClientId());
                    } else {
                        Log.e("nEIGHTBOURS", client.getClientId() + "----" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logoutAVIM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AVIMClient.getInstance(Utils.getAvosUserId()) == null)
            return;
        BrcApplication.imClient = AVIMClient.getInstance(Utils.getAvosUserId());
        BrcApplication.imClient.close(new AVIMClientCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (PatchProxy.proxy(new Object[]{client, e}, this, changeQuickRedirect, false, 2643, new Class[]{AVIMClient.class, AVIMException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != e) {
                    e.printStackTrace();
                }
            }
        });
        tvUnreadNum.setVisibility(View.GONE);
    }

    private View getImageView(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2603, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int notSelectTextColor = getResources().getColor(R.color.tab_text_normal);

        View tabView;
        if (id == TAB_LIFE) {
            tabView = getLayoutInflater().inflate(R.layout.item_home_table_new, null);

            lifeImg = tabView.findViewById(R.id.img);
            sc_red_dot = tabView.findViewById(R.id.sc_red_dot);
            sc_red_dot.setVisibility(View.GONE);
            lifeTv = tabView.findViewById(R.id.title);
            lifeTv.setTextColor(notSelectTextColor);
            lifeTv.setText("商城");
        } else {
            tabView = getLayoutInflater().inflate(R.layout.item_home_table, null);
            if (id == TAB_NEIGHBOURS) {
                stewardImg = tabView.findViewById(R.id.img);
                stewardImg.setImageResource(R.drawable.steward_n);
                stewardTv = tabView.findViewById(R.id.title);
                stewardTv.setTextColor(notSelectTextColor);
                tvUnreadNum = (TextView) tabView.findViewById(R.id.tv_unread_num);
                stewardTv.setText("邻里");
            } else if (id == TAB_ANFANG) {
                anfangImg = tabView.findViewById(R.id.img);
                anfangImg.setImageResource(R.drawable.anfang_n);
                anfangTv = tabView.findViewById(R.id.title);
                anfangTv.setTextColor(notSelectTextColor);
                anfangTv.setText("智控");
            } else if (id == TAB_HOMEPAGE) {
                homeImg = tabView.findViewById(R.id.img);
                homeImg.setImageResource(R.drawable.home_n);
                homeTv = tabView.findViewById(R.id.title);
                homeTv.setTextColor(notSelectTextColor);
                homeTv.setText("首页");
            } else if (id == TAB_ME) {
                meImg = tabView.findViewById(R.id.img);
                meImg.setImageResource(R.drawable.me_n);
                meTv = tabView.findViewById(R.id.title);
                meTv.setTextColor(notSelectTextColor);
                meTv.setText("我的");
            }
        }
        return tabView;
    }


    public void changeIcons(int target) {
        if (PatchProxy.proxy(new Object[]{new Integer(target)}, this, changeQuickRedirect, false, 2604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        boolean is2020NewYear = Global.g_new_year;
        initTabIcons(is2020NewYear);

        int color = is2020NewYear ? R.color.color_dc261d : R.color.tab_text;

        switch (target) {
            case TAB_HOMEPAGE:
                homeImg.setImageResource(is2020NewYear ? R.drawable.ic_home2 : R.drawable.home_p);
                homeTv.setTextColor(getResources().getColor(color));
                break;
            case TAB_NEIGHBOURS:
                stewardImg.setImageResource(is2020NewYear ? R.drawable.ic_steward2 : R.drawable.steward_p);
                stewardTv.setTextColor(getResources().getColor(color));
                break;
            case TAB_ANFANG:
                anfangImg.setImageResource(is2020NewYear ? R.drawable.ic_anfang2 : R.drawable.anfang_press);
                anfangTv.setTextColor(getResources().getColor(color));
                break;
            case TAB_LIFE:
                lifeImg.setImageResource(is2020NewYear ? R.drawable.ic_shop : R.drawable.home_shop_anim);
                lifeTv.setTextColor(getResources().getColor(color));
                break;
            case TAB_ME:
                meImg.setImageResource(is2020NewYear ? R.drawable.ic_me2 : R.drawable.me_p);
                meTv.setTextColor(getResources().getColor(color));
                break;
        }
    }

    private void initTabIcons(boolean is2020NewYear) {
        if (PatchProxy.proxy(new Object[]{new Byte(is2020NewYear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2605, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        homeImg.setImageResource(is2020NewYear ? R.drawable.ic_home2 : R.drawable.home_n);
        stewardImg.setImageResource(is2020NewYear ? R.drawable.ic_steward2 : R.drawable.steward_n);
        anfangImg.setImageResource(is2020NewYear ? R.drawable.ic_anfang2 : R.drawable.anfang_n);
        lifeImg.setImageResource(is2020NewYear ? R.drawable.ic_shop : R.drawable.home_shop_anim);
        meImg.setImageResource(is2020NewYear ? R.drawable.ic_me2 : R.drawable.me_n);

        homeTv.setTextColor(getResources().getColor(R.color.tab_text_normal));
        stewardTv.setTextColor(getResources().getColor(R.color.tab_text_normal));
        anfangTv.setTextColor(getResources().getColor(R.color.tab_text_normal));
        lifeTv.setTextColor(getResources().getColor(R.color.tab_text_normal));
        meTv.setTextColor(getResources().getColor(R.color.tab_text_normal));
    }

    @Override
    public Serializable getVo(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2606, new Class[]{String.class}, Serializable.class);
        if (proxy.isSupported) {
            return (Serializable) proxy.result;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }
        return bundle.getSerializable(key);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2607, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        Log.d("MainTabActivity", "onNewIntent");
        if (intent != null) {
            int tab = intent.getIntExtra("tab", -1);
            if (tab >= 0) {
                setCurrentTab(tab);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2608, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        currentPage = savedInstanceState.getInt("currentPage");
        tabChanged(currentPage);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2609, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        outState.putInt("currentPage", currentPage);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        sIsNeedGetDoorInfo = true;
        compositeDisposable.dispose();
    }

    public void setCurrentTab(int target) {
        if (PatchProxy.proxy(new Object[]{new Integer(target)}, this, changeQuickRedirect, false, 2612, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabChanged(target);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2613, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            //如果点击间隔大于1秒，不处理，重新计时。在1秒内再次点击，则退出应用.
            if (Math.abs(currentTime - beforeTime) > 1000) {
                toast("再按一次返回键退出生活家");
            } else {
                //保存信息
                EventTrack.getInstance().setIsExit(true);
                AppManager.getAppManager().AppExit(getApplicationContext());
            }
            beforeTime = currentTime;
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    private void login3rd(Auth3rdResult auth3rdResult) {
        if (PatchProxy.proxy(new Object[]{auth3rdResult}, this, changeQuickRedirect, false, 2614, new Class[]{Auth3rdResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Login3rd.login3rd(this, auth3rdResult, new Login3rd.ILoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loginSucceed(LoginBean loginBean, Response response) {
                if (PatchProxy.proxy(new Object[]{loginBean, response}, this, changeQuickRedirect, false, 2644, new Class[]{LoginBean.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                //3方登录
                LoginUtil.saveInfo(new Login3rdEvent(loginBean, response, "", ""));
                EventBus.getDefault().post(new LoginEvent());
            }

            @Override
            public void bindPhone() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                clearStatus();
                EventBus.getDefault().post(new LoginEvent(-2));
            }

            @Override
            public void multiPhone(LoginBean loginBean, Response response, List<String> phones) {
                if (PatchProxy.proxy(new Object[]{loginBean, response, phones}, this, changeQuickRedirect, false, 2646, new Class[]{LoginBean.class, Response.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                clearStatus();
                EventBus.getDefault().post(new LoginEvent(-4));
            }

            @Override
            public void err(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2647, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                clearStatus();
                EventBus.getDefault().post(new LoginEvent(-3));
            }
        });
    }

    /**
     * 显示警告
     */
    private void showWarringDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("您的账号在异地登录，请在【我的】-【右上角齿轮】-【退出登录】，重新登录账号");
        builder.setPositiveButton("我知道了", null);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 获取开机广告的开始时间与结束时间
     */
    private void getAdData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiClient.getInstance().getAdData(this, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2648, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SharedPreferences mSharePreferences = getApplicationContext().getSharedPreferences("Token", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharePreferences.edit();
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        editor.putString("AdStartTime", "");
                        editor.putString("AdEndTime", "");
                        editor.commit();
                        return;
                    }

                    //图片地址
                    JSONObject images = data.optJSONObject("images");
                    if (images == null) {
                        editor.putString("AdStartTime", "");
                        editor.putString("AdEndTime", "");
                        editor.commit();
                        return;
                    }

                    String startTime = data.optString("dt_start");
                    String endTime = data.optString("dt_end");
                    String stopOverSecond = data.optString("stop_over_second");
                    JSONObject android = images.optJSONObject("android");
                    if (android == null) {
                        editor.putString("AdStartTime", "");
                        editor.putString("AdEndTime", "");
                        editor.commit();
                        return;
                    }
                    String link = android.optString("link"); //点击广告则启动的URL
                    String url = android.optString("url");

                    editor.putString("AdStartTime", startTime);
                    editor.putString("AdEndTime", endTime);
                    editor.putString("AdStopOverSecond", stopOverSecond);
                    editor.putString("AdLink", link);
                    editor.putString("AdUrl", url);
                    editor.commit();

                    new Thread(new getImageRunnable(url, globalAdImage)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onJsonError(boolean success, Call call, Response response, Exception e) {

            }
        });
    }

    private static class getImageRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mImageUrl;
        private String mFileName;

        public getImageRunnable(String imageUrl, String fileName) {
            this.mImageUrl = imageUrl;
            this.mFileName = fileName;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2655, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(MainTabActivity.getImageStream(mImageUrl));
                saveFile(bitmap, mFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static InputStream getImageStream(String path) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2617, new Class[]{String.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        URL url = new URL(path);
        //打开url连接
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        //设置超时时间 5秒
        connection.setConnectTimeout(5 * 1000);
        //设置请求方式GET
        connection.setRequestMethod("GET");
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            //获取网络输入流
            return connection.getInputStream();
        }
        //连接URL失败
        return null;
    }

    //保存到文件
    private static void saveFile(Bitmap bitmap, String fileName) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap, fileName}, null, changeQuickRedirect, true, 2618, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String filePath = "/data/data/" + AppContext.getInstance().getPackageName() + "/files/";
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        File mFile = new File(filePath + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mFile));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * 添加item类别
     */
    private void addTypeItem(List<Group> groups) {
        if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 2619, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean huoke = false;
        boolean jiaomian = false;
        for (int i = 0; i < groups.size(); i++) {
            Group group = groups.get(i);
            if (group.getMemstatus() == 1 && !huoke) {
                Group g = new Group();
                g.setType(1);
                groups.add(0, g);
                huoke = true;
            } else if (group.getMemstatus() != 1 && !jiaomian) {
                Group g = new Group();
                g.setType(2);
                groups.add(i, g);
                jiaomian = true;
            }
        }
    }

    public class GetGroupTask extends AsyncTask<Integer, Integer, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<Group> groupTemp = new ArrayList<>();

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Integer... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2650, new Class[]{Integer[].class}, Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            HashMap<String, Object> paramsAll = Utils.emptyHashMap();
            paramsAll.put("uid", BrcApplication.userInfo.getUid());
            paramsAll.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
            paramsAll.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
            paramsAll.put("projectname", BrcApplication.userInfo.getProjectname());
            String httpResponse = HttpConnaction.doPost("http://act.community.example/api/teamlist", paramsAll);
            if (!TextUtils.isEmpty(httpResponse) && ResponsePraseUtil.getStatusFromJson(httpResponse) == 100) {
                String responseData = ResponsePraseUtil.getDataFromJson(httpResponse);
                groupTemp.clear();
                groupTemp.addAll(JSON.parseArray(responseData, Group.class));

                for (Group g : groupTemp) {
                    g.setUnreadNum(mGroupTempPreferences.getUnreadNum(g.getAvosid()));
                    g.setLastmsgtime(mGroupTempPreferences.getLastMsgTime(g.getAvosid()));
                    g.setLastmsg(mGroupTempPreferences.getLastMsg(g.getAvosid()));
                }

                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean isGetTask) {
            if (PatchProxy.proxy(new Object[]{isGetTask}, this, changeQuickRedirect, false, 2652, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isGetTask && !groupTemp.isEmpty()) {
                mGroupsList.clear();
                mGroupsList.addAll(groupTemp);
                addTypeItem(mGroupsList);
            } else {
                mGroupsList.clear();
            }

            mUnReadeNum = 0;
            tvUnreadNum.setVisibility(View.GONE);

            for (int i = 0; i < groupTemp.size(); i++) {
                Group g = groupTemp.get(i);
                if (g.getType() == 0 && g.getStatus() == 1 && g.getMemstatus() == 1 && g.getUnreadNum() > 0) {
                    mUnReadeNum += g.getUnreadNum();
                    tvUnreadNum.setVisibility(View.VISIBLE);
                }
            }
            tvUnreadNum.setText(String.valueOf(mUnReadeNum));
            super.onPostExecute(isGetTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdataUnReadNumEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2620, new Class[]{UpdataUnReadNumEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (e.getUnreadNum() > 0) {
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText("" + e.getUnreadNum());
        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchHoustEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2621, new Class[]{SwitchHoustEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        BrcApplication.userInfo.setProjectname(e.getProjectName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMIMTypeMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2622, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        mIsLoginAgain = true;
        queryData();
        JPushInterface.resumePush(getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2623, new Class[]{LogoutEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutAccountEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2624, new Class[]{LogoutAccountEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpiredEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2625, new Class[]{TokenExpiredEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        toast(R.string.tip_token_expired);
        logout();
    }

    private void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearStatus();
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void clearStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsNewShop = false;
        HomePageNewFragment.isNeedRefresh = true;
        LifeFragment.isNeedRefresh = true;
        LoginUtil.clearSession(this);
        ShortcutBadger.removeCount(this);
    }


    public void queryShopStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        queryShopStatus(null);
    }
    /**
     * 查询是否开通新商城
     *
     * stateCode 为 jb_000000 表示查询成功，
     * 此时 data 为 1 表示已开通新商城
     */

    public void queryShopStatus(IShopListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2629, new Class[]{IShopListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String projectId = spUtil.getStringValue("projectId");
        String url = "https://m.community.example/mix/api/visitor/shop?projectId=" + projectId;
        OkHttpUtils.get(url)
                .tag(this)
                .execute(new OkHttpJsonCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2649, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String stateCode = json.optString("stateCode");
                        if (stateCode.equals("jb_000000")) {
                            int data = json.optInt("data");
                            mIsNewShop = data == 1;
                            if (listener != null) {
                                listener.openStatus(mIsNewShop);
                            }
                        } else {
                            toast(json.optString("description"));
                        }
                    }

                    @Override
                    public void onJsonError(boolean success, Call call, Response response, Exception e) {
                        mIsNewShop = false;
                    }
                });
    }

    private void queryNewYearStatus() {
    }

    private void watchHuaweiInfo() {
    }

    @Override
    public String getFullPathCode() {
        return "/00/00000";
    }

    interface IShopListener {
        void openStatus(boolean openStatus);
    }
}

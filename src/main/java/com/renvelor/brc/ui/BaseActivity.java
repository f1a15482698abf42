/*
 * Base activity that holds behaviour shared by its subclass screens. onCreate registers the
 * instance with AppManager and creates spUtil. Keyed on the runtime subclass's simple name, it may
 * also request a disclaimer; when that disclaimer's first record is active and not yet
 * acknowledged, it appears in a modal dialog whose button reports the acknowledgement. Subclasses
 * get a loading dialog, a spinning web-view indicator and a page-state overlay (loading, error,
 * empty) whose views are looked up lazily from their own layout, so those layouts must contain the
 * expected ids. initListView connects a pull-to-refresh list to the LoadData hook, and the
 * overlay's retry button calls the reLoading hook; both hooks are empty here for subclasses to
 * override. Navigation helpers store Serializable extras under keys "0", "1" and so on for getVo
 * to read back, every method first offers the call to PatchProxy, and broadcasts sent or
 * registered through the overrides are limited by app-specific permissions.
 */
package com.renvelor.brc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Disclaimer;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.ui.boundhouse.BoundHouseActivity;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.CommonLoading;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends EventActivity {
    /**
     * Static and shared by every instance; each PatchProxy.proxy call below passes it, including
     * the ones inside anonymous listeners, which reach it through the enclosing class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lets anonymous listeners and callbacks refer to the activity, because inside them `this`
     * means the listener object, as in the DateUtils and Intent calls further down.
     */
    protected BaseActivity activity = this;
    private long mStartTime = 0;
    private long mEndTime = 0;
    private boolean isClick;
    private long mLastInterval = 0;
    private View wv_loading;
    private View progress;
    private RotateAnimation mAnim;
    /**
     * Null whenever no loading dialog is held; hideLoading resets it to null so the next
     * showLoading builds a fresh dialog with the new message.
     */
    protected CommonLoading loading;
    /**
     * Static, so one value holds across all activities; while it stays false, onResume and onPause
     * skip the MobclickAgent calls.
     */
    protected static boolean mUserAgreed = false;
    protected SpUtil spUtil;

    /**
     * 30 * 1000 = 30000 milliseconds, compared against the gap computed in onResume.
     */
    private static final int AVAIABLE_INTERVAL = 30 * 1000;
    /**
     * These four footer views stay null until initListView runs with a non-null list, so
     * subclasses may touch them only after that call.
     */
    protected TextView tv_foot_more;
    protected View lv_footer;
    protected LinearLayout get_more_layout;
    protected ProgressBar loadMore;


    /**
     * Together with mClickTime, this remembers the last navigation target checked by
     * checkDoubleClick so that a repeat can be rejected.
     */
    private String mActivityJumpTag;
    private long mClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PatchProxy.proxy gives a redirect registered through changeQuickRedirect the chance to
        // handle the call; when isSupported is true the body is skipped, and value-returning
        // methods hand back the redirect's result. The same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2173, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated from saved state; only then is
        // AppContext.initAfterPermission called again, before the rest of this setup.
        if (savedInstanceState != null) {
            AppContext.getInstance().initAfterPermission();
        }

        // Paired with removeActivity in onDestroy, so AppManager holds the activity only while it
        // is alive.
        AppManager.getAppManager().addActivity(this);
        //定义sp
        spUtil = new SpUtil(activity);

        // Only starts a network request; any dialog appears later, when the response arrives in
        // queryDisclaimer's callback.
        showDisclaimer();

    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 2174, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only this int overload is overridden, so a subclass that passes a View to setContentView
        // does not get the status bar styling.
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * 设置状态栏
     */
    public void setStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Color and alpha come from the two getters below, which default to white and 0; a
        // subclass overrides them to change its bar.
        StatusBarUtil.setColor(this, getStatusBarColor(), getStatusBarAlpha());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setRootView(this);
    }

    public int getStatusBarColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2176, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return getResources().getColor(android.R.color.white);
    }

    public int getStatusBarAlpha() {
        return 0;
    }

    private void showDisclaimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Matching uses the simple name of the runtime subclass, so renaming a subclass stops its
        // disclaimer without any error, and a class missing from this chain sends no request at
        // all.
        if (getClass().getSimpleName().equals("HouseHSNewActivity")) {
            //装修指南
            queryDisclaimer("29");
        } else if (getClass().getSimpleName().equals("OkoDoorActivity")) {
            queryDisclaimer("1");
        } else if (getClass().getSimpleName().equals("GuestMainActivity")) {
            //邀请码
            queryDisclaimer("15");
        } else if (getClass().getSimpleName().equals("PackageWebView")) {
            //我的包裹-详情
            queryDisclaimer("13");
        } else if (getClass().getSimpleName().equals("QMPhoneRechargeActivity")) {
            //话费充值
            queryDisclaimer("8");
        } else if (getClass().getSimpleName().equals("PropertyPaymentActivity")) {
            //物业缴费
            queryDisclaimer("3");
        } else if (getClass().getSimpleName().equals("LivingPaymentActivity")) {
            //网费充值
            queryDisclaimer("2");
        } else if (getClass().getSimpleName().equals("BagCheckActicity")) {
            //充值自动选定
            queryDisclaimer("20");
        } else if (getClass().getSimpleName().equals("MyShopMallDetailWebView")) {
            //积分商城商品详情,
            String modelId = getIntent().getStringExtra("disclaimer_id");
            // Three screens take the model id from the "disclaimer_id" extra instead of a fixed
            // value; a missing or blank extra sends no request.
            if (!TextUtils.isEmpty(modelId))
                queryDisclaimer(modelId);
        } else if (getClass().getSimpleName().equals("JiaRepairActivity")) {
            //报修
            queryDisclaimer("11");
        } else if (getClass().getSimpleName().equals("WaterWebViewActivity")) {
            //房产水费
            queryDisclaimer("17");
        } else if (getClass().getSimpleName().equals("VisitorYJWFActivity")) {
            //邀请码
            queryDisclaimer("15");
        } else if (getClass().getSimpleName().equals("VisitorInvitationActivity")) {
            //邀请码
            queryDisclaimer("15");
        } else if (getClass().getSimpleName().equals("NewsActivity")) {
            //通知公告
            queryDisclaimer("12");
        } else if (getClass().getSimpleName().equals("NewRepairsListActivity")) {
            //我的报修
            queryDisclaimer("11");
        } else if (getClass().getSimpleName().equals("LinbaoWebViewActivity")) {
            //邻宝+详情
            String modelId = getIntent().getStringExtra("disclaimer_id");
            if (!TextUtils.isEmpty(modelId))
                queryDisclaimer(modelId);
        } else if (getClass().getSimpleName().equals("EmptyWebView")) {
            //EmptyWebView
            String modelId = getIntent().getStringExtra("disclaimer_id");
            if (!TextUtils.isEmpty(modelId))
                queryDisclaimer(modelId);
        } else if (getClass().getSimpleName().equals("DiandiWebViewActivity")) {
            queryDisclaimer("16");
        } else if (getClass().getSimpleName().equals("CustomerConvenienceActivity")) {
            //管家便民
            queryDisclaimer("30");
        } else if (getClass().getSimpleName().equals("ComplaintsAndPraiseActivity")) {
            //投诉表扬
            queryDisclaimer("14");
        } else if (getClass().getSimpleName().equals("PaymentWebView")) {
            //缴费
            String modelId = getIntent().getStringExtra("type");
            // PaymentWebView picks its id from the "type" extra: "1", "2" and "3" all map to "4",
            // and "5", "6", "7" and "8" map to "7", "8", "9" and "10"; any other type, such as
            // "4", sends no request.
            if ("1".equals(modelId)) {//燃气
                queryDisclaimer("4");
            } else if ("2".equals(modelId)) {//水费
                queryDisclaimer("4");
            } else if ("3".equals(modelId)) {//电费
                queryDisclaimer("4");
            } else if ("5".equals(modelId)) {
                queryDisclaimer("7");
            } else if ("6".equals(modelId)) {//充值
                queryDisclaimer("8");
            } else if ("7".equals(modelId)) {//有线电视
                queryDisclaimer("9");
            } else if ("8".equals(modelId)) {//网费
                queryDisclaimer("10");
            }
        }
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading("");
    }

    public void showLoading(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is applied only when the dialog is built. If a dialog object already exists,
        // it is only shown again and keeps its first message. Back can cancel it, but a touch
        // outside cannot.
        if (loading == null) {
            loading = new CommonLoading(this);
            loading.setMsg(msg);
            loading.show();
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
        } else {
            if (!loading.isShowing()) {
                loading.show();
            }
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing and dropping the reference means a dialog cancelled with back, which stays
        // non-null, is reused by showLoading, while one hidden here is rebuilt.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

    //webview的loading***********************************************
    /** The loading dialog with the message (older screens; the title is not shown). */
    public void showDialog(String title, String msg) {
        showLoading(msg);
    }

    public void dismissDialog() {
        hideLoading();
    }

    public void showWebViewLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is looked up on every start after a hide, so the layout must contain
        // R.id.wv_loading_layout with a child R.id.wv_progress. A second call while it is showing
        // does nothing.
        if (wv_loading == null) {
            wv_loading = findViewById(R.id.wv_loading_layout);
            wv_loading.setVisibility(View.VISIBLE);
            progress = wv_loading.findViewById(R.id.wv_progress);
            initAnim();
            progress.startAnimation(mAnim);
        }
    }

    public void hideWVLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wv_loading != null && wv_loading.getVisibility() == View.VISIBLE) {
            // The animation is cancelled before the view is hidden, and the reference is cleared
            // so the next showWebViewLoading looks the view up and builds a new animation.
            mAnim.cancel();
            wv_loading.setVisibility(View.GONE);
            wv_loading = null;
        }
    }

    private void initAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns a full 360 degrees around the view's own centre (0.5 of its width and height) once
        // every 1000 ms, repeating without end at a constant, linear speed.
        mAnim = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(1000);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        LinearInterpolator lir = new LinearInterpolator();
        mAnim.setInterpolator(lir);
        //从第一帧开始
        mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    /**
     * Views of the shared page-state overlay. They are null until initErrorPage finds
     * R.id.common_page_state in the subclass layout, and they are reused afterwards.
     */
    public RelativeLayout common_page_state;
    public LinearLayout common_loading;
    public LinearLayout common_loading_error;
    public ImageView loading_error_iv;//错误页ImageView
    public TextView loading_error_tip;//错误页提示
    public TextView reLoading_hit;//提示
    public Button reLoading;//错误页重新加载按钮键
    public ImageView loading_animation;//页面loadingImageView
    public AnimationDrawable animationDrawable;//逐帧动画

    //显示网络错误页
    public void showNetErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initErrorPage makes every part visible, so hiding the loading block here leaves only the
        // error block with the no-network image and retry text.
        initErrorPage();

        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_nonetwork);
        loading_error_tip.setText("网络好像出问题了！");
        reLoading_hit.setText("请点击按钮重新加载");
    }

    //显示错误页
    public void showCodeErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initErrorPage();

        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_fail);
        loading_error_tip.setText("加载失败，请点击重试！");
        // The hint is blanked but left visible, because initErrorPage has just made it visible.
        reLoading_hit.setText("");
    }

    //显示空数据页
    public View showBlankPagePage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2186, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the overlay root so a caller can use it, for example as a list's empty view. The
        // tip and button hidden here become visible again on the next initErrorPage call.
        initErrorPage();

        common_loading.setVisibility(View.GONE);
        loading_error_tip.setVisibility(View.GONE);
        reLoading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.empty_tips);
        reLoading_hit.setText("暂无数据哦！");
        return common_page_state;
    }

    //显示页面加载
    public void showLoadingPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error block is hidden, leaving the loading block. The drawable of loading_animation
        // must be an AnimationDrawable, or the cast below throws.
        initErrorPage();
        common_loading_error.setVisibility(View.GONE);
        //初始化加载动画
        animationDrawable = (AnimationDrawable) loading_animation.getDrawable();
        animationDrawable.start();
    }


    //隐藏页面加载
    public void hideLoadingPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both checks let this run before the overlay was ever shown, when its views are still
        // null.
        if (common_page_state != null)
            common_page_state.setVisibility(View.GONE);
        if (loading_animation != null) {
            animationDrawable = (AnimationDrawable) loading_animation.getDrawable();
            animationDrawable.stop();
        }
    }

    //隐藏页面
    public void hidePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Has no null check, so it throws unless one of the show methods has already run
        // initErrorPage.
        common_page_state.setVisibility(View.GONE);
    }

    public void initErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lookups happen only on the first call. Every call then resets all parts to visible,
        // so each show method starts from a full overlay and hides what it does not need.
        if (common_page_state == null) {
            common_page_state = (RelativeLayout) findViewById(R.id.common_page_state);
            common_loading_error = (LinearLayout) common_page_state.findViewById(R.id.common_loading_error);
            loading_error_iv = (ImageView) common_page_state.findViewById(R.id.loading_error_iv);
            loading_error_tip = (TextView) common_page_state.findViewById(R.id.loading_error_tip);
            reLoading_hit = (TextView) common_page_state.findViewById(R.id.reLoading_hit);
            reLoading = (Button) common_page_state.findViewById(R.id.reLoading);
            reLoading.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2219, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //重新加载按钮
                    if (common_page_state != null) {
                        // Goes to the reLoading hook, which does nothing here unless a subclass
                        // overrides it.
                        reLoading();
                    }
                }
            });
            common_loading = (LinearLayout) common_page_state.findViewById(R.id.common_loading);
            loading_animation = (ImageView) common_page_state.findViewById(R.id.loading_animation);
        }
        common_page_state.setVisibility(View.VISIBLE);
        common_loading_error.setVisibility(View.VISIBLE);
        loading_error_iv.setVisibility(View.VISIBLE);
        loading_error_tip.setVisibility(View.VISIBLE);
        reLoading_hit.setVisibility(View.VISIBLE);
        reLoading.setVisibility(View.VISIBLE);
        common_loading.setVisibility(View.VISIBLE);
        loading_animation.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化上下拉控件
     */
    public void initListView(BaseAdapter adapter, PullToRefreshListView mAcachePullToRefreshListView, View moreView) {
        if (PatchProxy.proxy(new Object[]{adapter, mAcachePullToRefreshListView, moreView}, this, changeQuickRedirect, false, 2191, new Class[]{BaseAdapter.class, PullToRefreshListView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null list nothing is set up and LoadData is not called.
        if (mAcachePullToRefreshListView != null) {
            //初始化listview底部
            lv_footer = makeView(R.layout.listview_footer);
            mAcachePullToRefreshListView.getRefreshableView().addFooterView(lv_footer);//底部的
            get_more_layout = (LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
            tv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
            loadMore = (ProgressBar) lv_footer.findViewById(R.id.load_more_pg);
            mAcachePullToRefreshListView.setEmptyView(moreView);//空的数据时的界面
            mAcachePullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 2220, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The current date and time, in abbreviated form, becomes the "last updated"
                    // label before the reload starts.
                    String label = DateUtils.formatDateTime(activity,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    // Index 0 is passed on pull-to-refresh and on the first load, and index 1 when
                    // the last item becomes visible; the subclass's LoadData decides what each
                    // means.
                    LoadData(0);
                }
            });
            mAcachePullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2221, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LoadData(1);
                }
            });
            mAcachePullToRefreshListView.setAdapter(adapter);
            // Runs the first load right after the adapter is attached, without any pull from the
            // user.
            LoadData(0);
        }
    }


    /**
     * Empty hook that subclasses override; initListView calls it with 0 or 1.
     */
    public void LoadData(int index) {
    }

    /**
     * 系统重新加载数据
     */
    public void reLoading() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dismisses a loading dialog that is still open so it does not outlive its window.
        hideLoading();
        AppManager.getAppManager().removeActivity(this);
        // Cancels the OkHttpUtils requests registered under this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void toast(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2193, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        toast(obj, Toast.LENGTH_SHORT);
    }

    public void toast(Object obj, int type) {
        if (PatchProxy.proxy(new Object[]{obj, new Integer(type)}, this, changeQuickRedirect, false, 2194, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null object shows nothing; any other object is shown through its toString.
        if (obj != null) {
            Toast mToast = Toast.makeText(this, obj.toString(), type);
            mToast.show();
        }
    }

    public void toastInCenter(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2195, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj != null) {
            Toast mToast = Toast.makeText(this, obj.toString(), Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public void toastServerErr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // R.string.server_err is an int, so Java picks toast(int) here, which resolves the text,
        // over boxing it for toast(Object).
        toast(R.string.server_err);
    }

    public void toast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2197, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource to its text and then shows it through toast(Object) as a short
        // toast.
        toast(getResources().getString(resId));
    }

    public void skip(Class<? extends Activity> class1) {
        if (PatchProxy.proxy(new Object[]{class1}, this, changeQuickRedirect, false, 2198, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent in = new Intent(this, class1);
        startActivity(in);
    }

    public void skip(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2199, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        startActivity(intent);
    }

    public void skip(String intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string is used as an Intent action, not as a class name.
        startActivity(new Intent(intent));
    }

    public void skip(String intent, Serializable... vo) {
        if (PatchProxy.proxy(new Object[]{intent, vo}, this, changeQuickRedirect, false, 2201, new Class[]{String.class, Serializable[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intent in = new Intent(intent);

        Bundle bundle = new Bundle();
        for (int i = 0; i < vo.length; i++) {
            Serializable v = vo[i];
            // Each value is stored under its position as a string: skip(action, a, b) puts a under
            // "0" and b under "1", which getVo("0") and getVo("1") read back.
            bundle.putSerializable(i + "", v);
        }
        in.putExtras(bundle);
        startActivity(in);
    }

    public String getTokenString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2202, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the "token" entry from the private "Token" preferences file and returns null when
        // it has never been stored.
        SharedPreferences sp = getSharedPreferences("Token", Context.MODE_PRIVATE);
        return sp.getString("token", null);
    }

    public String getResourceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2203, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SpUtil sp = new SpUtil(activity);
        return sp.getStringValue("resourceId");
    }

    /**
     * 打开界面
     *
     * @param class1
     * @param vo     若为传递对象信息
     *               则传递Vo对象进去,同时必须实现Serializable接口
     */
    public void skip(Class<? extends Activity> class1, Serializable... vo) {
        if (PatchProxy.proxy(new Object[]{class1, vo}, this, changeQuickRedirect, false, 2204, new Class[]{Class.class, Serializable[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intent in = new Intent(this, class1);

        Bundle bundle = new Bundle();
        for (int i = 0; i < vo.length; i++) {
            Serializable v = vo[i];
            // Uses the same "0", "1", ... keys as the action-string overload, so getVo works the
            // same for both.
            bundle.putSerializable(i + "", v);
        }
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * 获取传递的参数对象
     *
     * @param key 键
     * @return 对象
     */
    public Serializable getVo(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2205, new Class[]{String.class}, Serializable.class);
        if (proxyResult.isSupported) {
            return (Serializable) proxyResult.result;
        }
        // Returns null when the intent carries no extras at all, and also when the key is absent.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return null;
        return extras.getSerializable(key);
    }

    public View makeView(int layoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutId}, this, changeQuickRedirect, false, 2206, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null parent, the root's layout_* attributes are not applied until the view is
        // added to a container.
        return inflater.inflate(layoutId, null);
    }

    public String getTextRes(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2207, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(id);
    }

    public Drawable getDrawableRes(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2208, new Class[]{Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        return getResources().getDrawable(id);
    }

    /**
     * 显示绑定房屋dialog
     */
    public void showBoundHouseDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CommonDialog.noIconBuilder(this)
                .setMessage("您选择的服务需要住户认证 ")
                .setLeftButtonText("再想想")
                .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog commonDialog) {
                        if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 2223, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each button cancels the dialog itself; "再想想" only closes it.
                        commonDialog.cancel();
                    }
                })
                .setRightButtonText("现在去")
                .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog commonDialog) {
                        if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 2222, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        commonDialog.cancel();
                        // Request code 1 comes back in the subclass's onActivityResult. The call
                        // goes through the three-argument override below, so a failed launch is
                        // only logged.
                        startActivityForResult(new Intent(activity, BoundHouseActivity.class), 1);
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Analytics page tracking runs only while mUserAgreed is true; onPause applies the same
        // check.
        if (mUserAgreed)
            MobclickAgent.onResume(this);
        if (mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        }
        long interval = mStartTime - mEndTime;
        if (interval > AVAIABLE_INTERVAL) {
            mLastInterval = interval;
            mStartTime = System.currentTimeMillis();
            mEndTime = 0;
            mLastInterval = 0;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mUserAgreed)
            MobclickAgent.onPause(this);
        // Logs the paused screen's class name for tracing.
        BrcLog.d("BaseActivity", "onActivityPaused:" + activity.getLocalClassName());
        // Wall-clock time at pause; onResume compares mStartTime against this value.
        mEndTime = System.currentTimeMillis();
        mLastInterval = mEndTime - mStartTime;
    }

    public void openUrl(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 2212, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens EmptyWebView with the title shown. No "disclaimer_id" extra is added, so
        // showDisclaimer in that screen sends no request for pages opened this way.
        Intent intent = new Intent(activity, EmptyWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", "1");
        startActivity(intent);
    }

    public void queryDisclaimer(final String disclaimerModelId) {
        if (PatchProxy.proxy(new Object[]{disclaimerModelId}, this, changeQuickRedirect, false, 2213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asynchronous; the result arrives in the callback, which is the only place a disclaimer
        // dialog is created.
        ApiClient.getInstance().queryDisclaimer(activity, disclaimerModelId, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isSuccess, JSONObject response, Request request, Response r) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), response, request, r}, this, changeQuickRedirect, false, 2224, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A dialog can appear only with HTTP 200, a non-null body and "r" equal to "0". A
                // missing "r" throws a JSONException, which is printed and shows nothing.
                if (r.code() == 200) {
                    if (response != null) {
                        try {
                            if ("0".equals(response.getString("r"))) {
                                // The org.json object is turned back into text and parsed with
                                // Gson so that each element of the "data" array can be mapped to a
                                // Disclaimer.
                                String json_String = response.toString();
                                JsonArray asJsonArray = new JsonParser().parse(json_String).getAsJsonObject().getAsJsonArray("data");
                                Gson gson = new Gson();
                                ArrayList<Disclaimer> mDatas = new ArrayList<>();
                                //加强for循环遍历JsonArray
                                for (JsonElement user : asJsonArray) {
                                    //使用GSON，直接转成Bean对象
                                    Disclaimer userBean = gson.fromJson(user, new TypeToken<Disclaimer>() {
                                    }.getType());

                                    mDatas.add(userBean);
                                }
                                // Only the first record is used, and an empty array shows nothing.
                                if (mDatas.size() > 0) {
                                    final Disclaimer disclaimer = mDatas.get(0);
                                    // The dialog appears only for a record not yet acknowledged
                                    // (isClicked 0) that is switched on (status 1).
                                    if (disclaimer.isClicked == 0 && disclaimer.status == 1) {
                                        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).create();
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        // Neither back nor an outside touch closes it, so tv_know
                                        // is the only way out.
                                        alertDialog.setCancelable(false);
                                        alertDialog.show();
                                        // The layout is set after show(), because AlertDialog
                                        // installs its own content when it is first shown and
                                        // would replace a layout set earlier.
                                        alertDialog.setContentView(R.layout.activity_alert_disclaimer);

                                        TextView tv_content = (TextView) alertDialog.findViewById(R.id.tv_content);
                                        TextView tv_title = (TextView) alertDialog.findViewById(R.id.tv_title);
                                        tv_content.setText(disclaimer.content);
                                        tv_title.setText(disclaimer.title);
                                        alertDialog.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2225, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // Reports the acknowledgement under the requested
                                                // model id, then closes at once; the dialog does not
                                                // wait for the save to finish.
                                                saveDisclaimerContact(disclaimer.id, disclaimerModelId, disclaimer.disclaimerModelName);
                                                alertDialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Network and parse errors are ignored, so no dialog appears and nothing is retried.
            @Override
            public void onJsonError(boolean isNetworkError, Call call, Response r, Exception error) {

            }
        });
    }

    public void saveDisclaimerContact(String id, String disclaimerModelId, String disclaimerModelName) {
        if (PatchProxy.proxy(new Object[]{id, disclaimerModelId, disclaimerModelName}, this, changeQuickRedirect, false, 2214, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is only checked; nothing changes on success or failure, and errors are
        // ignored.
        ApiClient.getInstance().saveDisclaimerContact(activity, id, disclaimerModelId, disclaimerModelName, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isSuccess, JSONObject response, Request request, Response r) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), response, request, r}, this, changeQuickRedirect, false, 2226, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (r.code() == 200) {
                    if (response != null) {
                        try {
                            if ("0".equals(response.getString("r"))) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onJsonError(boolean isNetworkError, Call call, Response r, Exception error) {

            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 2215, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activity routes startActivity and the two-argument startActivityForResult here, so a
        // launch that throws, for example when no activity matches, is only printed, and the
        // caller gets no sign of it.
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断连续点击  500毫秒为间隔
     *
     * @return true 表示允许打开 false 不允许重复打开
     */
    public boolean checkDoubleClick(Intent intent) {
        final String tag;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2216, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The target class name is preferred as the key, then the action; an intent with neither
        // is always allowed and does not touch the stored state.
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            return true;
        }

        // Blocks only a repeat to the same target within 500 ms of uptime. Opening X at 10000 and
        // again at 10300 gives 10000 >= 9800, so it is refused; a later try at 10900 gives 10300
        // >= 10400, false, so it is allowed.
        boolean allow = !(tag.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis() - 500));

        // The time is recorded even when the jump is refused, so taps every 300 ms keep being
        // refused until a 500 ms gap occurs.
        mActivityJumpTag = tag;
        mClickTime = SystemClock.uptimeMillis();
        return allow;
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{receiver, filter}, this, changeQuickRedirect, false, 2217, new Class[]{BroadcastReceiver.class, IntentFilter.class}, Intent.class);
        if(proxyResult.isSupported){
            return (Intent) proxyResult.result;
        }
        // Receivers registered through this overload get only broadcasts from senders that hold
        // the send permission, and with a null scheduler they run on the main thread; the other
        // registerReceiver overloads are not changed.
        return super.registerReceiver(receiver, filter, "com.renvelor.brc.permission.SEND_BROADCAST", null);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2218, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only receivers that hold the receive permission get broadcasts sent through this method;
        // calling the two-argument sendBroadcast directly bypasses it.
        super.sendBroadcast(intent, "com.renvelor.brc.permission.RECEIVE_BROADCAST");
    }
}

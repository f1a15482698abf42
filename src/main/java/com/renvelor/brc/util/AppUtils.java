/*
 * Static helpers for an Android app: dip and pixel conversion, screen size, package info, network
 * checks with toast feedback, cache clearing, soft keyboard control, a login gate, and routing of
 * a tapped entry to the right screen. Routing centres on the nine-argument openUrl. The shorter
 * overloads fill in defaults and delegate to it. It picks the target Activity from a string type
 * code, appends user fields read through SpUtil to the URL, and passes page_code, path_page_code
 * and page_level extras. checkLogin and isLogin supply the login gate used by openUrl, and the
 * static beforeTime throttles repeated launches of the login screen.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.baidu.location.LocationClientOption;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.module.meter.ui.MeterListActivity;
import com.renvelor.brc.module.shop.ShopWebViewActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.category.BrcAgentWebViewActivity;
import com.renvelor.brc.ui.category.DiandiWebViewActivity;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.LotteryListActivity;
import com.renvelor.brc.ui.category.NewYearLotteryActivity;
import com.renvelor.brc.ui.category.QuestionNaireWebView;
import com.renvelor.brc.ui.life.MovieWebView;
import com.renvelor.brc.ui.life.MyShopMallDetailWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; the only shared mutable state is the public beforeTime timestamp used by
 * checkLogin.
 */
public class AppUtils {
    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        // Despite its name, fontScale holds the display density. Adding 0.5 before the int cast
        // rounds to the nearest pixel instead of truncating: 10 dip at density 2.75 gives 27.5 +
        // 0.5 = 28.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    /**
     * PX转为dip
     */
    public static int px2dip(Context context, float pxValue) {
        // Uses the same rounding as dip2px: 28 px at density 2.75 gives 10.18 + 0.5, which is cast
        // to 10.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics through the Activity's own WindowManager into a fresh DisplayMetrics,
        // so no state is kept between calls.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The Context overloads get the WindowManager as a system service, so callers that have no
     * Activity can still read the default display.
     */
    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Never returns null. When the package lookup fails, the stack trace goes to System.err
        // and an empty PackageInfo is returned, whose fields keep Java defaults such as a null
        // versionName and a versionCode of 0.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 检查网络连接
     */
    public static boolean checkNet(Context context) {
        // Any exception from the lookup is swallowed and treated as offline. True is returned only
        // when an active network exists, reports isConnected, and is in State.CONNECTED.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 网络过滤器(若网络无连接提示，直接过滤掉)
     */
    public static boolean networkFilter(Context context) {
        // Returns the checkNet result unchanged and adds a toast only on false, so callers can
        // stop their own work when it returns false.
        if (checkNet(context)) {
            return true;
        } else {
            Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 网络请求错误提示
     */
    public static void requestErrToast() {
        // Uses the application-wide context from AppContext.getInstance, so this overload can be
        // called where no Activity is at hand.
        requestErrToast(AppContext.getInstance());
    }

    /**
     * 网络请求错误提示
     */
    public static void requestErrToast(Context context) {
        // The toast text depends on whether checkNet sees a connection at that moment, which
        // separates a failed request from a missing network.
        if (AppUtils.checkNet(context)) {
            Toast.makeText(context, "网络请求错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
        }
    }

    //检查是否是	wifi	连接
    public static boolean isConnectedByWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        // Yields false, not an exception, when there is no active network. It yields true only for
        // a connected network whose type is TYPE_WIFI.
        return !(activeNetInfo == null || !activeNetInfo.isConnected()) && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 弹出网络设置引导
     */
    public static void networkGuide(final Context context) {
        // Builds and shows the dialog at once. The positive button opens the system wireless
        // settings; the negative listener is empty, so that button only dismisses.
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.umeng_update_wifi_disable)
                .setTitle(" ")
                .setMessage(R.string.string_setting_network_content)
                .setPositiveButton(R.string.common_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Above API level 10 the ACTION_WIRELESS_SETTINGS action is used. Older
                        // devices get an explicit component in the settings app with a VIEW
                        // action.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setComponent(new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings"));
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);
                    }
                }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * 清除本地缓存，如缓存文件等
     */
    public static void clearLocalCache(Context context) {
        // Deletes the named cached data files through DataCleanManager, then clears the AQuery
        // cache, then empties two directories on external storage.
        DataCleanManager.deleteFileByFileName(context, "HomeInfo.data");
        DataCleanManager.deleteFileByFileName(context, "LifeInfo.data");
        DataCleanManager.deleteFileByFileName(context, "StewardInfo.data");
        DataCleanManager.deleteFileByFileName(context, "flashes.data");
        DataCleanManager.deleteFileByFileName(context, "lifeflashes.data");
        DataCleanManager.deleteFileByFileName(context, "stewardflashes.data");
        DataCleanManager.deleteFileByFileName(context, "SellerInfo.data");
        AQUtility.cleanCacheAsync(context.getApplicationContext());//清除AQuery缓存文件
        // Both directories are resolved under the external storage root, giving <root>/BrcAQuery
        // and <root>/brc/Cache.
        FileOperator.deleteFilesByDirectory(Environment.getExternalStorageDirectory() + File.separator
                + "BrcAQuery");
        FileOperator.deleteFilesByDirectory(Environment.getExternalStorageDirectory() + File.separator
                + "brc/Cache");
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInputMethod(Context context, View view) {
        // The keyboard is hidden by the window token of view, so view must be attached to a
        // window; a detached view has no token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
        // hideSoftInputMethod.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Time in milliseconds of the last checkLogin call that found no login. It starts at 0, so the
     * first failed check always launches the login screen.
     */
    public static long beforeTime = 0;


    /**
     * 检查是否已登录
     *
     * @param context 上下文
     */
    public static boolean checkLogin(Context context) {
        if (!isLogin(context)) {
            // Throttles login launches. beforeTime is updated on every failed check, so taps at 0,
            // 600 and 1500 ms launch LoginActivity only at 0, because the gaps are 600 and 900 ms.
            // Every failed check still returns false.
            if (System.currentTimeMillis() - beforeTime > 1000) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
            beforeTime = System.currentTimeMillis();
            return false;
        }

        return true;
    }

    /**
     * 是否已登录
     *
     * @param context 上下文
     */
    public static boolean isLogin(Context context) {
        // Login state is inferred only from a non-empty userType value read through SpUtil; no
        // token or server check is made here.
        SpUtil spUtil = new SpUtil(context);
        String userType = spUtil.getStringValue("userType");
        return !StringUtils.isEmpty(userType);
    }

    /**
     * 打开第三方服务对应的web
     */
    public static void openUrl(Activity context, String title, String dianDiUrl, String type, boolean isFinish) {
        // Defaults are empty page and path codes, level 0 and no disclaimer id, while the
        // overloads below pass level 1.
        openUrl(context, title, dianDiUrl, type, isFinish, "", "", 0, "");
    }

    /** A page opened from the home page: its path is the home page's path plus its own code. */
    public static void openUrl(Activity context, String title, String dianDiUrl, String type, boolean isFinish, String pageCode) {
        openUrl(context, title, dianDiUrl, type, isFinish, pageCode, "/00/00000/" + pageCode);
    }

    public static void openUrl(Activity context, String title, String dianDiUrl, String type, boolean isFinish, String pageCode, String pathCode) {
        // Pages with explicit codes are treated as level 1 and carry an empty disclaimer id.
        openUrl(context, title, dianDiUrl, type, isFinish, pageCode, pathCode, 1, "");
    }

    public static void openUrl(Activity context, String title, String dianDiUrl, String type, boolean isFinish, String pageCode, String pathCode, String disclaimerId) {
        openUrl(context, title, dianDiUrl, type, isFinish, pageCode, pathCode, 1, disclaimerId);
    }

    public static void openUrl(final Activity context, String title, String dianDiUrl, String type, boolean isFinish, final String pageCode, final String pathCode, int level, String disclaimerId) {
        // Type 0 with no URL and this exact title opens the meter list behind the login gate. The
        // method returns either way, so a logged-out user sees only the login screen.
        if ("0".equals(type) && TextUtils.isEmpty(dianDiUrl) && title.equals("智能电表")) {
            if (checkLogin(context)) {
                Intent intent = new Intent(context, MeterListActivity.class);
                context.startActivity(intent);
            }
            return;
        }

        // Type 2 ignores the URL and always opens the lottery list, even when the URL is empty.
        if ("2".equals(type)) {
            Intent intent = new Intent(context, LotteryListActivity.class);
            context.startActivity(intent);
            return;
        }

        if ("6".equals(type)) {
            // Type 6 does not return. After asking MainTabActivity for a login with the URL,
            // control reaches the empty-URL check and the type chain, where no branch matches "6",
            // so nothing else is launched.
            Activity activity = AppManager.getAppManager().getActivity("MainTabActivity");
            if (activity != null && activity instanceof MainTabActivity) {
                //带参数登录
                if (checkLogin(context)) {
                    ((MainTabActivity) activity).getNgLogin(dianDiUrl);
                }
            }

        }

        // Every branch below needs a URL; a null type also ends up here and then matches none of
        // the equals checks.
        if (StringUtils.isEmpty(dianDiUrl)) {
            return;
        }
        Intent intent = null;
        if ("0".equals(type)) {
            intent = new Intent(context, EmptyWebView.class);
            intent.putExtra("title", title);
            //带用户信息参数跳转
            SpUtil spUtil = new SpUtil(context);
            // url starts as the raw address and is rewritten per sub-case. The intent may also be
            // replaced before the shared extras are added at the end of the branch.
            String url = dianDiUrl;
            // A lottery page gets only the uid query parameter and opens in NewYearLotteryActivity
            // instead of EmptyWebView.
            if (dianDiUrl.contains("lottery.html")) {
                intent = new Intent(context, NewYearLotteryActivity.class);
                url = dianDiUrl + "?" + "uid=" + spUtil.getStringValue("contactId");
            } else if (dianDiUrl.contains("agent.example")) {
                // Addresses containing this host fragment require a login. When checkLogin fails,
                // the branch returns before any extras are set, because the login screen has
                // already been opened.
                if (checkLogin(context))
                    intent = new Intent(context, BrcAgentWebViewActivity.class);
                else
                    return; //未登录不能跳转  这里已经跳到登录页面
            } else {
                // Chooses the separator from whether a query exists: a/b becomes a/b?phoneNum=...,
                // and a/b?x=1 becomes a/b?x=1&phoneNum=....
                if (dianDiUrl.contains("?")) {
                    url = dianDiUrl + "&";
                } else {
                    url = dianDiUrl + "?";
                }
                try {
                    // Only the five text fields are URL-encoded as UTF-8. uid, projectId,
                    // resourceId, the constant version, the position pair (longitude first, then
                    // latitude from AppContext) and the app version are appended as they are.
                    url = url + "phoneNum=" + URLEncoder.encode(spUtil.getStringValue("loginPhone"), "utf-8") + "&name=" + URLEncoder.encode(spUtil.getStringValue("loginName"), "utf-8") + "&projectName=" + URLEncoder.encode(spUtil.getStringValue("projectName"), "utf-8") + "&nikeName=" + URLEncoder.encode(spUtil.getStringValue("nichen"), "utf-8") + "&resourceName=" + URLEncoder.encode(spUtil.getStringValue("resourceName"), "utf-8") + "&uid=" + spUtil.getStringValue("contactId") + "&projectId=" + spUtil.getStringValue("projectId") + "&resourceId=" + spUtil.getStringValue("resourceId") + "&version=310" + "&position=" + AppContext.Longitude + "," + AppContext.Latitude + "&appVersion=" + InitUtil.getVersionCode(context);

                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this handler is not reached in
                    // practice. If it were, url would keep only the address plus its separator.
                    e.printStackTrace();
                }
            }
            // All type 0 targets receive the same four extras, with level as passed by the caller.
            intent.putExtra("page_code", pageCode);
            intent.putExtra("path_page_code", pathCode);
            intent.putExtra("page_level", level);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if ("1".equals(type)) {
            // Type 1 splits three ways. The movie index is replaced by a fixed address with a
            // logout query. An address with the second host fragment first fetches a login token.
            // Anything else opens the shop detail page with the disclaimer id.
            if (dianDiUrl.contains("http://movie.vallevel.com.cn/jbsh-webapp/movie/index")) {
                intent = new Intent(context, MovieWebView.class);
                intent.putExtra("page_code", pageCode);
                intent.putExtra("path_page_code", pathCode);
                intent.putExtra("page_level", level);
                String url = "http://movie.vallevel.com.cn/jbsh-webapp/movie/index?logout=clear";
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else if (dianDiUrl.contains("neigou")) {
                // The screen is started inside the callback, so it opens only after the request
                // completes. Nothing opens when the status is not 200, r is not "0", or the token
                // is empty; onJsonError is empty, so a failed request also shows nothing.
                ApiClient.getInstance().getNgLogin(context, new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isSuccess, JSONObject jSONObject, Request request, Response response) {
                        if (response.code() == 200) {
                            try {
                                if (jSONObject != null) {
                                    BrcLog.e("baseActivity", "登陆Token r=" + jSONObject.optString("r"));
                                    if ("0".equals(jSONObject.getString("r"))) {
                                        // A missing r or data field throws JSONException, which is
                                        // caught and printed below, so no screen opens in that
                                        // case.
                                        String token = jSONObject.getJSONObject("data").optString("login_token");
                                        if (!TextUtils.isEmpty(token)) {
                                            Intent intent = new Intent(context, DiandiWebViewActivity.class);
                                            intent.putExtra("page_code", pageCode);
                                            intent.putExtra("path_page_code", pathCode);
                                            intent.putExtra("page_level", level);
                                            String url = "http://openapi.neigou.com/ChannelInterop/v1/Standard/Web/gateway?" +
                                                    "surl=*&furl=http://thirdparty.com/index.php?err=NG_ERRCODE&login_token=";
                                            // The * placeholder becomes the encoded target, and
                                            // the token fills the template's trailing login_token
                                            // parameter. For a target a?b=1 the surl value becomes
                                            // a%3Fb%3D1, because Uri.encode escapes ? and =.
                                            url = url.replace("*", Uri.encode(dianDiUrl)) + token + "&force=true";
                                            intent.putExtra("url", url);
                                            intent.putExtra("flag", 1);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onJsonError(boolean isSuccess, Call call, Response response, Exception exception) {
                    }
                });
            } else {
                intent = new Intent(context, MyShopMallDetailWebView.class);
                intent.putExtra("page_code", pageCode);
                intent.putExtra("path_page_code", pathCode);
                intent.putExtra("page_level", level);
                intent.putExtra("disclaimer_id", disclaimerId);
                intent.putExtra("url", dianDiUrl);
                context.startActivity(intent);
            }
        } else if ("3".equals(type)) {
            // The calling Activity is finished only when isFinish is false.
            if (!isFinish) {
                context.finish();
            }
            // The URL and isFromHome are written into the intent MainTabActivity already holds,
            // not a new one, before setCurrentTab(2). Code there that reads getIntent sees them;
            // if MainTabActivity is not registered with AppManager, nothing happens.
            Activity activity = AppManager.getAppManager().getActivity("MainTabActivity");
            if (activity != null && activity instanceof MainTabActivity) {
                MainTabActivity maTabActivity = (MainTabActivity) activity;
                Intent tabIntent = maTabActivity.getIntent();
                tabIntent.putExtra("url", dianDiUrl);
                tabIntent.putExtra("isFromHome", true);
                maTabActivity.setCurrentTab(2);
            }
        } else if ("4".equals(type)) {
            // The id is everything after the 9-character marker surveyId/, so .../surveyId/42
            // yields 42. Any trailing text, such as a query, makes parseInt throw; the method logs
            // and returns without opening anything.
            if (dianDiUrl.contains("surveyId/")) {
                intent = new Intent(context, QuestionNaireWebView.class);
                try {
                    String id = dianDiUrl.substring(dianDiUrl.indexOf("surveyId/") + 9);
                    intent.putExtra("surveyId", Integer.parseInt(id));
                } catch (Exception e) {
                    BrcLog.e("AppUtils", dianDiUrl + "\n" + e.getMessage());
                    return;
                }
            } else {
                intent = new Intent(context, EmptyWebView.class);
                intent.putExtra("title", title);
            }
            intent.putExtra("url", dianDiUrl);
            intent.putExtra("page_code", pageCode);
            intent.putExtra("path_page_code", pathCode);
            intent.putExtra("page_level", level);
            context.startActivity(intent);
        } else if ("7".equals(type)) {
            // Type 7 opens the shop detail page with the cookie extra set to true and the usual
            // page extras.
            intent = new Intent(context, MyShopMallDetailWebView.class);
            intent.putExtra("url", dianDiUrl);
            intent.putExtra("cookie", true);
            intent.putExtra("page_code", pageCode);
            intent.putExtra("path_page_code", pathCode);
            intent.putExtra("page_level", level);
            context.startActivity(intent);
        } else if ("8".equals(type)) {
            // Type 8 delegates to gotoNewShop, which adds its own token and location parameters
            // and does not pass the page codes.
            gotoNewShop(context, dianDiUrl);
        }
    }

    /**
     * Parallel routing without page codes or login gates. Type 999 opens DiandiWebViewActivity
     * with isCheck as the flag extra, and type 3 does nothing.
     */
    public static void openUrl(Activity context, String title, String dianDiUrl, String type, int isCheck) {
        if ("2".equals(type)) {
            Intent intent = new Intent(context, LotteryListActivity.class);
            context.startActivity(intent);
            return;
        }
        if (StringUtils.isEmpty(dianDiUrl)) {
            return;
        }
        Intent intent = null;
        if ("999".equals(type)) {
            intent = new Intent(context, DiandiWebViewActivity.class);
            intent.putExtra("url", dianDiUrl);
            intent.putExtra("flag", isCheck);
            context.startActivity(intent);
        } else if ("0".equals(type)) {
            intent = new Intent(context, EmptyWebView.class);
            intent.putExtra("title", title);
            //带用户信息参数跳转
            SpUtil spUtil = new SpUtil(context);
            String url = "";
            if (dianDiUrl.contains("?")) {
                url = dianDiUrl + "&";
            } else {
                url = dianDiUrl + "?";
            }
            try {
                // Builds the same user-parameter query, with the same separator rule, as the type
                // 0 branch of the nine-argument openUrl.
                url = url + "phoneNum=" + URLEncoder.encode(spUtil.getStringValue("loginPhone"), "utf-8") + "&name=" + URLEncoder.encode(spUtil.getStringValue("loginName"), "utf-8") + "&projectName=" + URLEncoder.encode(spUtil.getStringValue("projectName"), "utf-8") + "&nikeName=" + URLEncoder.encode(spUtil.getStringValue("nichen"), "utf-8") + "&resourceName=" + URLEncoder.encode(spUtil.getStringValue("resourceName"), "utf-8") + "&uid=" + spUtil.getStringValue("contactId") + "&projectId=" + spUtil.getStringValue("projectId") + "&resourceId=" + spUtil.getStringValue("resourceId") + "&version=310" + "&position=" + AppContext.Longitude + "," + AppContext.Latitude + "&appVersion=" + InitUtil.getVersionCode(context);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if ("1".equals(type)) {
            if (dianDiUrl.contains("http://movie.vallevel.com.cn/jbsh-webapp/movie/index")) {
                intent = new Intent(context, MovieWebView.class);
                String url = "http://movie.vallevel.com.cn/jbsh-webapp/movie/index?logout=clear";
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else {
                intent = new Intent(context, MyShopMallDetailWebView.class);
                intent.putExtra("url", dianDiUrl);
                context.startActivity(intent);
            }
        } else if ("3".equals(type)) {
        } else if ("4".equals(type)) {
            // Uses the same survey id parsing as the longer overload: a non-numeric tail is logged
            // and nothing opens.
            if (dianDiUrl.contains("surveyId/")) {
                intent = new Intent(context, QuestionNaireWebView.class);
                try {
                    String id = dianDiUrl.substring(dianDiUrl.indexOf("surveyId/") + 9);
                    intent.putExtra("surveyId", Integer.parseInt(id));
                } catch (Exception e) {
                    BrcLog.e("AppUtils", dianDiUrl + "\n" + e.getMessage());
                    return;
                }
            } else {
                intent = new Intent(context, EmptyWebView.class);
                intent.putExtra("title", title);
            }
            intent.putExtra("url", dianDiUrl);
            context.startActivity(intent);
        } else if ("7".equals(type)) {
            intent = new Intent(context, MyShopMallDetailWebView.class);
            intent.putExtra("url", dianDiUrl);
            intent.putExtra("cookie", true);
            context.startActivity(intent);
        } else if ("8".equals(type)) {
            gotoNewShop(context, dianDiUrl);
        }
    }

    /**
     * 跳转新商城
     *
     * @param context
     * @param dianDiUrl
     */
    public static void gotoNewShop(Context context, String dianDiUrl) {
        Intent intent;
        intent = new Intent(context, ShopWebViewActivity.class);
        SpUtil spUtil = new SpUtil(context);
        String projectId = spUtil.getStringValue("projectId");
        String loginToken = spUtil.getStringValue("token");
        // Location comes from values stored through SpUtil with empty defaults, not from
        // AppContext, so a never-stored location gives latitude=&longitude=.
        String latitude = spUtil.getStringValue("latitude", "");
        String longitude = spUtil.getStringValue("longitude", "");
        String url = dianDiUrl;
        // Uses the same separator rule as openUrl: ? when the address has no query yet, &
        // otherwise.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        // Nothing is URL-encoded here. For a/shop with token t and project 5 this yields
        // a/shop?token=t&projectId=5&latitude=...&longitude=....
        url += "token=" + loginToken + "&projectId=" + projectId + "&latitude=" + latitude + "&longitude=" + longitude;
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** One fix in Baidu coordinates (bd09ll) with GPS on and the address, for finding the user's city. */
    public static LocationClientOption getLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }
}

/*
 * Hosts a mall web page in a tab of MainTabActivity and turns the page's link taps into native
 * actions. onResume and onHiddenChanged go through refreshData, which picks the URL from the
 * activity's intent and calls loadUrl to append the stored uid and token. LifeWebClient then
 * watches each navigation and flips the shared isMain flag. While isMain is true, it opens detail,
 * cart and movie links in other activities, and it handles phone and share links natively. The
 * flags isMain, isFromHome and isFirstLoad, plus the static isNeedRefresh, carry state between
 * these calls, and a second web view that is never shown loads the phone login endpoint when the
 * content view is built.
 */
package com.renvelor.brc.ui.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.AppStart;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.boundhouse.fragment.EventBaseFragment;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.ShopShareUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.renvelor.brc.widget.WebViewSwipeRefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every method starts with a PatchProxy check: when the proxy reports the call as supported, the
 * method returns at once, with the proxy's result if it has one, and the body below never runs.
 */
public class LifeFragment extends EventBaseFragment implements View.OnClickListener {

    /**
     * Static redirect handed to every PatchProxy call here; the inner classes and anonymous
     * listeners read this same field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only when the fragment is attached to a MainTabActivity; initContentView, refreshData,
     * clearCookie, loadUrl and the web client all use it, so they need that host.
     */
    private MainTabActivity context;
    private ShopShareUtils mShare;
    //    如果是从首页进来的，这个值为true
    private boolean isFromHome;
    /**
     * Public and static so it can be set from outside; refreshData consumes it once and sets it
     * back to false before clearing cookies.
     */
    public static boolean isNeedRefresh;

    /**
     * True while the web view shows the main mall page; loadUrl copies isFromHome into it, and
     * LifeWebClient changes it as URLs pass and uses it to decide whether taps leave for another
     * activity.
     */
    private boolean isMain;

    @ViewInject(R.id.wv_life_home_page)
    private ProgressWebView wvHomePage;
    @ViewInject(R.id.swipe_container)
    private WebViewSwipeRefreshLayout swipe_container;
    @ViewInject(R.id.error_page)
    private View error_page;
    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;

    /**
     * Base address used by loadUrl; refreshData replaces it with the intent's url when coming from
     * home and restores this value otherwise.
     */
    private String url = "http://mall.example/m/project.html";
    private String loginIn = "http://mall-login.example/Mobile/Client/LoginPhone";
    private SpUtil sp;
    private WebView wv_login;

    /* 是否是第一次加载 */
    private boolean isFirstLoad = true;
    /**
     * Bridge exposed to page scripts under the name AndroidWebView.
     */
    private JavaScriptObject js;

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4649, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        if (activity instanceof MainTabActivity) {
            context = (MainTabActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4650, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Stores this page's code in the inherited mPageCode field.
        mPageCode = "00036";
    }

    @Override
    public boolean isLifeTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4651, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts as the live tab only when the host's current page index is 2; the cast requires
        // mActivity to be a MainTabActivity.
        return ((MainTabActivity) mActivity).getCurrentPage() == 2;
    }

    @Override
    public void initContentView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4652, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Injection must come first, because every @ViewInject field used below is null until it
        // runs.
        ViewUtils.inject(this, v);
        userLogin();
        // Built after onAttach so that context is set; the bridge gets the refresh layout so page
        // scripts can steer it.
        js = new JavaScriptObject(context, swipe_container);
        tv_retry_my_web.setOnClickListener(this);
        // Pull-to-refresh starts off and is turned on only when refreshData loads a URL from home
        // or LifeWebClient reaches a main URL.
        swipe_container.setEnabled(false);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadUrl();
            }
        });
        wvHomePage.addJavascriptInterface(js, "AndroidWebView");
        wvHomePage.getSettings().setGeolocationEnabled(true);
        wvHomePage.requestFocus();
        // Geolocation data is kept under the app's files directory.
        wvHomePage.getSettings().setGeolocationDatabasePath(context.getFilesDir().getPath());
        wvHomePage.setWebChromeClient(new BaseWebChromeClient(wvHomePage));
        wvHomePage.setWebViewClient(new LifeWebClient(wvHomePage));
        mShare = new ShopShareUtils(context);
    }

    /**
     * Loads the phone login endpoint in a separate web view that is never added to the layout;
     * nothing loads when AppStart.login_phone is null or empty.
     */
    private void userLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wv_login = new WebView(mActivity);
        wv_login.getSettings().setJavaScriptEnabled(true);
        wv_login.getSettings().setUseWideViewPort(true);
        wv_login.getSettings().setLoadWithOverviewMode(true);
        wv_login.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_login.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4665, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Redirects stay inside wv_login instead of leaving for another app.
                view.loadUrl(url);
                return true;
            }
        });
        if (AppStart.login_phone != null && !AppStart.login_phone.equals("")) {
            wv_login.loadUrl(loginIn + "?sPhone=" + AppStart.login_phone);
        }
    }

    /**
     * Holds the context and refresh layout handed in by initContentView; only getWebViewScrollY is
     * callable from the page.
     */
    public class JavaScriptObject {

        Context mContxt;
        WebViewSwipeRefreshLayout refreshLayout;
        boolean cantScroll;
        boolean canScroll;

        public JavaScriptObject(Context c, WebViewSwipeRefreshLayout s) {
            mContxt = c;
            refreshLayout = s;
        }


        /**
         * The page reports its scroll offset: any value above 1 calls setCanScroll(true), so 2
         * gives true while 0 or 1 gives false.
         */
        @JavascriptInterface
        public void getWebViewScrollY(int scrollY) {
            if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 4666, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (scrollY > 1) {
                refreshLayout.setCanScroll(true);
            } else {
                refreshLayout.setCanScroll(false);

            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4654, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code LifeWebClient uses for the detail and cart activities; a
        // RESULT_OK return reloads the current url through loadUrl.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            loadUrl();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Only the first resume loads here; later tab switches go through onHiddenChanged.
        if (isFirstLoad) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4656, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the URL choice in refreshData runs anew.
        if (!hidden) {
            refreshData();
        }
    }

    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the host intent, then clears its isFromHome extra so the same intent is not taken
        // as a visit from home on the next call.
        Intent intent = context.getIntent();
        String fullUrl = intent.getStringExtra("url");
        isFromHome = intent.getBooleanExtra("isFromHome", false);
        intent.putExtra("isFromHome", false);
        // Example: the first call with isFromHome false takes this branch and loads the current
        // url; a later call with isMain false and not from home falls to the else branch and
        // resets url to the project page.
        if ((isMain == true || isFirstLoad)
                && !isFromHome) {
            if (isNeedRefresh) {  //  需要刷新时先清除 Cookie 再加载
                isNeedRefresh = false;
                clearCookie();
                loadUrl();
            } else {
                loadUrl();
            }
        } else {
            if (isFromHome) {
                // getStringExtra gives null when the url extra is absent, and that null becomes
                // url.
                url = fullUrl;
                swipe_container.setEnabled(true);
            } else {
                url = "http://mall.example/m/project.html";
            }
            loadUrl();
        }
        // Cleared after the first pass so that onResume stops loading.
        isFirstLoad = false;
    }

    private void clearCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops session and persistent cookies, then pushes the change to storage:
        // CookieSyncManager before API 21, flush from API 21 on.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    private void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isMain mirrors isFromHome on every load, so a plain reload not from home leaves main
        // mode.
        if (isFromHome) {
            isMain = true;
        } else {
            isMain = false;
        }
        // The query carries uid and userToken read from SpUtil under the keys contactId and token,
        // read afresh on each load.
        sp = new SpUtil(context);
        wvHomePage.loadUrl(url + "?uid=" + sp.getStringValue("contactId") + "&userToken="
                + sp.getStringValue("token"));
    }

    public static boolean isMainUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4660, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The dots in the pattern are not escaped, so each matches any character: a URL whose host
        // is one or more digits, any single character and then the mall domain, followed by
        // anything, matches, while the same domain without the digit label does not.
        return (Pattern.compile("http://[0-9]+.mall.example(.*)").matcher(url).matches());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_life;
    }

    @Override
    public View getViewOfMarginTopStatusBar(View mContentView) {
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4661, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The retry button on the error page reloads the current url.
        if (v.getId() == R.id.tv_retry_my_web) {
            loadUrl();
        }
    }

    public void handleShare(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4662, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Everything after the first param= (6 characters skipped) is taken as URL-encoded JSON;
        // with no param= the share goes ahead with empty fields.
        String jsonStr = "";
        if (url.contains("param=")) {
            jsonStr = url.substring(url.indexOf("param=") + 6);
        }
        String title = "";
        String content = "";
        String photoUrl = "";
        String enUrl = "";
        if (jsonStr.length() > 0) {
            try {
                // Example: param=%7B%22n%22%3A%22Hi%22%7D decodes to {"n":"Hi"}, giving title Hi
                // and empty c, i and url; any decode or parse failure leaves all four fields
                // empty.
                String urlDecStr = URLDecoder.decode(jsonStr, "UTF-8");
                JSONObject jobj = new JSONObject(urlDecStr);
                title = jobj.optString("n");
                content = jobj.optString("c");
                photoUrl = jobj.optString("i");
                enUrl = jobj.optString("url");
            } catch (Exception ignored) {

            }
        }

        News news = new News();
        // An empty title or text becomes a single space, while the picture and URL stay empty; the
        // URL goes both into News and into the menu call as its own argument.
        if (StringUtils.isEmpty(title)) {
            news.setTitle(" ");
        } else {
            news.setTitle(title);
        }
        news.setUrl(enUrl);
        if (StringUtils.isEmpty(content)) {
            news.setText(" ");
        } else {
            news.setText(content);
        }
        news.setPic(photoUrl);
        mShare.showMenuDialog(news, enUrl);
    }

    public class LifeWebClient extends BaseWebClient {

        public LifeWebClient(ProgressWebView progress) {
            super(progress);
        }

        /**
         * Returning true keeps the web view from loading url itself; false lets it load in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4667, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                // Any URL containing project drops main mode and disables pull-to-refresh before
                // the other checks run; a main URL later in this method can turn both back on.
                if (url.contains("project")) {
                    isMain = false;
                    swipe_container.setEnabled(false);
                }
                // Phone links are never loaded here: the dialog builder's right button opens the
                // tel URI through ACTION_VIEW, and the left button only dismisses.
                if (url.startsWith("tel:")) {
                    new CommonDialog.noIconBuilder(context)
                            .setMessage("您要拨打此号码吗？").setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {

                        @Override
                        public void onClick(CommonDialog dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4672, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }).setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {

                        @Override
                        public void onClick(CommonDialog dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4671, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    "android.intent.action.VIEW", Uri
                                    .parse(url));
                            startActivity(intent);

                        }
                    }).create();
                    return true;
                }


                // In main mode every link opens in another activity: the movie index goes to
                // MovieWebView with a fixed URL, cart links go to SecondMyShopMallDetailWebView,
                // and the rest go to MyShopMallDetailWebView; all but the movie use request code
                // 10000.
                if (isMain) {
                    if (url.contains("http://movie.example/life-webapp/movie/index")) {
                        Intent intent = new Intent(context, MovieWebView.class);
                        intent.putExtra("url", "http://movie.example/life-webapp/movie/index?logout=clear");
                        startActivity(intent);
                    } else if (url.contains("cart")) {
                        Intent intent = new Intent(context, SecondMyShopMallDetailWebView.class);
                        intent.putExtra("url", url);
                        intent.putExtra("refresh", true);
                        startActivityForResult(intent, 10000);
                    } else {
                        Intent intent = new Intent(context, MyShopMallDetailWebView.class);
                        intent.putExtra("url", url);
                        // Search links, those containing keyword=, do not get the refresh extra.
                        if (!url.contains("keyword=")) {
                            intent.putExtra("refresh", true);
                        }
                        startActivityForResult(intent, 10000);
                    }

                    return true;
                } else {
                    // Outside main mode a main URL switches main mode on and enables
                    // pull-to-refresh, yet the page still loads in place because false is
                    // returned; only share-partner links are handled natively.
                    if (isMainUrl(url)) {
                        isMain = true;
                        swipe_container.setEnabled(true);
                    }

                    if (url.contains("https://www.share-partner.example/share")) {
                        handleShare(url);
                        return true;
                    }
                    return false;
                }

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4668, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // Stops any pull-to-refresh spinner once the page is done, then calls performClick on
            // the web view.
            if (swipe_container.isRefreshing()) {
                swipe_container.setRefreshing(false);
            }
            wvHomePage.performClick();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 4669, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // A new load hides the error page left by an earlier failure.
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 4670, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the error page with its retry button and stops the spinner, so a failed
            // pull-to-refresh does not keep spinning.
            error_page.setVisibility(View.VISIBLE);
            if (swipe_container.isRefreshing()) {
                swipe_container.setRefreshing(false);
            }
        }
    }
}

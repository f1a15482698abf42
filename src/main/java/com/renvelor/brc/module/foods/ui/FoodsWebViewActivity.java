/*
 * An abstract WebView screen for the food pages that keeps the user's login inside the page. After
 * the parent builds its views, it copies the Authentication and Authorization values from
 * OkHttpUtils' common headers into the WebView cookie store for the site. This happens only when
 * the app reports a logged-in user.
 */
package com.renvelor.brc.module.foods.ui;

import com.renvelor.brc.ui.category.ShareWebViewActivity;
import com.renvelor.brc.util.AppUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * 美食加载WebView的Activity。
 * 1. 获取网站的Cookie(Authorization)，保持登录。
 */

public abstract class FoodsWebViewActivity extends ShareWebViewActivity {

    @Override
    public void initViews() {
        super.initViews();
        // When logged out, the existing cookies are left untouched.
        if (AppUtils.isLogin(this)) {
            syncCookie("https://m.service.example");
        }
    }

    /**
     * 同步Cookie
     *
     * @param url 请求的WebView地址
     */
    private void syncCookie(String url) {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All cookies are wiped before the tokens are set, so no token from an earlier login
            // survives, though cookies of other sites are lost too.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            cookieManager.setCookie(url,
                    "Authentication" + "=" + OkHttpUtils.getInstance().getCommonHeaders().get("Authentication"));
            cookieManager.setCookie(url,
                    "Authorization" + "=" + OkHttpUtils.getInstance().getCommonHeaders().get("Authorization").replace("bearer ", ""));

            // Flushes the new cookies to storage so the WebView sees them on its next request.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Any exception is only logged, and the cookies stay as far as the steps got.
            e.printStackTrace();
        }

    }
}

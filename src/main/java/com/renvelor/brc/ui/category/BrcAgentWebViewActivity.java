/*
 * Supplies WebViewActivity with a page address built from the stored login phone, and gives that
 * page a script bridge to a separate Android app. getUrl appends the "loginPhone" preference and a
 * "#/" fragment to a base address. initViews adds a chrome client that copies each page title into
 * the activity title, and getJavascriptInterface hands the page an AndroidJS2 object. Through that
 * bridge, scripts can ask whether the package in BRC_AGENT_PACKAGE_NAME is installed or open its
 * download page. For one fixed string, they can also launch that app, falling back to the download
 * page when it is missing.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BrcAgentWebViewActivity extends WebViewActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BRC_AGENT_PACKAGE_NAME = "com.brcagent";
    /**
     * The address ends in "phone=", so getUrl can append the number directly as that query value.
     */
    private static String BRC_AGENT_MAIN_URL = "https://mobile.example/h5/activity/lifeHome/index.html?phone=";
    private static final String BRC_AGENT_DOWNLOAD_URL = "http://download.example/app/appDownload.html";

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        // This replaces whatever chrome client was set earlier, since a WebView keeps only one.
        mWebView.setWebChromeClient(new BaseWebChromeClient(mWebView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 3183, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The super call keeps BaseWebChromeClient's own title handling, and the next line
                // copies the title into the activity.
                super.onReceivedTitle(view, title);
                BrcAgentWebViewActivity.this.setTitle(title);
            }
        });
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3181, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SpUtil spUtil = new SpUtil(this);
        // With loginPhone "12345", the result is the base address followed by 12345 and then "#/".
        // If getStringValue returns null, string concatenation inserts the text "null" instead.
        String url = BRC_AGENT_MAIN_URL + spUtil.getStringValue("loginPhone") + "#/";
        return url;
    }

    @Override
    public ProgressWebView.AndroidJS getJavascriptInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3182, new Class[0], ProgressWebView.AndroidJS.class);
        if (result.isSupported) {
            return (ProgressWebView.AndroidJS) result.result;
        }
        // A new AndroidJS2 is made on each call and bound to this activity, so its methods can
        // query the PackageManager and start activities.
        return new AndroidJS2(this);
    }

    @Override
    public String getPageCode() {
        return "00201";
    }


    class AndroidJS2 extends ProgressWebView.AndroidJS {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AndroidJS2(Activity context) {
            super(context);
        }

        private boolean isInstalled(String packageName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 3184, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed.
                // The catch leaves packageInfo null, which maps to false below.
                packageInfo = BrcAgentWebViewActivity.this.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }

        }

        /**
         * Called from page script. The result is a JSON string whose "installed" value is the text
         * "1" or "0", for example {"installed":"1"}, not a boolean.
         */
        @JavascriptInterface
        public String isInstalledBrcAgen() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3185, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("installed", isInstalled(BRC_AGENT_PACKAGE_NAME) ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        @JavascriptInterface
        public void openGreenBoyDownload() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3186, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Failures such as no app handling the download link are printed and swallowed, so the
            // script call returns normally.
            try {
                Uri uri = Uri.parse(BRC_AGENT_DOWNLOAD_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                BrcAgentWebViewActivity.this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void gotoBrcAgent(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3187, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.equals("brcagent://jiabao")) {
                    if (isInstalled(BRC_AGENT_PACKAGE_NAME)) {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity, and the null check then skips the launch.
                        Intent intent = BrcAgentWebViewActivity.this.getPackageManager().getLaunchIntentForPackage(BRC_AGENT_PACKAGE_NAME);
                        if (intent != null) {
                            // NEW_TASK starts the other app in its own task rather than on top of
                            // this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BrcAgentWebViewActivity.this.startActivity(intent);
                        }
                    } else {
                        // When the app is not installed, this opens the same download page as
                        // openGreenBoyDownload.
                        Uri uri = Uri.parse(BRC_AGENT_DOWNLOAD_URL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        BrcAgentWebViewActivity.this.startActivity(intent);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

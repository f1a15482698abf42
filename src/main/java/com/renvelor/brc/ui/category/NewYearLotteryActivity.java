/*
 * Shows a web page inside the sharing web view screen and gives the page a JavaScript bridge for
 * sharing and for a login check. getJavascriptInterface supplies an AndroidJS2. Its shareClick
 * fills mShareInfo, which getNews returns to the inherited share logic, and its vallevelLogin
 * closes the screen when the login check fails. Tapping the action text opens a separate web view
 * whose URL carries the stored contact id.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewYearLotteryActivity extends ShareWebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the share data for the whole screen; shareClick overwrites its fields before each
     * share.
     */
    private News mShareInfo = new News();

    class AndroidJS2 extends ProgressWebView.AndroidJS {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AndroidJS2(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void shareClick(String strs[]) {
            if (PatchProxy.proxy(new Object[]{strs}, this, changeQuickRedirect, false, 3891, new Class[]{String[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The page must pass exactly four strings, in the order url, title, text and picture.
            // Any other call is ignored.
            if (strs == null || strs.length != 4) {
                return;
            }
            getNews().setUrl(strs[0]);
            getNews().setTitle(strs[1]);
            getNews().setText(strs[2]);
            getNews().setPic(strs[3]);
            share();
        }

        @JavascriptInterface
        public void vallevelLogin() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3892, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Closes this screen when AppUtils.checkLogin returns false.
            if (!AppUtils.checkLogin(NewYearLotteryActivity.this.activity)) {
                NewYearLotteryActivity.this.finish();
            }
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Removes the close button and makes the action row invisible while it keeps its space in
        // the layout.
        findViewById(R.id.close).setVisibility(View.GONE);
        findViewById(R.id.rl_action).setVisibility(View.INVISIBLE);
    }

    @Override
    public void textActionClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        // The stored contactId value is appended to the URL as its uid parameter.
        String uid = new SpUtil(this).getStringValue("contactId");
        String url = "https://m.lottery-host.example/home/mix/lottery.html#/prizes?uid=" + uid;
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public News getNews() {
        return mShareInfo;
    }

    @Override
    public ProgressWebView.AndroidJS getJavascriptInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3890, new Class[0], ProgressWebView.AndroidJS.class);
        if (result.isSupported) {
            return (ProgressWebView.AndroidJS) result.result;
        }
        // Each call creates a new bridge bound to this activity.
        return new AndroidJS2(this);
    }

}

/*
 * Web view that adds, at construction, a horizontal ProgressBar 3 dp high as a child at its top.
 * getProgressBar hands the bar out so the client classes can set its progress and visibility.
 * AndroidJS is the script bridge: the methods marked @JavascriptInterface can be called from page
 * script once an instance is registered.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renvelor.brc.ui.LoginActivity;
import com.tencent.smtt.sdk.WebView;

/** X5 web view with a thin loading bar along its top edge (driven by BaseWebClient/BaseWebChromeClient). */
public class ProgressWebView extends WebView {
    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        addView(mProgressBar);
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * The object a page reaches as "vallevel": closes the page or opens the login; screens subclass
     * it to add their own calls (share, pay, ...).
     */
    public static class AndroidJS {
        /**
         * Protected so that subclasses adding their own calls can reach the hosting activity.
         */
        protected Activity activity;

        public AndroidJS(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void close() {
            // Finishes the whole hosting activity, not only the page.
            activity.finish();
        }

        @JavascriptInterface
        public void userLogin() {
            // Opens the login screen on top; the page and its activity stay open.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}

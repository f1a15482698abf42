/*
 * Base web view screen for shop pages, built on PayWebViewActivity. It wires a return button that
 * brings up the main tab when it is not running, hides the close button, dials tel: links and
 * copies each loaded page's title to the screen. A ShopJS bridge lets the page toggle the title
 * bar, start login, share and set the title. After a LoginEvent the new token is passed back to
 * the page through appLoginCallback. Subclasses override the page code, full path and title-bar
 * handling.
 */
package com.renvelor.brc.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belsalin.community.event.LoginEvent;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.category.PayWebViewActivity;
import com.renvelor.brc.widget.ProgressWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopWebViewActivity extends PayWebViewActivity {

    /**
     * Filled by the shareMail bridge call and handed to share() through getNews, so it holds the
     * last shared content.
     */
    private News mShareItem = new News();
    /**
     * 用于参数判断是否显示头
     */
    protected View mTitleBar;

    @Override
    public void initViews() {
        super.initViews();
        // Must be looked up here, before the page can call setTitleBarVisible, because that method
        // dereferences it.
        mTitleBar = findViewById(R.id.title_layout);

        findViewById(R.id.return_btn).setOnClickListener(view -> {
            // When the screen was opened without the main tab alive, for example from a
            // notification, the main tab is started before finishing so the app stays open.
            if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                skip(MainTabActivity.class);
            }
            finish();
        });

        // INVISIBLE rather than GONE, so the close button keeps its space in the title layout.
        findViewById(R.id.close).setVisibility(View.INVISIBLE);
    }

    @Override
    public ProgressWebView.AndroidJS getJavascriptInterface() {
        return new ShopJS(this);
    }

    @Override
    public WebViewClient getWebClient() {
        return new EmptyViewClient();
    }

    public void setTitleBarVisible(boolean visible) {
        // Posted to the view's queue so the change runs on the UI thread even when a JavaScript
        // bridge thread calls it.
        mTitleBar.post(() -> mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    @Override
    public News getNews() {
        return mShareItem;
    }

    /**
     * Answers callAppLogin: once login completes, the stored token is pushed into the page's
     * appLoginCallback on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        String token = spUtil.getStringValue("token");
        mWebView.loadUrl("javascript:appLoginCallback('" + token + "')");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public String getFullPathCode() {
        // For example "/00/00105" with the default page code.
        return "/00/" + getPageCode();
    }

    @Override
    public String getPageCode() {
        return "00105";
    }

    public class EmptyViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Dial links open the phone dialer instead of loading, and returning true stops the
            // web view from handling them.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);

                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Keeps the screen title in step with the document title of each page that finishes
            // loading.
            setTitle(view.getTitle());
        }
    }

    public class ShopJS extends PayJs {

        public ShopJS(Activity context) {
            super(context);
        }

        @JavascriptInterface
        public void setTitleBarVisible(boolean visible) {
            ShopWebViewActivity.this.setTitleBarVisible(visible);
        }

        @JavascriptInterface
        public void callAppLogin() {
            Intent intent = new Intent(ShopWebViewActivity.this.activity, LoginActivity.class);
            // Login is opened with the "keep" extra set to true.
            intent.putExtra("keep", true);
            ShopWebViewActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void shareMail(String title, String text, String url, String pic) {
            mShareItem.setTitle(title);
            mShareItem.setText(text);
            mShareItem.setUrl(url);
            mShareItem.setPic(pic);
            // Sharing runs after all four fields are set, because share() reads them through
            // getNews.
            ShopWebViewActivity.this.share();
        }

        @JavascriptInterface
        public void setTitle(String title) {
            // Bridge methods are not called on the UI thread, so the title change is posted to it.
            ShopWebViewActivity.this.runOnUiThread(() -> ShopWebViewActivity.this.setTitle(title));
        }
    }

}

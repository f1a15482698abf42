/*
 * Shows one web page in a portrait screen, taking its URL and an optional fixed title from the
 * launching Intent. initViews wires the toolbar buttons, enables JavaScript with a bridge object,
 * loads the page and then installs EmptyViewClient and EmptyWebChromeClient. EmptyViewClient
 * handles special URLs itself and passes page start, finish and error events back to the activity,
 * which toggles the error view and fills the title. EmptyWebChromeClient opens a system file
 * chooser and parks the page's callback in mUploadCallbackAboveL until onActivityResult hands it
 * the picked URIs. Each guarded method first asks PatchProxy whether a patch handles the call and,
 * if so, returns that result instead of running its body.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.BaseWebChromeClient;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends PermissionActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; a method body is skipped only when the
     * returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ProgressWebView mWebView;
    /**
     * Pending file-chooser callback from the page: set in onShowFileChooser and cleared in
     * onActivityResult after it is answered, so at most one request is open at a time.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that lets onActivityResult tell the file-chooser result apart from any other
     * result this activity receives.
     */
    private static final int REQUEST_SELECT_FILE = 2;
    private static final String TAG = "WebViewActivity";
    private String mUrl;
    /**
     * Title from the launching Intent; when it is non-empty it stays fixed and setTitle ignores
     * page titles.
     */
    private String mTitle;
    private TextView mTvTitle;
    private View mErrPage;
    private View mRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, all setup is skipped, including super.onCreate and
        // initViews.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4241, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout comes from getLayoutId so subclasses can swap it, but it must contain every
        // id initViews looks up; only rl_action is checked for null, so any other missing view
        // fails when its listener is set.
        setContentView(getLayoutId());
        initViews();
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView = findViewById(R.id.webView);
        mTvTitle = findViewById(R.id.title);
        mErrPage = findViewById(R.id.error_page);
        mRetry = findViewById(R.id.tv_retry_my_web);
        // Retry reloads the current page; the error view is hidden again by onPageStarted when the
        // reload begins.
        mRetry.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4262, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            mWebView.reload();
        });
        // Walks back through the web history first and closes the activity only when there is
        // none, the same rule onKeyDown applies to the hardware back key.
        findViewById(R.id.return_btn).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4261, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
        // rl_action is optional in the layout, so its listener is attached only if the view
        // exists.
        View rlAction = findViewById(R.id.rl_action);
        if (rlAction != null) {
            rlAction.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4260, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                textActionClick();
            });
        }
        // Close goes through iconActionClick, so a subclass can change what it does.
        findViewById(R.id.close).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4259, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            iconActionClick();
        });

        findViewById(R.id.sx).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4258, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            mWebView.reload();
        });
        // A missing or empty title extra leaves the title view to be filled later from the page
        // title.
        mTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setScrollContainer(true);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts reach the object from getJavascriptInterface under the global name given
        // here, so they must use this exact name.
        mWebView.addJavascriptInterface(getJavascriptInterface(), "vallevel");
        // Stops the view from storing passwords and form data entered in the page.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        loadUrl();
        mWebView.setWebViewClient(getWebClient());
        mWebView.setWebChromeClient(getWebChromeClient());
    }

    /**
     * Loads whatever getUrl returns, so a subclass can override getUrl to build the address
     * instead of reading the Intent.
     */
    public void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView.loadUrl(getUrl());
    }

    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4244, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Re-reads the url extra on every call and caches it in mUrl; a missing extra yields null.
        mUrl = getIntent().getStringExtra("url");
        return mUrl;
    }

    public void iconActionClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Empty hook for the rl_action tap; does nothing unless a subclass overrides it.
     */
    public void textActionClick() {
    }

    public WebViewClient getWebClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4246, new Class[0], WebViewClient.class);
        if (result.isSupported) {
            return (WebViewClient) result.result;
        }
        // Default client; subclasses such as YSHYWebViewActivity return their own EmptyViewClient
        // subclass to add URL rules on top of these.
        return new EmptyViewClient(mWebView);
    }

    public WebChromeClient getWebChromeClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4247, new Class[0], WebChromeClient.class);
        if (result.isSupported) {
            return (WebChromeClient) result.result;
        }
        return new EmptyWebChromeClient(mWebView);
    }

    public ProgressWebView.AndroidJS getJavascriptInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4248, new Class[0], ProgressWebView.AndroidJS.class);
        if (result.isSupported) {
            return (ProgressWebView.AndroidJS) result.result;
        }
        // The bridge object is bound to this activity.
        return new ProgressWebView.AndroidJS(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts as null, so a cancelled pick, a non-OK result or missing data is reported to the
        // page as null.
        Uri[] results = null;
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4249, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Below API 21 the result is ignored and any pending callback stays set.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {
                // With no pending callback there is nothing to answer, so the result is dropped.
                if (mUploadCallbackAboveL == null)
                    return;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // Multiple picks arrive as ClipData; for example, three selected files
                        // give a three-element array in pick order.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        // A data string replaces any clip list built above, so when both are
                        // present the page receives just that one URI.
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // The page is answered on every result for this request code, even with null, and
                // the callback is cleared so the next chooser starts fresh.
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Hook checked last in EmptyViewClient.shouldOverrideUrlLoading; returning true consumes the
     * URL so the view does not load it.
     */
    public boolean ignoreOverrideUrlLoading(String url) {
        return false;
    }

    /**
     * Hides the error view at the start of every load, so a successful retry clears it.
     */
    public void onPageStarted(WebView webView, String url, Bitmap facIcon) {
        if (PatchProxy.proxy(new Object[]{webView, url, facIcon}, this, changeQuickRedirect, false, 4250, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        mErrPage.setVisibility(View.GONE);
    }

    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4251, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(view.getTitle());
    }

    /**
     * Fills the title view only when the Intent gave no title, so a fixed title is never replaced
     * by the page's own title.
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4252, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Shows the error view over the page; it stays visible until the next page start.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 4253, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mErrPage.setVisibility(View.VISIBLE);
    }

    /**
     * Inner, non-static client, so it can start activities and finish this one; it applies its URL
     * rules before BaseWebClient's handling and relays page events to the activity hooks after the
     * base class has run.
     */
    public class EmptyViewClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyViewClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4263, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Rules are tested in order and the first match wins. Because contains matches
            // anywhere in the URL, a query parameter containing the word also triggers the rule.
            // For example, a URL containing gotologin opens LoginActivity and closes this screen.
            if (url.contains("gotologin")) {
                startActivity(new Intent(WebViewActivity.this.activity, LoginActivity.class));
                finish();
                return true;
            } else if (url.contains("backtohome")) {
                finish();
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (ignoreOverrideUrlLoading(url)) {
                return true;
            }
            // Any URL not matched above falls through to BaseWebClient's own handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap facIcon) {
            if (PatchProxy.proxy(new Object[]{webView, url, facIcon}, this, changeQuickRedirect, false, 4264, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, url, facIcon);
            WebViewActivity.this.onPageStarted(webView, url, facIcon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4265, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            WebViewActivity.this.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 4266, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            WebViewActivity.this.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    /**
     * Chrome client that answers the page's file-input requests with a system file picker.
     */
    public class EmptyWebChromeClient extends BaseWebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyWebChromeClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 4267, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A callback that is still pending is answered with null before the new one is stored,
            // so no earlier request is left unanswered.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            mUploadCallbackAboveL = filePathCallback;

            Intent chooserIntent = null;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // Offers any openable file type; the picker's result comes back to onActivityResult
            // under REQUEST_SELECT_FILE.
            chooserIntent = Intent.createChooser(intent, "File Browser");

            startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);
            // Returning true tells the view that the chooser is handled here and the callback will
            // be answered later.
            return true;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The web view's pause and resume follow the activity lifecycle.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4256, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The back key steps through web history first, and only closes the screen when there is
        // no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view is destroyed before super.onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }

    public int getLayoutId() {
        return R.layout.empty_webview_activity;
    }
}

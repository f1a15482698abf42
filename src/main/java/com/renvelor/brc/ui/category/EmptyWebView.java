/*
 * Shows a web page, given by the "url" intent extra, inside a ProgressWebView with a title bar,
 * back, close and reload buttons and an error page. onCreate reads the extras and calls initViews,
 * which wires the buttons, turns on JavaScript and loads the URL. EmptyViewClient intercepts
 * login, home, phone and mail links and shows or hides the error page. EmptyWebChromeClient opens
 * a system file picker whose answer comes back in onActivityResult through the shared
 * mUploadCallbackAboveL. onPause pauses the page and takes transient audio focus, and onResume
 * gives that focus back; each method first lets PatchProxy handle the call and returns at once
 * when it reports the call as supported.
 */
package com.renvelor.brc.ui.category;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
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

public class EmptyWebView extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call of the outer class; each nested and anonymous class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTitle;
    private View btnBack;
    private View close;
    private View sx;
    private View tv_retry_my_web;
    /**
     * Protected and read directly by the nested clients and click listeners, so it must be set in
     * initViews before any of them runs.
     */
    protected ProgressWebView webView;
    protected String title = null;
    protected String url = null;
    private final static String TAG = "EmptyWebView";

    /**
     * Made visible by onReceivedError and hidden again at the start of every page load, so a
     * reload that succeeds clears it.
     */
    protected View error_page;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3573, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_webview_activity);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (url != null) {
            // The extra may carry HTML-escaped query separators, so "a?x=1&amp;y=2" becomes
            // "a?x=1&y=2". A missing extra stays null and later loads nothing.
            url = url.replace("&amp;","&");
        }
        mPageCode = getIntent().getStringExtra("page_code");
        mFullPathCode = getIntent().getStringExtra("path_page_code");
        // When the caller gives no "page_level" extra, the level defaults to 1.
        mPageLevel = getIntent().getIntExtra("page_level", 1);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnBack =  findViewById(R.id.return_btn);
        close =  findViewById(R.id.close);
        sx =  findViewById(R.id.sx);
        webView = (ProgressWebView)findViewById(R.id.webView);
        tvTitle = (TextView) findViewById(R.id.title);
        error_page = findViewById(R.id.error_page);
        tv_retry_my_web  = findViewById(R.id.tv_retry_my_web);
        // Retrying reloads the current page, and the new load hides error_page again through
        // onPageStarted.
        tv_retry_my_web.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3580, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                webView.reload();
            }
        });
        tvTitle.setText(title);
        tvTitle.setFocusable(true);
        tvTitle.requestFocus();
        // The back button walks the page history first and closes the screen only when there is no
        // earlier page, the same rule onKeyDown applies to the hardware back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3581, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3582, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        sx.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3583, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                webView.reload();
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollContainer(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Neither passwords nor form entries typed into the page are stored by the WebView.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A null or empty url skips loading and leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new EmptyViewClient(webView));
        webView.setWebChromeClient(new EmptyWebChromeClient(webView));
    }

    public class EmptyViewClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyViewClient(ProgressWebView progressWebView) {
            super(progressWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3584, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (url.contains("gotologin")) {
                startActivity(new Intent(EmptyWebView.this.activity, LoginActivity.class));
                finish();
                return true;
            } else if (url.contains("backtohome")) {
                finish();
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }else if(url.startsWith("mailto:")){
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 3585, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            error_page.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(i), s, s1}, this, changeQuickRedirect, false, 3586, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, i, s, s1);
            error_page.setVisibility(View.VISIBLE);
        }
    }

    public class EmptyWebChromeClient extends BaseWebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyWebChromeClient(ProgressWebView progressWebView) {
            super(progressWebView);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 3587, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Cancel any pending chooser before starting a new one
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }

            // Kept until onActivityResult answers it, because the page waits on this callback for
            // the chosen files.
            mUploadCallbackAboveL = filePathCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            // The result comes back to onActivityResult under REQUEST_SELECT_FILE; returning true
            // tells the WebView the chooser is handled here.
            startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_SELECT_FILE);


            return true;
        }
    }

    /**
     * Ties the picker started in onShowFileChooser to its result in onActivityResult.
     */
    private static final int REQUEST_SELECT_FILE = 2;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 3575, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);

        // onShowFileChooser exists only from API 21, so results for older versions and other
        // request codes are passed over.
        if (Build.VERSION.SDK_INT >= 21 && requestCode == REQUEST_SELECT_FILE) {
            if (mUploadCallbackAboveL == null) {
                return;
            }
            // Stays null when the user cancels or no intent comes back, and a null value tells the
            // page that no file was chosen.
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Several picked files arrive as ClipData, e.g. three files give an array of
                    // three URIs.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data URI replaces any ClipData list, so when both are present the page
                // gets only that one file.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

            mUploadCallbackAboveL.onReceiveValue(results);
            // Cleared after answering so the same callback is not called twice.
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Gives back the focus taken in onPause and drops the manager, so the next onPause fetches
        // it again.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        webView.onResume();

    }

    /**
     * Ignores focus changes; it serves only as the key that requestAudioFocus and
     * abandonAudioFocus share.
     */
    static AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        webView.onPause();

        // Take transient audio focus so page media stops while paused
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        int tryCount = 0;
        // Retries at most 10 requests; after the tenth refusal the method returns without logging
        // and without focus.
        while (audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (++tryCount >= 10) {
                return;
            }
        }
        Log.e(TAG, " AUDIOFOCUS_REQUEST_GRANTED " + tryCount);
    }

    /**
     * Non-null only between onPause and the following onResume.
     */
    private AudioManager audioManager;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3578, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The back key steps back through page history while there is one; any other key, or back
        // on the first page, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}

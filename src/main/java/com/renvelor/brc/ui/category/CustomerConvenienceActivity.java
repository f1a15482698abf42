/*
 * Shows a location-aware convenience-services web page inside an in-app web view, then sends
 * detail links to a separate screen. onCreate builds a plain page URL from the cached coordinates
 * and the stored project id. It asks the server whether to use an advertising variant of that URL,
 * and loads the page once that answer or an error comes back. If no coordinates are cached, a
 * location lookup runs alongside and reloads the plain URL when it finishes. The shared error page
 * is hidden when a page starts and shown when loading fails.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.arch.lifecycle.Observer;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.location.LocationUtils;
import com.renvelor.brc.widget.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.NumberFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CustomerConvenienceActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.return_btn)
    private View return_btn;
    @ViewInject(R.id.tv_retry_my_web)
    private TextView tv_retry_my_web;
    @ViewInject(R.id.error_page)
    private View error_page;
    @ViewInject(R.id.webView)
    private ProgressWebView webView;
    /**
     * Project id read from shared preferences in onCreate and reused in every page URL built here.
     */
    private String projectId;
    /**
     * Page address to load; it is rewritten by the ad callback and again by the location callback.
     */
    private String url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience);
        ViewUtils.inject(this);

        return_btn.setOnClickListener(this);
        tv_retry_my_web.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        projectId = new SpUtil(this).getStringValue("projectId");
        // NumberFormat in Locale.US writes a point whatever the device locale, and keeps at most
        // three fraction digits, so 31.23456 is sent as "31.235".
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        //取消千分位逗号
        nf.setGroupingUsed(false);

        // Cached coordinates that format to "0" count as unknown. At three fraction digits, even
        // 0.0004 formats as "0". The lookup is asynchronous, so the URL below is still built with
        // zeros and replaced later in onReceiveLocation.
        if("0".equals(nf.format(AppContext.Latitude))&&"0".equals(nf.format(AppContext.Longitude))){
            initLocation();
        }

        url = "https://app.example/html/app/h5/bm?lat=" + nf.format(AppContext.Latitude) + "&lng=" + nf.format(AppContext.Longitude) + "&projectId=" + projectId;
        showLoading();
        // The loading indicator stays up until this request answers. Both outcomes end in load(),
        // so the page is always loaded once here.
        ApiClient.getInstance().queryADWeather(this, "pd_3", new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isCache, Call call, Response response, Exception e) {
                // On a request failure the plain page is loaded unchanged.
                hideLoading();
                load();
            }

            @Override
            public void onJsonResponse(boolean isCache, JSONObject response, Request req, Response resp) {
                hideLoading();
                // The ad page is chosen only when status is 1, data.value is 0 and ads are enabled
                // in AppContext. A missing or non-object "data" throws, the exception is caught,
                // and the plain URL is kept.
                if (response.optInt("status") == 1) {
                    try {
                        int ad = response.getJSONObject("data").optInt("value");
                        if(ad==0&&AppContext.getInstance().isADOpened()){
                            AppContext.getInstance().initAd();
                            url = "https://app.example/html/app/h5/bmAd?lat=" + nf.format(AppContext.Latitude) + "&lng=" + nf.format(AppContext.Longitude) + "&projectId=" + projectId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                load();

            }
        });

    }

    /**
     * Loads whatever url holds at that moment, so it must run after the ad decision. It then
     * installs the client that routes detail links.
     */
    private void load() {
        webView.loadUrl(url);
        webView.setWebViewClient(new CustomerWebClient(webView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.tv_retry_my_web:
                // The retry label reloads the current page; onPageStarted then hides the error
                // page again.
                webView.reload();
                break;
        }
    }

    private void initLocation() {
        new LocationUtils(this, (Observer<Location>) location -> {
            onReceiveLocation(location);
        });

    }

    /**
     * Called from the location lookup. A null location only shows a toast and leaves the page as
     * it is.
     */
    public void onReceiveLocation(Location location) {
        if (location == null) {
            Toast.makeText(this, "定位失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        double lat = location.getLatitude();

        double lng = location.getLongitude();
        // The fix is stored in AppContext's static fields, so later screens pass the zero check in
        // onCreate and skip the lookup.
        AppContext.Latitude = lat;
        AppContext.Longitude = lng;
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        //取消千分位逗号
        nf.setGroupingUsed(false);
        // Rebuilds the plain page URL, not the ad variant, and loads it directly into the web
        // view.
        url = "https://app.example/html/app/h5/bm?lat=" + nf.format(AppContext.Latitude) + "&lng=" + nf.format(AppContext.Longitude) + "&projectId=" + projectId;
        webView.loadUrl(url);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Web client that intercepts navigation in the list page and switches the error overlay.
     */
    public class CustomerWebClient extends BaseWebClient {

        public CustomerWebClient(ProgressWebView view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing "detail" anywhere opens CustomerConvenienceDetailActivity with
            // the URL as the "url" extra. Returning true keeps this list page in place.
            if (url.contains("detail")) {
                Intent intent = new Intent(CustomerConvenienceActivity.this, CustomerConvenienceDetailActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            // Every other link is loaded into the same web view.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            error_page.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            error_page.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fixed code that BaseActivity asks each screen for.
     */
    @Override
    public String getPageCode() {
        return "00021";
    }
}

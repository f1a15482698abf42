/*
 * Shows a goods page in a WebView. onCreate takes the title and page URL passed in under keys "0"
 * and "1". It unescapes "&amp;" in the URL and appends the stored token as a query parameter. It
 * then hides the purchase, comment and collect controls and records an analytics event. The URL is
 * sent to ApiClient.queryAd, and the url of the first entry in data.res is loaded into the
 * WebView. Clicked links stay inside the WebView, and the back key steps through its history
 * before closing the screen.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {
    private RelativeLayout middle;

    private LinearLayout layout;

    private View btnBack;

    private WebView webView;

    private String title = null;

    // 链接地址
    private String url = null;

    // 标识码
    private String token = null;

    private TextView priceOne;
    private TextView priceTwo;
    private Button buy;

    private RelativeLayout comment;
    private RelativeLayout collect;

    private TextView tvProgress;
    private TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_activity);
        title = (String) getVo("0");
        String urlRest = (String) getVo("1");
        // 处理链接包含&问题
        urlRest = urlRest.replace("&amp;", "&");
        token = new SpUtil(this).getStringValue("token");

        // The separator depends on whether a query exists. "page" becomes "page?token=abc", and
        // "page?id=5" becomes "page?id=5&token=abc".
        if (urlRest.indexOf("?") == -1) {
            url = urlRest + "?token=" + token;
        } else {
            url = urlRest + "&token=" + token;
        }
        // Must run after title is set, because it writes title into tvTitle, and before the
        // request, whose callback uses webView.
        initViews();

        // 统计
        MobclickAgent.onEvent(this, "goods");
        // hideLoading is only reached once a result url has been read, so the loading state stays
        // up otherwise.
        showLoading();

        ApiClient.getInstance().queryAd(url, new SimpleCallback() {
            @Override
            public void doExtra(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray res = data.optJSONArray("res");
                if (res != null && res.length() > 0) {
                    try {
                        // Only the first entry of res is used.
                        JSONObject jsonObject1 = res.getJSONObject(0);
                        String url = jsonObject1.getString("url");
                        hideLoading();
                        // 加载网络路径
                        webView.loadUrl(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the views and hides the price, buy, comment, collect and button areas, leaving only
     * the title bar and the WebView visible.
     */
    private void initViews() {
        middle = (RelativeLayout) findViewById(R.id.middle);
        layout = (LinearLayout) findViewById(R.id.layout_buttons);
        layout.setVisibility(View.GONE);
        middle.setVisibility(View.GONE);
        btnBack = findViewById(R.id.return_btn);
        webView = (WebView) findViewById(R.id.webView);
        tvProgress = (TextView) this.findViewById(R.id.progress);
        tvTitle = (TextView) this.findViewById(R.id.title);
        tvTitle.setText(title);
        priceOne = (TextView) findViewById(R.id.price_one);
        priceTwo = (TextView) findViewById(R.id.price_two);
        buy = (Button) findViewById(R.id.buy);
        comment = (RelativeLayout) findViewById(R.id.news_detail_comment);
        collect = (RelativeLayout) findViewById(R.id.news_detail_collect);
        priceOne.setVisibility(View.GONE);
        priceTwo.setVisibility(View.GONE);
        buy.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utils.initWebViewConfig(webView, tvProgress, this);
        // Returning true after loadUrl keeps each clicked link inside this WebView and in its
        // history, which onKeyDown relies on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is called by reflection, and any exception from the lookup or call
            // is only logged.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

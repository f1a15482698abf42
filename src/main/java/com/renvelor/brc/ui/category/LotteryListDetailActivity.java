/*
 * Shows one lottery activity in a web view and reacts to two fixed URLs that the page navigates
 * to. onCreate takes the activity id passed in as extra "0", adds the token, projectId and
 * contactId stored through SpUtil, and loads the resulting URL. LotteryWebClient then handles
 * every later navigation. One fixed URL opens a blocking dialog that leads to the login screen,
 * and the other closes this screen. onDestroy destroys the web view before the base class tears
 * down.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

//信息详情
public class LotteryListDetailActivity extends BaseActivity {
    /**
     * Set in initViews, which must run before onCreate reads its settings. Destroyed in onDestroy.
     */
    private ProgressWebView mWebView;
    private Button shareBtn;
    private View returnBtn;

    /**
     * Read from extra "0" through getVo and sent as the activityId query parameter.
     */
    private String activityId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_webview_activity);
        initViews();
        // The cast expects a String, so any other type passed under key "0" throws here.
        activityId = (String) getVo("0");
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        SpUtil spUtil = new SpUtil(activity);
        String token = spUtil.getStringValue("token");
        String projectId = spUtil.getStringValue("projectId");
        // The stored contactId is sent as the userId parameter.
        String userId = spUtil.getStringValue("contactId");
        String version = "310";

        // For example, activityId "12" makes the URL end in "&activityId=12&version=310".
        String urlTmp = "http://japi.activity.vendor.example/view/activity?userId=" +userId+
                "&token=" +token
                + "&projectId=" + projectId
                + "&activityId=" + activityId
                + "&version=" + version;

        mWebView.loadUrl(urlTmp);
        // From here on, every navigation inside the page passes through LotteryWebClient.
        mWebView.setWebViewClient(new LotteryWebClient(mWebView));
    }

    private void initViews(){
        returnBtn = findViewById(R.id.return_btn);
        mWebView = (ProgressWebView) findViewById(R.id.webView);
        shareBtn = (Button) findViewById(R.id.shareBtn);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. OK dismisses it, closes this
     * screen and opens LoginActivity. Cancel only dismisses it and closes the screen.
     */
    private void showForceAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提醒");
        final String msg = "授权过期,请重新登录";
        builder.setMessage(msg + "");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                skip(LoginActivity.class);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // The web view is released before the base class finishes its teardown.
        mWebView.destroy();
        super.onDestroy();
    }

    public class LotteryWebClient extends BaseWebClient
    {

        public LotteryWebClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.equals("http://toapplogin/")){
                showForceAlert();
                return true;
            }
            if(url.equals("http://toappactivitylist/")){
                finish();
                return true;
            }
            // Any other URL is loaded into this same view.
            view.loadUrl(url);

            return false;
        }
    }
}

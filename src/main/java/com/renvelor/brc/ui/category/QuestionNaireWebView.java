/*
 * Shows a survey web page for one survey id and turns special navigation URLs from it into native
 * screens. onCreate inflates the layout, initViews wires the buttons and the web view to
 * EmptyViewClient, and initData builds the survey URL from stored login values and the survey id,
 * then loads it. EmptyViewClient catches URLs containing "brc_" (a numeric status code with an
 * optional millisecond timestamp after "?") and hides the page behind a tip or error panel. It
 * sends URLs containing "lotteryList" to LotteryRecordActivity. These callbacks keep mIsOver
 * current, and back() reads it to choose between closing at once and asking for confirmation
 * first.
 */
package com.renvelor.brc.ui.category;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.QuestionnaireUtil;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BaseWebClient;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionNaireWebView extends JpushActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "QuestionNaireWebView";

    private ProgressWebView webView;
    private View error_page;
    private View questionnaire_tip;
    private View btnBack;
    private ImageView iv_icon;
    private TextView tv_description;
    private TextView tv_back_home;
    private String url = "";
    private View tv_retry_my_web;
    /**
     * True after a status page, a load error or a failed network check, and false once a new page
     * starts or an ordinary URL is followed; back() closes at once only while it is true.
     */
    private boolean mIsOver;    // 标记当前页面是否结束调查

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4002, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_webview);
        // initViews must run before initData, because initData loads into webView and toggles
        // error_page and questionnaire_tip.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnBack = findViewById(R.id.return_btn);
        webView = (ProgressWebView) findViewById(R.id.webView);
        error_page = findViewById(R.id.error_page);
        tv_retry_my_web = findViewById(R.id.tv_retry_my_web);
        tv_retry_my_web.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4011, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reloading triggers onPageStarted, which hides the error page and clears mIsOver
                // again.
                webView.reload();         //点击重试时重新加载页面
            }
        });
        questionnaire_tip = findViewById(R.id.questionnaire_tip);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_back_home = (TextView) findViewById(R.id.tv_back_home);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4012, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                back();
            }
        });
        tv_back_home.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4013, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starts the main tabs and closes this screen without the confirmation that back()
                // would show.
                skip(MainTabActivity.class);
                finish();
            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollContainer(true);

        WebSettings webSettings = webView.getSettings();
        // The survey is a script-driven page routed by the URL hash, so it cannot work without
        // JavaScript.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every navigation inside the page now passes through EmptyViewClient, which is where the
        // status codes are read.
        webView.setWebViewClient(new EmptyViewClient(webView));
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpUtil sp = new SpUtil(this);
        String phone = sp.getStringValue("loginPhone");
        String resourceId = sp.getStringValue("resourceId");
        String projectId = sp.getStringValue("projectId");
        String token = sp.getStringValue("token");
        String userId = sp.getStringValue("contactId");
        String userName = sp.getStringValue("loginName");
        // The survey id comes from one of three sources, in order: a push (mId parsed as an int),
        // a notification intent (msgId), or a plain surveyId extra; each defaults to 0. If mId is
        // not numeric, for example "abc", parseInt throws before notShow runs, and the page loads
        // with surveyId 0.
        int surveyId = 0;
        if (mIsPush) {
            try {
                surveyId = Integer.parseInt(mId);
                QuestionnaireUtil.notShow(surveyId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getIntent().getBooleanExtra("notification", false)) {
            surveyId = getIntent().getIntExtra("msgId", 0);
            QuestionnaireUtil.notShow(surveyId);
        } else {
            surveyId = getIntent().getIntExtra("surveyId", 0);
        }
        // Stored values are placed in the query as they are. For example, surveyId 15 gives a path
        // ending in "/surveyId/15", followed by the token, phone, resourceId, projectId, userId
        // and name parameters.
        url = "https://vote.example/questionnaire_web/#/loading" +
                "/type/1/sign/2/surveyId/" +
                surveyId +
                "?token=" + token +
                "&phone=" + phone +
                "&resourceId=" + resourceId +
                "&projectId=" + projectId +
                "&userId=" + userId +
                "&name=" + userName;
        webView.loadUrl(url);
        // The load is always started first; when there is no network, the error page is shown and
        // mIsOver is set, so the back button closes the screen without asking.
        if (!AppUtils.checkNet(activity)) {
            mIsOver = true;
            error_page.setVisibility(View.VISIBLE);
            questionnaire_tip.setVisibility(View.GONE);
        }
        // Page tracking fields come from the launching intent, and the level defaults to 1 when it
        // is absent.
        mPageCode = getIntent().getStringExtra("page_code");
        mFullPathCode = getIntent().getStringExtra("path_page_code");
        mPageLevel = getIntent().getIntExtra("page_level", 1);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Forwards the lifecycle to the web view so that its page can pause and resume along with
        // the activity.
        webView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4007, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The back key never walks the web history; it always goes through back(), the same as the
        // on-screen return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the cache and destroys the web view before the activity's own teardown, because
        // it can no longer be used after that.
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    private void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 如果当前页面已结束调查，则直接关闭
        if (mIsOver) {
            // When AppManager reports no MainTabActivity, one is started first, so closing this
            // screen still leaves the main tabs behind it.
            if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                skip(MainTabActivity.class);
            }
            finish();
        } else {
            // 当前页面没结束调查，填写中，提示是否退出
            new CommonDialog.noIconBuilder(QuestionNaireWebView.this)
                    .setMessage(webView.getUrl().contains("#/lottery")
                            ? getResources().getString(R.string.question_naire_tip8)
                            : getResources().getString(R.string.question_naire_tip7))
                    .setLeftButtonText("取消")
                    .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(CommonDialog dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4015, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.cancel();
                        }
                    }).setRightButtonText("确定")
                    .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(CommonDialog dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4014, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only the confirm button leaves the screen; cancelling just closes
                            // the dialog and leaves the survey in progress.
                            dialog.cancel();
                            if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                                skip(MainTabActivity.class);
                            }
                            finish();
                        }
                    }).create();
        }
    }

    public class EmptyViewClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyViewClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4016, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            BrcLog.d("QuestionNaireWebView----------", url);
            /*
                brc_状态码?时间戳：时间戳为可选的毫秒值
                100：调查未开始，时间戳为开始时间
                99：调查已结束，时间戳为截止时间
                102：显示错误页
                其余已知状态码显示对应的提示页
                lotteryList：跳到抽奖记录页
             */
            if (url.contains("brc_")) {
                try {
                    // Everything after the first "brc_" is split on "?". For example
                    // "…brc_99?1000" gives ["99", "1000"], meaning code 99 with timestamp 1000,
                    // while "…brc_102" gives ["102"] and no date. A second "?" makes more than two
                    // parts, so the timestamp is ignored.
                    String[] split = url.substring(url.indexOf("brc_") + 4).split("\\?");
                    // A code that is not numeric throws, is caught below, and the URL is then
                    // handled like an ordinary one, with mIsOver reset to false.
                    int code = Integer.parseInt(split[0]);
                    // Set before the switch, but it only lasts for the codes that return true; the
                    // default case falls through to the reset below.
                    mIsOver = true;
                    String date = "";
                    if (split.length == 2) {
                        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // A bad timestamp is only logged; date stays empty, so the start and
                            // end time lines below are left out.
                            long millis = new Long(split[1]);
                            date = sfd.format(new Date(millis));
                        } catch (Exception e) {
                            BrcLog.e(TAG, split[1] + e);
                        }
                    }
                    // Returning true stops the web view from loading the "brc_" URL itself, so the
                    // current page stays loaded but hidden behind the tip panel.
                    switch (code) {
                        case 97:
                            iv_icon.setImageResource(R.drawable.qn_pending);
                            tv_description.setText(R.string.question_naire_tip6);
                            webView.setVisibility(View.GONE);
                            questionnaire_tip.setVisibility(View.VISIBLE);
                            return true;
                        case 98:
                            iv_icon.setImageResource(R.drawable.qn_deny);
                            tv_description.setText(R.string.question_naire_tip1);
                            webView.setVisibility(View.GONE);
                            questionnaire_tip.setVisibility(View.VISIBLE);
                            return true;
                        // 调查未开始
                        case 100:
                            iv_icon.setImageResource(R.drawable.qn_pending);
                            webView.setVisibility(View.GONE);
                            questionnaire_tip.setVisibility(View.VISIBLE);
                            String text = getResources().getString(R.string.question_naire_tip3);
                            // The start-time line is added only when the timestamp parsed.
                            if (!TextUtils.isEmpty(date)) text += "\n开始时间：" + date;
                            tv_description.setText(text);
                            return true;
                        case 104:
                            iv_icon.setImageResource(R.drawable.qn_success);
                            tv_description.setText(R.string.question_naire_tip5);
                            webView.setVisibility(View.GONE);
                            questionnaire_tip.setVisibility(View.VISIBLE);
                            return true;
                        // 调查已结束
                        case 99:
                            iv_icon.setImageResource(R.drawable.qn_overtime);
                            webView.setVisibility(View.GONE);
                            questionnaire_tip.setVisibility(View.VISIBLE);
                            String description = getResources().getString(R.string.question_naire_tip2);
                            if (!TextUtils.isEmpty(date)) description += "\n截止时间：" + date;
                            tv_description.setText(description);
                            return true;
                        case 101:
                            iv_icon.setImageResource(R.drawable.qn_done);
                            tv_description.setText(R.string.question_naire_tip4);
                            webView.setVisibility(View.GONE);
                            questionnaire_tip.setVisibility(View.VISIBLE);
                            return true;
                        // 显示错误页
                        case 102:
                            questionnaire_tip.setVisibility(View.GONE);
                            // Shows the same error page as a failed load or a missing network.
                            error_page.setVisibility(View.VISIBLE);
                            return true;
                        default:
                            // An unknown code hides the tip panel and breaks out of the switch, so
                            // the URL then loads like any other.
                            questionnaire_tip.setVisibility(View.GONE);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("lotteryList")) {
                skip(LotteryRecordActivity.class);
                finish();
                return true;
            }
            // Ordinary navigation means the survey is running again, so back() will ask before
            // leaving.
            mIsOver = false;
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 4017, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, s, bitmap);
            // Each new page hides both panels and clears mIsOver. Only the "brc_" URLs keep a
            // panel showing, because they are never loaded.
            mIsOver = false;
            error_page.setVisibility(View.GONE);
            questionnaire_tip.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(i), s, s1}, this, changeQuickRedirect, false, 4018, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(webView, i, s, s1);
            // After a load error, back() closes the screen at once instead of asking whether to
            // quit a survey that cannot be filled in.
            mIsOver = true;
            error_page.setVisibility(View.VISIBLE);
            questionnaire_tip.setVisibility(View.GONE);
        }
    }
}

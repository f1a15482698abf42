/*
 * Runs a lottery page held in a local HTML asset inside a WebView and feeds it data from three
 * server requests. onCreate loads the page and starts the winners request, whose entries are
 * appended to prizeDataList as HTML paragraphs. Each finished page load starts the album query,
 * and dataCallback pairs the returned prize list with the labels from lottery_array, works out
 * prizeIndex and passes the results to the page's setPrize or setPrize2 functions. A navigation
 * ending in clickLottery is intercepted to post the draw through recordLottery, which then fills
 * the News item with share text and shows the share button. The news, prizeLabel, prizeIndex and
 * prizeDataList fields are shared across these callbacks.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.PrizeItem;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.brc.widget.UMengShare;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prize labels from lottery_array; its length caps how many prize entries are matched or
     * listed, and prizeIndex is an index into it.
     */
    private String[] prizeLabel;
    private View returnBtn;
    private WebView mWebView;
    private Button shareBtn;
    /**
     * News item received through getVo("0"); its id goes into every request, and its title and
     * text are overwritten with the share message before sharing.
     */
    private News news = null;
    /**
     * HTML paragraphs of past winners built by the winners request; it starts empty, is only
     * appended to, and is sent to the page as it stands when dataCallback runs.
     */
    private String prizeDataList = "";
    /**
     * Position of the user's prize in prizeLabel and the prize list, or -1 when there is none; set
     * by dataCallback and read through getLabel for the share text, including in recordLottery.
     */
    private int prizeIndex = -1;
    private UMSocialService mController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports the call as supported, the rest of the body is skipped and
        // its result, if any, is returned instead; the other methods here except escapeJs open
        // with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3778, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_webview_activity);
        // Views must be bound before the WebView settings below use mWebView.
        initViews();
        // news must be set before the winners request and the page-finished handler read its id.
        news = (News) getVo("0");
        prizeLabel = getResources().getStringArray(R.array.lottery_array);
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        UMengShare.initShare(mController);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the javascript: calls made in dataCallback to run in the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLightTouchEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl("file:///android_asset/lottery.html");
        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3787, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return ((Boolean) localPatchProxyResult.result).booleanValue();
                }
                // The lottery page signals a draw by navigating to a URL ending in "clickLottery"
                if (url.endsWith("clickLottery")) {
                    recordLottery();
                    // Returning true keeps the WebView on the current page, so the draw URL itself
                    // is never loaded.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3786, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // Loading stays shown until dataCallback ends, which calls hideLoading whether or
                // not parsing succeeded.
                showLoading();
                // Each finished load of the page requests the album data with the news id and
                // token; the answer goes to dataCallback.
                AppContext.aq.ajax("https://album.example/api/album/app/query/list?contentType=1&contentId=" + news.getId() + "&token=" + getTokenString(),
                        JSONObject.class, dataCallback);
            }
        });

        // Starts the winners request that fills prizeDataList for the page.
        requstLotteryList();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        returnBtn = findViewById(R.id.return_btn);
        mWebView = (WebView) findViewById(R.id.webView);
        shareBtn = (Button) findViewById(R.id.shareBtn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3788, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Requests the winners list for this news id and appends each entry to prizeDataList as one
     * HTML paragraph; errors are only printed.
     */
    private void requstLotteryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject job = new JSONObject();
            job.putOpt("T", getTokenString());
            AppContext.aq.ajax("https://lottery.example/xt/app/newLotteryTops.app?token=" + getTokenString() + "&contentId=" + news.getId(),
                    JSONObject.class, new SimpleCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void doExtra(JSONObject json) {
                            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3789, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                JSONArray data = json.optJSONArray("data");// 顶部中奖名单
                                if (data != null && data.length() != 0) {
                                    // Entries are read from last to first, so the last array entry
                                    // becomes the first paragraph.
                                    for (int i = data.length() - 1; i >= 0; --i) {
                                        JSONObject param = data.getJSONObject(i);
                                        String cell = param.getString("contact_mobile");// 手机号
                                        // Keeps the first three characters and those at 7 to 10,
                                        // so 12345678901 becomes 123****8901; a string under 11
                                        // characters throws, and the catch below ends the loop
                                        // with the entries added so far.
                                        cell = cell.substring(0, 3) + "****" + cell.substring(7, 11);
                                        String name = param.getString("contact_name");// 姓名
                                        String lottertyName = param.getString("lottery_name");// 奖品名称
                                        // Each field is HTML-escaped before being joined, since
                                        // the result is inserted into the page as HTML.
                                        prizeDataList += "<p>" + TextUtils.htmlEncode(cell) + "      "
                                                + TextUtils.htmlEncode(name) + "      "
                                                + TextUtils.htmlEncode(lottertyName) + "</p>";
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The share listener is attached each time the window gains focus, replacing the previous
        // one; the button itself stays hidden until a result makes it visible.
        if (hasFocus) {
            if (shareBtn != null) {
                shareBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3791, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mController.openShare(activity, false);
                    }
                });
            }
        }
    }

    /**
     * Handles the album query: reads the second element of data.res, builds the prize list from
     * its list array and hands either a finished result or the draw state to the page. Any
     * exception, including a missing element, finishes the activity, and hideLoading runs
     * afterwards in either case.
     */
    AjaxCallback<JSONObject> dataCallback = new SimpleCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doExtra(JSONObject json) {
            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3790, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                JSONArray result = json.optJSONObject("data").optJSONArray("res");
                String choice = result.optJSONObject(1).optString("choice");// 我中奖的id
                String status = result.optJSONObject(1).optString("status");
                JSONArray list = result.optJSONObject(1).optJSONArray("list");
                ArrayList<PrizeItem> prizeList = new ArrayList<PrizeItem>();
                if (list != null && list.length() != 0) {
                    // The list is reversed while copied, so prizeList.get(0) is the last JSON
                    // entry; entries A, B, C give prizeList C, B, A, paired with labels 0, 1, 2.
                    for (int i = list.length() - 1; i >= 0; --i) {
                        PrizeItem item = new PrizeItem();
                        item.setSeq(list.optJSONObject(i).optString("seq"));
                        item.setId(list.optJSONObject(i).optString("id"));
                        item.setName(list.optJSONObject(i).optString("name"));
                        prizeList.add(item);
                    }
                }
                // prizeIndex becomes the first position whose id equals choice, searched only up
                // to the shorter of prizeLabel and prizeList, so getLabel can index prizeLabel
                // with it; it stays -1 when nothing matches.
                prizeIndex = -1;
                for (int i = 0; i < prizeLabel.length && i < prizeList.size(); i++) {
                    if (prizeList.get(i).getId().equals(choice)) {
                        prizeIndex = i;
                        break;
                    }
                    prizeIndex = -1;
                }
                // Status 2 or 3 shows a result already drawn: the page gets the won label, the
                // prize table and the winners, and the share text and button are prepared at once.
                if ("2".equals(status) || "3".equals(status)) {
                    String content = "";
                    for (int i = 0; i < prizeLabel.length && i < prizeList.size(); i++) {
                        content += "<p>" + TextUtils.htmlEncode(prizeLabel[i]) + "："
                                + TextUtils.htmlEncode(prizeList.get(i).getName())
                                + "</p>";
                    }
                    // Values are HTML-escaped first and then escaped for a single-quoted
                    // JavaScript string, since they are spliced into a javascript: URL.
                    mWebView.loadUrl("javascript:setPrize2('"
                            + escapeJs(TextUtils.htmlEncode(getLabel(prizeLabel, prizeIndex)))
                            + "','" + escapeJs(content) + "','" + escapeJs(prizeDataList) + "')");
                    // 分享
                    news.setTitle(getString(R.string.str_dajialaiwanchoujiang));
                    news.setText(getString(R.string.str_wozhongle) + "["
                            + getLabel(prizeLabel, prizeIndex) + "]");
                    UMengShare.showShare(mController, news, LotteryActivity.this);
                    shareBtn.setVisibility(View.VISIBLE);
                } else {
                    // Any other status gives the page the prize table and a 1-based choice number
                    // instead of a label.
                    String content = "";
                    for (int i = 0; i < prizeLabel.length && i < prizeList.size(); i++) {
                        content += "<p>" + TextUtils.htmlEncode(prizeLabel[i]) + "："
                                + TextUtils.htmlEncode(prizeList.get(i).getName())
                                + "</p>";
                    }
                    // Converts to 1-based: -1 becomes 0 for no prize, index 2 becomes 3.
                    int _leftChoice = prizeIndex + 1;
                    mWebView.loadUrl("javascript:setPrize('" + _leftChoice + "','" + escapeJs(content)
                            + "','" + escapeJs(prizeDataList) + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            hideLoading();
        }

    };

    /**
     * Posts the draw for this news id. On HTTP 200 with r equal to 0 it builds the share text from
     * the current prizeIndex, the value set by the last dataCallback; any other r shows the
     * server's m message, and a non-200 status shows a network error and closes the activity.
     */
    private void recordLottery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppContext.aq.ajax("https://lottery.example/xt/app/userLottery.app?contentId=" + news.getId() + "&token=" + getTokenString(), JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        if (PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 3792, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (200 == status.getCode()) {
                            if (json.optInt("r") == 0) {
                                news.setTitle(getString(R.string.str_dajialaiwanchoujiang));
                                news.setText(getString(R.string.str_wozhongle) + "["
                                        + getLabel(prizeLabel, prizeIndex) + "]");
                                UMengShare.showShare(mController, news, LotteryActivity.this);
                                shareBtn.setVisibility(View.VISIBLE);
                            } else {
                                toast(json.optString("m"));
                            }
                        } else {
                            toast(getString(R.string.network_error_try_again));
                            finish();
                        }
                    }
                });
    }

    private String getLabel(String[] labels, int index) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{labels, new Integer(index)}, this, changeQuickRedirect, false, 3783, new Class[]{String[].class, Integer.TYPE}, String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
        // -1 maps to the str_meiyouchouzhong string; any other index is read from labels directly,
        // which stays in range because prizeIndex is only set below prizeLabel.length.
        String result = index == -1 ? getString(R.string.str_meiyouchouzhong) : labels[index];
        return result;
    }

    /**
     * Escapes a string for use inside a single-quoted JavaScript literal in a javascript: URL; for
     * example it's becomes it\'s and a newline becomes a backslash followed by n.
     */
    private static String escapeJs(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Percent and hash are written as hex escapes so the javascript: URL does not read
                // them as URL syntax, while the script still receives the literal characters.
                case '%': sb.append("\\x25"); break;
                case '#': sb.append("\\x23"); break;
                case '<': sb.append("\\x3c"); break;
                // U+2028 and U+2029 end a line inside older JavaScript string literals, so they
                // are escaped like the newline above.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}

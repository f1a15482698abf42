/*
 * Shows a product or group-buy page in a WebView with price labels, a buy button, and comment,
 * collect and share actions. onCreate reads the stored token and user type plus the product extras
 * from the launching Intent, appends the token to the page address, then initViews wires the views
 * and starts loading. A News object built from the same extras is used by the comment, collect and
 * share actions. Page loads stay in the WebView, each finished page refreshes the share content,
 * and Back steps through WebView history before leaving the screen. Every method first asks
 * PatchProxy whether changeQuickRedirect handles the call and returns early if it does.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.management.ShopDealResultActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.brc.widget.UMengShare;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 *  购买
 *
 */
public class BuyActivity extends BaseActivity {
    private static final String TAG = "EmptyWebView";
    /**
     * Static redirect consulted by every PatchProxy.proxy call in this class; a guarded body runs
     * only when the proxy reports the call unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Share service created in onCreate and used by the page-finished share setup, the share
     * button and the SSO result forwarding in onActivityResult.
     */
    UMSocialService mController;
    private WebView webView;
    private View btnBack;
    private TextView tvProgress, tvTitle, priceOne, priceTwo;
    private Button buy;

    // 购买的参数
    private String bizCode, id;

    private String title = null;
    /**
     * After onCreate this holds the decoded page address with the token appended; it is loaded
     * into the WebView and forwarded to ShopDealResultActivity.
     */
    private String url = null;

    private String token = null;
    private String picUrl = null;

    /**
     * Built in onCreate after initViews returns; the listeners and WebViewClient installed there
     * only read it when they fire later.
     */
    private News news;


    private RelativeLayout comment;
    private RelativeLayout collect;
    // 获取用户的身份标识
    private String userType;
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3188, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_activity);
        // 注册并初始化分享平台
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        UMengShare.initShare(mController);

        SpUtil sp = new SpUtil(this);
        token = sp.getStringValue("token");
        userType = sp.getStringValue("userType");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        picUrl = getIntent().getStringExtra("pic");
        id = getIntent().getStringExtra("id");
        bizCode = getIntent().getStringExtra("bizCode");
        mobile = getIntent().getStringExtra("mobile");
        // The "url" extra is required, because a missing one throws NullPointerException here.
        // HTML-escaped ampersands are decoded so the query parameters separate correctly.
        url = url.replace("&amp;", "&");

        // Joins the token with the right separator: "a/b" becomes "a/b?token=T", and "a/b?x=1"
        // becomes "a/b?x=1&token=T".
        if (url.indexOf("?") == -1) {
            url = url + "?token=" + token;
        } else {
            url = url + "&token=" + token;
        }

        // 日志中不输出token
        Log.d(TAG, "request url:" + url.replace("token=" + token, "token=***"));
        // initViews needs title and url already set, since it shows the title and loads url.
        initViews();
        news = new News();
        news.setId(id);
        // Re-read from the Intent so the News passed to comment and share carries the decoded
        // address without the appended token.
        news.setUrl(getIntent().getStringExtra("url").replace("&amp;", "&"));
        news.setClassName(bizCode);
        news.setTitle(title);
        news.setPic(picUrl);
        news.setText(title);

        // User type "4" takes priority over bizCode for the button label; any other combination
        // keeps the label from the layout.
        if ("4".equals(userType)) {
            buy.setText(getString(R.string.str_goumailiebiao));
        } else if ("Goods".equals(news.getClassName())) {
            buy.setText(getString(R.string.str_dinggou));
        } else if ("GroupBuying".equals(news.getClassName())) {
            buy.setText(getString(R.string.str_woyaocantuan));
        }

        MobclickAgent.onEvent(this,"goods");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3189, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        btnBack = findViewById(R.id.return_btn);
        webView = (WebView) findViewById(R.id.webView);
        tvProgress = (TextView) findViewById(R.id.progress);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(title);
        priceOne = (TextView) findViewById(R.id.price_one);
        priceTwo = (TextView) findViewById(R.id.price_two);
        buy = (Button) findViewById(R.id.buy);
        comment = (RelativeLayout) findViewById(R.id.news_detail_comment);
        collect = (RelativeLayout) findViewById(R.id.news_detail_collect);

        comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                skip(CommentActivity.class, news);
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3196, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoading();
                // Collects by news id and bizCode; the callback hides the loading indicator before
                // reporting either outcome.
                ApiClient.getInstance().collect(activity, news.getId(),
                        news.getClassName(), new SimpleCallback() {

                            @Override
                            public void doExtra(JSONObject jsonObject) {
                                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3197, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                hideLoading();
                                String msg = jsonObject.optString("m");
                                // A missing "r" defaults to 1, so only an explicit 0 counts as
                                // success; otherwise the server's "m" text is shown.
                                int r = jsonObject.optInt("r", 1);
                                if (r == 0) {
                                    toast(getString(R.string.str_shoucangchenggong));
                                } else {
                                    toast(msg);
                                }
                            }
                        });
            }
        });

        // 点击购买按钮，带上商品参数跳转到ShopDealResultActivity
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3198, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent ii = new Intent(BuyActivity.this, ShopDealResultActivity.class);
                ii.putExtra("title", title);
                ii.putExtra("pic", picUrl);
                // url here already includes the token appended in onCreate.
                ii.putExtra("url", url);
                ii.putExtra("id", id);
                // Concatenating with "" turns a missing price extra into the text "null" rather
                // than passing a null extra.
                ii.putExtra("price_one", "" + getIntent().getStringExtra("price_one"));
                ii.putExtra("mobile", mobile);
                ii.putExtra("bizCode", bizCode);
                startActivity(ii);
            }
        });

        // Both prices come straight from the launching Intent extras, each prefixed by its label
        // string.
        priceTwo.setText(getString(R.string.str_yuanjia) + getIntent().getStringExtra("price_two"));
        priceOne.setText(getString(R.string.str_xianjia) + getIntent().getStringExtra("price_one"));
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 3199, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        Utils.initWebViewConfig(webView, tvProgress, this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3200, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Loading the address in this WebView and returning true keeps every link
                // navigation inside the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3201, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // Runs after every finished page, including later navigations, so the share
                // content is set up again each time from the same News.
                UMengShare.showShare(mController, news, BuyActivity.this);
            }
        });
        // Loading starts only after the WebViewClient is installed, so the first page already goes
        // through it.
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3190, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        try {
            // WebView.onPause is looked up and invoked reflectively; any exception is printed and
            // swallowed, so a failure here does not propagate out of onPause.
            Method onPause = webView.getClass().getMethod("onPause");
            onPause.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3191, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The share button is looked up each time the window gains focus and its listener is
        // reattached; the null check tolerates a layout without it.
        RelativeLayout btnShare = (RelativeLayout) findViewById(R.id.news_detail_share);
        if (hasFocus && btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 3202, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mController.openShare(activity, false);
                }
            });
        }
    }

    /**
     * 记录购买商品的数据
     */
    private void recordData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3192, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Sends bizCode and id through buyGoods; any status code other than 200 shows the network
        // error toast.
        ApiClient.getInstance().buyGoods(activity, bizCode, id,
                new SimpleCallback() {

                    @Override
                    public void doExtra(JSONObject jsonObject) {
                        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3203, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (200 == status.getCode()) {
                            jsonObject.optInt("r", 1);
                        } else {
                            toast(getString(R.string.network_error));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3193, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Login results from the share platforms arrive here and go to the share service's SSO
        // handler registered for requestCode. A null handler means none is registered for this
        // code, and the result is ignored here.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 3194, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back first steps through WebView history; the default handling runs only when there is
        // no history.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Opens a partner consultation page inside the inherited EmptyWebView screen. After the base
 * onCreate it requests a signed login token through getChunyuLogin and overrides the inherited
 * title and url. When the response carries code "0", the callback builds a login address from the
 * returned sign and time plus the stored contactId and loads it into the inherited webView. Error
 * responses and parse failures show the inherited error_page instead.
 */
package com.renvelor.brc.ui.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 春雨医生的Webview的实现
 *
 */
public class ChunYuWebViewActivity extends EmptyWebView {
    /**
     * Static redirect consulted by each PatchProxy.proxy call here; a guarded body runs only when
     * the proxy reports the call unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getChunyuLogin(this);
        // 重写title
        title = "春雨医生";
        url = "";
    }

    public void getChunyuLogin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3205, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiClient.getInstance().getChunyuToken(context, new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isoAuthError, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Byte(isoAuthError ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 3206, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request or unreadable body shows the error view, and nothing is loaded.
                error_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onJsonResponse(boolean isoAuthError, JSONObject json, Request req, Response resp) {
                if (PatchProxy.proxy(new Object[]{new Byte(isoAuthError ? (byte) 1 : (byte) 0), json, req, resp}, this, changeQuickRedirect, false, 3207, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a 200 response with a parsed body is handled; any other response leaves the
                // page unchanged.
                if (resp.code() == 200 && json != null) {
                    try {
                        // getString and getJSONObject throw when "code" or "data" is missing,
                        // which falls through to the error page below.
                        String code = json.getString("code");
                        if ("0".equals(code)) {
                            JSONObject data = json.getJSONObject("data");
                            String sign = data.optString("sign");
                            String time = data.optString("time");
                            // 重新构造请求的url地址
                            SpUtil sp = new SpUtil(AppContext.getInstance());
                            // The login address combines the stored contactId as user_id, the
                            // returned time as atime and the returned sign; sign and time are
                            // empty strings if absent.
                            url = "http://developer.chunyuyisheng.com/cooperation/wap/login/?user_id="
                                    + sp.getStringValue("contactId") + "&atime=" + time + "&partner=YOUR_PARTNER_ID&sign=" + sign;
                            // 加载url地址
                            webView.loadUrl(url);
                            // Returning skips the error page that every other path in this branch
                            // shows.
                            return;
                        } else if ("1".equals(code)) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    error_page.setVisibility(View.VISIBLE);
                    return;
                }
            }
        });
    }

}

/*
 * Adds signing headers only to requests bound for a fixed set of hosts. intercept reads the
 * request host and isSmartLifeRequest checks it against three exact strings. A match hands the
 * chain to the parent HeaderInterceptor; any other host is passed straight on unchanged. getSign
 * overrides the parent's signing hook and builds the signature through ParamManager with a fixed
 * app id.
 */
package com.renvelor.brc.net.interceptor;

import com.renvelor.brc.ui.me.familyalbum.http.interceptor.HeaderInterceptor;
import com.renvelor.brc.ui.me.familyalbum.http.param.ParamManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SmartLifeInterceptor extends HeaderInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Each method first asks the patch proxy. When a patch is installed (isSupported), the
        // patched result is returned and the body below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 2089, new Class[]{Interceptor.Chain.class}, Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        String urlHost = chain.request().url().host();
        if (isSmartLifeRequest(urlHost)) {
            return super.intercept(chain);
        }
        return chain.proceed(chain.request());
    }

    private boolean isSmartLifeRequest(String urlHost) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{urlHost}, this, changeQuickRedirect, false, 2090, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // This is an exact string match, so subdomains of these hosts do not count. host() carries
        // no port, so any port on these hosts matches.
        if (urlHost.equals("smartlife.service.example") || urlHost.equals("dev-tunnel.example") || urlHost.equals("10.0.9.191")) {
            return true;
        }
        return false;
    }

    @Override
    public String getSign(Request request, String timestamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request, timestamp}, this, changeQuickRedirect, false, 2091, new Class[]{Request.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The signature comes from the request and the caller's timestamp, computed by
        // ParamManager with a fixed app id string.
        return ParamManager.getSignParam(request, timestamp, "APP_ID_PLACEHOLDER");
    }
}

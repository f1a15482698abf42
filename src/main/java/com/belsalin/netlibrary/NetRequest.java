/*
 * Base description of one HTTP call: URL, method string, an optional target class, a mutable JSON
 * params object and query map, and an optional NetErrorHandle. Subclasses must supply getBody and
 * may override getHeader and getQueryMap. The on... methods forward to the handle when one is set.
 */
package com.belsalin.netlibrary;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class NetRequest {
    private String url;
    private String method;
    private Class clazz;
    /**
     * Created empty so subclasses can add entries without a null check.
     */
    protected JSONObject params = new JSONObject();
    /**
     * getQueryMap's default returns null rather than this map; a subclass override decides what is
     * sent.
     */
    protected Map<String, String> queryMap = new HashMap<>();
    private NetErrorHandle netErrorHandle;

    public NetRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Every constructor chains to the two-argument one, so url and method are set first.
     */
    public NetRequest(String url, String method, NetErrorHandle netErrorHandle) {
        this(url, method);
        this.netErrorHandle = netErrorHandle;
    }

    public NetRequest(String url, String method, Class clazz) {
        this(url, method);
        this.clazz = clazz;
    }

    public NetRequest(String url, String method, Class clazz, NetErrorHandle netErrorHandle) {
        this(url, method, clazz);
        this.netErrorHandle = netErrorHandle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public NetErrorHandle getNetErrorHandle() {
        return netErrorHandle;
    }

    public void setNetErrorHandle(NetErrorHandle netErrorHandle) {
        this.netErrorHandle = netErrorHandle;
    }

    /**
     * Each subclass supplies the request body.
     */
    public abstract JSONObject getBody();

    /**
     * Default null means no extra headers unless a subclass overrides it.
     */
    public Header getHeader() {
        return null;
    }

    public Map<String, String> getQueryMap() {
        return null;
    }

    /**
     * With no handle set, this and each forwarder below ignore the error.
     */
    public void onRequestTimeout(String msg) {
        if (netErrorHandle != null) {
            netErrorHandle.onRequestTimeout(msg);
        }
    }

    public void onBadDataFormat(String msg) {
        if (netErrorHandle != null) {
            netErrorHandle.onBadDataFormat(msg);
        }
    }

    public void onUnauthorized(String msg) {
        if (netErrorHandle != null) {
            netErrorHandle.onUnauthorized(msg);
        }
    }

    public void onForbidden(String msg) {
        if (netErrorHandle != null) {
            netErrorHandle.onForbidden(msg);
        }
    }

    public void onNotfound(String msg) {
        if (netErrorHandle != null) {
            netErrorHandle.onNotfound(msg);
        }
    }
}

/*
 * Result receiver with empty failure and response hooks for subclasses to override.
 */
package com.belsalin.netlibrary;

import com.alibaba.fastjson.JSONObject;

public class NetCallback {
    private Class clazz;

    public NetCallback() {
    }

    public NetCallback(Class clazz) {
        this.clazz = clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * Final, so subclasses cannot change it; forwards the raw JSON to onResponse only when no
     * class is set, and with a class set does nothing.
     */
    public final void onSuccess(JSONObject jo) {
        if (clazz == null) {
            onResponse(jo);
        }
    }

    public void onFailure(Throwable t) {

    }

    public void onResponse(JSONObject obj) {

    }

    public void onResponse(NetResultBean bean) {

    }
}

/*
 * Dispatches NetRequest objects by their method string to a NetUtil created from the stored base
 * URL, either synchronously, returning the parsed JSON, or asynchronously through the request's
 * callback. A new NetUtil is created for every call.
 */
package com.belsalin.netlibrary;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class NetModel {
    private String baseUrl;

    public NetModel(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Only "GET" and "POST" are handled; any other method, including lowercase "get", returns
     * null, as does a null request.
     */
    public JSONObject requestData(NetRequest netRequest) {
        if (netRequest == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }

        JSONObject result = null;

        if ("GET".equals(netRequest.getMethod())) {
            result = new NetUtil(baseUrl).get(netRequest);
        } else if ("POST".equals(netRequest.getMethod())) {
            result = new NetUtil(baseUrl).post(netRequest);
        }
        return result;
    }

    public void asyncRequestData(NetAsynRequest netAsynRequest) {
        // Null-safe lookup so both null checks share one log line.
        NetCallback netCallback = netAsynRequest == null ? null : netAsynRequest.getNetCallback();

        if (netAsynRequest == null || netCallback == null) {
            Log.e("NetError", "NetAsynRequest and NetCallback can not be null!");
            return;
        }

        // Async also handles PUT and DELETE; an unknown method returns silently without calling
        // the callback.
        if ("GET".equals(netAsynRequest.getMethod())) {
            new NetUtil(baseUrl).asyncGet(netAsynRequest);
        } else if ("POST".equals(netAsynRequest.getMethod())) {
            new NetUtil(baseUrl).asyncPost(netAsynRequest);
        } else if ("PUT".equals(netAsynRequest.getMethod())) {
            new NetUtil(baseUrl).asyncPut(netAsynRequest);
        } else if ("DELETE".equals(netAsynRequest.getMethod())) {
            new NetUtil(baseUrl).asyncDelete(netAsynRequest);
        }
    }
}

/*
 * Sends a Lianhua payment order through ApiClient and turns the JSON reply into listener
 * callbacks. It uses itself as the HTTP callback. order() starts the request, and onJsonResponse
 * or onJsonError then report through the single IOrderStatusListener. A status of "100" is treated
 * as an expired token: the first one asks the listener for tokenExpired, and a second one in a row
 * reports a failure instead. Otherwise the "r" field selects success, a re-order request, or
 * failure.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;

import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.util.OkHttpJsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LianhuaOrderCallBack extends OkHttpJsonCallback {
    private IOrderStatusListener mIOrderStatusListener;
    /**
     * Counts consecutive status "100" replies; any other reply resets it to 0.
     */
    private int mRefreshTime = 0;
    public interface IOrderStatusListener {
        void orderOk(OrderInfo orderInfo);
        void orderFailed(Object message);
        void tokenExpired();
        void reOrder(int status);
    }
    public LianhuaOrderCallBack(IOrderStatusListener listener) {
        mIOrderStatusListener = listener;
    }

    public void setIOrderStatusListener(IOrderStatusListener listener) {
        mIOrderStatusListener = listener;
    }

    public void order(Context context, int paymentMethod, PropertyHouseList house, JSONArray selectpropertyList, JSONArray selectmoneyList, String strremark) {
        // Only projectId and resourceId are taken from the house; passing this makes the reply
        // arrive in the overrides below.
        ApiClient.getInstance().managementPaiedByLianhua(context, paymentMethod, house.projectId, house.resourceId, selectpropertyList, selectmoneyList, strremark, this);
    }

    @Override
    public void onJsonError(boolean isSuccess, Call call, Response response, Exception e) {
        // Transport or parse errors fail with a null message, unlike server failures, which pass
        // the "m" field.
        if (mIOrderStatusListener != null) {
            mIOrderStatusListener.orderFailed(null);
        }
    }

    @Override
    public void onJsonResponse(boolean isSuccess, JSONObject json, Request request, Response response) {
        // With no listener, replies are dropped and the counter is left unchanged.
        if (mIOrderStatusListener != null) {
            if ("100".equals(json.optString("status"))) {
                // Trace: the counter is 0, so 0 < 1 calls tokenExpired and the counter becomes 1.
                // The next "100" gives 1 < 1, which is false, so the counter resets to 0 and
                // orderFailed(null) is called.
                if (mRefreshTime++ < 1) {
                    mIOrderStatusListener.tokenExpired();
                } else {
                    mRefreshTime = 0;
                    mIOrderStatusListener.orderFailed(null);
                }
                return;
            }
            mRefreshTime = 0;
            // optString yields an empty string for a missing "r", which falls through to the final
            // failure branch along with any unknown code.
            if (json.optString("r").equals("0")) {
                mIOrderStatusListener.orderOk(OrderInfo.parse(json));
            } else if (json.optString("r").equals("1")) {
                mIOrderStatusListener.orderFailed(json.opt("m"));
            } else if (json.optString("r").equals("20")) {
                mIOrderStatusListener.reOrder(20);
            } else {
                mIOrderStatusListener.orderFailed(json.opt("m"));
            }
        }
    }
}

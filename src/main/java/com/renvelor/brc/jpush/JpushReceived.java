/*
 * A single static call parses the same notification content JpushActivity received and posts a
 * small JSON receipt. It returns nothing, and the server's answer is ignored either way.
 */
package com.renvelor.brc.jpush;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Receipts for notifications that were opened through the vendor (offline) channel, where
 * PushMessageReceiver does not see the tap.
 */
public class JpushReceived {

    /**
     * Sends the "opened" receipt (backType "2") for the pushId in the notification content's
     * n_extras.extra. Fire-and-forget, like PushMessageReceiver's receipt.
     */
    public static void feedBack(Context context, String content) {
        try {
            JSONObject extras = new JSONObject(content).optJSONObject("n_extras");
            JSONObject extra = extras == null ? null : extras.optJSONObject("extra");
            // isNull is true both for a missing key and for JSON null; in either case nothing is
            // sent.
            if (extra == null || extra.isNull("pushId")) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // The body is {"pushId": <id>, "backType": "2"}. getString turns a numeric id into
            // text.
            jsonObject.putOpt("pushId", extra.getString("pushId"));
            jsonObject.putOpt("backType", "2");
            OkHttpUtils.post("https://push.property.example/pushservice-webapp/notice/noticeBack.do")
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        // Both callbacks are empty, so a failed receipt is neither retried nor
                        // reported.
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        }
                    });
        } catch (Exception e) {
            // Only parsing or building errors end up here, and they are just logged.
            e.printStackTrace();
        }
    }
}

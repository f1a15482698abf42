// Stand-in for com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient of the Aliyun IoT Living SDK (not served here).
// The vendor's API gateway is not here. When the system property brc.host is set, a request goes there
// (POST to its path, its parameters as a JSON body) and the reply {"code", "data", "message", "localizedMsg"}
// is the answer; without it every request fails. Callbacks run on the main thread, after the caller has
// returned, as a network answer would.
package com.aliyun.iot.aep.sdk.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IoTAPIClient {

    private static final OkHttpClient HTTP = new OkHttpClient();

    public void send(final IoTRequest request, final IoTCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        String host = System.getProperty("brc.host");
        if (host == null) {
            main.post(() -> callback.onFailure(request, new IOException("Aliyun IoT cloud not available: " + request.getPath())));
            return;
        }
        Request http = new Request.Builder()
                .url(HttpUrl.get(host).resolve(request.getPath()))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(request.getParams())))
                .build();
        HTTP.newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] raw = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.getPath());
                    }
                    JSONObject reply = JSON.parseObject(new String(raw, "UTF-8"));
                    IoTResponse answer = new Reply(reply, raw);
                    main.post(() -> callback.onResponse(request, answer));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(request, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The gateway's reply envelope. */
    private static class Reply implements IoTResponse {
        private final JSONObject reply;
        private final byte[] raw;

        Reply(JSONObject reply, byte[] raw) {
            this.reply = reply;
            this.raw = raw;
        }

        @Override
        public int getCode() {
            return reply.getIntValue("code");
        }

        @Override
        public Object getData() {
            return reply.get("data");
        }

        @Override
        public String getMessage() {
            return reply.getString("message");
        }

        @Override
        public String getLocalizedMsg() {
            return reply.getString("localizedMsg");
        }

        @Override
        public byte[] getRawData() {
            return raw;
        }
    }
}

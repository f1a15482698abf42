/*
 * Issues a GET through the shared OkHttpUtils client, tagged with the given context, and maps its
 * JSON callback onto HttpCallBack. A non-null parsed object goes to success. A null object, or a
 * transport or parse error, goes to fail with whatever response there is.
 */
package com.renvelor.brc.ui.me.familyalbum.http;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Plain JSON requests to the family-album (smart-life) server, signed by the app's SmartLifeInterceptor. */
public class HttpUtilsAlbum {
    /**
     * get does not prepend this base; the url it receives is used exactly as given.
     */
    public static String mBaseUrl = "https://smartlife.service.example/spc/spc-server-cbo/api/app/v1/";

    public static void get(String url, Context context, final HttpCallBack callBack) {
        OkHttpUtils.get(url).tag(context).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                if (json != null) {
                    callBack.success(json);
                } else {
                    callBack.fail(response);
                }
            }

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                callBack.fail(response);
            }
        });
    }
}

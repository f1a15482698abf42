/*
 * Sends a third-party login request built from an Auth3rdResult and routes the server's answer to
 * an ILoginListener. login3rd builds a JSON body and posts it asynchronously through OkHttpUtils.
 * The callback then picks a listener method by the response's stateCode. On the success code it
 * first stores the result through saveAuth3rdResult, which hands it to MMKVManager. The listener
 * may be null, in which case no outcome is reported.
 */
package com.renvelor.brc.module.third.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.renvelor.brc.MMKVManager;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.bean.LoginBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login3rd {
    public static void   login3rd(Context context, Auth3rdResult result, final ILoginListener listener){
        JSONObject object = new JSONObject();
        // If any put throws, the exception is only printed and the request is still posted with
        // whatever fields were set before it.
        try {
            object.put("openId", result.openId);
            object.put("accessToken", result.token);
            // type 1 is QQ, otherwise WeChat
            object.put("appId", result.type == 1 ? "YOUR_QQ_APP_ID" : "YOUR_WECHAT_APP_ID");
            object.put("unionId", result.unionId);

            SharedPreferences sp = context.getSharedPreferences("XGToken", Context.MODE_PRIVATE);
            String XGToken = sp.getString("xgToken", "");
            // Uses the stored "xgToken" when it is non-empty, otherwise the JPush registration ID
            // with "@jiguang" appended.
            object.putOpt("xingeToken", TextUtils.isEmpty(XGToken) ? JPushInterface.getRegistrationID(context.getApplicationContext()) + "@jiguang" : XGToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post("https://m.app.example/ucenter/sign/mobile/api/v2/third/unchecked/login")
                .tag(context.getApplicationContext())
                .postJson(object.toString())
                .execute(new OkHttpJsonCallback() {

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

                        // The message depends on AppUtils.checkNet: the first string is kept when
                        // it returns false, the second replaces it when it returns true.
                        String str = "请检查您的网络！";
                        if (AppUtils.checkNet(context))
                            str = "网络请求错误，请稍后重试！";
                        if (listener != null)
                            listener.err(str);

                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {

                        // optString yields "" when stateCode is absent, so such a response falls
                        // through to the final else and reports "description".
                        String stateCode = jsonObject.optString("stateCode");
                        if (stateCode.equals("oauth2_100204")) {
                            if (listener != null) {
                                // The result is saved only when a listener is present, and before
                                // loginSucceed runs.
                                saveAuth3rdResult(result);
                                // The whole response object, not just "data", is parsed into the
                                // LoginBean.
                                listener.loginSucceed(new Gson().fromJson(jsonObject.toString(), LoginBean.class), response);
                            }
                        } else if (stateCode.equals("oauth2_100205") || stateCode.equals("oauth2_100216") || stateCode.equals("oauth2_100220")) {
                            if (listener != null)
                                listener.bindPhone();
                        } else if (stateCode.equals("oauth2_100231")) {
                            try {
                                // Throws JSONException if "data" or "duplicateAccount" is missing;
                                // the catch only prints it, so the listener gets no call for that
                                // response.
                                JSONArray phones = jsonObject.getJSONObject("data").getJSONArray("duplicateAccount");
                                List<String> phoneList = new ArrayList<>();
                                for (int i = 0; i < phones.length(); i++)
                                    phoneList.add((String) phones.get(i));
                                if(listener != null) {
                                    listener.multiPhone(new Gson().fromJson(jsonObject.toString(), LoginBean.class), response, phoneList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (listener != null)
                                listener.err(jsonObject.optString("description"));
                        }
                    }
                });
    }

    public static void saveAuth3rdResult(Auth3rdResult result) {
        MMKVManager.getMMKVManager().saveAuth3rdResult(result);
    }

    /**
     * For each response, at most one of these methods is called, on the thread OkHttpJsonCallback
     * delivers to.
     */
    public interface ILoginListener{
        void loginSucceed(LoginBean loginBean, Response response);
        void multiPhone(LoginBean b, Response res, List<String> phones);
        void err(String errInfo);
        void bindPhone();
    }
}

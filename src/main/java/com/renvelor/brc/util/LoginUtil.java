/*
 * Manages the signed-in session. It posts credentials or a refresh token to the server, stores the
 * returned user fields and header values through the shared SpUtil, and installs them as
 * OkHttpUtils common headers so that later requests carry them. Password login and third-party
 * login both end in the private saveInfo, which calls updateHeader last. Both refresh paths end in
 * parseRefreshToken, which updates the headers and the stored token together. Session expiry is
 * signalled by posting a TokenExpiredEvent, while clearSession resets the headers, the static
 * fields, the stored values and the cookies.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belsalin.community.BrcApplication;
import com.belsalin.community.event.Login3rdEvent;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.google.gson.Gson;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.MMKVManager;
import com.renvelor.brc.bean.EventBus.TokenExpiredEvent;
import com.renvelor.brc.bean.LoginBean;
import com.renvelor.brc.ui.AppStart;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.tencent.smtt.sdk.CookieManager;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    private static final String TAG = "LoginUtil";
    public static final String BASE_URL = "https://m.community.example";
    public final static String LOGIN_URL = BASE_URL + "/oauth2/sign/mobile/api/v1/unchecked/userLoginNew";
    public static final String DOORS_LIST_URL = BASE_URL + "/mix/api/v1/doors/getDoors?loginName=";
    public static final String REFRESH_TOKEN_URL = BASE_URL + "/oauth2/oauth/refresh_token";
    public static final String CHECK_TOKEN_URL = BASE_URL + "/oauth2/oauth/check_token?token=";

    /**
     * Read once when the class loads, so AppContext.getInstance() must already be non-null the
     * first time any member is touched. SP_UTIL and the request tags in the door and refresh calls
     * all depend on it.
     */
    private static final Context CONTEXT = AppContext.getInstance();  //非空重要
    private static final SpUtil SP_UTIL = new SpUtil(CONTEXT);

    //自定义错误码
    public static final int ERROR_RET = -1;
    /**
     * Passed to loginFailed: ERROR_RET (-1) when the server answered with a non-success stateCode,
     * ERROR_NET (0) when the request itself failed.
     */
    public static final int ERROR_NET = 0;

    /**
     * For a request that was sent, exactly one of these fires. If building the JSON or encrypting
     * the password throws, neither fires, because the outer catch only logs.
     */
    public interface ILoginListener {
        void loginSucceed();

        void loginFailed(int code, String msg);
    }

    public interface IRefreshTokenListener {
        void refreshSucceed();

        void refreshFailed(String msg);
    }

    public static String getRefreshToken() {
        return SP_UTIL.getStringValue("refresh_token");
    }

    public static String getLoginPhone() {
        return SP_UTIL.getStringValue("loginPhone");
    }

    public static String getRegId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("XGToken", Context.MODE_PRIVATE);
        String xingeToken = sp.getString("xgToken", "");
        if (TextUtils.isEmpty(xingeToken)) {
            // 极光ID
            String ID = JPushInterface.getRegistrationID(context.getApplicationContext()) + "@jiguang";
            xingeToken = ID;
        }
        return xingeToken;
    }

    public static void login(Context context, String user, String pwd, ILoginListener iLoginListener) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("loginName", user);
            // The encryption key wraps the login name between fixed text, so the same password
            // gives different ciphertext for different users.
            jsonObject.putOpt("password", AESUtil.encrypt(pwd, "<KEY_PREFIX>" + user + "<KEY_SUFFIX>"));
            //获取信鸽的token
            jsonObject.putOpt("xingeToken", getRegId(context));
            jsonObject.putOpt("deviceId", InitUtil.getIMEI());

            PostRequest request = OkHttpUtils.post(LOGIN_URL).postJson(jsonObject.toString());
            request.tag(context).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response res) {
                    // "jb_000000" is the success code checked throughout this class. On success,
                    // only the first value of each header list is used later. saveInfo stores
                    // everything and installs the headers before loginSucceed fires, so the
                    // listener can rely on them.
                    if (response.optString("stateCode").equals("jb_000000")) {
                        final List<String> authentication = res.headers().values("Authentication");
                        List<String> authorization = res.headers().values("Authorization");
                        Gson gson = new Gson();
                        LoginBean bean = gson.fromJson(response.toString(), LoginBean.class);
                        saveInfo(bean, authentication, authorization);
                        if (iLoginListener != null) {
                            iLoginListener.loginSucceed();
                        }
                    } else {
                        if (iLoginListener != null) {
                            iLoginListener.loginFailed(ERROR_RET, response.optString("description"));
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response res, Exception e) {
                    if (iLoginListener != null) {
                        iLoginListener.loginFailed(ERROR_NET, "网络请求错误，请稍后重试！");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Does nothing when no loginPhone is stored. Otherwise it appends the phone to the URL and,
     * only on the success code, stores the raw "data" text under DoorConfig/DoorData.
     */
    public static void updateDoorsInfo() {
        if (!TextUtils.isEmpty(getLoginPhone())) {
            GetRequest request = OkHttpUtils.get(DOORS_LIST_URL + getLoginPhone());
            request.tag(CONTEXT).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response res) {
                    if (response.optString("stateCode").equals("jb_000000")) {
                        SharedPreferences sp = CONTEXT.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("DoorData", response.optString("data"));
                        editor.apply();
                    }
                }

                // Left empty so that a failed fetch keeps the previously cached door data.
                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {

                }
            });
        }
    }

    /**
     * refreshToken同步方法
     */
    public static String refreshTokenSync() {
        // Stays "" on any failure: an exception, a non-200 status, an unknown state code, or
        // expiry.
        String newToken = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("refreshToken", getRefreshToken());
            jsonObject.putOpt("deviceId", InitUtil.getIMEI());

            PostRequest request = OkHttpUtils.post(REFRESH_TOKEN_URL).postJson(jsonObject.toString());
            // 同步请求不经过回调，需要自己解析response
            Response response = request.tag(CONTEXT).execute();
            String bodyStr = response.body().string();
            // On expiry the event is posted here rather than thrown, and the method still returns
            // "".
            if (response != null && response.code() == 200) {
                try {
                    newToken = parseRefreshToken(bodyStr, response.headers().values("Authentication"), response.headers().values("Authorization"));
                } catch (TokenExpiredException e) {
                    sendTokenExpiredEvent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newToken;
    }

    /**
     * Fire-and-forget refresh. Its only effect is the header and token updates made inside
     * parseRefreshToken.
     */
    public static void refreshTokenAsync() {
        refreshTokenAsync(CONTEXT, null);
    }

    public static void refreshTokenAsync(Context context, final IRefreshTokenListener refreshTokenListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("refreshToken", getRefreshToken());
            jsonObject.putOpt("deviceId", InitUtil.getIMEI());

            PostRequest request = OkHttpUtils.post(REFRESH_TOKEN_URL).postJson(jsonObject.toString());
            request.tag(context).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response res) {
                    // The HTTP status is not examined here. Success means parseRefreshToken
                    // returned a non-empty token; otherwise the body's description becomes the
                    // failure message.
                    try {
                        List<String> accentications = res.headers().values("Authentication");
                        List<String> authorizations = res.headers().values("Authorization");
                        String newToken = parseRefreshToken(response.toString(), accentications, authorizations);
                        if (refreshTokenListener != null) {
                            if (TextUtils.isEmpty(newToken)) {
                                refreshTokenListener.refreshFailed(response.optString("description"));
                            } else {
                                refreshTokenListener.refreshSucceed();
                            }
                        }
                    } catch (TokenExpiredException e) {
                        // The listener is told before the app-wide expiry event is posted.
                        if (refreshTokenListener != null) {
                            refreshTokenListener.refreshFailed(e.getMessage());
                        }
                        sendTokenExpiredEvent();
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    if (refreshTokenListener != null) {
                        refreshTokenListener.refreshFailed(NetUtil.analyzeNetworkError(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has three outcomes. "jb_000000" reads data.access_token. "oauth2_100199" clears the common
     * headers and throws with the server's description. Any other code, or unparsable JSON,
     * returns "" and changes nothing. A new token is passed to updateHeader with an empty
     * contactId, so no userId entry is added, and it is then saved.
     */
    private static String parseRefreshToken(String responseStr, List<String> authentications, List<String> authorizatons) throws TokenExpiredException {
        String newToken = "";
        try {
            JSONObject responseObj = new JSONObject(responseStr);
            String stateCode = responseObj.optString("stateCode");
            if (stateCode.equals("jb_000000")) {
                JSONObject dataObj = responseObj.optJSONObject("data");
                newToken = dataObj.optString("access_token");
            } else if (stateCode.equals("oauth2_100199")) {
                // The headers are cleared before throwing so that later requests stop sending the
                // expired credentials.
                clearHeader();
                throw new TokenExpiredException(responseObj.optString("description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(newToken)) {
            updateHeader("", newToken, authentications, authorizatons);
            saveToken(newToken, authentications, authorizatons);
        }
        return newToken;
    }


    /**
     * A checked exception whose only job is to carry the expiry description out of
     * parseRefreshToken to both refresh paths.
     */
    static class TokenExpiredException extends Exception {
        public TokenExpiredException(String msg) {
            super(msg);
        }
    }

    /**
     * 调用第三方接口过程中发现token过期
     */
    public static void tokenExpired3rd() {
        sendTokenExpiredEvent();
    }

    public static void sendTokenExpiredEvent() {
        // Only posts the event on the default EventBus. Nothing is cleared here; clearing the
        // session is left to subscribers.
        EventBus.getDefault().post(new TokenExpiredEvent());
    }

    public static void validateToken() {
    }


    /**
     * 保存token、Authentication、Authorization
     */
    public static void saveToken(String newToken, List<String> authentications, List<String> authorizatons) {
        // Stores nothing when the token is empty. Only the first value of each header list is
        // kept, and a null or empty list leaves the previously stored value in place.
        if (!TextUtils.isEmpty(newToken)) {
            SP_UTIL.setValue("token", newToken);
            if (authentications != null && authentications.size() > 0) {
                SP_UTIL.setValue("authentication", authentications.get(0));
            }
            if (authorizatons != null && authorizatons.size() > 0) {
                SP_UTIL.setValue("authorization", authorizatons.get(0));
            }
        }
    }

    /**
     * 登录HomeLink
     *
     * @param user 用户名
     * @param pwd  密码
     */
    public static void loginHomeLink(String user, String pwd) {
        HomeLinkSDKInit.loginHomelink(user, pwd, AppContext.getInstance());
    }

    /**
     * 保存第三方登录事件中的登录信息
     *
     * @param event 事件
     */
    public static void saveInfo(Login3rdEvent event) {
        // A null event is ignored, but event.response must be non-null because its headers are
        // read directly.
        if (event != null) {
            final List<String> authentications = event.response.headers().values("Authentication");
            List<String> authorizations = event.response.headers().values("Authorization");
            saveInfo(event.loginBean, authentications, authorizations);
        }
    }

    /**
     * 保存登录信息
     */
    private static void saveInfo(LoginBean bean, List<String> authentications, List<String> authorizations) {
        // A null bean is ignored, but getData() is dereferenced without a check.
        if (null == bean) {
            return;
        }
        LoginBean.data dataTemp = bean.getData();
        // The in-memory statics are set before anything is persisted.
        AppContext.sToken = dataTemp.getToken();
        AppStart.login_phone = dataTemp.getMobile();
        AppStart.contactId = dataTemp.getContactId();

        //比较上次的用户类型，不同则清除缓存文件
        String userType = SP_UTIL.getStringValue("userType");
        if (!StringUtils.isEmpty(dataTemp.getUserType())
                && !dataTemp.getUserType().equals(userType)) {
            DataCleanManager.deleteFileByFileName(CONTEXT, "HomeInfo.data");
            DataCleanManager.deleteFileByFileName(CONTEXT, "LifeInfo.data");
            DataCleanManager.deleteFileByFileName(CONTEXT, "StewardInfo.data");
        }

        // clearSession later resets only some of these keys. refresh_token, loginName, balanceId,
        // resourceName, resourceId, preloginName, authentication and authorization are left as
        // written here.
        SP_UTIL.setValue("token", dataTemp.getToken());
        SP_UTIL.setValue("refresh_token", dataTemp.getRefreshToken());
        SP_UTIL.setValue("userType", dataTemp.getUserType());
        SP_UTIL.setValue("loginName", dataTemp.getName());
        SP_UTIL.setValue("balanceId", dataTemp.getBalanceId());
        SP_UTIL.setValue("tenancyId", dataTemp.getTenancyId());
        SP_UTIL.setValue("nichen", dataTemp.getNichen());
        SP_UTIL.setValue("projectId", dataTemp.getProjectId());
        SP_UTIL.setValue("contactId", dataTemp.getContactId());
        SP_UTIL.setValue("projectName", dataTemp.getProjectName());
        SP_UTIL.setValue("resourceName", dataTemp.getResourceName());
        SP_UTIL.setValue("sHeadImg", dataTemp.getSheadImg());
        SP_UTIL.setValue("comPic", dataTemp.getComPic());
        SP_UTIL.setValue("isQy", dataTemp.getIsQy());
        SP_UTIL.setValue("loginPhone", dataTemp.getMobile());
        SP_UTIL.setValue("loginPass", dataTemp.getPassword());
        SP_UTIL.setValue("resourceId", dataTemp.getResourceId());
        SP_UTIL.setValue("preloginName", dataTemp.getMobile());
        if (authentications != null && authentications.size() > 0) {
            SP_UTIL.setValue("authentication", authentications.get(0));
        }
        if (authorizations != null && authorizations.size() > 0) {
            SP_UTIL.setValue("authorization", authorizations.get(0));
        }
        // setUserInfo runs after every value is stored. The headers are installed last, so
        // requests made from loginSucceed already carry them.
        BrcApplication.setUserInfo(AppContext.getInstance());
        updateHeader(dataTemp.getContactId(), dataTemp.getToken(), authentications, authorizations);
    }

    /**
     * 退出登录，清除用户数据
     */
    public static void clearSession(Context ctx) {
        // Headers are emptied first so that no request leaves with old credentials while the
        // stored values are being reset.
        clearHeader();
        AppContext.sToken = "";
        AppStart.login_phone = "";
        AppStart.contactId = "";
        // Writes through a new SpUtil built on ctx rather than through SP_UTIL.
        final SpUtil su = new SpUtil(ctx);
        su.setValue("token", "");
        su.setValue("userType", "");
        su.setValue("loginPhone", "");
        su.setValue("loginPass", "");
        su.setValue("contactId", "");
        su.setValue("nichen", "");
        su.setValue("projectName", "");
        su.setValue("projectId", "");
        su.setValue("sHeadImg", "");
        // tenancyId is reset to AppConfig.APP_TYPE instead of an empty string.
        su.setValue("tenancyId", AppConfig.APP_TYPE);
        su.setValue("comPic", "");
        su.setValue("isQy", "");

        // Clears the cookies held by the imported WebView CookieManager, then refreshes the
        // application's user info from the now-empty values.
        CookieManager.getInstance().removeAllCookie();
        BrcApplication.setUserInfo(AppContext.getInstance());
        // Wipes the whole MMKV store, not just session keys.
        MMKVManager.getMMKVManager().clear();

    }

    /**
     * Adds only non-empty entries and merges them into the global OkHttpUtils common headers. For
     * example, contactId "" with token "t1" and one Authorization value yields just the token and
     * Authorization entries.
     */
    private static void updateHeader(String contactId, String token, List<String> authentications, List<String> authorizations) {
        HttpHeaders headers = new HttpHeaders();
        if (!TextUtils.isEmpty(contactId)) {
            headers.put("userId", contactId);
        }
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        if (authentications != null && authentications.size() > 0) {
            headers.put("Authentication", authentications.get(0));
        }
        if (authorizations != null && authorizations.size() > 0) {
            headers.put("Authorization", authorizations.get(0));
        }
        OkHttpUtils.getInstance().addCommonHeaders(headers);
    }


    /**
     * The four keys are overwritten with empty strings rather than removed, which also replaces
     * any values set earlier by updateHeader.
     */
    private static void clearHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", "");
        headers.put("userId", "");
        headers.put("Authentication", "");
        headers.put("Authorization", "");
        OkHttpUtils.getInstance().addCommonHeaders(headers);
    }

}

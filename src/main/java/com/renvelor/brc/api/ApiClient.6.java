package com.renvelor.brc.api;
import android.content.Context;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.AESUtil;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONObject;

/**
 * API客户端：用于访问网络数据
 */
public class ApiClient {
    /**
     * Hook for the Robust patch library. Each method below first offers its call to PatchProxy,
     * and when a loaded patch reports isSupported the method returns at once without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends a click-count record with no caller callback. If building the body throws, the
     * exception is swallowed and nothing is sent. putOpt leaves out any key whose value is null,
     * so null arguments are omitted rather than sent as null.
     */
    public void submitCountData(String type, String subType, String count) {
        if (PatchProxy.proxy(new Object[]{type, subType, count}, this, changeQuickRedirect, false, 355, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.putOpt("type", type);
            body.putOpt("subType", subType);
            body.putOpt("count", count);
            AppContext.aq.post("https://api.portal.example/logClick.app", body, JSONObject.class, new AjaxCallback() {
                // The anonymous callback has its own patch hook, separate from the one on
                // ApiClient.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(String url, Object result, AjaxStatus ajaxStatus) {
                    if (PatchProxy.proxy(new Object[]{url, result, ajaxStatus}, this, changeQuickRedirect, false, 432, new Class[]{String.class, Object.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // AQuery calls the Object overload. The request asked for JSONObject.class, so
                    // the cast holds, and a null result also casts without error. The typed
                    // overload is then reached.
                    callback(url, (JSONObject) result, ajaxStatus);
                }

                // The response is not evaluated.
                public void callback(String url, JSONObject result, AjaxStatus ajaxStatus) {
                    if (PatchProxy.proxy(new Object[]{url, result, ajaxStatus}, this, changeQuickRedirect, false, 431, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ajaxStatus.getCode();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The stored contactId is sent under the key "userId". If the body cannot be built, the
     * exception is swallowed and the callback is never called.
     */
    public void cancelUnreadEvent(Context context, String clientType, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, clientType, callback}, this, changeQuickRedirect, false, 356, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String contactId = new SpUtil(context).getStringValue("contactId");
        try {
            JSONObject body = new JSONObject();
            body.putOpt("userId", contactId);
            body.putOpt("clientType", clientType);
            // Tagging with the context lets requests be cancelled by that tag.
            OkHttpUtils.post("https://cpush.portal.example/pushservice-webapp/notice/click.do").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * Same identity mapping as cancelUnreadEvent: the stored contactId goes out as "userId".
     */
    public void fetchUnreadEvent(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 357, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String contactId = new SpUtil(context).getStringValue("contactId");
        try {
            JSONObject body = new JSONObject();
            body.putOpt("userId", contactId);
            OkHttpUtils.post("https://cpush.portal.example/pushservice-webapp/notice/fetch.do").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * page is passed through as a string, and the page size is fixed at the string "20". put,
     * unlike putOpt, removes the key when the value is null, so a null page sends no "page" field.
     */
    public void queryHandbagList(Context context, String page, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, page, callback}, this, changeQuickRedirect, false, 358, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String contactId = new SpUtil(context).getStringValue("contactId");
        try {
            JSONObject body = new JSONObject();
            body.put("contactId", contactId);
            body.put("page", page);
            body.put("pagesize", "20");
            // The progress dialog is shown before the request is queued. This method never
            // dismisses it.
            UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
            OkHttpUtils.post("https://pm.estate.example/xt/app/appTakeBagList.app").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * payType selects the endpoint: 3, 1 or 4. Any other value leaves url as the empty string. The
     * body is the same for every pay type.
     */
    public void createHandbagPayInfo(Context context, int payType, String payComment, String payMoney, String projectId, String resourceId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(payType), payComment, payMoney, projectId, resourceId, callback}, this, changeQuickRedirect, false, 359, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String contactId = new SpUtil(context).getStringValue("contactId");
        try {
            JSONObject body = new JSONObject();
            body.putOpt("payMoney", payMoney);
            body.putOpt("payComment", payComment);
            body.putOpt("projectId", projectId);
            body.putOpt("resourceId", resourceId);
            body.putOpt("contactId", contactId);
            // 3: Alipay, 1: UnionPay, 4: WeChat
            String url = "";
            if (payType == 3) {
                url = "https://pm.estate.example/xt/app/alipayForTakeBag.app";
            } else if (payType == 1) {
                url = "https://pm.estate.example/xt/app/yinlianForTakeBag.app";
            } else if (payType == 4) {
                url = "https://pm.estate.example/xt/app/weixinForTakeBag.app";
            }
            // The body is built before the URL is chosen, so all three endpoints receive identical
            // fields.
            OkHttpUtils.post(url).tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * Same endpoint as submitCountData, with an extra "remark" field. A null remark is dropped by
     * putOpt.
     */
    public void submitDoorCountData(String type, String subType, String count, String remark) {
        if (PatchProxy.proxy(new Object[]{type, subType, count, remark}, this, changeQuickRedirect, false, 360, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.putOpt("type", type);
            body.putOpt("subType", subType);
            body.putOpt("count", count);
            body.putOpt("remark", remark);
            AppContext.aq.post("https://api.portal.example/logClick.app", body, JSONObject.class, new AjaxCallback() {
                // Separate patch hook for this anonymous callback.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(String url, Object result, AjaxStatus ajaxStatus) {
                    if (PatchProxy.proxy(new Object[]{url, result, ajaxStatus}, this, changeQuickRedirect, false, 434, new Class[]{String.class, Object.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Routes the untyped AQuery callback to the JSONObject overload. The request
                    // type JSONObject.class makes the cast valid, and null passes through.
                    callback(url, (JSONObject) result, ajaxStatus);
                }

                // The response is not evaluated.
                public void callback(String url, JSONObject result, AjaxStatus ajaxStatus) {
                    if (PatchProxy.proxy(new Object[]{url, result, ajaxStatus}, this, changeQuickRedirect, false, 433, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ajaxStatus.getCode();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * page is an int here, so it is sent as a JSON number. Methods such as queryAwardHistory send
     * page as a string.
     */
    public void getActivityList(Context context, int page, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(page), callback}, this, changeQuickRedirect, false, 361, new Class[]{Context.class, Integer.TYPE, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String projectId = new SpUtil(context).getStringValue("projectId");
        try {
            JSONObject body = new JSONObject();
            body.put("projectId", projectId);
            body.put("page", page);
            OkHttpUtils.post("https://japi.activity.portal-cn.example/api/getActivitys").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads token, projectId and contactId from stored preferences. contactId is sent as "userId",
     * and "version" is a fixed string.
     */
    public void queryAwardHistory(Context context, String page, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, page, callback}, this, changeQuickRedirect, false, 362, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String projectId = spUtil.getStringValue("projectId");
        String contactId = spUtil.getStringValue("contactId");
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("userId", contactId);
            body.put("projectId", projectId);
            body.put("page", page);
            body.put("version", "310");
            OkHttpUtils.post("https://japi.activity.portal-cn.example/api/myAwardHistory").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request has no body and no try block, so an exception while building it reaches the
     * caller.
     */
    public void checkVersion(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 363, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ((PostRequest) OkHttpUtils.post("https://jcp.portal.example/api/version/check").tag(context)).execute(callback);
    }

    /**
     * name, sex and the stored projectName (sent as "areaName") are nested under "params". The
     * token stays at the top level beside it.
     */
    public void getInviterData(Context context, String name, String sex, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, name, sex, callback}, this, changeQuickRedirect, false, 364, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String projectName = spUtil.getStringValue("projectName");
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("name", name);
            params.put("sex", sex);
            params.put("areaName", projectName);
            body.put("params", params);
            body.put("token", token);
            OkHttpUtils.post("https://jcp.portal.example/api/commons/create2Code").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the stored projectId is sent. If none is stored, put removes the key when the value is
     * null.
     */
    public void getAdAndShopsData(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 365, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String projectId = new SpUtil(context).getStringValue("projectId");
        try {
            JSONObject body = new JSONObject();
            body.put("projectId", projectId);
            OkHttpUtils.post("https://jcp.portal.example/api/frontAd").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key "T" carries the stored token, and "tp" names the query to run on the shared query
     * endpoint.
     */
    public void getFeedBackProject(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 366, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String token = new SpUtil(context).getStringValue("token");
        try {
            JSONObject body = new JSONObject();
            body.put("T", token);
            body.put("tp", "queryContactProject");
            OkHttpUtils.post("https://pm.estate.example/xt/app/query.app").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the caller's projectId and content with the stored contactId. The stored login
     * phone is sent as "mobileNo".
     */
    public void uploadFeedBackProject(Context context, String projectId, String content, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, projectId, content, callback}, this, changeQuickRedirect, false, 367, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtil spUtil = new SpUtil(context);
        String contactId = spUtil.getStringValue("contactId");
        String loginPhone = spUtil.getStringValue("loginPhone");
        try {
            JSONObject body = new JSONObject();
            body.put("contactId", contactId);
            body.put("projectId", projectId);
            body.put("content", content);
            body.put("mobileNo", loginPhone);
            OkHttpUtils.post("https://pm.estate.example/xt/app/submitSuggestion.app").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userInfo is sent unchanged as the whole body. This request is not tagged, so cancelling by
     * the context's tag does not stop it. A null userInfo throws inside the try, and then nothing
     * is sent.
     */
    public void updateUserInfo(Context context, JSONObject userInfo, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, userInfo, callback}, this, changeQuickRedirect, false, 368, new Class[]{Context.class, JSONObject.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            OkHttpUtils.post("https://jcp.portal.example/api/members/saveUserInfo").postJson(userInfo.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the member id is encrypted. The key is built around the stored loginPhone, and that
     * same loginPhone is sent as "loginName", so both come from one stored value.
     */
    public void getUserInfo(Context context, String memberId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, memberId, callback}, this, changeQuickRedirect, false, 369, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String loginPhone = new SpUtil(context).getStringValue("loginPhone");
            JSONObject body = new JSONObject();
            body.putOpt("sCommandName", "getMember");
            // If encryption throws, the exception is caught below and no request is sent.
            body.putOpt("sInput", new JSONObject().putOpt("ID", AESUtil.encrypt(memberId, "KEY_PREFIX_PLACEHOLDER" + loginPhone + "KEY_SUFFIX_PLACEHOLDER")));
            body.putOpt("loginName", loginPhone);
            OkHttpUtils.post("https://jcp.portal.example/api/members/member").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses snake_case keys inside "params", unlike the camelCase keys of the other endpoints.
     */
    public void getAdData(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 370, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String projectId = spUtil.getStringValue("projectId");
        String contactId = spUtil.getStringValue("contactId");
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("token", token);
            params.put("user_id", contactId);
            params.put("project_id", projectId);
            body.put("params", params);
            OkHttpUtils.post("https://jcp.portal.example/api/advertising/power/query/single").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The house-binding endpoints all wrap their arguments in a "params" object. putOpt drops null
     * arguments, so a null projectId yields an empty "params".
     */
    public void getBuilding(Context context, String projectId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, projectId, callback}, this, changeQuickRedirect, false, 371, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("projectId", projectId);
            body.putOpt("params", params);
            OkHttpUtils.post("https://m.portal.example/mix/api/v1/house/bind/getBuilding").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pageNum is sent as the caller's string, not as a number.
     */
    public void getHouseByBuild(Context context, String buildId, String pageNum, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, buildId, pageNum, callback}, this, changeQuickRedirect, false, 372, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("buildId", buildId);
            params.putOpt("pageNum", pageNum);
            body.putOpt("params", params);
            OkHttpUtils.post("https://m.portal.example/mix/api/v1/house/bind/getHouseByBuild").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getHouseByBuild, keyed by unitId.
     */
    public void getUnitHouseAndCenByUnitId(Context context, String unitId, String pageNum, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, unitId, pageNum, callback}, this, changeQuickRedirect, false, 373, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("unitId", unitId);
            params.putOpt("pageNum", pageNum);
            body.putOpt("params", params);
            OkHttpUtils.post("https://m.portal.example/mix/api/v1/house/bind/getUnitHouseAndCenByUnitId").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getHouseByBuild, keyed by cenId.
     */
    public void getCenHouseAndCenByCenId(Context context, String cenId, String pageNum, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, cenId, pageNum, callback}, this, changeQuickRedirect, false, 374, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("cenId", cenId);
            params.putOpt("pageNum", pageNum);
            body.putOpt("params", params);
            OkHttpUtils.post("https://m.portal.example/mix/api/v1/house/bind/getCenHouseAndCenByCenId").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resourceId is nested under "params". A null resourceId leaves "params" empty.
     */
    public void getRenZhenMobile(Context context, String resourceId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, resourceId, callback}, this, changeQuickRedirect, false, 375, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("resourceId", resourceId);
            body.putOpt("params", params);
            OkHttpUtils.post("https://jcp.portal.example/api/getRenZhenMobile").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates are sent as strings under the plural keys "longitudes" and "latitudes".
     */
    public void getCurrentCity(Context context, String longitude, String latitude, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, longitude, latitude, callback}, this, changeQuickRedirect, false, 376, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("longitudes", longitude);
            params.putOpt("latitudes", latitude);
            body.putOpt("params", params);
            OkHttpUtils.post("https://jcp.portal.example/api/query/division/location").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type comes from the caller, and projectId from stored preferences. getMiddle builds the same
     * body for a different endpoint.
     */
    public void getAds(Context context, String type, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, type, callback}, this, changeQuickRedirect, false, 377, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil spUtil = new SpUtil(context);
            JSONObject body = new JSONObject();
            body.putOpt("type", type);
            body.putOpt("projectId", spUtil.getStringValue("projectId"));
            OkHttpUtils.post("https://jcp.portal.example/api/ads").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only GET here. The stored projectId is concatenated straight into the query string.
     */
    public void getShopId(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 378, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ((GetRequest) OkHttpUtils.get("https://jcp.portal.example/api/getShopId?projectId=" + new SpUtil(context).getStringValue("projectId")).tag(context)).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as getAds, sent to the "middle" ads endpoint.
     */
    public void getMiddle(Context context, String type, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, type, callback}, this, changeQuickRedirect, false, 379, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil spUtil = new SpUtil(context);
            JSONObject body = new JSONObject();
            body.putOpt("type", type);
            body.putOpt("projectId", spUtil.getStringValue("projectId"));
            OkHttpUtils.post("https://jcp.portal.example/api/ads/middle").tag(context).postJson(body.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

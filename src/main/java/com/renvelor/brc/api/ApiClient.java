/*
 * Turns app actions into HTTP requests for several back-end services, and every result reaches the
 * caller only through the callback it passes in. Each method reads what it needs from stored
 * preferences through SpUtil at call time and builds either a query string or a JSON body.
 * AjaxCallback users are served by the shared AQuery instance AppContext.aq, and AbsCallback users
 * by OkHttpUtils. Most methods first ask PatchProxy whether an installed patch takes over the
 * call, and run their own body only when no patch does. The client keeps no per-request state: the
 * token, contactId, loginPhone, projectId and similar values saved after login connect the calls,
 * so they must already be stored. Errors while building a request are usually printed or dropped
 * inside the method, and then nothing is sent and the callback never fires.
 */
package com.renvelor.brc.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import cn.jpush.android.api.JPushInterface;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.util.AESUtil;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.renvelor.brc.util.StringUtils;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.BrcApplication;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import android.util.Log;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.ralveTro.internal.Owners;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import com.renvelor.brc.util.BrcLog;

public class ApiClient {
    /**
     * Patch hook for this class. It is passed to every PatchProxy.proxy call below together with a
     * number that differs from method to method, so a loaded patch can tell which method is asking
     * whether it should take over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to an instance whose construction that thread does not yet see as finished.
     */
    private static volatile ApiClient uniqueInstance;

    /**
     * Returns the one shared client and creates it on first use. The client holds no instance
     * fields, so sharing it across screens and threads carries no request state from one caller to
     * another.
     */
    public static ApiClient getInstance() {
        // Robust hotfix hook: a loaded patch may supply the result instead
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 247, new Class[0], ApiClient.class);
        // When a patch answers the call, its result is returned directly and the cached field is
        // neither read nor set.
        if (proxy.isSupported) {
            return (ApiClient) proxy.result;
        }
        // The first check runs without the lock, so once the instance exists later calls never
        // contend on the class monitor.
        if (uniqueInstance == null) {
            synchronized (ApiClient.class) {
                // Checked again under the lock because two threads can both see null above. Only
                // the first to enter creates the instance, and the second finds it already set and
                // returns it.
                if (uniqueInstance == null) {
                    uniqueInstance = new ApiClient();
                }
            }
        }
        return uniqueInstance;
    }

    public void login(Context context, String user, String password, final AbsCallback<JSONObject> callback) {
        JSONObject params;
        if (!PatchProxy.proxy(new Object[]{context, user, password, callback}, this, changeQuickRedirect, false, 248, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            try {
                // The push token is read from the "XGToken" preferences under "xgToken". The
                // default "" counts as empty, so a device with nothing stored falls back to the
                // JPush registration id with "@jiguang" appended; for example, registration id R1
                // is sent as "R1@jiguang".
                String token = context.getSharedPreferences("XGToken", Context.MODE_PRIVATE).getString("xgToken", "");
                if (TextUtils.isEmpty(token)) {
                    token = JPushInterface.getRegistrationID(context.getApplicationContext()) + "@jiguang";
                }
                JSONObject p = new JSONObject();
                params = new JSONObject();
                params.putOpt("loginName", user);
                // The encryption key is the login name placed between a fixed prefix and a fixed
                // suffix, so the key changes with every login name. logout rebuilds a key of the
                // same shape from the stored loginPhone instead of an argument.
                params.putOpt("password", AESUtil.encrypt(password, "PLACEHOLDER_KEY_PREFIX" + user + "PLACEHOLDER_KEY_SUFFIX"));
                params.putOpt("xingeToken", token);
                // The three fields are nested under "params", giving
                // {"params":{"loginName":…,"password":…,"xingeToken":…}}. A null user leaves
                // loginName out, because putOpt skips null values instead of writing JSON null.
                p.putOpt("params", params);
                OkHttpUtils.post("https://account.example/api/customer/userLogin").tag(context).postJson(p.toString()).execute(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logout(Context context, final AbsCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 249, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject params;
                // Unlike login, there is no registration-id fallback here. An empty stored token
                // therefore goes out as "xingeToken":"", because putOpt keeps empty strings and
                // drops only null.
                String token = context.getSharedPreferences("XGToken", Context.MODE_PRIVATE).getString("xgToken", "");
                SpUtil spUtil = new SpUtil(context);
                // loginPhone, contactId and loginPass are whatever was saved after the last login,
                // not arguments. If SpUtil gives null for any of them, putOpt leaves that key out
                // of the body.
                String user = spUtil.getStringValue("loginPhone");
                String contactId = spUtil.getStringValue("contactId");
                String password = spUtil.getStringValue("loginPass");
                JSONObject p = new JSONObject();
                params = new JSONObject();
                params.putOpt("loginName", user);
                params.putOpt("contactId", contactId);
                // The key is rebuilt from the stored loginPhone, so it depends on loginPhone
                // having been saved with the same value that login received as its user argument.
                params.putOpt("password", AESUtil.encrypt(password, "PLACEHOLDER_KEY_PREFIX" + user + "PLACEHOLDER_KEY_SUFFIX"));
                params.putOpt("xingeToken", token);
                p.putOpt("params", params);
                OkHttpUtils.post("https://account.example/api/customer/userLogout").tag(context).postJson(p.toString()).execute(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void merchantLogin(Context context, String user, String password, AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, user, password, callback}, this, changeQuickRedirect, false, 250, new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                // Merchant sign-in goes through the shared AQuery instance with the name and
                // password under the short keys "l" and "p". The parsed response reaches the
                // caller only through the AjaxCallback.
                JSONObject params = new JSONObject();
                params.putOpt("l", user);
                params.putOpt("p", password);
                AppContext.aq.post("https://merchant.example/app/loginBussiness.htm", params, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void tutouQueryData(Context context, String modelType, int page, AjaxCallback<JSONObject> callback) {
        // page is boxed into an Integer for the patch argument array, and Integer.TYPE in the
        // Class array tells the patch that the real parameter is a primitive int.
        if (!PatchProxy.proxy(new Object[]{context, modelType, new Integer(page), callback}, this, changeQuickRedirect, false, 251, new Class[]{Context.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            // The stored contactId is added at the top level of the body, beside "T" and "tp", not
            // as one of the name/value pairs in the filter array.
            String contactId = new SpUtil(context).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                JSONObject bo = new JSONObject();
                // Each filter is a name/value pair of the form {"n":name,"v":value}. In this
                // unfiltered query every value is the empty string except page, which carries the
                // int argument.
                bo.putOpt("n", "startDate");
                bo.putOpt("v", "");
                JSONObject be = new JSONObject();
                be.putOpt("n", "endDate");
                be.putOpt("v", "");
                JSONObject lo = new JSONObject();
                lo.putOpt("n", "landClassifyId");
                lo.putOpt("v", "");
                JSONObject minA = new JSONObject();
                minA.putOpt("n", "minArea");
                minA.putOpt("v", "");
                JSONObject maxA = new JSONObject();
                maxA.putOpt("n", "maxArea");
                maxA.putOpt("v", "");
                JSONObject loi = new JSONObject();
                loi.putOpt("n", "location");
                loi.putOpt("v", "");
                JSONObject ai = new JSONObject();
                ai.putOpt("n", "adminAreaName");
                ai.putOpt("v", "");
                JSONObject pag = new JSONObject();
                pag.putOpt("n", "page");
                // page is put as an int, so it serialises as a JSON number, for example
                // {"n":"page","v":2}. The condition variant sends "v":"" for the same pair.
                pag.putOpt("v", page);
                JSONObject pas = new JSONObject();
                pas.putOpt("n", "pageSize");
                pas.putOpt("v", "");
                // The nine pairs go in a fixed order: startDate, endDate, landClassifyId, minArea,
                // maxArea, location, adminAreaName, page and pageSize. tutouQueryDataByCondition
                // builds the same names in the same order.
                JSONArray c = new JSONArray();
                c.put(bo);
                c.put(be);
                c.put(lo);
                c.put(minA);
                c.put(maxA);
                c.put(loi);
                c.put(ai);
                c.put(pag);
                c.put(pas);
                // At the top level, "T" carries the modelType argument rather than a token, "tp"
                // names the query to run, and the filter array goes under "c".
                p.putOpt("T", modelType);
                p.putOpt("tp", "queryLandInfoService");
                p.putOpt("c", c);
                p.putOpt("newQuery", "1");
                p.putOpt("contactId", contactId);
                // Posted through the shared AQuery instance with JSONObject.class as the result
                // type, so the callback receives the parsed response object.
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void tutouQueryDataByCondition(Context context, Intent intent, String modelType, AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, intent, modelType, callback}, this, changeQuickRedirect, false, 252, new Class[]{Context.class, Intent.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            String contactId = new SpUtil(context).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                JSONObject bo = new JSONObject();
                bo.putOpt("n", "startDate");
                // getExtras() is called afresh for each filter, so the intent must carry an extras
                // bundle. A key missing from that bundle gives null, and putOpt then omits "v",
                // which leaves a pair such as {"n":"startDate"} with no value at all.
                bo.putOpt("v", intent.getExtras().getString("startDate"));
                JSONObject be = new JSONObject();
                be.putOpt("n", "endDate");
                be.putOpt("v", intent.getExtras().getString("endDate"));
                JSONObject lo = new JSONObject();
                lo.putOpt("n", "landClassifyId");
                lo.putOpt("v", intent.getExtras().getString("landClassifyId"));
                JSONObject minA = new JSONObject();
                minA.putOpt("n", "minArea");
                minA.putOpt("v", intent.getExtras().getString("minArea"));
                JSONObject maxA = new JSONObject();
                maxA.putOpt("n", "maxArea");
                maxA.putOpt("v", intent.getExtras().getString("maxArea"));
                JSONObject loi = new JSONObject();
                loi.putOpt("n", "location");
                loi.putOpt("v", intent.getExtras().getString("location"));
                JSONObject ai = new JSONObject();
                ai.putOpt("n", "adminAreaName");
                ai.putOpt("v", intent.getExtras().getString("adminAreaName"));
                JSONObject pag = new JSONObject();
                pag.putOpt("n", "page");
                // page and pageSize are both sent as empty strings here, so unlike tutouQueryData
                // no page number reaches the server from this path.
                pag.putOpt("v", "");
                JSONObject pas = new JSONObject();
                pas.putOpt("n", "pageSize");
                pas.putOpt("v", "");
                JSONArray c = new JSONArray();
                c.put(bo);
                c.put(be);
                c.put(lo);
                c.put(minA);
                c.put(maxA);
                c.put(loi);
                c.put(ai);
                c.put(pag);
                c.put(pas);
                p.putOpt("T", modelType);
                p.putOpt("tp", "queryLandInfoService");
                p.putOpt("c", c);
                // contactId and newQuery are added in the opposite order to tutouQueryData. This
                // makes no difference, because keys in a JSON object are unordered.
                p.putOpt("contactId", contactId);
                p.putOpt("newQuery", "1");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches dictionary entries for modelId through appDictService. There is no Context argument,
     * so the stored contactId is read through the application object from
     * AppContext.getInstance().
     */
    public void tutouDictData(String modelType, String modelId, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{modelType, modelId, callback}, this, changeQuickRedirect, false, 253, new Class[]{String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            String contactId = new SpUtil(AppContext.getInstance()).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                p.putOpt("tp", "appDictService");
                JSONObject c = new JSONObject();
                // The only condition pair uses the name "c" and carries modelId as its value, for
                // example {"n":"c","v":"M1"} inside the "c" array.
                c.putOpt("n", "c");
                c.putOpt("v", modelId);
                JSONArray ca = new JSONArray();
                ca.put(c);
                p.putOpt("c", ca);
                p.putOpt("contactId", contactId);
                p.putOpt("newQuery", "1");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks appConditionService for the landInfoQueryCondition set. tutouChartQueryCondition sends
     * the identical request with landInfoReportQueryCondition in its place.
     */
    public void tutouQueryCondition(Context context, String modelType, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, modelType, callback}, this, changeQuickRedirect, false, 254, new Class[]{Context.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            String contactId = new SpUtil(context).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                p.putOpt("tp", "appConditionService");
                JSONObject c = new JSONObject();
                c.putOpt("n", "c");
                c.putOpt("v", "landInfoQueryCondition");
                JSONArray ca = new JSONArray();
                ca.put(c);
                p.putOpt("c", ca);
                p.putOpt("contactId", contactId);
                p.putOpt("newQuery", "1");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one record from fetch.app with both mi and mt. The three-argument overload below
     * sends the same body without mi.
     */
    public void getCommonData(String modelType, String mi, String modelId, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{modelType, mi, modelId, callback}, this, changeQuickRedirect, false, 255, new Class[]{String.class, String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                // mi is sent as given, mt carries the modelId argument, and T carries modelType
                // rather than a stored token.
                p.putOpt("mi", mi);
                p.putOpt("mt", modelId);
                // newType "1" is set on every fetch.app body in this class, including the shorter
                // overload and queryInfo.
                p.putOpt("newType", "1");
                AppContext.aq.post("https://property.example/xt/app/fetch.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overload that omits mi, so only T, mt and newType reach fetch.app. putOpt drops either id if
     * it is null.
     */
    public void getCommonData(String modelType, String modelId, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{modelType, modelId, callback}, this, changeQuickRedirect, false, 256, new Class[]{String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                p.putOpt("mt", modelId);
                p.putOpt("newType", "1");
                AppContext.aq.post("https://property.example/xt/app/fetch.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getFeedbackCommonData(String modelType, String modelId, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{modelType, modelId, callback}, this, changeQuickRedirect, false, 257, new Class[]{String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                // getFeedBackProject sends this same tp through OkHttpUtils, with the stored token
                // under "T" instead of modelType.
                p.putOpt("tp", "queryContactProject");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the upload description to upload.app while a progress dialog is shown. The body
     * carries only the six short-keyed string fields passed in.
     */
    public void formPhotoAndFileUpload(Context context, String modelId, String modelType, String fk, String fn, String mi, String a, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelId, modelType, fk, fn, mi, a, callback}, this, changeQuickRedirect, false, 258, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject p = new JSONObject();
                // The arguments cross over relative to their names: modelId goes under "T" and
                // modelType under "mt". fk, fn, mi and a are sent exactly as given, and any that
                // are null are dropped.
                p.putOpt("T", modelId);
                p.putOpt("mt", modelType);
                p.putOpt("mi", mi);
                p.putOpt("fk", fk);
                p.putOpt("fn", fn);
                p.putOpt("a", a);
                // The dialog is created first and handed to the shared AQuery through progress(),
                // which shows it for the length of this upload. Chaining progress straight onto
                // post keeps another request from picking the dialog up in between.
                progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_shangchuanzhong), false);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/upload.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submits model data for saving. The Model's metadata and the data array d go under "mo", and
     * modelId goes under "T".
     */
    public void dataForUpdate(Context context, String modelId, Model m, JSONArray d, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelId, m, d, callback}, this, changeQuickRedirect, false, 259, new Class[]{Context.class, String.class, Model.class, JSONArray.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject params = new JSONObject();
                JSONObject mo = new JSONObject();
                // d is nested as a JSONArray with put rather than putOpt. On Android, put with a
                // null value removes the key instead of failing, so a null d simply leaves "d" out
                // of "mo".
                mo.put("d", d);
                // m's getters are called directly, so a null m throws here. The broad catch prints
                // it, and neither the dialog nor the request follows.
                mo.put("mn", m.getModelName());
                mo.put("et", m.getExecuteType());
                mo.put("md", m.getModelDesc());
                mo.put("mi", m.getModelID());
                mo.put("mt", m.getModelType());
                params.put("mo", mo);
                params.put("T", modelId);
                // The dialog text comes from R.string.str_jiazaizhong, the same resource most of
                // the dialogs in this class use.
                progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/submit.app", params, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same request as tutouQueryCondition except for the condition value
     * landInfoReportQueryCondition, so the two stay in step if the envelope changes.
     */
    public void tutouChartQueryCondition(Context context, String modelType, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, modelType, callback}, this, changeQuickRedirect, false, 260, new Class[]{Context.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            String contactId = new SpUtil(context).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                p.putOpt("tp", "appConditionService");
                JSONObject c = new JSONObject();
                c.putOpt("n", "c");
                c.putOpt("v", "landInfoReportQueryCondition");
                JSONArray ca = new JSONArray();
                ca.put(c);
                p.putOpt("c", ca);
                p.putOpt("contactId", contactId);
                p.putOpt("newQuery", "1");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists arrears for a resource while a dialog shows. Here "T" carries the stored token, and
     * the modelType argument is sent as resourceId.
     */
    public void queryDeats(Context context, String modelType, int modelId, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelType, new Integer(modelId), callback}, this, changeQuickRedirect, false, 261, new Class[]{Context.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            String token = new SpUtil(context).getStringValue("token");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", token);
                p.putOpt("resourceId", modelType);
                // A modelId of 0 leaves projectId out of the body. For example, 0 sends only T and
                // resourceId, while 12 adds "projectId":12 as a JSON number.
                if (modelId != 0) {
                    p.putOpt("projectId", modelId);
                }
                progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/arrearList.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists payments between two dates, 20 per page, while a progress dialog shows. The stored
     * token is sent under "T" and the modelType argument under resourceId.
     */
    public void queryPaied(Context context, String modelType, String startDate, String endDate, int page, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelType, startDate, endDate, new Integer(page), callback}, this, changeQuickRedirect, false, 262, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            String token = new SpUtil(context).getStringValue("token");
            progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_chaxunzhong), false);
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", token);
                p.putOpt("resourceId", modelType);
                // Both dates are passed through untouched. A null date is dropped by putOpt, so
                // that bound is simply not sent.
                p.putOpt("startDate", startDate);
                p.putOpt("endDate", endDate);
                // page is a JSON number and pageSize is fixed at 20. For example, page 3 sends
                // "page":3,"pageSize":20.
                p.putOpt("page", page);
                p.putOpt("pageSize", 20);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/paymentList.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the lines of one payment, 20 per page. paymentId picks the payment, and modelType is
     * again sent as resourceId.
     */
    public void queryPaiedDetail(Context context, String modelType, String paymentId, int page, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelType, paymentId, new Integer(page), callback}, this, changeQuickRedirect, false, 263, new Class[]{Context.class, String.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            String token = new SpUtil(context).getStringValue("token");
            progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_chaxunzhong), false);
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", token);
                p.putOpt("resourceId", modelType);
                p.putOpt("paymentId", paymentId);
                p.putOpt("page", page);
                p.putOpt("pageSize", 20);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/paymentDetailList.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches payment parameters from one of five endpoints chosen by paymentType. The same JSON
     * body is posted through OkHttpUtils in every case, and the result arrives in the AbsCallback.
     */
    public void managementPaied(Context context, int paymentType, int pt, String rid, String aid, AbsCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(paymentType), new Integer(pt), rid, aid, callback}, this, changeQuickRedirect, false, 264, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            String url = "";
            SpUtil spUtil = new SpUtil(context);
            // token, contactId and loginPhone are read together from one SpUtil, and loginPhone is
            // sent under "mobile". pt is an int and serialises as a number.
            String token = spUtil.getStringValue("token");
            String contactId = spUtil.getStringValue("contactId");
            String mobile = spUtil.getStringValue("loginPhone");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", token);
                p.putOpt("pt", pt);
                p.putOpt("rid", rid);
                p.putOpt("aid", aid);
                p.putOpt("contactId", contactId);
                p.putOpt("mobile", mobile);
                // paymentType chooses only the endpoint; the body built above is the same for
                // every value. For example, 3 posts it to fetchAlipayParamNew.app and 4 to
                // fetchBankParamWeixinNew.app.
                if (paymentType == 1) {
                    url = "https://property.example/xt/app/fetchBankParamNew.app";
                } else if (paymentType == 2) {
                    url = "https://property.example/xt/app/fetchTenpayParam.app";
                } else if (paymentType == 3) {
                    url = "https://property.example/xt/app/fetchAlipayParamNew.app";
                } else if (paymentType == 4) {
                    url = "https://property.example/xt/app/fetchBankParamWeixinNew.app";
                } else if (paymentType == 5) {
                    // Type 5 goes to a separate payment host, while types 1 to 4 share the
                    // property host.
                    url = "https://pay.example/api/cmb/CmbBill";
                }
                OkHttpUtils.post(url).tag(context).postJson(p.toString()).execute(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * API客户端接口：用于访问网络数据
     */
    
	/**
	 * 联华缴费：创建订单
	 * @param activityId 为空时不提交
	 */
    public void managementPaiedByLianhua(Context context, int objType, String projectId, String resourceId,
    										JSONArray arrearMap, JSONArray balanceMap, String activityId,
    										AbsCallback<JSONObject> handler){
		// contactId and mobile come from storage rather than arguments, so the order is always
		// created for whichever user was saved last.
		SpUtil sp = new SpUtil(context);
		String contactId = sp.getStringValue("contactId");
		String mobile = sp.getStringValue("loginPhone");
		
		JSONObject param = new JSONObject();
		try {
			// putOpt skips a null value, so a contactId or mobile missing from SpUtil leaves that
			// key out of the body instead of sending null.
			param.putOpt("objType", objType);
			// tencyId is always the string "1". objType is the int argument and serialises as a
			// JSON number, for example "objType":1.
			param.putOpt("tencyId", "1");
			param.putOpt("contactId", contactId);
			param.putOpt("projectId", projectId);
			param.putOpt("resourceId", resourceId);
			param.putOpt("mobile", mobile);
			// arrearMap and balanceMap are nested as JSON arrays, not as strings. The caller's
			// array objects are inserted into the body directly.
			param.putOpt("arrearMap", arrearMap);
			param.putOpt("balanceMap", balanceMap);
			// Both null and "" leave activityId out; putOpt alone would still send an empty
			// string.
			if (!TextUtils.isEmpty(activityId)) {
				param.putOpt("activityId", activityId);
			}
			
			// Tagging with the context lets requests for that screen be cancelled together by that
			// tag.
			OkHttpUtils.post("https://gateway.property-group.example/v1/api/createOrder")
			.tag(context)
			.postJson(param.toString())
			.execute(handler );

		} catch (JSONException e) {
			// If building the body throws, no request is sent and the handler is never called.
			e.printStackTrace();
		}
    }
    
	/**
	 * 缴纳物业账单
	 * @param payType 1 银行，2 财付通，3 支付宝；其他值不发请求
	 */
    public void managementPaied(Context context, int payType, int pt, String rid, 
    		String ubid, String bn, String a, AjaxCallback<JSONObject> handler){
		// This overload takes an AjaxCallback and posts through AQuery to a different host from
		// the AbsCallback overload above. It also sends ubid, bn and a, where that overload sends
		// aid.
		SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		String contactId = sp.getStringValue("contactId");
		String mobile = sp.getStringValue("loginPhone");
		
		JSONObject param = new JSONObject();
		try {
			// T carries the stored token. pt is an int and serialises as a number, while rid,
			// ubid, bn and a are passed as given and dropped if null.
			param.putOpt("T", token);
			param.putOpt("pt", pt);
			param.putOpt("rid", rid);
			param.putOpt("ubid", ubid);
			param.putOpt("bn", bn);
			param.putOpt("a", a);
			param.putOpt("contactId", contactId);
			param.putOpt("mobile", mobile);
			
			// Any payType other than 1, 2 or 3 sends nothing, and the handler is then never
			// called, so a caller waiting on it gets no answer.
			if (1 == payType) {
				AppContext.aq.post("https://app.property-portal.example/xt/app/fetchBankParamNew.app", param, JSONObject.class, handler);
			} else if (2 == payType) {
				AppContext.aq.post("https://app.property-portal.example/xt/app/fetchTenpayParam.app", param, JSONObject.class, handler);
			}else if (3 == payType) {
				AppContext.aq.post("https://app.property-portal.example/xt/app/fetchAlipayParamNew.app", param, JSONObject.class, handler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 查询当前用户的收费资源
     */
    public void queryContactChargeResource(Context context, AbsCallback<JSONObject> handler){
    	// Reads the contact's chargeable resources from query.app through OkHttpUtils.
    	// queryArrayList sends the same tp to a different endpoint.
    	SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		String contactId = sp.getStringValue("contactId");
		JSONObject param = new JSONObject();
		try {
			param.putOpt("T", token);
			param.putOpt("tp", "queryContactChargeResource");
			param.putOpt("contactId", contactId);
			// newQuery "1" goes with every query.app body in this class that also carries a
			// contactId.
			param.putOpt("newQuery", "1");
			OkHttpUtils.post("https://app.property-portal.example/xt/app/query.app")
			.tag(context)
			.postJson(param.toString())
			.execute(handler );

		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 查询全部资讯
     */
    public void queryAllContentIds(Context context,
    		AjaxCallback<JSONObject> handler) {
    	
        // Fetches all content ids with a GET. The stored token and a fixed contentType of 13 are
        // appended to the query unencoded, so a token containing '&' or spaces would alter the
        // query.
        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        String uri = "https://app.property-portal.example/xt/app/"
                + "queryAllContentIds.app" + "?token=" + token + "&contentType=" + 13;
        // ajax with only a URL and a result type issues a GET, and the parsed JSONObject arrives
        // in the AjaxCallback.
        AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
    
    /**
     * 提交物业评论信息
     * 
     * @param parentId
     *            回复评论评论ID，为空时不提交
     * @param contentId
     *            文章ID，为空时不提交
     * @param ijValue
     *            与 sValue 均不为 "0" 时才提交
     */
    public void submitComment(Context context, int i, String parentId,
            String contentId, String objectId,
            String message, String ijValue, String sValue, AjaxCallback<JSONObject> handler) {

        // Posts a comment on an article, or a reply to another comment. Optional fields are left
        // out of the body rather than sent empty.
        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        JSONObject param = new JSONObject();
        try {
        	// ij and s are sent together or not at all; when the test fails neither key goes into
        	// the body.
        	if (!"0".equals(ijValue) && !"0".equals(sValue)) {
				// For example, ijValue "2" with sValue "4" sends both keys, while ijValue "0" with
				// sValue "4" sends neither. A null in either passes the test, and putOpt then
				// drops that key on its own.
				param.putOpt("ij", ijValue);
				param.putOpt("s", sValue);
        	}
        	
            if (!StringUtils.isEmpty(contentId)) {
                param.putOpt("cid", contentId);
            }
            
            if (!StringUtils.isEmpty(parentId)) {
                param.putOpt("p", parentId);
            }
            
            // Every call sends the stored token under "T", read at call time, so a token saved
            // after login is the one that goes out.
            param.putOpt("T", token);
            
            // i is the int argument and serialises as a number. o carries objectId and c the
            // message text; a null message is dropped by putOpt.
            param.putOpt("i", i);
            param.putOpt("o", objectId);
            param.putOpt("c", message);
            AppContext.aq.post("https://app.property-portal.example/xt/app/userComment.app",
                    param, JSONObject.class, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交万能评论
     * @param contentId 业务ID
     * @param message 评论内容
     * @param i 评论类型
     */
	public void submitComplainComment(Context context,
	                                  String contentId,
			String message,
			String i,
			String s,
			String j,
			String replyUserId,
	                                  AbsCallback<JSONObject> callback) {
		// Saves a comment through the comments service with OkHttpUtils, using the
		// {"params":…,"token":…} envelope. The stored token and contactId are read at call time.
		SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        String contactId = sp.getStringValue("contactId");
        try {
            JSONObject result = new JSONObject();
            JSONObject param = new JSONObject();

            // contentId becomes bizId and i becomes commentType, while the stored contactId marks
            // the author of the comment.
            param.putOpt("bizId", contentId);
            param.putOpt("contactId", contactId);
            param.putOpt("commentType", i);
            param.putOpt("commentContent", message);
            // This service takes the token at the top level, next to a "params" object, not as "T"
            // inside the body as the xt/app calls do.
            result.put("params",param);
            result.put("token",token);
            OkHttpUtils.post("https://community.property-group.example/api/comments/app/save/comments")
               .tag(context)
               .postJson(result.toString())
               .execute(callback );
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * 查询资讯列表, 支持翻页
	 */
    public void queryListContent(Context context, int contentType,
            int parentId, int page, AjaxCallback<JSONObject> handler) {

        // Example: contentType 5, parentId 7 and page 2 give
        // listContent.app?token=T&contentType=5&parentId=7&page=2&pagesize=20. The key is the
        // lowercase "pagesize".
        SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
                + token + "&contentType=" + contentType + "&parentId="
                + parentId + "&page=" + page + "&pagesize=" + 20;
        AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
    
    /**
     * Same listContent endpoint as queryListContent, with bizCode added to filter by business
     * type.
     */
    public void queryCommentList(Context context, int contentType,
            long parentId, int page, String type, AjaxCallback<JSONObject> handler) {

        SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        
        // type is appended unencoded as bizCode, so a null type appears as the text "null".
        // parentId is a long here rather than an int.
        String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
                + token + "&contentType=" + contentType + "&parentId="
                + parentId + "&page=" + page + "&pagesize=" + 20
                + "&bizCode=" + type;
        AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
	
	/**
	 * 加载子评论
	 */
    public void queryChildCommentList(Context context, int contentType,
		    int parentId, int commentId, int page, String type, AjaxCallback<JSONObject> handler) {
		
		SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		
		// Up to 100 child comments are requested in one page, narrowed to a single thread by
		// commentId.
		String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
		        + token + "&contentType=" + contentType + "&parentId="
		        + parentId + "&page=" + page + "&pagesize=" + 100
		        + "&bizCode=" + type + "&commentId=" + commentId;
		AppContext.aq.ajax(uri, JSONObject.class, handler);
	}
	
	/**
	 * 加载用户发布文章
	 */
    public void queryClientList(Context context,
    		int contentType, int page, AjaxCallback<JSONObject> handler) {
    	
		SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		// No parentId is sent, so the list is not limited to a parent item.
		String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token=" + token
			 + "&contentType=" + contentType + "&page=" + page + "&pagesize=" + 20;
		// Requested as a GET through the shared AQuery instance. The caller's page number is
		// appended as is, with a fixed page size of 20.
		AppContext.aq.ajax(uri, JSONObject.class, handler);
    }

    /**
     * 查询资讯列表（不带 parentId）, 支持翻页
     */
    public void queryListContentNoParentId(Context context, int contentType,
            int page, int pageSize, AjaxCallback<JSONObject> handler) {

        SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        // The page size here is the caller's, unlike the fixed 20 of queryListContent. For
        // example, pageSize 50 gives "&pagesize=50".
        String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
                + token + "&contentType=" + contentType + "&page=" + page
                + "&pagesize=" + pageSize;
        AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
    
    /**
     * No token is sent; a null filter is dropped by putOpt, so that condition is left out of the
     * query.
     */
    public void queryHouseForSaleOrRentListContent(Context context, String targetType,
            String need, String price, String page, String pageSize, AjaxCallback<JSONObject> handler) {
    	
        JSONObject param = new JSONObject();
        try {
            param.putOpt("targetType", targetType);
            
            // need is sent as houseArea and price as housePrice. page and pageSize are strings, so
            // they go out as JSON strings, for example "pageNum":"1".
            param.putOpt("houseArea", need);
            
            param.putOpt("housePrice", price);
            
            param.putOpt("pageNum", page);
            
            param.putOpt("pageSize", pageSize);
            
            AppContext.aq.post("https://api.property-group.example/appHouse/queryHouseList4AppHouse.json",
                    param, JSONObject.class, handler);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 查询收藏列表
     * @param type 业务编码 bizCode
     */
    public void queryCollectList(Context context, int contentType, String type, AjaxCallback<JSONObject> handler) {
        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        // Always page 1 with a page size of 1000, so a single request covers up to 1000 collected
        // items for the given bizCode.
        String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
              + token + "&contentType=" + contentType + "&page=" + 1
              + "&pagesize=" + 1000 + "&bizCode=" + type ;
      AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
    
    /**
     * 查询详情
     */
    public void queryContentDetail(Context context, int contentType, int contentId, AbsCallback<JSONObject> handler) {
        // Reads one content item's album through a POST with an empty JSON body, and the
        // AbsCallback receives the response.
        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        JSONObject param = new JSONObject();
        // All query values travel in the URL; the posted JSON body is always the empty object
        // "{}".
        OkHttpUtils.post("https://community.property-group.example/api/album/app/query/list" + "?token=" + token
			  + "&contentType=" + contentType + "&contentId=" + contentId)
		    .tag(context)
		    .postJson(param.toString())
		    .execute(handler );
      
    }
    
    /**
     * 查询购物列表
     * @param shop_id 仅当 userType 为 "4" 时作为 parentId 提交
     */
    public void queryPurchaseList(Context context, int contentType, String shop_id, int page, AjaxCallback<JSONObject> handler) {
      // Lists purchasable content. What is sent as parentId depends on the stored userType.
      SpUtil sp = new SpUtil(context);
      final String token = sp.getStringValue("token");
      final String userType = sp.getStringValue("userType");
      // For userType "4", parentId is shop_id; otherwise the key is kept with an empty value, for
      // example "&parentId=&page=3". No pagesize is sent.
      String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
            + token + "&contentType=" + contentType + "&parentId=" + ("4".equals(userType) ? shop_id + "" : "")
            + "&page=" + page;
      AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
    
	/**
	 * 查询投诉列表, 支持翻页
	 */
    public void queryComplainList(Context context, int bxfsEnum, int page, AjaxCallback<JSONObject> handler) {
		SpUtil sp = new SpUtil(context);
		final String token = sp.getStringValue("token");
        // bxfsEnum is sent as contentType, with up to 100 items per page, as a GET through AQuery.
        String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
                + token + "&contentType=" + bxfsEnum + "&page=" + page + "&pagesize=" + 100;
        AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
	
	/**
	 * Lists requirements for the stored contactId filtered by category, 20 per page.
	 */
	public void queryComplainListUnio(Context context, int category, int page, AbsCallback<JSONObject> callback) {
		SpUtil sp = new SpUtil(context);
		final String token = sp.getStringValue("token");
		final String contactId = sp.getStringValue("contactId");
		try {
			// For category 1 and page 2 this builds
			// {"params":{"contactId":…,"status":"1","pageSize":"20","page":"2"},"token":…}.
			JSONObject result = new JSONObject();
			JSONObject param = new JSONObject();

			param.putOpt("contactId", contactId);
			// status, page and pageSize go out as strings, e.g. page 2 is sent as "2".
			param.putOpt("status", String.valueOf(category));
			param.putOpt("pageSize", "20");
			param.putOpt("page", String.valueOf(page));
			result.put("params",param);
			result.put("token",token);
			OkHttpUtils.post("https://community.property-group.example/api/requirement/app/query/requirements")
					.tag(context)
					.postJson(result.toString())
					.execute(callback );
		} catch (Exception e) {
			// Any failure while building the envelope is printed here, no request goes out, and
			// the callback is not called.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same request as queryComplainListUnio, with bxfsEnum sent as status.
	 */
	public void queryComplainListUoin(Context context, int bxfsEnum, int page, AbsCallback<JSONObject> callback) {
		SpUtil sp = new SpUtil(context);
		final String token = sp.getStringValue("token");
		final String contactId = sp.getStringValue("contactId");
		try {
			JSONObject result = new JSONObject();
			JSONObject param = new JSONObject();

			param.putOpt("contactId", contactId);
			// bxfsEnum takes the place that category has in queryComplainListUnio, and the request
			// is otherwise identical.
			param.putOpt("status", String.valueOf(bxfsEnum));
			param.putOpt("pageSize", "20");
			param.putOpt("page", String.valueOf(page));
			result.put("params",param);
			result.put("token",token);
			OkHttpUtils.post("https://community.property-group.example/api/requirement/app/query/requirements")
					.tag(context)
					.postJson(result.toString())
					.execute(callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Fetches the current contact's info through the contactInfoService method of fetch.app.
     */
    public void queryInfo(Context context, AbsCallback<JSONObject> handler){
        // Posts through OkHttpUtils rather than AQuery, so the result arrives in an AbsCallback
        // and the request is tagged with the context.
        SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		JSONObject param = new JSONObject();
		try {
			param.putOpt("T", token); 
			// mt names the fetch service here, and newType "1" matches the other fetch.app bodies.
			param.putOpt("mt", "contactInfoService"); 
			param.putOpt("newType", "1"); 
			OkHttpUtils.post("https://app.property-portal.example/xt/app/fetch.app")
			.tag(context)
			.postJson(param.toString())
			.execute(handler );

		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    /**
     * Queries the bean balance for the stored contactId.
     */
    public void queryJiadou(Context context, AbsCallback<JSONObject> callback){
        // Posts to a separate open API host with its own envelope, which is neither the "T" style
        // nor the "params" style used by the other methods.
        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        final String contactId = sp.getStringValue("contactId");
        JSONObject param = new JSONObject();
        JSONObject requestData = new JSONObject();
        
        try {
            requestData.putOpt("token",token);
            requestData.putOpt("userId",contactId);
            
            // The token and the contactId, sent as userId, are wrapped in a "requestData" object.
            param.putOpt("requestData",requestData);
    		OkHttpUtils.post("https://openapi.property-group.example/api/scarlettBean/queryScarlettBeam")
    		.tag(context)
    		.postJson(param.toString())
    		.execute(callback );
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts changed user info together with the stored token.
     */
    public void updateInfo(Context context, JSONObject jo, AjaxCallback<JSONObject> handler) {
    	try {
	    	SpUtil sp = new SpUtil(context);
			String token = sp.getStringValue("token");
			JSONObject param = new JSONObject();
			
			// The token is read at call time, so a token saved after login is the one sent with
			// the update.
			param.putOpt("T", token);
			// The caller's object is nested whole under "mo" beside the token.
			param.putOpt("mo", jo);  
	    	// The dialog is handed to aq, which shows it for the length of the request.
	    	ProgressDialog dialog = UIHelper.createProgressDialog(context,null,context.getString(R.string.str_jiazaizhong), false);
	    	AppContext.aq.progress(dialog)
			.post("https://app.property-portal.example/xt/app/submit.app", param, JSONObject.class, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 支持翻页的请求
     * @param url 请求地址，分页参数拼接在其后
     */
    public void getCommonContent(Context context, String url, int contentType,
            int currentPage, int pageSize, AjaxCallback<JSONObject> handler) {
        // Appends the standard paging parameters to a caller-supplied URL and issues a GET through
        // the shared AQuery instance.
        SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        try {
            // Example: url U, contentType 3, currentPage 1 and pageSize 15 give
            // U?token=T&contentType=3&page=1&pagesize=15.
            String param = "?token=" + token + "&contentType=" + contentType
                    + "&page=" + currentPage + "&pagesize=" + pageSize;
            // The query string begins with "?", so url must not already carry a query string of
            // its own, or the request ends up with two "?" separators.
            AppContext.aq.ajax(url + param, JSONObject.class, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /*
     * Each method starts an asynchronous request and returns at once, so results only ever reach the
     * caller through cb. Most methods read "token" from SpUtil on every call rather than caching it,
     * so a token saved after login is used by the next request.
     */

	/**
	 * 优选商铺列表
	 * @param aq
	 * @param url
	 * @param contentType
	 * @param page
	 * @param pagesize
	 * @param longitude
	 * @param latitude
	 * @param districtSo
	 * @param districtSoKey
	 * @param cb
	 */
	public void getBestShop(Context aq,String url,int contentType,int page,int pagesize,double longitude,double latitude,String districtSo,String districtSoKey, final AjaxCallback<JSONObject> cb){
		// If an installed patch supports this method, the patch has already run and the original
		// body must be skipped. The Object[] and Class[] lists must stay in step with the
		// parameter list, in the same order and with the same types, or the patch cannot match
		// this method.
		if(PatchProxy.proxy(new Object[]{aq, url, new Integer(contentType), new Integer(page), new Integer(pagesize), new Double(longitude), new Double(latitude), districtSo, districtSoKey, cb}, this, changeQuickRedirect, false, 287,
				new Class[]{Context.class, String.class, int.class, int.class, int.class, double.class, double.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		// aq is a Context here, not the AQuery instance. It is used only to open SpUtil; the
		// request itself always goes through AppContext.aq.
		SpUtil spUtil = new SpUtil(aq);
		// The ">5000" choice is sent as the plain number 5000. For example, with url U,
		// contentType 1, page 2, pagesize 10, longitude 116.4, latitude 39.9, key k and ">5000",
		// the request is
		// U?token=T&contentType=1&page=2&pagesize=10&longitude=116.4&latitude=39.9&k=5000.
		if(">5000".equals(districtSo)){
			districtSo = "5000";
		}
		String token = spUtil.getStringValue("token");
		try {
			// The key/value pair is always appended, and a null is concatenated as the text null.
			// Values go into the query unencoded, so they must already be URL-safe.
			String url_hotgoods = url + "?token="+token+"&contentType="+contentType+"&page="+page+"&pagesize="+pagesize+"&longitude="+longitude+"&latitude="+latitude+"&"+districtSoKey+"="+districtSo;
			AppContext.aq.ajax(url_hotgoods,JSONObject.class, cb);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike getBestShop, this sends no token and starts its query with "&". The url passed in
	 * must therefore already contain a "?" and any other query parameters it needs.
	 */
	public void getBestShops(Context aq,String url,int page,int pagesize,double longitude,double latitude,String districtSo,String districtSoKey, final AjaxCallback<JSONObject> cb){
		// Same patch check as getBestShop with its own number, 288. contentType is absent from
		// both arrays because this method has no such parameter.
		if(PatchProxy.proxy(new Object[]{aq, url, new Integer(page), new Integer(pagesize), new Double(longitude), new Double(latitude), districtSo, districtSoKey, cb}, this, changeQuickRedirect, false, 288,
				new Class[]{Context.class, String.class, int.class, int.class, double.class, double.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		// This mapping runs before the "0" check below, so ">5000" still sends a district filter
		// of 5000.
		if(">5000".equals(districtSo)){
			districtSo = "5000";
		}
		// A district of "0" drops the filter pair entirely. Any other value is sent under
		// districtSoKey.
		String url_hotgoods = "0".equals(districtSo)?url +"&page="+page+"&pagesize="+pagesize+"&longitude="+longitude+"&latitude="+latitude :
			   url + "&page="+page+"&pagesize="+pagesize+"&longitude="+longitude+"&latitude="+latitude+"&"+districtSoKey+"="+districtSo;
		// Example: url "U?c=1", page 1, pagesize 10, longitude 116.4, latitude 39.9 and districtSo
		// "0" give U?c=1&page=1&pagesize=10&longitude=116.4&latitude=39.9, with no district pair.
		AppContext.aq.ajax(url_hotgoods,JSONObject.class, cb);
	}
	
	/**
	 * Marks content as collected with a GET. cancelCollect takes the same three values and undoes
	 * it at a different endpoint.
	 */
	public void collect(Context aq,String contentId,String bizCode,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, contentId, bizCode, cb}, this, changeQuickRedirect, false, 289,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try {
			// contentId, token and bizCode are concatenated as-is, so they must be URL-safe.
			String url = "https://pm.example/xt/app/collectContent.app?contentId="+contentId+"&token="+token+"&bizCode="+bizCode;
			// The parsed JSONObject response is handed to cb by the shared AQuery instance.
			AppContext.aq.ajax(url,JSONObject.class, cb);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reverses collect for the same contentId and bizCode, again as a GET with the stored token.
	 */
	public void cancelCollect(Context aq,String contentId,String bizCode,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, contentId, bizCode, cb}, this, changeQuickRedirect, false, 290,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try {
			// This takes the same parameters as collect and differs only in the endpoint, so the
			// two should stay in step.
			String url = "https://pm.example/xt/app/cancelCollectContent.app?contentId="+contentId+"&token="+token+"&bizCode="+bizCode;
			AppContext.aq.ajax(url,JSONObject.class, cb);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Thin GET wrapper that adds only the patch check. queryAd has the same shape under its own
	 * patch number.
	 */
	public void query3DPhoto(String url,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{url, cb}, this, changeQuickRedirect, false, 291,
				new Class[]{String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		// The url is requested exactly as given, so the caller builds the whole query, including
		// any token.
		AppContext.aq.ajax(url,JSONObject.class, cb);
	}
	
	/**
	 * Buys an item with a GET that carries bizCode, bizId and the stored token in the query,
	 * unencoded.
	 */
	public void buyGoods(Context aq,String bizCode,String bizId,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, bizCode, bizId, cb}, this, changeQuickRedirect, false, 292,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try {
			// This overload is a plain GET carrying only the item identifiers and the token.
			String url = "https://pm.example/xt/app/userBuy.app?bizCode="+bizCode+"&bizId="+bizId+"&token="+token;
			// Exceptions here are dropped without even printing, so a failed build leaves no trace
			// and no callback.
			AppContext.aq.ajax(url,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Same endpoint as the short overload, but the delivery details go in a POST body while the
	 * identifiers stay in the query.
	 */
	public void buyGoods(Context aq,String bizCode,String bizId,String receiver,String linkNo,String receiveAddress,String itemCount,String leaveMessage,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, bizCode, bizId, receiver, linkNo, receiveAddress, itemCount, leaveMessage, cb}, this, changeQuickRedirect, false, 293,
				new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try {
			String url = "https://pm.example/xt/app/userBuy.app?bizCode="+bizCode+"&bizId="+bizId+"&token="+token;
			JSONObject params = new JSONObject();
			// putOpt ignores a null value, so any field passed as null is left out of the body
			// rather than sent empty.
			params.putOpt("receiver", receiver);
			params.putOpt("linkNo", linkNo);
			params.putOpt("receiveAddress", receiveAddress);
			// itemCount is posted as the string passed in, not as a number. A null value is
			// dropped by putOpt.
			params.putOpt("itemCount", itemCount);
			params.putOpt("leaveMessage", leaveMessage);
			// AQuery posts to a URL that already carries a query string, so the identifiers travel
			// in the query and the delivery details in the JSON body.
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Lists content for one property with a GET. The stored token and propertyId are appended
	 * unencoded.
	 */
	public void queryAct(Context aq,String propertyId,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, propertyId, cb}, this, changeQuickRedirect, false, 294,
				new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		// contentType and classId are fixed in the request. Only propertyId varies from call to
		// call.
		String url = "https://pm.example/xt/app/listContent.app?token="+token+"&contentType=1&classId=6&propertyId="+propertyId;
		AppContext.aq.ajax(url,JSONObject.class, cb);
	}
	
	/**
	 * Requests the given ad URL exactly as passed, with only the patch check in front.
	 */
	public void queryAd(String url,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{url, cb}, this, changeQuickRedirect, false, 295,
				new Class[]{String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		AppContext.aq.ajax(url,JSONObject.class, cb);
	}
	
	/**
	 * 提交留言信息
	 * @param aq
	 * @param representativeId
	 * @param content
	 * @param cb
	 */
	public void submitLeaveMessage(Context aq,String representativeId,String content,final AjaxCallback<JSONObject> cb){
		// Posts a message addressed to a representative. representativeId and content pass through
		// as given, and the stored token goes under "T".
		if(PatchProxy.proxy(new Object[]{aq, representativeId, content, cb}, this, changeQuickRedirect, false, 296,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{
			JSONObject params = new JSONObject();
			// These POST endpoints expect the token under the key "T", not "token".
			params.putOpt("T", token);
			params.putOpt("representativeId", representativeId);
			params.putOpt("content", content);
			String url = "https://pm.example/xt/app/leaveMessage.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询留言数据
	 * @param aq
	 * @param representativeId
	 * @param contactId
	 * @param cb
	 */
	public void queryLeaveMessages(Context aq,String representativeId,String contactId,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, representativeId, contactId, cb}, this, changeQuickRedirect, false, 297,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{
			JSONObject params = new JSONObject();
			params.putOpt("T", token);
			params.putOpt("representativeId", representativeId);
			// contactId comes from the caller here, not from storage, so the caller chooses whose
			// messages with the representative are listed.
			params.putOpt("contactId", contactId);
			String url = "https://pm.example/xt/app/leaveMessageList.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 回复留言信息
	 * @param aq
	 * @param contactId
	 * @param content
	 * @param cb
	 */
	public void replyUserMessage(Context aq,String contactId,String content,final AjaxCallback<JSONObject> cb){
		// Posts a reply to contactId with the stored token under "T". content is dropped by putOpt
		// if null.
		if(PatchProxy.proxy(new Object[]{aq, contactId, content, cb}, this, changeQuickRedirect, false, 298,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{
			JSONObject params = new JSONObject();
			params.putOpt("T", token);
			params.putOpt("contactId", contactId);
			params.putOpt("content", content);
			String url = "https://pm.example/xt/app/replyMessage.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询留言用户列表
	 * @param aq
	 * @param representativeId
	 * @param cb
	 */
	public void queryLeaveMessagesUsers(Context aq,String representativeId,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, representativeId, cb}, this, changeQuickRedirect, false, 299,
				new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{
			JSONObject params = new JSONObject();
			// Only the token is sent; no representative or contact filter is added to the body.
			params.putOpt("T", token);
			String url = "https://pm.example/xt/app/leaveMessageUserList.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载图片
	 * @param aq
	 * @param mi
	 * @param mt
	 * @param cb
	 */
	public void loadPic(Context aq,String mi,String mt,final AjaxCallback<JSONObject> cb){
		// Lists attachments for the record named by mi and mt, posting both with the stored token.
		if(PatchProxy.proxy(new Object[]{aq, mi, mt, cb}, this, changeQuickRedirect, false, 300,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		// Exceptions in this method are swallowed without printing, so a failed build gives no
		// sign and no callback.
		try{
			JSONObject params = new JSONObject();
			params.putOpt("T", token);
			params.putOpt("mt", mt);
			params.putOpt("mi", mi);
			String url = "https://pm.example/xt/app/attachmentList.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * This uses OkHttpUtils and an AbsCallback rather than AQuery. The request body is JSON built
	 * by hand and sent to a different host from the other methods.
	 */
	public void loadComlaintPic(Context aq,String requirementId,String contactId,final AbsCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, requirementId, contactId, cb}, this, changeQuickRedirect, false, 301,
				new Class[]{Context.class, String.class, String.class, AbsCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		String mobile = spUtil.getStringValue("contactId");
		
		try {
			// Shape of the body:
			// {"params":{"requirementId":…,"pageSize":"10","page":"1"},"token":…}. The token sits
			// at the top level, beside params.
			JSONObject param  = new JSONObject (); 
			// 添加params
			JSONObject params  = new JSONObject (); 
			params.putOpt("requirementId", requirementId); 
			// Only the first page of 10 pictures is requested, with page and size sent as strings.
			params.putOpt("pageSize", "10"); 
			params.putOpt("page", "1"); 
			param.put("params",  params); 
			// 添加token
			 
			param.put("token" ,token); 
			// Tagging the request with aq lets OkHttpUtils cancel it by that Context.
			OkHttpUtils.post("https://jcp.example/api/pictures/app/query/pictures").tag(aq).postJson(param.toString())
			.execute(cb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests attachment ai from download.app with the stored token under "T".
	 */
	public void LoadAccessory(Context aq,String ai,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, ai, cb}, this, changeQuickRedirect, false, 302,
				new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try {
			JSONObject param  = new JSONObject (); 
			param.putOpt("T", token); 
			// 添加ai
			param.putOpt("ai", ai); 
			String url = "https://pm.example/xt/app/download.app";
			// JSONObject.class is requested as the result type, so cb receives a parsed JSON
			// response rather than raw file bytes.
			AppContext.aq.post(url,param,JSONObject.class, cb);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 切换当前设备
	 * @param aq
	 * @param resourceId
	 * @param cb
	 */
	public void switchResource(Context aq,String resourceId,final AjaxCallback<JSONObject> cb){
		// Switches the current resource with a GET. resourceId and the token are concatenated
		// unencoded into the query.
		if(PatchProxy.proxy(new Object[]{aq, resourceId, cb}, this, changeQuickRedirect, false, 303,
				new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		String url = "https://pm.example/xt/app/switchResource.app?resourceId="+resourceId+"&token="+token;
		AppContext.aq.ajax(url,JSONObject.class, cb);
	}
	
	/**
	 * 提交房源信息
	 * @param aq
	 * @param demandType
	 * @param name
	 * @param location
	 * @param description
	 * @param ht
	 * @param pr
	 * @param pm
	 * @param cb
	 */
	public void submitHouseSource(Context aq,int demandType,String name,String location,String description,int ht,String pr,int pm,final AjaxCallback<JSONObject> cb){
		// Publishes a house demand. The extra field that is included depends on demandType.
		if(PatchProxy.proxy(new Object[]{aq, new Integer(demandType), name, location, description, new Integer(ht), pr, new Integer(pm), cb}, this, changeQuickRedirect, false, 304,
				new Class[]{Context.class, int.class, String.class, String.class, String.class, int.class, String.class, int.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{
			JSONObject params = new JSONObject();
			params.putOpt("dt", demandType);
			params.putOpt("l", location);
			params.putOpt("n", name);
			params.putOpt("de", description);
			// Which extra field is sent depends on demandType: 1 or 2 send ht, 4 sends pr and 3
			// sends pm. Any other value sends only dt, l, n and de.
			if(demandType == 2||demandType == 1){
				// Example: demandType 4 with pr "3000" sends dt, l, n, de and "pr":"3000", leaving
				// ht and pm out. demandType 1 sends ht instead, as a JSON number.
				params.putOpt("ht", ht);
			}
			if(demandType == 4){
				params.putOpt("pr", pr);
			}
			if(demandType == 3){
				params.putOpt("pm", pm);
			}
			String url = "https://api.example/app/publishHouseDemand.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询组织机构列表
	 * @param aq
	 * @param cb
	 */
	public void queryOrgList(Context aq,final AjaxCallback<JSONObject> cb){
		// Lists organisations; the body is just {"T":token}, posted through AQuery.
		if(PatchProxy.proxy(new Object[]{aq, cb}, this, changeQuickRedirect, false, 305,
				new Class[]{Context.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{
			JSONObject params = new JSONObject();
			params.putOpt("T", token);
			String url = "https://api.example/app/listOrg.app";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取项目列表
	 * @param aq
	 * @param cb
	 */
	public void getObjectList(Context aq,final AjaxCallback<JSONObject> cb){
		// Looks up objects by the stored login phone, sent under "phone". No token goes with this
		// request.
		if(PatchProxy.proxy(new Object[]{aq, cb}, this, changeQuickRedirect, false, 306,
				new Class[]{Context.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String loginPhone = spUtil.getStringValue("loginPhone");
		try{
			JSONObject params = new JSONObject();
			params.putOpt("phone", loginPhone);
			String url = "https://api.example/yiruan/getObjectByPhone.json";
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取对账信息
	 * @param aq
	 * @param resourceId
	 * @param page
	 * @param pageSize
	 * @param cb
	 */
	public void queryMerchantFeeDetail(Context aq,String resourceId,String page,String pageSize,final AjaxCallback<JSONObject> cb){
		// Fetches fee details for a resource while a progress dialog shows. The paging values are
		// passed as strings.
		if(PatchProxy.proxy(new Object[]{aq, resourceId, page, pageSize, cb}, this, changeQuickRedirect, false, 307,
				new Class[]{Context.class, String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		try{ 
			JSONObject params = new JSONObject();
			// resourceId, page and pageSize come from the caller unchanged, so for example "1" and
			// "20" go out as JSON strings, not numbers.
			params.putOpt("resourceId", resourceId);
			// accountId is always sent as an empty string here.
			params.putOpt("accountId", "");
			params.putOpt("page", page);
			params.putOpt("pageSize", pageSize);
			// aq must be able to host a dialog. Passing false makes the dialog non-cancelable, so
			// it stays up until the request ends.
			ProgressDialog dialog = UIHelper.createProgressDialog(aq, null, aq.getString(R.string.str_jiazaizhong), false) ;
			AQuery aQuery = AppContext.aq;
			String url = "https://api.example/yiruan/getFeeDetail.json";
			// progress() is applied to the shared AppContext.aq right before post, which ties the
			// dialog to this request.
			aQuery.progress(dialog).post(url,params,JSONObject.class, cb);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 商户已付款
	 * @param aq
	 * @param flag
	 * @param resultSet
	 * @param payType
	 * @param accountId
	 * @param objectId
	 * @param cb
	 */
	public void merchantPaied(Context aq,int flag,JSONArray resultSet,String payType,String accountId,String objectId,final AjaxCallback<JSONObject> cb){
		// Creates a merchant payment record. flag chooses both the endpoint and whether payType is
		// sent.
		if(PatchProxy.proxy(new Object[]{aq, new Integer(flag), resultSet, payType, accountId, objectId, cb}, this, changeQuickRedirect, false, 308,
				new Class[]{Context.class, int.class, JSONArray.class, String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{ 
			JSONObject params = new JSONObject();
			// resultSet is nested as a JSON array. A null array is dropped by putOpt.
			params.putOpt("resultSet", resultSet);
			// payType is left out only for flag 2. That flag also adds source_type "211" further
			// down.
			if(flag != 2)
			params.putOpt("payType", payType);
			params.putOpt("accountId", accountId);
			params.putOpt("objectId", objectId);
			String url = "";
			// The flag picks the endpoint: 1, 2 or 3. Any other flag sends no request, so cb is
			// never called.
			if(flag == 1){
				url = "https://api.example/yiruan/createPayInfoBank.json";
				AppContext.aq.post(url,params,JSONObject.class, cb);
			}
			else if(flag == 2){
				// Example: flag 2 sends resultSet, accountId, objectId and "source_type":"211"
				// without payType, while flags 1 and 3 send payType and no source_type.
				url = "https://api.example/yiruan/createPayInfoTen.json";
				params.putOpt("source_type", "211");
				AppContext.aq.post(url,params,JSONObject.class, cb);
			}
			else if(flag == 3){
				url = "https://api.example/yiruan/createPayInfo.json";
				AppContext.aq.post(url,params,JSONObject.class, cb);
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交用户信息
	 * @param aq
	 * @param customerName
	 * @param phoneNumber
	 * @param area
	 * @param budget
	 * @param remark
	 * @param customerSex
	 * @param exceptedStyle
	 * @param cb
	 */
	public void submitHandBagsData(Context aq,String customerName,String phoneNumber,String area,String budget,String remark,String customerSex,String exceptedStyle,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, customerName, phoneNumber, area, budget, remark, customerSex, exceptedStyle, cb}, this, changeQuickRedirect, false, 309,
				new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		try{
			JSONObject params = new JSONObject();
			// All seven fields pass through as strings, and a null one is dropped. No token or
			// stored id is added to this body.
			params.putOpt("customerName", customerName);
			params.putOpt("phoneNumber", phoneNumber);
			params.putOpt("area", area);
			params.putOpt("budget", budget);
			params.putOpt("remark", remark);
			params.putOpt("customerSex", customerSex);
			params.putOpt("exceptedStyle", exceptedStyle);
			String url = "https://api.example/baglive/saveBagLiveInfo.json";
			// This message is a literal string, unlike the other dialogs, which load their text
			// from R.string.str_jiazaizhong.
			ProgressDialog dialog = UIHelper.createProgressDialog(aq, null, "提交中", false) ;
			AQuery aQuery = AppContext.aq;
			// progress(dialog) on the shared AQuery ties the dialog to this post. Exceptions here
			// are dropped without printing.
			aQuery.progress(dialog).post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * 获取城市数据
	 */
	public void queryCityData(Context aq,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, cb}, this, changeQuickRedirect, false, 310,
				new Class[]{Context.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		// No token is sent, and this is a GET, unlike the POSTs to the same host in
		// queryProjectData and queryHouseNumData.
		ProgressDialog dialog = UIHelper.createProgressDialog(aq, null, aq.getString(R.string.str_jiazaizhong), false) ;
		AQuery aQuery = AppContext.aq;
		String url = "https://pm.example/xt/app/getAreaInfo.json";
		// progress works with ajax the same way as with post, so the dialog is tied to this GET of
		// the area list.
		aQuery.progress(dialog).ajax(url,JSONObject.class, cb);
	}
	
	/**
	 * 查询项目数据
	 */
	public void queryProjectData(Context aq,String areaid,final AjaxCallback<JSONObject> cb){
		// Loads the projects for a city id by posting {"areaid":…} while a progress dialog shows.
		if(PatchProxy.proxy(new Object[]{aq, areaid, cb}, this, changeQuickRedirect, false, 311,
				new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		try{
			ProgressDialog dialog = UIHelper.createProgressDialog(aq, null, aq.getString(R.string.str_jiazaizhong), false) ;
			AQuery aQuery = AppContext.aq;
			String url = "https://pm.example/xt/app/getProjectByCity.json";
			JSONObject params = new JSONObject();
			// areaid is posted as given; a null is dropped by putOpt, which leaves an empty body.
			params.putOpt("areaid", areaid);
			aQuery.progress(dialog).post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * 根据pid查询房号
	 */
	public void queryHouseNumData(Context aq,String pid,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{aq, pid, cb}, this, changeQuickRedirect, false, 312,
				new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		try{
			ProgressDialog dialog = UIHelper.createProgressDialog(aq, null, aq.getString(R.string.str_jiazaizhong), false) ;
			AQuery aQuery = AppContext.aq;
			String url = "https://pm.example/xt/app/getObjectByProject.json";
			JSONObject params = new JSONObject();
			// Same pattern as queryProjectData, with the project id sent under "pid".
			params.putOpt("pid", pid);
			aQuery.progress(dialog).post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}

    /*
     * Request methods that build JSON payloads and send them to the house, payment,
     * grade and comment endpoints.
     */

    /**
     * 查询身份信息
     */
    public void queryIdentityData(final Context context,String objectId,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, objectId, callback}, this, changeQuickRedirect, false, 313,
                new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	try {
            JSONObject jsonObject = new JSONObject();
            // The object id is posted under the lowercase key "objectid", with no token.
            jsonObject.putOpt("objectid",objectId);

            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            String url = "https://pm.estate.example/xt/app/getUserInfoByObjId.json";

            AppContext.aq.progress(dialog).post(url,
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (Exception e) {
        }
    }

    /**
     * 获得用户的关系
     */
    public void queryRelationData(final Context context,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 314,
                new Class[]{Context.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
        // There is no try here, so an exception while creating the dialog reaches the caller
        // instead of being printed.
        ProgressDialog dialog = UIHelper.createProgressDialog(context,
                null, context.getString(R.string.str_jiazaizhong),false);
        String url = "https://pm.estate.example/xt/app/getRelation.json";

        AppContext.aq.progress(dialog).ajax(url, JSONObject.class, callback);
    }

    /**
     * 查询天气信息
     */
    public void queryWeather(final Context context,String location,final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, location, callback}, this, changeQuickRedirect, false, 315,
                new Class[]{Context.class, String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	try {
            JSONObject jsonObject = new JSONObject();
            // Posts {"location":…} to the weather service through OkHttpUtils. Exceptions are
            // dropped without printing.
            jsonObject.putOpt("location",location);

            String url = "https://jcp.service.example/api/app/weather/queryWeatherInfo.json";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
        }
    }

    public void queryADWeather(final Context context,String code,final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, code, callback}, this, changeQuickRedirect, false, 316,
                new Class[]{Context.class, String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            // Queries a configuration value by code, with tenancyId fixed at "1", inside a
            // "params" object and with no token.
            json.putOpt("tenancyId","1");
            json.putOpt("code",code);
            jsonObject.put("params",json);

            String url = "https://jcp.service.example/api/cfg/app/query/coreValue";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * appHouse/queryHomeInfo4AppHouse.json
     */
    public void queryHomeInfo(final Context context,final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 317,
                new Class[]{Context.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	try {
            JSONObject jsonObject = new JSONObject();
            // The body is always the constant {"l":"l"}; nothing from the caller or from storage
            // is sent.
            jsonObject.putOpt("l","l");

            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            String url = "http://sys.service.example/appHouse/queryHomeInfo4AppHouse.json";

            OkHttpUtils.post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
        }
    }
    
    /**
     * 获取新盘数据列表 appHouse/queryOrgList4AppHouse.json
     */
    public void queryHouseOrgList(final Context context,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 318,
                new Class[]{Context.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is just {"T":token}, posted through AQuery to the new-development list
            // endpoint.
            jsonObject.putOpt("T",token);
            AppContext.aq.post("https://api.service.example/appHouse/queryOrgList4AppHouse.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最新的价格  queryPriceList4AppHouse.json
     */
    public void queryPriceList(final Context context,String queryType,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, queryType, callback}, this, changeQuickRedirect, false, 319,
                new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        try {
            JSONObject jsonObject = new JSONObject();
            // Only queryType is posted. A null queryType leaves the body empty.
            jsonObject.putOpt("queryType",queryType);
            AppContext.aq.post("https://api.service.example/appHouse/queryPriceList4AppHouse.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取房屋详情  queryHouseInfoById.json
     */
    public void queryHouseDetailInfo(final Context context,String id,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, id, callback}, this, changeQuickRedirect, false, 320,
                new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	try {
            JSONObject jsonObject = new JSONObject();
            // Fetches one house by the id passed in, posted as {"id":…}.
            jsonObject.putOpt("id",id);
            AppContext.aq.post("https://api.service.example/appHouse/queryHouseInfoById.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布房源  publishHouseInfo.json
     */
    public void submitHouseData(final Context context, String demandType, String customerName, String customerPhone,
    String housePrice, String houseArea, String demandTitle,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, demandType, customerName, customerPhone, housePrice, houseArea, demandTitle, callback}, this,
                changeQuickRedirect, false, 321,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class,
                String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String contactId = sp.getStringValue("contactId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("demandType",demandType);
            jsonObject.putOpt("customerName",customerName);
            jsonObject.putOpt("customerPhone",customerPhone);
            jsonObject.putOpt("housePrice",housePrice);
            jsonObject.putOpt("houseArea",houseArea);
            jsonObject.putOpt("demandTitle",demandTitle);
            // publisher is the stored contactId, which ties the listing to the logged-in user.
            // queryHousePublish later lists by the same key.
            jsonObject.putOpt("publisher",contactId);

            // The dialog text is a literal string here, as in submitHandBagsData and
            // searchPayLine.
            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, "提交中",false);
            AppContext.aq.progress(dialog).post("https://api.service.example/appHouse/publishHouseInfo.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (Exception e) {
        }
    }

    /**
     * Same request as submitHouseData with houseType and picturesStr added, posted to the same
     * endpoint.
     */
    public void submitHouseImageData(final Context context, String demandType, String customerName, String customerPhone,
    String housePrice, String houseArea, String demandTitle, String houseType, String picturesStr, final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, demandType, customerName, customerPhone, housePrice, houseArea, demandTitle, houseType, picturesStr, callback}, this,
                changeQuickRedirect, false, 322,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String contactId = sp.getStringValue("contactId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("demandType",demandType);
            jsonObject.putOpt("customerName",customerName);
            jsonObject.putOpt("customerPhone",customerPhone);
            jsonObject.putOpt("housePrice",housePrice);
            jsonObject.putOpt("houseArea",houseArea);
            jsonObject.putOpt("demandTitle",demandTitle);
            jsonObject.putOpt("houseType",houseType);
            // picturesStr is sent as one string, exactly as the caller built it.
            jsonObject.putOpt("picturesStr",picturesStr);
            jsonObject.putOpt("publisher",contactId);

            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, "提交中",false);
            AppContext.aq.progress(dialog).post("https://api.service.example/appHouse/publishHouseInfo.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (Exception e) {
        }
    }

    /**
    * 通用的查询
    */
    public void queryArrayList(final Context context,final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 323,
                new Class[]{Context.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        String contactId = sp.getStringValue("contactId");
    	try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("T",token);
            // Posts the same tp as queryContactChargeResource, but to queryArrayListNew.json.
            // Exceptions here are dropped silently.
            jsonObject.putOpt("tp","queryContactChargeResource");
            jsonObject.putOpt("contactId",contactId);

            String url = "https://pm.estate.example/xt/app/queryArrayListNew.json";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * 查询房屋待缴费信息,预存余额信息
     */
    public void searchBalanceMoney(final Context context,final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 324,
                new Class[]{Context.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String balanceId = sp.getStringValue("balanceId");
        String projectId = sp.getStringValue("projectId");
        // The stored resourceId is sent under the key objectId. All four values come from storage
        // and none from arguments.
        String objectId = sp.getStringValue("resourceId");
        String contactId = sp.getStringValue("contactId");
    	try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("balanceId",balanceId);
            jsonObject.putOpt("projectId",projectId);
            jsonObject.putOpt("objectId",objectId);
            jsonObject.putOpt("contactId",contactId);

            String url = "https://pm.estate.example/xt/app/searchBalanceMoneyNew.json";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * 查询支付行号
     */
    public void searchPayLine(final Context context,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 325,
                new Class[]{Context.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String balanceId = sp.getStringValue("balanceId");
    	try {
            JSONObject jsonObject = new JSONObject();
            // Fetches payment line data for the stored balanceId while a dialog with literal text
            // shows.
            jsonObject.putOpt("balanceId",balanceId);

            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, "加载中",false);
            String url = "https://pm.estate.example/xt/app/searchPayLine.json";

            AppContext.aq.progress(dialog).post(url,
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (Exception e) {
        }
    }

    /**
     * 创建支付信息, 按支付方式 3、1、4 选择不同的接口
     */
    public void createPayInfo(final Context context,int rating, String payStr,
                                     String balanceId, String projectId, String objectId, final AbsCallback<JSONObject> callback) {
        // rating is autoboxed into the Object array, and int.class tells the patch that the
        // parameter is primitive.
        if (PatchProxy.proxy(new Object[]{context, rating, payStr, balanceId, projectId, objectId, callback}, this,
                changeQuickRedirect, false, 326,
                new Class[]{Context.class, int.class, String.class, String.class, String.class, String.class,
                AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String contactId = sp.getStringValue("contactId");
    	try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("balanceId",balanceId);
            jsonObject.putOpt("projectId",projectId);
            jsonObject.putOpt("objectId",objectId);
            jsonObject.putOpt("contactId",contactId);
            // payStr is sent as payMoney. The ids come from the caller, and contactId comes from
            // storage.
            jsonObject.putOpt("payMoney",payStr);
            String url = "";
            // rating chooses the endpoint: 3 createPayInfo.json, 1 createPayInfoBank.json, 4
            // createPayInfoTen.json. The body is the same for each.
            if(rating == 3){
                url = "https://pm.estate.example/xt/app/createPayInfo.json";
            }else if(rating == 1){
                url = "https://pm.estate.example/xt/app/createPayInfoBank.json";
            }else if(rating == 4){
                url = "https://pm.estate.example/xt/app/createPayInfoTen.json";
            }
            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * 欠费记录
     */
    public void queryArrearageRecord(final Context context,String resourceId,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, resourceId, callback}, this, changeQuickRedirect, false, 327,
                new Class[]{Context.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
    	try {
            JSONObject jsonObject = new JSONObject();
            // Only resourceId is posted; no token or stored value is added.
            jsonObject.putOpt("resourceId",resourceId);
            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            AppContext.aq.progress(dialog).post("https://pm.estate.example/xt/app/arrearListByResourceId.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账单记录
     */
    public void paymentListNew(final Context context, String resourceId, String projectName,
                                     String contractName,int page, final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, resourceId, projectName, contractName, page, callback}, this,
                changeQuickRedirect, false, 328,
                new Class[]{Context.class, String.class, String.class, String.class, int.class, AjaxCallback.class},
                void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
    	try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("resourceId",resourceId);
            // page is a number and pageSize is fixed at 20, for example
            // {"resourceId":"R","page":2,"pageSize":20}.
            jsonObject.putOpt("page",page);
            jsonObject.putOpt("pageSize",20);
            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            AppContext.aq.progress(dialog).post("https://pm.estate.example/xt/app/paymentListNew.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账单详情
     */
    public void paymentDetailListNew(final Context context, String resourceId, String ID,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, resourceId, ID, callback}, this, changeQuickRedirect, false, 329,
                new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
    	try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("resourceId",resourceId);
            // The ID argument is sent as paymentId, beside resourceId.
            jsonObject.putOpt("paymentId",ID);
            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            AppContext.aq.progress(dialog).post("https://pm.estate.example/xt/app/paymentDetailListByResourceId.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房源收藏
     */
    public void houseCollect(final Context context,String houseId, String state,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, houseId, state, callback}, this, changeQuickRedirect, false, 330,
                new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String contactId = sp.getStringValue("contactId");
    	try {
            JSONObject jsonObject = new JSONObject();
            // The stored contactId is sent as userId, and state is passed as given.
            jsonObject.putOpt("userId",contactId);
            jsonObject.putOpt("houseId",houseId);
            jsonObject.putOpt("state",state);

            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            AppContext.aq.progress(dialog).post("https://api.service.example/appHouse/houseCollect.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询房源收藏
     */
    public void queryHouseCollect(final Context context,String pageNum, String pageSize,final AjaxCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, pageNum, pageSize, callback}, this, changeQuickRedirect, false, 331,
                new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String contactId = sp.getStringValue("contactId");
    	try {
            JSONObject jsonObject = new JSONObject();
            // pageNum and pageSize are strings from the caller, paired with the stored contactId
            // as userId.
            jsonObject.putOpt("userId",contactId);
            jsonObject.putOpt("pageNum",pageNum);
            jsonObject.putOpt("pageSize",pageSize);

            ProgressDialog dialog = UIHelper.createProgressDialog(context,
                    null, context.getString(R.string.str_jiazaizhong),false);
            AppContext.aq.progress(dialog).post("https://api.service.example/appHouse/queryHouseCollection.json",
                    jsonObject,
                    JSONObject.class,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 投诉评分
     */
    public void submitComplainGrade(final Context context, String bizId, String description, String ratingId,
    String qualityStar, String speedStar, String attitudeStar, final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, bizId, description, ratingId, qualityStar, speedStar, attitudeStar, callback}, this,
                changeQuickRedirect, false, 332,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class,
                String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
    	try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            // bizId, description and the three star values go inside "params" as given. The stored
            // token sits beside "params" at the top level.
            json.putOpt("bizId",bizId);
            json.putOpt("description",description);
            json.putOpt("qualityStar",qualityStar);
            json.putOpt("speedStar",speedStar);
            json.putOpt("attitudeStar",attitudeStar);
            jsonObject.put("params",json);
            jsonObject.put("token",token);

            String url = "https://jcp.service.example/api/grades/app/save/grades";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询投诉评分
     */
    public void getComplainGrade(final Context context,String bizId, final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, bizId, callback}, this, changeQuickRedirect, false, 333,
                new Class[]{Context.class, String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
    	try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            // Only bizId goes in "params", so one grade record is looked up per business id.
            json.putOpt("bizId",bizId);
            jsonObject.put("params",json);
            jsonObject.put("token",token);

            String url = "https://jcp.service.example/api/grades/app/find/grade";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询评论
     */
    public void queryCommentList1(final Context context,String page, String bizId, final AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, page, bizId, callback}, this, changeQuickRedirect, false, 334,
                new Class[]{Context.class, String.class, String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
    	try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            json.putOpt("bizId",bizId);
            // page is the caller's string and pageSize is fixed at the string "20".
            json.putOpt("page",page);
            json.putOpt("pageSize","20");
            jsonObject.put("params",json);
            jsonObject.put("token",token);

            String url = "https://jcp.service.example/api/comments/app/query/comments";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHouse(final Context context, String contactid, final AbsCallback<JSONObject> callback){
        if (PatchProxy.proxy(new Object[]{context, contactid, callback}, this, changeQuickRedirect, false, 335,
                new Class[]{Context.class, String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            String loginPhone = sp.getStringValue("loginPhone");

            JSONObject jsonObject = new JSONObject();
            // the encryption key wraps the login phone in a fixed prefix and suffix
            jsonObject.putOpt("contactid", AESUtil.encrypt(contactid,"KEY_PREFIX"+loginPhone+"KEY_SUFFIX"));
            // loginName carries the same stored phone that was used to build the key, so the two
            // always agree.
            jsonObject.putOpt("loginName", loginPhone);

            String url = "https://m.service.example/mix/api/v1/house/bind/getBindHouseInfo";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void queryHousePublish(final Context context, String pageNum,String pageSize, final AbsCallback<JSONObject> callback){
        if (PatchProxy.proxy(new Object[]{context, pageNum, pageSize, callback}, this, changeQuickRedirect, false, 336,
                new Class[]{Context.class, String.class, String.class, AbsCallback.class}, void.class).isSupported) {
            return;
        }
    	SpUtil sp = new SpUtil(context);
        String contactId = sp.getStringValue("contactId");
    	try {
            JSONObject jsonObject = new JSONObject();
            // The stored contactId goes under publisher, matching the key that submitHouseData
            // sets.
            jsonObject.putOpt("publisher",contactId);
            jsonObject.putOpt("pageNum",pageNum);
            jsonObject.putOpt("pageSize",pageSize);

            String url = "https://api.service.example/appHouse/queryHousePublish.json";

            OkHttpUtils
                    .post(url)
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    

    /*
     * Builds and sends requests for hot activities, collections, repairs, repair comments, complaints and
     * project information.
     */

    /**
     * Percent-encodes one query value as UTF-8, with spaces becoming '+'. A null value becomes the
     * text "null" through String.valueOf, not an empty parameter.
     */
    private static String encodeQueryValue(String value) {
        try {
            // Example: "a b&c" becomes "a+b%26c", and non-ASCII text becomes its UTF-8 bytes
            // written as %XX escapes.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch cannot be reached in
            // practice. Rethrowing it unchecked keeps callers free of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the user id and project name from preferences at call time, so the request uses
     * whatever was saved last. Both values are encoded because names may contain spaces or
     * non-ASCII text.
     */
    public void queryHotActivityByList(Context context, String page,
                                       AbsCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String uid = spUtil.getStringValue("contactId");
        // Example: uid "u 1" and projectName "A&B" give …?uid=u+1&projectname=A%26B, so neither
        // value can break the query.
        String repairsUrl = "https://act.property-service.example/api/newhotactivitybylist?uid="
                + encodeQueryValue(uid)
                + "&projectname=" + encodeQueryValue(spUtil.getStringValue("projectName"));
        // Tagging with the context lets pending requests for that screen be cancelled together by
        // the tag.
        OkHttpUtils.get(repairsUrl).tag(context)
                .execute(callback);
    }

    /**
     * Takes the uid from the in-memory user in BrcApplication rather than from preferences, so a
     * user must already be loaded. The integer page values are appended as they are, since digits
     * need no encoding.
     */
    public void getMyCollect(Context context, int page, int page_size,
                             AjaxCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String uid = BrcApplication.userInfo.getUid();
        spUtil.getStringValue("projectName");
        // Example: uid "u1", page 2 and page_size 10 give …?uid=u1&pagenum=2&pagesize=10.
        String url = "https://act.property-service.example/api/getmycollectpost?uid="
                + encodeQueryValue(uid) + "&pagenum=" + page + "&pagesize=" + page_size;
        AppContext.aq.ajax(url, JSONObject.class, callback);
    }

    /**
     * Sends {"params":{"resourceId":..,"contactId":..}}. putOpt leaves out null values, so a
     * missing id drops its key instead of sending null.
     */
    public void setCurrentResource(Context context, String contactId, String resourceId,
                                   AbsCallback<JSONObject> callback) {
        new SpUtil(context).getStringValue("token");
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("resourceId", resourceId);
            params.putOpt("contactId", contactId);
            jsonObject.putOpt("params", params);
            String sendGoodurl = "https://m.property-service.example/mix/api/v1/house/bind/changeBindHouse";
            OkHttpUtils.post(sendGoodurl).tag(context)
                    .postJson(jsonObject.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the saved contact id to the given URL. The response status is read and then discarded,
     * so callers get no result back.
     */
    public void requstScore(Context context, String requstUrl) {
        try {
            String contactId = new SpUtil(context).getStringValue("contactId");
            JSONObject jsonObject = new JSONObject();
            // The stored contactId is sent under the lowercase key "contactid".
            jsonObject.putOpt("contactid", contactId);
            AppContext.aq.post(requstUrl, jsonObject, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    status.getCode();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the submit.app envelope, where "mo" carries the operation and "T" the token. In this
     * method "et" sits inside "mo", while the query methods place it next to "T".
     */
    public void dataForUpdate(Context context, String token, String msg, String messageId,
                              String reservaTime, AjaxCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String contactId = spUtil.getStringValue("contactId");
        String loginName = spUtil.getStringValue("loginName");
        try {
            JSONObject j = new JSONObject();
            JSONObject j1 = new JSONObject();
            JSONObject j2 = new JSONObject();
            JSONArray ja = new JSONArray();
            // The problem description travels as a one-element array under "d".
            j2.put("cd", "1");
            j2.put("title", "");
            j2.put("content", msg);
            j2.put("problemLevel", "1");
            ja.put(j2);
            j1.put("d", ja);
            j1.put("mn", "业主在线报修");
            j1.put("et", "1");
            j1.put("op", "add");
            // mi carries the messageId argument, whereas commitMessage sends a fixed value there.
            j1.put("mi", messageId);
            j1.put("mt", "appNewRepireService");
            j1.put("userId", contactId);
            j1.put("userName", loginName);
            // reservaTime is sent as reservDate. The token argument, not a stored token, goes
            // under T.
            j1.put("reservDate", reservaTime);
            j.put("mo", j1);
            j.put("T", token);
            String repairsUrl = "https://pm.estate-service.example/xt/app/submit.app";
            AppContext.aq.post(repairsUrl, j, JSONObject.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the jcp envelope, {"params":{..},"token":..}. putOpt drops any null argument from
     * params.
     */
    public void dataForUpdateUoin(Context context, String token, String content,
                                  String projectId, String type, String dataType, String resourceName,
                                  AbsCallback<JSONObject> callback) {
        String contactId = new SpUtil(context).getStringValue("contactId");
        try {
            JSONObject j = new JSONObject();
            JSONObject j1 = new JSONObject();
            j1.putOpt("contactId", contactId);
            j1.putOpt("type", type);
            j1.putOpt("projectId", projectId);
            j1.putOpt("dataType", dataType);
            j1.putOpt("content", content);
            j1.putOpt("resourceName", resourceName);
            j.put("params", j1);
            // The token comes from the caller, while contactId is read from storage.
            j.put("token", token);
            String repairsUrl = "https://jcp.property-service.example/api/requirement/app/save/requirements";
            OkHttpUtils.post(repairsUrl).tag(context)
                    .postJson(j.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists repairs with isEval "0". The page is passed through as a string, and the page size is
     * fixed at 100.
     */
    public void queryRepairsList(Context context, String page, AbsCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String contactId = spUtil.getStringValue("contactId");
        String loginName = spUtil.getStringValue("loginName");
        try {
            JSONObject j = new JSONObject();
            JSONObject j1 = new JSONObject();
            j1.put("mn", "业主在线报修查询");
            j1.put("cd", "1");
            j1.put("op", "userQuery");
            // mi is sent as an empty string for these list queries.
            j1.put("mi", "");
            j1.put("mt", "appNewRepireService");
            j1.put("userId", contactId);
            j1.put("userName", loginName);
            j1.put("page", page);
            // page is the caller's string and pagesize is the string "100".
            j1.put("pagesize", "100");
            j1.put("isEval", "0");
            j.put("mo", j1);
            j.put("T", token);
            j.put("et", "1");
            String repairsUrl = "https://pm.estate-service.example/xt/app/submit.app";
            OkHttpUtils.post(repairsUrl).tag(context)
                    .postJson(j.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as queryRepairsList except for isEval "1" and the extra status "1".
     */
    public void queryRepairsRecordList(Context context, String page,
                                       AbsCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String contactId = spUtil.getStringValue("contactId");
        String loginName = spUtil.getStringValue("loginName");
        try {
            JSONObject j = new JSONObject();
            JSONObject j1 = new JSONObject();
            j1.put("mn", "业主在线报修查询");
            j1.put("cd", "1");
            j1.put("op", "userQuery");
            j1.put("mi", "");
            j1.put("mt", "appNewRepireService");
            j1.put("userId", contactId);
            j1.put("userName", loginName);
            j1.put("page", page);
            j1.put("pagesize", "100");
            j1.put("status", "1");
            j1.put("isEval", "1");
            j.put("mo", j1);
            j.put("T", token);
            j.put("et", "1");
            String repairsUrl = "https://pm.estate-service.example/xt/app/submit.app";
            OkHttpUtils.post(repairsUrl).tag(context)
                    .postJson(j.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a flat body with no token and no envelope. The type "3" and the page size of 20 are
     * fixed.
     */
    public void queryFeedBackList(Context context, String page, AbsCallback<JSONObject> callback) {
        String contactId = new SpUtil(context).getStringValue("contactId");
        try {
            JSONObject j1 = new JSONObject();
            // put removes the key when the value is null, so a missing contactId is left out, just
            // as putOpt would do.
            j1.put("contactId", contactId);
            j1.put("type", "3");
            j1.put("page", page);
            j1.put("pagesize", "20");
            String repairsUrl = "https://pm.estate-service.example/xt/app/getRequirementByContactInfo.json";
            OkHttpUtils.post(repairsUrl).tag(context)
                    .postJson(j1.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument order differs from the JSON keys: level goes to serviceResult, answer to
     * serviceAttitude, and speeds to serviceEfficiency.
     */
    public void submitRepairComment(Context context, String id, String commentContent,
                                    String speeds, String level, String answer,
                                    AbsCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String contactId = spUtil.getStringValue("contactId");
        String loginName = spUtil.getStringValue("loginName");
        try {
            JSONObject j = new JSONObject();
            JSONObject j1 = new JSONObject();
            j1.put("mn", "业主评价");
            j1.put("mt", "appNewRepireService");
            j1.put("op", "userVisit");
            j1.put("userId", contactId);
            j1.put("content", commentContent);
            // id is sent as problemId, and the stored contactId and loginName identify the
            // commenter.
            j1.put("problemId", id);
            j1.put("userName", loginName);
            j1.put("serviceResult", level);
            j1.put("serviceAttitude", answer);
            j1.put("serviceEfficiency", speeds);
            j.put("mo", j1);
            j.put("T", token);
            String repairsUrl = "https://pm.estate-service.example/xt/app/submit.app";
            OkHttpUtils.post(repairsUrl).tag(context)
                    .postJson(j.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commitMessage(Context context, String id, String msg,
                              AjaxCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String contactId = spUtil.getStringValue("contactId");
        String loginName = spUtil.getStringValue("loginName");
        try {
            JSONObject j1 = new JSONObject();
            JSONObject j2 = new JSONObject();
            // T and et sit at the top level beside mo, which holds the operation fields.
            j1.put("T", token);
            j1.put("et", "1");
            j2.put("mn", "业主留言");
            j2.put("op", "userComment");
            // mi is a fixed value here rather than an argument.
            j2.put("mi", "4388275");
            j2.put("mt", "appNewRepireService");
            j2.put("userId", contactId);
            j2.put("userName", loginName);
            j2.put("content", msg);
            j2.put("problemId", id);
            j1.put("mo", j2);
            ProgressDialog dialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
            String url = "https://pm.estate-service.example/xt/app/submit.app";
            // AQuery shows this dialog while the post runs and dismisses it when the call
            // completes.
            AppContext.aq.progress(dialog).post(url, j1, JSONObject.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends picstream inside the JSON exactly as given. Only JSONException is caught here.
     */
    public void formPhotoAndFileUpload(Context context, String problemId, String picstream,
                                       AjaxCallback<JSONObject> callback) {
        String token = new SpUtil(context).getStringValue("token");
        try {
            JSONObject jo = new JSONObject();
            jo.putOpt("T", token);
            jo.putOpt("problemId", problemId);
            // problemId and picStream go in the body beside the stored token, and putOpt drops
            // either one if it is null.
            jo.putOpt("picStream", picstream);
            AppContext.aq.post("https://api.property-service.example/per/getProblemPic.app", jo, JSONObject.class, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3 posts to the Alipay endpoint and type 1 to the bank endpoint. Any other value sends
     * nothing, so the callback is never called. Exceptions here are dropped without logging.
     */
    public void createRepairsPayInfo(Context context, int type, String problemId,
                                     String money, AjaxCallback<JSONObject> callback) {
        try {
            JSONObject jo = new JSONObject();
            // money is sent as payTotal and the problem id as problemId. No token is added.
            jo.putOpt("problemId", problemId);
            jo.putOpt("payTotal", money);
            ProgressDialog dialog = UIHelper.createProgressDialog(context, null, "加载中", false);
            if (type == 3) {
                AppContext.aq.progress(dialog)
                        .post("https://pm.estate-service.example/xt/app/createAliPayInfo.app", jo,
                                JSONObject.class, callback);
            } else if (type == 1) {
                AppContext.aq.progress(dialog)
                        .post("https://pm.estate-service.example/xt/app/createBankPayInfo.app", jo,
                                JSONObject.class, callback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * label becomes "validate" and msg becomes "validateContent" for the given problem id.
     */
    public void affirmRepairsFinish(Context context, String id, String label, String msg,
                                    AjaxCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String contactId = spUtil.getStringValue("contactId");
        String loginName = spUtil.getStringValue("loginName");
        try {
            JSONObject j1 = new JSONObject();
            JSONObject j2 = new JSONObject();
            j2.put("mn", "业主检查报修");
            j2.put("op", "userValiate");
            j2.put("mt", "appNewRepireService");
            j2.put("userId", contactId);
            j2.put("userName", loginName);
            j2.put("problemId", id);
            j2.put("validate", label);
            j2.put("validateContent", msg);
            // The operation fields go under mo and the stored token under T, posted while a
            // progress dialog shows.
            j1.put("mo", j2);
            j1.put("T", token);
            ProgressDialog dialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
            String url = "https://pm.estate-service.example/xt/app/submit.app";
            AppContext.aq.progress(dialog).post(url, j1, JSONObject.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the problem id and the token are sent; reading comments needs no user fields.
     */
    public void queryRepairsCommentList(Context context, String id, AjaxCallback<JSONObject> callback) {
        String token = new SpUtil(context).getStringValue("token");
        try {
            JSONObject j1 = new JSONObject();
            JSONObject j2 = new JSONObject();
            j2.put("mn", "留言查询");
            j2.put("op", "queryComment");
            j2.put("mt", "appNewRepireService");
            j2.put("problemId", id);
            j1.put("mo", j2);
            j1.put("T", token);
            ProgressDialog dialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
            String url = "https://pm.estate-service.example/xt/app/submit.app";
            AppContext.aq.progress(dialog).post(url, j1, JSONObject.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches staff process records for one problem, up to 100 per page.
     */
    public void queryRepairsTrackRecord(Context context, String id, String page,
                                        AjaxCallback<JSONObject> callback) {
        String token = new SpUtil(context).getStringValue("token");
        try {
            JSONObject j1 = new JSONObject();
            JSONObject j2 = new JSONObject();
            j2.put("mn", "员工过程记录查询");
            j2.put("op", "staffQueryProcess");
            j2.put("mt", "appNewRepireService");
            j2.put("problemId", id);
            // page is the caller's string and pagesize is the string "100".
            j2.put("page", page);
            j2.put("pagesize", "100");
            j1.put("mo", j2);
            j1.put("T", token);
            ProgressDialog dialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
            String url = "https://pm.estate-service.example/xt/app/submit.app";
            AppContext.aq.progress(dialog).post(url, j1, JSONObject.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * projectId is sent under the key "problemId". The single image URL is wrapped in a
     * one-element "imgs" array.
     */
    public void commitComplaintPic(Context context, String projectId, String type, String imgurl,
                                   AjaxCallback<JSONObject> callback) {
        String token = new SpUtil(context).getStringValue("token");
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // The single image URL becomes a one-element array, for example ["U"].
            jsonArray.put(imgurl);
            data.putOpt("problemId", projectId);
            data.putOpt("type", type);
            data.putOpt("imgs", jsonArray);
            jsonObject.put("params", data);
            jsonObject.put("token", token);
            String url = "https://jcp.property-service.example/api/upload/img";
            AppContext.aq.post(url, jsonObject, JSONObject.class, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests only the first page of up to 100 projects. pageSize is sent as a number while page
     * is sent as a string.
     */
    public void getProjectInfo(Context context, AbsCallback<JSONObject> callback) {
        SpUtil spUtil = new SpUtil(context);
        String token = spUtil.getStringValue("token");
        String contactId = spUtil.getStringValue("contactId");
        try {
            JSONObject js = new JSONObject();
            JSONObject jc = new JSONObject();
            jc.putOpt("contactId", contactId);
            jc.putOpt("pageSize", 100);
            jc.putOpt("page", "1");
            // Builds {"params":{"contactId":…,"pageSize":100,"page":"1"},"token":…}.
            js.put("params", jc);
            js.put("token", token);
            String url = "https://jcp.property-service.example/api/compro/app/query/projects";
            OkHttpUtils.post(url).tag(context)
                    .postJson(js.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * API客户端：用于访问网络数据
     */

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
            // type, subType and count are strings, and a null one is dropped by putOpt.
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
            // clientType passes through as given, beside the stored contactId sent as userId.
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
            // Only the stored contactId is sent, under userId.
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
            // Posted through OkHttpUtils with the stored contactId, the page and the fixed page
            // size.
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
            // payMoney and payComment are passed as strings, and contactId comes from storage.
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
            // remark is the only field this body adds to the submitCountData body.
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
            // projectId comes from storage, and put removes the key if it is null.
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
            // The token goes into the flat body under "token", not "T", and contactId goes under
            // userId.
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
            // put removes a key whose value is null, so a null name or sex is simply left out of
            // params.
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
            // getFeedbackCommonData uses the same tp through AQuery, with modelType under T.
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
            // The stored loginPhone is sent as mobileNo.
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
            // sCommandName names the member operation, and sInput wraps the encrypted ID in its
            // own object.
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
            // Here the token sits inside params under snake_case keys, unlike the other envelopes,
            // where it stands beside params.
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
            // Example: projectId "P1" sends {"params":{"projectId":"P1"}}.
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
            // buildId and pageNum pass through as given, and a null one is dropped.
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
            // type and the stored projectId are the only keys. A null in either is dropped by
            // putOpt.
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

    /**
     * This method and the ones after it, up to getSureSold, have no PatchProxy check, so their own
     * bodies always run.
     */
    public void getBagAds(Context context, String type, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("type",type);
            // projectId comes from storage, and a null value is dropped.
            jsonObject.putOpt("projectId", sputil.getStringValue("projectId"));

            OkHttpUtils.post("https://jcp.property.example/api/ads/package").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMiddlePackage(Context context, String type, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("type",type);
            jsonObject.putOpt("projectId", sputil.getStringValue("projectId"));

            OkHttpUtils.post("https://jcp.property.example/api/ads/middlePackage").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFrontAd(Context context, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("projectId", sputil.getStringValue("projectId"));

            OkHttpUtils.post("https://jcp.property.example/api/frontAd/package").tag(context).postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectRepair(Context context, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("projectId",sputil.getStringValue("projectId"));
            OkHttpUtils.post("https://jcp.property.example/api/app/front/selectProject").tag(context).postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showQianmi(Context context, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("projectId", sputil.getStringValue("projectId"));
            OkHttpUtils.post("https://jcp.property.example/api/qianmi/bill/selectProject").tag(context).postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryPayFailList(Context context,String contactId,String projectId ,AbsCallback<JSONObject> absCallback){
        SpUtil sputil = new SpUtil(context);
        String storedContactId = sputil.getStringValue("contactId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contactId",storedContactId);
            jsonObject.put("projectId",projectId);
            // The GET carries the values in its query string, for example
            // …?contactId=C&projectId=P&objType=1, using the stored contactId.
            jsonObject.put("objType","1");

            OkHttpUtils
                    .get("http://tokengateway.property.example/v1/api/listPayFail?contactId="+storedContactId+"&projectId="+projectId+"&objType=1")
                    .tag(context)
                    .execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelPayFailList(Context context,String id,String projectId ,AbsCallback<JSONObject> absCallback){

        try {
            JSONObject jsonObject = new JSONObject();
            // The body is {"id":…,"projectId":…}, posted through OkHttpUtils.
            jsonObject.put("id",id);
            jsonObject.put("projectId",projectId);

            OkHttpUtils.post("http://tokengateway.property.example/v1/api/cancelPayFail").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryHongbaoStatus(Context context, Owners mOwner, int status ,AbsCallback<JSONObject> absCallback){
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("userId",sputil.getStringValue("contactId"));
            jsonObject.putOpt("mobile",sputil.getStringValue("loginPhone"));
            jsonObject.putOpt("projectId",sputil.getStringValue("projectId"));
            jsonObject.putOpt("projectName",sputil.getStringValue("projectName"));
            // mOwner must not be null, because its name is read directly and sent as resourceName.
            jsonObject.putOpt("resourceName",mOwner.getName());
            // status becomes a string, so for example 1 is sent as "1".
            jsonObject.putOpt("openStatus",status+"");
            OkHttpUtils
                    .post("https://openapis.property.example/red/v1/packet/generate")
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void adClicked(Context context, String activityId, String adId) {
        try {
            // The query is built by hand without encoding. For example, activityId A1 and adId D2
            // give activityId=A1&adId=D2.
            final StringBuffer buffer = new StringBuffer();
            buffer.append("activityId=").append(activityId);
            buffer.append("&adId=").append(adId);
            // The result is only logged by the inline callback; nothing is reported to the caller.
            OkHttpUtils
                    .get("https://openapis.property.example/red/v1/activityId/adId?" + buffer.toString())
                    .tag(context)
                    .execute(new OkHttpJsonCallback() {

                        @Override
                        public void onJsonError(boolean maybeJsonData, Call call, Response response, Exception e) {
                            Log.d("adClicked  ",e+"   ");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            Log.d("adClicked  ",jsonObject.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void adClicked2(Context context, String activityId, String projectId) {
        try {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("activityId=").append(activityId);
            // Same hand-built query as adClicked, with projectId in place of adId.
            buffer.append("&projectId=").append(projectId);
            OkHttpUtils
                    .get("https://openapis.property.example/red/v1/addClikNum/ad?" + buffer.toString())
                    .tag(context)
                    .execute(new OkHttpJsonCallback() {

                        @Override
                        public void onJsonError(boolean maybeJsonData, Call call, Response response, Exception e) {
                            Log.d("adClicked  ",e+"   ");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            Log.d("adClicked  ",jsonObject.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void verifyOwner(Context context,AbsCallback<JSONObject> absCallback){
        SpUtil sputil = new SpUtil(context);

        // Every value goes into a path segment unencoded, for example
        // …/phone/P/resourceId/R/projectId/J/userId/C. A null value becomes "null".
        OkHttpUtils
                .get("http://vote.property.example/survey/v1/customer/phone/" + sputil.getStringValue("loginPhone")
                + "/resourceId/" + sputil.getStringValue("resourceId")
                + "/projectId/" + sputil.getStringValue("projectId")
                + "/userId/" + sputil.getStringValue("contactId"))
                .tag(context)
                .execute(absCallback);
    }

    public void getNgLogin(Context context, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            String projectId = "";
            String projectName = "";
            // projectId and projectName are sent only for a logged-in user whose stored userType
            // is "3". Otherwise both go out as empty strings, which putOpt keeps.
            if ((AppUtils.isLogin(context)) && (sputil.getStringValue("userType").equals("3"))) {
                projectId = sputil.getStringValue("projectId");
                projectName = sputil.getStringValue("projectName");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("userId",sputil.getStringValue("contactId"));
            jsonObject.putOpt("mobile",sputil.getStringValue("loginPhone"));
            jsonObject.putOpt("projectId",projectId);
            jsonObject.putOpt("projectName",projectName);

            OkHttpUtils.post("https://jcp.property.example/api/ng/login").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGoods(Context context, String goodsProjectId, String goodsSort, String goodsTypeId, int limit, int start, AbsCallback<JSONObject> absCallback) {
        try {
            new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("goodsProjectId",goodsProjectId);
            jsonObject.putOpt("goodsSort",goodsSort);
            jsonObject.putOpt("goodsTypeId",goodsTypeId);
            // limit and start are int arguments and serialise as JSON numbers.
            jsonObject.putOpt("limit",limit);
            jsonObject.putOpt("start",start);

            OkHttpUtils.post("https://jcp.property.example/api/flea/goods").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGoodsDetatil(Context context, String goodsId, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            // Example: goodsId "9" and contactId "C" give …/flea/goods/9/C. A null goodsId makes
            // replace throw, and the catch prints it.
            OkHttpUtils.get("https://jcp.property.example/api/flea/goods/{id}/{userId}".replace("{id}",goodsId).replace("{userId}",sputil.getStringValue("contactId"))).tag(context).execute(absCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGoodsComment(Context context, String goodsId, int limit, int start, AbsCallback<JSONObject> absCallback) {
        try {
            new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("goodsId",goodsId);
            jsonObject.putOpt("limit",limit);
            jsonObject.putOpt("start",start);
            OkHttpUtils.post("https://jcp.property.example/api/flea/goods/comment").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGoodsLike(Context context, String goodsId, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("goodsId",goodsId);
            // goodsId is sent together with the stored contactId as userId.
            jsonObject.putOpt("userId",sputil.getStringValue("contactId"));

            OkHttpUtils.post("https://jcp.property.example/api/flea/goods/like").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveComment(Context context, String commentContent, String goodsId, String parentCommentId, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("commentContent",commentContent);
            jsonObject.putOpt("goodsId",goodsId);
            // A null parentCommentId leaves the key out. userImg and userUsername come from the
            // stored sHeadImg and nichen values.
            jsonObject.putOpt("parentCommentId",parentCommentId);
            jsonObject.putOpt("userId",sputil.getStringValue("contactId"));
            jsonObject.putOpt("userImg",sputil.getStringValue("sHeadImg"));
            jsonObject.putOpt("userUsername",sputil.getStringValue("nichen"));

            OkHttpUtils.post("https://jcp.property.example/api/flea/goods/saveComment").tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveGoods(Context context, int type, String goodsId, String goodsContent, Boolean goodsNew, String goodsPrice, String goodsProjectId, String goodsTypeId, JSONArray imgs, String userMobile, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("goodsContent",goodsContent);
            // goodsId is sent only for type 2.
            if (type==2){
                jsonObject.putOpt("goodsId",goodsId);
            }
            // goodsNew is a Boolean, so it can be null, and putOpt then drops it.
            jsonObject.putOpt("goodsNew",goodsNew);
            jsonObject.putOpt("goodsPrice",goodsPrice);
            jsonObject.putOpt("goodsProjectId",goodsProjectId);
            jsonObject.putOpt("goodsTypeId",goodsTypeId);
            jsonObject.putOpt("imgs",imgs);
            if (type==2){
                // For type 2 the stored contactId is sent as updateUserId; otherwise it is sent as
                // userId.
                jsonObject.putOpt("updateUserId",sputil.getStringValue("contactId"));
            }else {
                jsonObject.putOpt("userId",sputil.getStringValue("contactId"));
            }
            jsonObject.putOpt("userMobile",userMobile);
            // type 2 updates an existing item, anything else creates a new one
            if (type == 2) {
                OkHttpUtils.post("https://jcp.property.example/api/flea/updateGoods").tag(context).postJson(jsonObject.toString()).execute(absCallback);
            } else {
                OkHttpUtils.post("https://jcp.property.example/api/flea/saveGoods").tag(context).postJson(jsonObject.toString()).execute(absCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getGoodsKind(Context context,  AbsCallback<JSONObject> absCallback) {
        try {
            OkHttpUtils.get("https://jcp.property.example/api/flea/dictionarie/kind").tag(context).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMyDataCount(Context context,  AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            // The stored contactId replaces {userId} in the path.
            OkHttpUtils.get("https://jcp.property.example/api/flea/getMyDataCount/{userId}".replace("{userId}",sputil.getStringValue("contactId"))).tag(context).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMyPublish(Context context, String url, int limit, int start, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("limit",limit);
            jsonObject.putOpt("start",start);
            // url must contain the literal {userId}. A url without it is posted to unchanged.
            OkHttpUtils
                    .post(url.replace("{userId}",sputil.getStringValue("contactId")))
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMySold(Context context,  int limit, int start, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("limit",limit);
            // Same body as getMyPublish, with the endpoint fixed.
            jsonObject.putOpt("start",start);

            OkHttpUtils
                    .post("https://jcp.property.example/api/flea/goods/sold/{userId}".replace("{userId}",sputil.getStringValue("contactId")))
                    .tag(context)
                    .postJson(jsonObject.toString())
                    .execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMyFocus(Context context,  int limit, int start, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("limit",limit);
            jsonObject.putOpt("start",start);

            OkHttpUtils.post("https://jcp.property.example/api/flea/goods/focus/{userId}".replace("{userId}",sputil.getStringValue("contactId"))).tag(context)
                    .postJson(jsonObject.toString()).execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 确认已卖
     */
    public void getSureSold(Context context, String id, AbsCallback<JSONObject> callback) {
        // If a patch handles this call, isSupported is true and nothing below runs, so the request
        // is not sent from here. The argument array and the Class array must keep the same order
        // as the method signature.
        if (PatchProxy.proxy(new Object[]{context, id, callback}, this, changeQuickRedirect, false, 403, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            // String.replace swaps the literal placeholders, so id is inserted as given. If
            // contactId is null, replace throws, the catch below only prints it, and the callback
            // is never called.
            String url = "https://jcp.api.example/api/flea/goods/{id}/sold/{userId}".replace("{id}", id).replace("{userId}", sp.getStringValue("contactId"));
            // Tagging with the context lets every request from one screen be cancelled together
            // through that tag. All methods here do the same.
            PostRequest request = OkHttpUtils.post(url).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            // Failures stay inside this method. The caller gets no callback when the request is
            // never built.
            e.printStackTrace();
        }
    }

    /**
     * 删除贴子
     */
    public void getDelectGoods(Context context, String id, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, id, callback}, this, changeQuickRedirect, false, 404, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            // Same path shape as the sold call, with delete in place of sold. The same null
            // contactId rule applies.
            String url = "https://jcp.api.example/api/flea/goods/{id}/delete/{userId}".replace("{id}", id).replace("{userId}", sp.getStringValue("contactId"));
            PostRequest request = OkHttpUtils.post(url).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注
     */
    public void getGoodsFocus(Context context, String goodsId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, goodsId, callback}, this, changeQuickRedirect, false, 405, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            // putOpt skips a null value, so a null goodsId or contactId leaves that key out of the
            // body instead of sending null.
            json.putOpt("goodsId", goodsId);
            json.putOpt("userId", sp.getStringValue("contactId"));
            OkHttpUtils.post("https://jcp.api.example/api/flea/goods/focus").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取二手帖子评论
     */
    public void getAllGoodsComments(Context context, String id, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, id, callback}, this, changeQuickRedirect, false, 406, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The id parameter fills the commentId slot. No user id is sent with this request.
            String url = "https://jcp.api.example/api/flea/goods/comment/{commentId}".replace("{commentId}", id);
            // A GET with no body; the result arrives in callback.
            GetRequest request = OkHttpUtils.get(url).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void get58Token(Context context, String appId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, appId, callback}, this, changeQuickRedirect, false, 407, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // appId is appended as is; a null appId becomes the text "null" in the path.
            GetRequest request = OkHttpUtils.get("https://jcp.api.example/api/wb/getSign/" + appId).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getChunyuToken(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 408, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            // toString on the stored value throws if contactId is null. The catch then skips the
            // request, so a missing login sends nothing.
            BrcLog.e("contactId", sp.getStringValue("contactId").toString());
            // contactId is read a second time for the path, rather than reusing the value just
            // logged.
            GetRequest request = OkHttpUtils.get("https://jcp.api.example/api/chunyuyisheng/sign/" + sp.getStringValue("contactId")).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 校验卡解析——获取验证码
     */
    public void getCode(Context context, String phone, String cardId, String projectId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, phone, cardId, projectId, callback}, this, changeQuickRedirect, false, 409, new Class[]{Context.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            // phone is sent as phoneNumber, and projectId is passed as given.
            json.putOpt("phoneNumber", phone);
            json.putOpt("cardId", cardId);
            // The server reads the stored contactId under the name userNumber, not userId.
            json.putOpt("userNumber", sp.getStringValue("contactId"));
            json.putOpt("projectId", projectId);
            OkHttpUtils.post("https://jcp.api.example/api/card/verification").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验卡解析——-根据验证码查询卡信息
     */
    public void queryCard(Context context, String phone, String cardId, String code, String projectId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, phone, cardId, code, projectId, callback}, this, changeQuickRedirect, false, 410, new Class[]{Context.class, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            json.putOpt("phoneNumber", phone);
            json.putOpt("cardId", cardId);
            // Same body as getCode with code added.
            json.putOpt("code", code);
            json.putOpt("userNumber", sp.getStringValue("contactId"));
            json.putOpt("projectId", projectId);
            OkHttpUtils.post("https://jcp.api.example/api/card/queryCard").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验卡解析—确认选择卡
     */
    public void confirmCard(Context context, String denomination, String cardId, String resourceId, String resourceName, String projectId, String projectName, String balanceId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, denomination, cardId, resourceId, resourceName, projectId, projectName, balanceId, callback}, this, changeQuickRedirect, false, 411, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            // All caller values pass through under their own names.
            json.putOpt("denomination", denomination);
            json.putOpt("cardId", cardId);
            json.putOpt("resourceId", resourceId);
            json.putOpt("balanceId", balanceId);
            json.putOpt("resourceName", resourceName);
            json.putOpt("projectId", projectId);
            json.putOpt("projectName", projectName);
            // The phone number is taken from the stored login phone, not from the caller, unlike
            // getCode and queryCard.
            json.putOpt("phoneNumber", sp.getStringValue("loginPhone"));
            json.putOpt("userNumber", sp.getStringValue("contactId"));
            OkHttpUtils.post("https://jcp.api.example/api/card/confirmCard").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取名字下的小区列表
     */
    public void getQueryProject(Context context, String areaId, String name, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, areaId, name, callback}, this, changeQuickRedirect, false, 412, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The sign slot is always filled with "2". A name containing a slash would add path
            // segments, since nothing is encoded.
            String url = "https://house.api.example//api/query/project/{areaId}/{name}/list/{sign}".replace("{areaId}", areaId).replace("{name}", name).replace("{sign}", "2");
            GetRequest request = OkHttpUtils.get(url).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ★★★★精算单-智慧账单
     */
    public void queryAppPaymentInfo(Context context, String page, String resourceId, String projectId, String type, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, page, resourceId, projectId, type, callback}, this, changeQuickRedirect, false, 413, new Class[]{Context.class, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built outside the try so the token lookup is available in the request chain below.
        SpUtil sp = new SpUtil(context);
        sp.getStringValue("contactId");
        try {
            JSONObject json = new JSONObject();
            json.put("resourceId", resourceId);
            json.put("projectId", projectId);
            // payTime is always sent as an empty string, and pageSize is a number while page stays
            // a string, e.g. {"page":"1","pageSize":20}.
            json.put("payTime", "");
            json.put("type", type);
            json.put("page", page);
            json.put("pageSize", 20);
            // The token goes in an HTTP header named "token", not in the JSON body.
            OkHttpUtils.post("https://tokengateway.api.example/v1/api/queryAppPaymentInfo").tag(context)
                    .headers("token", sp.getStringValue("token")).postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ★★★★精算单-陈述账单 --获取发票
     */
    public void getBillInvoice(Context context, String billId, String invoiceId, AbsCallback<JSONObject> callback) {

        if (PatchProxy.proxy(new Object[]{context, billId, invoiceId, callback}, this, changeQuickRedirect, false, 414, new Class[]{Context.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same header convention as queryAppPaymentInfo.
        SpUtil sp = new SpUtil(context);
        try {
            // billId and invoiceId become two path segments, e.g. "…/invoice/B1/I9". This request
            // has no body.
            PostRequest request = OkHttpUtils.post("https://tokengateway.api.example/v1/api/invoice/" + billId + "/" + invoiceId).tag(context).headers("token", sp.getStringValue("token"));
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ★★★★免责声明--查询电子免责声明
     */
    public void queryDisclaimer(Context context, String disclaimerModelId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, disclaimerModelId, callback}, this, changeQuickRedirect, false, 415, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            JSONObject js = new JSONObject();
            js.putOpt("contactId", sp.getStringValue("contactId"));
            js.putOpt("disclaimerModelId", disclaimerModelId);
            // The server expects the fields wrapped in a params object:
            // {"params":{"contactId":…,"disclaimerModelId":…}}.
            json.putOpt("params", js);
            OkHttpUtils.post("https://jcp.api.example/api/disclaimer/query").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ★★★★免责声明--同意
     */
    public void saveDisclaimerContact(Context context, String disclaimerId, String disclaimerModelId, String disclaimerModelName, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, disclaimerId, disclaimerModelId, disclaimerModelName, callback}, this, changeQuickRedirect, false, 416, new Class[]{Context.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            JSONObject js = new JSONObject();
            js.putOpt("disclaimerId", disclaimerId);
            js.putOpt("disclaimerModelId", disclaimerModelId);
            js.putOpt("disclaimerModelName", disclaimerModelName);
            // Project, contact and phone all come from stored values, so they reflect whichever
            // project was saved last.
            js.putOpt("projectId", sp.getStringValue("projectId"));
            js.putOpt("projectName", sp.getStringValue("projectName"));
            js.putOpt("contactId", sp.getStringValue("contactId"));
            js.putOpt("mobile", sp.getStringValue("loginPhone"));
            json.putOpt("params", js);
            OkHttpUtils.post("https://jcp.api.example/api/disclaimer/saveDisclaimerContact").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ★★★★发票抬头
     */
    public void queryInvoiceHistory(Context context, String status, String createTime, String page, String type, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, status, createTime, page, type, callback}, this, changeQuickRedirect, false, 417, new Class[]{Context.class, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtil sp = new SpUtil(context);
        try {
            JSONObject json = new JSONObject();
            json.put("resourceId", sp.getStringValue("resourceId"));
            json.put("projectId", sp.getStringValue("projectId"));
            // The status argument is sent under the key name.
            json.put("name", status);
            json.put("createTime", createTime);
            json.put("page", page);
            // pageSize is a number, while page stays the caller's string.
            json.put("pageSize", 20);
            json.put("type", type);
            // The token is sent in the header, and any exception here is dropped without printing.
            OkHttpUtils.post("https://tokengateway.api.example/v1/api/showInvoiceHistory").tag(context)
                    .headers("token", sp.getStringValue("token")).postJson(json.toString()).execute(callback);
        } catch (Exception e) {
        }
    }

    /**
     * ★★★★自己的广告
     */
    public void getMyads(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 418, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            // Only the stored projectId is sent.
            json.putOpt("projectId", sp.getStringValue("projectId"));
            OkHttpUtils.post("https://jcp.api.example/api/appMineAds").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ★★★★查询自己所在小区穿透的广告
     */
    public void getAppIndexAds(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 419, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil sp = new SpUtil(context);
            JSONObject json = new JSONObject();
            // Identical body to getMyads; only the endpoint differs.
            json.putOpt("projectId", sp.getStringValue("projectId"));
            OkHttpUtils.post("https://jcp.api.example/api/appIndexAds").tag(context)
                    .postJson(json.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取项目中 微信 支付宝 的参数
     */
    public void getPayType(Context context, String projectId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, projectId, callback}, this, changeQuickRedirect, false, 420, new Class[]{Context.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // projectId is the last path segment of a GET.
            GetRequest request = OkHttpUtils.get("https://pay.api.example/pay/project/" + projectId).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新支付状态
     */
    public void updatePayStatus(Context context, String orderId, String projectId, String status, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, orderId, projectId, status, callback}, this, changeQuickRedirect, false, 421, new Class[]{Context.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // put removes a key whose value is null, so a null orderId is left out.
            json.put("orderId", orderId);
            json.put("projectId", projectId);
            json.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent outside the try, so the request goes out even if filling the body failed, with
        // whatever keys were already set. No token header is added.
        OkHttpUtils.post("https://tokengateway.api.example/v1/api/updateStatus").tag(context)
                .postJson(json.toString()).execute(callback);
    }

    /**
     * 获取外卖分类
     */
    public void getCategory(Context context, int pageNum, int pageSize, AbsCallback<JSONObject> callback) {
        // PatchProxy takes an Object array, so the int arguments are boxed, and Integer.TYPE
        // describes the primitive parameter.
        if (PatchProxy.proxy(new Object[]{context, new Integer(pageNum), new Integer(pageSize), callback}, this, changeQuickRedirect, false, 422, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Paging goes in the query string, e.g. pageNum 2 and pageSize 10 give
            // "?pageNum=2&pageSize=10".
            GetRequest request = OkHttpUtils.get("https://m.api.example/integration/foods/frontend/api/v1/classified/unchecked/classifiedList?pageNum=" + pageNum + "&pageSize=" + pageSize).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取外卖推荐商家
     */
    public void getRecommend(Context context, int pageNum, int pageSize, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(pageNum), new Integer(pageSize), callback}, this, changeQuickRedirect, false, 423, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same paging format as getCategory.
            GetRequest request = OkHttpUtils.get("https://m.api.example/integration/foods/frontend/api/v1/front/shop/unchecked/getRecommendShopList?pageNum=" + pageNum + "&pageSize=" + pageSize).tag(context);
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unFavouriteRestaurant(Context context, long restaurantId, AbsCallback<JSONObject> callback) {
        // The long argument is boxed for the same reason, with Long.TYPE as its type.
        if (PatchProxy.proxy(new Object[]{context, new Long(restaurantId), callback}, this, changeQuickRedirect, false, 424, new Class[]{Context.class, Long.TYPE, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // DELETE with the id both in the path and as the raw body, e.g. 42 gives "…/favorite/42"
        // with body "42". There is no try, so an exception here reaches the caller.
        OkHttpUtils.delete("https://m.api.example/integration/foods/frontend/api/v1/favorite/" + restaurantId).tag(context).content("" + restaurantId).execute(callback);
    }

    /**
     * 查询积分
     */
    public void queryFeeForJiadou(Context context, String userId, String projectId, String goodsNum, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, userId, projectId, goodsNum, callback}, this, changeQuickRedirect, false, 425, new Class[]{Context.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // userId and projectId come from the caller, not from storage.
            json.put("userId", userId);
            json.put("projectId", projectId);
            // goodsNum is sent under the key orderId.
            json.put("orderId", goodsNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even if building the body failed, as in updatePayStatus.
        OkHttpUtils.post("https://openapis.api.example/red/v1/propertyActivity/info").tag(context)
                .postJson(json.toString()).execute(callback);
    }

    /**
     * 绑定手机号
     */
    public void bind3rdPhone(Context context, String qqId, String wxId, String type, String code, String phone, String appId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, qqId, wxId, type, code, phone, appId, callback}, this, changeQuickRedirect, false, 426, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // openId carries qqId and accessToken carries wxId, whichever third party is used.
            json.put("openId", qqId);
            json.put("accessToken", wxId);
            json.put("thirdType", type);
            // code is sent under the key "vertifyCode", spelled as it stands.
            json.put("vertifyCode", code);
            json.put("mobile", phone);
            // type "1" selects the QQ app id; any other number selects the WeChat one. A null or
            // non-numeric type throws here, so appId and unionId are both left out while the
            // request below still goes out.
            json.put("appId", Integer.parseInt(type) == 1 ? "QQ_APP_ID_PLACEHOLDER" : "WX_APP_ID_PLACEHOLDER");
            // The appId parameter is sent as unionId.
            json.put("unionId", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("https://m.api.example/ucenter/sign/mobile/api/v2/third/unchecked/bind").tag(context)
                .postJson(json.toString()).execute(callback);
    }

    /**
     * Same body as bind3rdPhone without the verify code, posted to the path without "unchecked".
     */
    public void bind3rdPhone2(Context context, String qqId, String wxId, String type, String phone, String appId, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, qqId, wxId, type, phone, appId, callback}, this, changeQuickRedirect, false, 427, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("openId", qqId);
            json.put("accessToken", wxId);
            // Same keys as bind3rdPhone without vertifyCode.
            json.put("thirdType", type);
            json.put("mobile", phone);
            // Same parse rule as bind3rdPhone: a failed parse drops appId and unionId but the bind
            // is still sent.
            json.put("appId", Integer.parseInt(type) == 1 ? "QQ_APP_ID_PLACEHOLDER" : "WX_APP_ID_PLACEHOLDER");
            json.put("unionId", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("https://m.api.example/ucenter/sign/mobile/api/v2/third/bind").tag(context)
                .postJson(json.toString()).execute(callback);
    }

    /**
     * 同步数据到智慧生活
     */
    public void syncInfoToSmartLife(Context context, AbsCallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 428, new Class[]{Context.class, AbsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            SpUtil sp = new SpUtil(context);
            // All profile fields come from stored values, so this must run after login has saved
            // them.
            json.put("accountId", sp.getStringValue("contactId"));
            // resourceName is sent as address, and loginName as name.
            json.put("address", sp.getStringValue("resourceName"));
            json.put("name", sp.getStringValue("loginName"));
            json.put("projectId", sp.getStringValue("projectId"));
            json.put("resourceId", sp.getStringValue("resourceId"));
            // 性别暂用固定值
            json.put("sex", 2);
            json.put("telephone", sp.getStringValue("loginPhone"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when reading the stored values failed, with only the keys set before the
        // failure.
        OkHttpUtils.post("https://smartlife.api.example/vallevel-spc/spc-server-device/api/app/v1/owner/save")
                .tag(context).postJson(json.toString()).execute(callback);
    }
}

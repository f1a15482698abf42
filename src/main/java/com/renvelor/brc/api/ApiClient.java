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

public class ApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ApiClient uniqueInstance;

    public static ApiClient getInstance() {
        // Robust hotfix hook: a loaded patch may supply the result instead
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 247, new Class[0], ApiClient.class);
        if (proxy.isSupported) {
            return (ApiClient) proxy.result;
        }
        if (uniqueInstance == null) {
            synchronized (ApiClient.class) {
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
                String token = context.getSharedPreferences("XGToken", 0).getString("xgToken", "");
                if (TextUtils.isEmpty(token)) {
                    token = JPushInterface.getRegistrationID(context.getApplicationContext()) + "@jiguang";
                }
                JSONObject p = new JSONObject();
                params = new JSONObject();
                params.putOpt("loginName", user);
                params.putOpt("password", AESUtil.encrypt(password, "PLACEHOLDER_KEY_PREFIX" + user + "PLACEHOLDER_KEY_SUFFIX"));
                params.putOpt("xingeToken", token);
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
                String token = context.getSharedPreferences("XGToken", 0).getString("xgToken", "");
                SpUtil spUtil = new SpUtil(context);
                String user = spUtil.getStringValue("loginPhone");
                String contactId = spUtil.getStringValue("contactId");
                String password = spUtil.getStringValue("loginPass");
                JSONObject p = new JSONObject();
                params = new JSONObject();
                params.putOpt("loginName", user);
                params.putOpt("contactId", contactId);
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
        if (!PatchProxy.proxy(new Object[]{context, modelType, new Integer(page), callback}, this, changeQuickRedirect, false, 251, new Class[]{Context.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            String contactId = new SpUtil(context).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                JSONObject bo = new JSONObject();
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
                pag.putOpt("v", page);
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
                p.putOpt("newQuery", "1");
                p.putOpt("contactId", contactId);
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
                p.putOpt("contactId", contactId);
                p.putOpt("newQuery", "1");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void tutouDictData(String modelType, String modelId, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{modelType, modelId, callback}, this, changeQuickRedirect, false, 253, new Class[]{String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            String contactId = new SpUtil(AppContext.getInstance()).getStringValue("contactId");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                p.putOpt("tp", "appDictService");
                JSONObject c = new JSONObject();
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

    public void getCommonData(String modelType, String mi, String modelId, final AjaxCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{modelType, mi, modelId, callback}, this, changeQuickRedirect, false, 255, new Class[]{String.class, String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelType);
                p.putOpt("mi", mi);
                p.putOpt("mt", modelId);
                p.putOpt("newType", "1");
                AppContext.aq.post("https://property.example/xt/app/fetch.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
                p.putOpt("tp", "queryContactProject");
                AppContext.aq.post("https://property.example/xt/app/query.app", p, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void formPhotoAndFileUpload(Context context, String modelId, String modelType, String fk, String fn, String mi, String a, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelId, modelType, fk, fn, mi, a, callback}, this, changeQuickRedirect, false, 258, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", modelId);
                p.putOpt("mt", modelType);
                p.putOpt("mi", mi);
                p.putOpt("fk", fk);
                p.putOpt("fn", fn);
                p.putOpt("a", a);
                progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_shangchuanzhong), false);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/upload.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void dataForUpdate(Context context, String modelId, Model m, JSONArray d, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelId, m, d, callback}, this, changeQuickRedirect, false, 259, new Class[]{Context.class, String.class, Model.class, JSONArray.class, AjaxCallback.class}, Void.TYPE).isSupported) {
            try {
                JSONObject params = new JSONObject();
                JSONObject mo = new JSONObject();
                mo.put("d", d);
                mo.put("mn", m.getModelName());
                mo.put("et", m.getExecuteType());
                mo.put("md", m.getModelDesc());
                mo.put("mi", m.getModelID());
                mo.put("mt", m.getModelType());
                params.put("mo", mo);
                params.put("T", modelId);
                progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_jiazaizhong), false);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/submit.app", params, JSONObject.class, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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

    public void queryDeats(Context context, String modelType, int modelId, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelType, new Integer(modelId), callback}, this, changeQuickRedirect, false, 261, new Class[]{Context.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            String token = new SpUtil(context).getStringValue("token");
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", token);
                p.putOpt("resourceId", modelType);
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

    public void queryPaied(Context context, String modelType, String startDate, String endDate, int page, final AjaxCallback<JSONObject> callback) {
        ProgressDialog progressDialog;
        if (!PatchProxy.proxy(new Object[]{context, modelType, startDate, endDate, new Integer(page), callback}, this, changeQuickRedirect, false, 262, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, AjaxCallback.class}, Void.TYPE).isSupported) {
            String token = new SpUtil(context).getStringValue("token");
            progressDialog = UIHelper.createProgressDialog(context, null, context.getString(R.string.str_chaxunzhong), false);
            try {
                JSONObject p = new JSONObject();
                p.putOpt("T", token);
                p.putOpt("resourceId", modelType);
                p.putOpt("startDate", startDate);
                p.putOpt("endDate", endDate);
                p.putOpt("page", page);
                p.putOpt("pageSize", 20);
                ((AQuery) AppContext.aq.progress(progressDialog)).post("https://property.example/xt/app/paymentList.app", p, JSONObject.class, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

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

    public void managementPaied(Context context, int paymentType, int pt, String rid, String aid, AbsCallback<JSONObject> callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(paymentType), new Integer(pt), rid, aid, callback}, this, changeQuickRedirect, false, 264, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, String.class, AbsCallback.class}, Void.TYPE).isSupported) {
            String url = "";
            SpUtil spUtil = new SpUtil(context);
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
                if (paymentType == 1) {
                    url = "https://property.example/xt/app/fetchBankParamNew.app";
                } else if (paymentType == 2) {
                    url = "https://property.example/xt/app/fetchTenpayParam.app";
                } else if (paymentType == 3) {
                    url = "https://property.example/xt/app/fetchAlipayParamNew.app";
                } else if (paymentType == 4) {
                    url = "https://property.example/xt/app/fetchBankParamWeixinNew.app";
                } else if (paymentType == 5) {
                    url = "https://pay.example/api/cmb/CmbBill";
                }
                OkHttpUtils.post(url).tag(context).postJson(p.toString()).execute(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

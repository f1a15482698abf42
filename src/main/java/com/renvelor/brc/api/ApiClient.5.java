package com.renvelor.brc.api;

import android.app.ProgressDialog;
import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.BrcApplication;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds and sends requests for hot activities, collections, repairs, repair comments, complaints and
 * project information.
 */
public class ApiClient {

    /**
     * Percent-encodes one query value as UTF-8, with spaces becoming '+'. A null value becomes the
     * text "null" through String.valueOf, not an empty parameter.
     */
    private static String encodeQueryValue(String value) {
        try {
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
            j1.put("mi", messageId);
            j1.put("mt", "appNewRepireService");
            j1.put("userId", contactId);
            j1.put("userName", loginName);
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
            j1.put("mi", "");
            j1.put("mt", "appNewRepireService");
            j1.put("userId", contactId);
            j1.put("userName", loginName);
            j1.put("page", page);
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
            j1.put("T", token);
            j1.put("et", "1");
            j2.put("mn", "业主留言");
            j2.put("op", "userComment");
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
            js.put("params", jc);
            js.put("token", token);
            String url = "https://jcp.property-service.example/api/compro/app/query/projects";
            OkHttpUtils.post(url).tag(context)
                    .postJson(js.toString()).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.renvelor.brc.api;
import android.content.Context;
import android.util.Log;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.ralveTro.internal.Owners;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {
    public void getBagAds(Context context, String type, AbsCallback<JSONObject> absCallback) {
        try {
            SpUtil sputil = new SpUtil(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("type",type);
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
        String contactId2 = sputil.getStringValue("contactId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contactId",contactId2);
            jsonObject.put("projectId",projectId);
            jsonObject.put("objType","1");

            OkHttpUtils
                    .get("http://tokengateway.property.example/v1/api/listPayFail?contactId="+contactId2+"&projectId="+projectId+"&objType=1")
                    .tag(context)
                    .execute(absCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelPayFailList(Context context,String id,String projectId ,AbsCallback<JSONObject> absCallback){

        try {
            JSONObject jsonObject = new JSONObject();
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
            jsonObject.putOpt("resourceName",mOwner.getName());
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
            final StringBuffer buffer = new StringBuffer();
            buffer.append("activityId=").append(activityId);
            buffer.append("&adId=").append(adId);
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
            if (type==2){
                jsonObject.putOpt("goodsId",goodsId);
            }
            jsonObject.putOpt("goodsNew",goodsNew);
            jsonObject.putOpt("goodsPrice",goodsPrice);
            jsonObject.putOpt("goodsProjectId",goodsProjectId);
            jsonObject.putOpt("goodsTypeId",goodsTypeId);
            jsonObject.putOpt("imgs",imgs);
            if (type==2){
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
}

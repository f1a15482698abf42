package com.renvelor.brc.api;

import android.app.ProgressDialog;
import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.AESUtil;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods that build JSON payloads and send them to the house, payment,
 * grade and comment endpoints.
 */
public class ApiClient {
	public static ChangeQuickRedirect changeQuickRedirect;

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
            jsonObject.putOpt("payMoney",payStr);
            String url = "";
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
    
}

package com.renvelor.brc.api;
import android.content.Context;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONObject;

/**
 * @description: 接口请求类
 */

public class ApiClient {
    /**
     * Robust hot-patch hook shared by every method below. While it is null, each method runs its
     * own body; when a patch redirects a method, PatchProxy runs the patch instead and the method
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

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
            json.put("pageSize", 20);
            json.put("type", type);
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

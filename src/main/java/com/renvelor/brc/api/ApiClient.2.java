package com.renvelor.brc.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UIHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API客户端接口：用于访问网络数据
 */
public class ApiClient {
    
	/**
	 * 联华缴费：创建订单
	 * @param activityId 为空时不提交
	 */
    public void managementPaiedByLianhua(Context context, int objType, String projectId, String resourceId,
    										JSONArray arrearMap, JSONArray balanceMap, String activityId,
    										AbsCallback<JSONObject> handler){
		SpUtil sp = new SpUtil(context);
		String contactId = sp.getStringValue("contactId");
		String mobile = sp.getStringValue("loginPhone");
		
		JSONObject param = new JSONObject();
		try {
			// putOpt skips a null value, so a contactId or mobile missing from SpUtil leaves that
			// key out of the body instead of sending null.
			param.putOpt("objType", objType);
			param.putOpt("tencyId", "1");
			param.putOpt("contactId", contactId);
			param.putOpt("projectId", projectId);
			param.putOpt("resourceId", resourceId);
			param.putOpt("mobile", mobile);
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
		SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		String contactId = sp.getStringValue("contactId");
		String mobile = sp.getStringValue("loginPhone");
		
		JSONObject param = new JSONObject();
		try {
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
    	SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		String contactId = sp.getStringValue("contactId");
		JSONObject param = new JSONObject();
		try {
			param.putOpt("T", token);
			param.putOpt("tp", "queryContactChargeResource");
			param.putOpt("contactId", contactId);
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
    	
        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        String uri = "https://app.property-portal.example/xt/app/"
                + "queryAllContentIds.app" + "?token=" + token + "&contentType=" + 13;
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

        SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        JSONObject param = new JSONObject();
        try {
        	// ij and s are sent together or not at all; when the test fails neither key goes into
        	// the body.
        	if (!"0".equals(ijValue) && !"0".endsWith(sValue)) {
				param.putOpt("ij", ijValue);
				param.putOpt("s", sValue);
        	}
        	
            if (!StringUtils.isEmpty(contentId)) {
                param.putOpt("cid", contentId);
            }
            
            if (!StringUtils.isEmpty(parentId)) {
                param.putOpt("p", parentId);
            }
            
            param.putOpt("T", token);
            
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
		SpUtil sp = new SpUtil(context);
        final String token = sp.getStringValue("token");
        String contactId = sp.getStringValue("contactId");
        try {
            JSONObject result = new JSONObject();
            JSONObject param = new JSONObject();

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
		AppContext.aq.ajax(uri, JSONObject.class, handler);
    }

    /**
     * 查询资讯列表（不带 parentId）, 支持翻页
     */
    public void queryListContentNoParentId(Context context, int contentType,
            int page, int pageSize, AjaxCallback<JSONObject> handler) {

        SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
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
        String uri = "https://app.property-portal.example/xt/app/listContent.app" + "?token="
              + token + "&contentType=" + contentType + "&page=" + 1
              + "&pagesize=" + 1000 + "&bizCode=" + type ;
      AppContext.aq.ajax(uri, JSONObject.class, handler);
    }
    
    /**
     * 查询详情
     */
    public void queryContentDetail(Context context, int contentType, int contentId, AbsCallback<JSONObject> handler) {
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
      SpUtil sp = new SpUtil(context);
      final String token = sp.getStringValue("token");
      final String userType = sp.getStringValue("userType");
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
        SpUtil sp = new SpUtil(context);
		String token = sp.getStringValue("token");
		JSONObject param = new JSONObject();
		try {
			param.putOpt("T", token); 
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
        SpUtil sp = new SpUtil(context);
        String token = sp.getStringValue("token");
        try {
            String param = "?token=" + token + "&contentType=" + contentType
                    + "&page=" + currentPage + "&pagesize=" + pageSize;
            // The query string begins with "?", so url must not already carry a query string of
            // its own, or the request ends up with two "?" separators.
            AppContext.aq.ajax(url + param, JSONObject.class, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}

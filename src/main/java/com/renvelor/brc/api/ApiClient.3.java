package com.renvelor.brc.api;

import android.app.ProgressDialog;
import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method starts an asynchronous request and returns at once, so results only ever reach the
 * caller through cb. Most methods read "token" from SpUtil on every call rather than caching it,
 * so a token saved after login is used by the next request.
 */
public class ApiClient {
	/**
	 * The Robust runtime sets this field when a patch is loaded. While it is null, every
	 * PatchProxy check below falls through to the method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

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
		AppContext.aq.ajax(url_hotgoods,JSONObject.class, cb);
	}
	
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
			AppContext.aq.ajax(url,JSONObject.class, cb);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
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
	
	public void query3DPhoto(String url,final AjaxCallback<JSONObject> cb){
		if(PatchProxy.proxy(new Object[]{url, cb}, this, changeQuickRedirect, false, 291,
				new Class[]{String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		// The url is requested exactly as given, so the caller builds the whole query, including
		// any token.
		AppContext.aq.ajax(url,JSONObject.class, cb);
	}
	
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
			params.putOpt("itemCount", itemCount);
			params.putOpt("leaveMessage", leaveMessage);
			AppContext.aq.post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
	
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
		if(PatchProxy.proxy(new Object[]{aq, mi, mt, cb}, this, changeQuickRedirect, false, 300,
				new Class[]{Context.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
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
		if(PatchProxy.proxy(new Object[]{aq, resourceId, page, pageSize, cb}, this, changeQuickRedirect, false, 307,
				new Class[]{Context.class, String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		try{ 
			JSONObject params = new JSONObject();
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
		if(PatchProxy.proxy(new Object[]{aq, new Integer(flag), resultSet, payType, accountId, objectId, cb}, this, changeQuickRedirect, false, 308,
				new Class[]{Context.class, int.class, JSONArray.class, String.class, String.class, String.class, AjaxCallback.class}, void.class).isSupported){
			return;
		}
		SpUtil spUtil = new SpUtil(aq);
		String token = spUtil.getStringValue("token");
		try{ 
			JSONObject params = new JSONObject();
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
		aQuery.progress(dialog).ajax(url,JSONObject.class, cb);
	}
	
	/**
	 * 查询项目数据
	 */
	public void queryProjectData(Context aq,String areaid,final AjaxCallback<JSONObject> cb){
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
			params.putOpt("pid", pid);
			aQuery.progress(dialog).post(url,params,JSONObject.class, cb);
		}
		catch(Exception e){
		}
	}
}

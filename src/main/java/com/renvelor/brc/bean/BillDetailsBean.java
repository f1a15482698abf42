/*
 * Groups bills under a dt value, with a selection flag for the group and one for each Bill.
 * Bill.makeJSONObject turns a single bill back into JSON using key names equal to its field names.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单明细
 */
public class BillDetailsBean implements Serializable {
	private static final long serialVersionUID = -5195981499702256459L;
	public String dt;
	public ArrayList<Bill> bills;

	/**
	 * Group selection, true by default and not set by any code here.
	 */
	public boolean billCheck=true;
	
	public static class Bill implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private static final long serialVersionUID = 6377612228607410976L;
		
		public String phoneMasterName;
		public String userid;					//用户ID
		public String accrualDate;				//出账时间
		public String fee;
		public String num;
		public String userName;					//用户名称
		public String accountName;				//账期名称
		public String _hash;
		public String arrearId;					//账单ID
		public String accountId;				//账期ID
		public String paidupFee;				//已缴费用
		public String penalty;					//滞纳金
		public String createDate;				//创建时间
		
		/**
		 * Per-bill selection, true for every new Bill and not written by makeJSONObject.
		 */
		public boolean billDetailsCheck=true;

		/**
		 * Writes all thirteen string fields under keys equal to their names. Android's
		 * JSONObject.put drops the key when the value is null, so unset fields are absent from the
		 * output rather than null. On JSONException it prints the trace and returns null.
		 */
		public static JSONObject makeJSONObject(Bill arrears) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrears}, null, changeQuickRedirect, true, 443, new Class[]{Bill.class}, JSONObject.class);
			if (proxyResult.isSupported) {
				return (JSONObject) proxyResult.result;
			}else {
				try {
					JSONObject jo = new JSONObject();
					jo.put("phoneMasterName", arrears.phoneMasterName);
					jo.put("accrualDate", arrears.accrualDate);
					jo.put("accountName", arrears.accountName);
					jo.put("paidupFee", arrears.paidupFee);
					jo.put("penalty", arrears.penalty);
					jo.put("_hash", arrears._hash);
					jo.put("fee", arrears.fee);
					jo.put("num", arrears.num);
					jo.put("userName", arrears.userName);
					jo.put("arrearId", arrears.arrearId);
					jo.put("userid", arrears.userid);
					jo.put("accountId", arrears.accountId);
					jo.put("createDate", arrears.createDate);
					return jo;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			
		}

	}

}

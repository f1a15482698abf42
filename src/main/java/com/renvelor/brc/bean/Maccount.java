/*
 * Represents one account charge line read from JSON, with fee, penalty and date values kept as
 * strings and a selected flag. parse builds an instance from a JSONObject and starts it as
 * selected; toggle and setChecked then change that flag. A Maccount can also hold child Maccount
 * entries through arrearList, which parse does not fill.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class Maccount {
    public static ChangeQuickRedirect changeQuickRedirect;
	private String resourceId;
	private String totalFee;
	private String accountId;
	private String accountName;
	private String accrualDate;
	private String receivable;
	private String arrearId;
	private String parentAccountId;
	private String createDate;
	private String penalty;
	private String paidupFee;
	private ArrayList<Maccount> arrearList;
	
	private boolean isChecked;  // 是否被选中
	
	public static Maccount parse(JSONObject json) {
        // When the Robust redirect reports this static call as supported, its result is returned
        // and the body below never runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 470, new Class[]{JSONObject.class}, Maccount.class);
        if (proxy.isSupported) {
            return (Maccount) proxy.result;
        }
		// A null input yields null instead of an empty object, so callers must null-check the
		// result.
		if (json == null)
			return null;
		Maccount ma = new Maccount();
		// optString returns an empty string for a missing key and turns numbers into text, so
		// {"fee":12.5} gives totalFee "12.5".
		ma.setResourceId(json.optString("resourceId"));
		ma.setAccountId(json.optString("accountId"));
		ma.setAccountName(json.optString("accountName"));
		ma.setAccrualDate(json.optString("accrualDate"));
		ma.setArrearId(json.optString("arrearId"));
		ma.setCreateDate(json.optString("createDate"));
		// The JSON key here is fee, not totalFee; receivable and arrearList are not read and stay
		// null.
		ma.setTotalFee(json.optString("fee"));
		ma.setPaidupFee(json.optString("paidupFee"));
		ma.setParentAccountId(json.optString("parentAccountId"));
		ma.setPenalty(json.optString("penalty"));
		// Every parsed entry starts selected, so a freshly parsed list has all items checked until
		// toggle or setChecked clears them.
		ma.setChecked(true);
		return ma;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccrualDate() {
		return accrualDate;
	}

	public void setAccrualDate(String accrualDate) {
		this.accrualDate = accrualDate;
	}

	public String getReceivable() {
		return receivable;
	}

	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}

	public String getArrearId() {
		return arrearId;
	}

	public void setArrearId(String arrearId) {
		this.arrearId = arrearId;
	}

	public String getParentAccountId() {
		return parentAccountId;
	}

	public void setParentAccountId(String parentAccountId) {
		this.parentAccountId = parentAccountId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPenalty() {
		return penalty;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}

	public String getPaidupFee() {
		return paidupFee;
	}

	public void setPaidupFee(String paidupFee) {
		this.paidupFee = paidupFee;
	}

	public ArrayList<Maccount> getArrearList() {
		return arrearList;
	}

	public void setArrearList(ArrayList<Maccount> arrearList) {
		this.arrearList = arrearList;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Flips the flag, so true becomes false and false becomes true; calling it twice restores the
	 * original state.
	 */
	public void toggle() {
		isChecked = !isChecked;
	}
	
	public boolean getChecked() {
		return isChecked;
	}
}

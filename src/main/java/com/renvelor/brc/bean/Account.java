/*
 * Holds one billing period parsed from JSON, with its nested arrears as child Account objects,
 * plus a checked flag for selection. parse reads each field with optString and recurses into the
 * "arrearList" array, so one call builds a tree of any depth. The getters, setters, setChecked and
 * toggle then work on the parsed object.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账期信息
 */
public class Account {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String accountId;//	账期ID
	private String accountName;//	账期名称
	private String accrualDate;//	出账日期
	private String arrearId;//	账单ID
	private String createDate;//	欠费录入时间
	private String paidupFee;//	缴清费用
	private String parentAccountId;//	父账期ID
	private String penalty;//	滞纳金
	private String receivable;//	月租费
	private String totalFee;//	当前可缴费用
	private ArrayList<Account> arrearList;
	/**
	 * Selection state that is not read from JSON; parse sets it to true and toggle flips it.
	 */
	private boolean isChecked;
	/**
	 * Returns null for null input. Otherwise each JSON key maps to its field, except that
	 * accrualDate is read from "shareDate" and receivable from "receivableFee".
	 */
	public static Account parse(JSONObject jsonData) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonData}, null, changeQuickRedirect, true, 439, new Class[]{JSONObject.class}, Account.class);
		if (proxyResult.isSupported) {
			return (Account) proxyResult.result;
		}
		if (jsonData == null) {
			return null;
		}
		Account account = new Account();
		account.accountId = jsonData.optString("accountId");
		account.accountName = jsonData.optString("accountName");
		account.accrualDate = jsonData.optString("shareDate");
		account.arrearId = jsonData.optString("arrearId");
		account.createDate = jsonData.optString("createDate");
		account.paidupFee = jsonData.optString("paidupFee");
		account.parentAccountId = jsonData.optString("parentAccountId");
		account.penalty = jsonData.optString("penalty");
		account.receivable = jsonData.optString("receivableFee");
		account.totalFee = jsonData.optString("totalFee");
		
		JSONArray arrearsArray = jsonData.optJSONArray("arrearList");
		// The list is created even when the array is absent or empty, so after parse getArrearList
		// does not return null.
		account.arrearList = new ArrayList<Account>();
		if(null!=arrearsArray&&arrearsArray.length()!=0){
			for(int i=0;i<arrearsArray.length();i++){
				// optJSONObject yields null for a non-object entry, and parse then returns null,
				// so such an entry adds a null element to the list. Each child is parsed by this
				// same method and so also starts checked.
				JSONObject temp = arrearsArray.optJSONObject(i);
				Account tempAccount = Account.parse(temp);
				account.arrearList.add(tempAccount);
			}
		}
		// Every parsed account starts selected.
		account.isChecked = true;
		return account;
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
	public ArrayList<Account> getArrearList() {
		return arrearList;
	}
	public void setArrearList(ArrayList<Account> arrearList) {
		this.arrearList = arrearList;
	}
	public void setChecked(boolean isChecked){
		this.isChecked=isChecked;
	}
	public void toggle(){
		this.isChecked=!this.isChecked;
	}
	public boolean getChecked(){
		return this.isChecked;
	}
	
}

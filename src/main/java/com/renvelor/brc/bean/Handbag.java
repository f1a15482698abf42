package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 账单支出.
 */
public class Handbag implements Serializable{
	/**
	 * Robust hot-patch hook; it is null until a patch for this class is loaded.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1940138564943711L;
	/** * The paytime. */
	private String paytime; //缴费时间
	/** * The paycomment. */
	private String paycomment; //缴费备注信息
	/** * The paymoney. */
	private String paymoney; //缴费金额
	
	
	/**
	 * Gets the paytime
	 * @return paytime
	 */
	public String getPaytime() {
		return paytime;
	}
	
	/**
	 * Sets the paytime.
	 * 
	 * @param paytime
	 *            the new paytime
	 */
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	
	/**
	 * Sets the paycomment.
	 * 
	 * @param paycomment
	 *            the new paycomment
	 */
	public void setPaycomment(String paycomment){
		this.paycomment = paycomment;
	}
	
	/**
	 * Gets the paycomment
	 * @return paycomment
	 */
	public String getPaycomment(){
		return paycomment;
	}
	
	/**
	 * Sets the paymoney.
	 * 
	 * @param paymoney
	 *            the new paymoney
	 */
	public void setPaymoney(String paymoney){
		this.paymoney = paymoney;
	}
	
	/**
	 * Gets the paymoney
	 * @return paymoney
	 */
	public String getPaymoney(){
		return paymoney;
	}
	
	
	/**
	 * 
	 * @param json
	 * @return pojo
	 */
	public static Handbag parse(JSONObject json) {

		// The result of a loaded patch replaces the body below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 464, new Class[]{JSONObject.class}, Handbag.class);
		if (result.isSupported) {
			return (Handbag) result.result;
		}

		// Null input gives null. Otherwise each key is read with optString, so a missing key gives
		// an empty string and this branch does not throw.
		if (json == null) {
			return null;
		} else {
			Handbag pb = new Handbag();
			pb.setPaytime(json.optString("paytime"));
			pb.setPaycomment(json.optString("paycomment"));
			pb.setPaymoney(json.optString("paymoney"));
			return pb;
		}
	}

}

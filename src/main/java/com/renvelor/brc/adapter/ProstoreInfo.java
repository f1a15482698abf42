/*
 * Serializable record of a payment entry. parse copies nine string keys from JSON into fields of
 * the same names. Only the pay time and pay money have getters.
 */
package com.renvelor.brc.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class ProstoreInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed value so serialized instances stay readable by this class after rebuilds.
	 */
	private static final long serialVersionUID = 211455955930L;
	private String name;
	private String nichen;
	private String shddnum;
	private String paymoney;
	private String paytype;
	private String balanceid;
	private String projectname;
	private String paytime;
	private String contactid;

	public static ProstoreInfo parse(JSONObject jSONObject) {
		ProstoreInfo prostoreinfo = null;
		// The redirect guard runs before the null check, so a supported redirect answers even for
		// null input.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 189, new Class[]{JSONObject.class}, ProstoreInfo.class);
		if (proxyResult.isSupported) {
			return (ProstoreInfo) proxyResult.result;
		} else if (jSONObject == null) {
			return null;
		} else {
			try {
				prostoreinfo = new ProstoreInfo();
				prostoreinfo.shddnum = jSONObject.optString("shddnum");
				prostoreinfo.name = jSONObject.optString("name");
				prostoreinfo.paytype = jSONObject.optString("paytype");
				prostoreinfo.nichen = jSONObject.optString("nichen");
				prostoreinfo.balanceid = jSONObject.optString("balanceid");
				prostoreinfo.projectname = jSONObject.optString("projectname");
				prostoreinfo.paytime = jSONObject.optString("paytime");
				prostoreinfo.contactid = jSONObject.optString("contactid");
				prostoreinfo.paymoney = jSONObject.optString("paymoney");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return prostoreinfo;
	}

	public String getpaytime() {
		return paytime;
	}

	public String getpaymoney() {
		return this.paymoney;
	}

}

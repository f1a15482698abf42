/*
 * Describes one function tab: names, an enable flag, a position string and an image resource ID.
 * parse builds one from JSON through the setters. The fields are also public, so callers may read
 * them directly.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class BagCheckTab implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String funcName;
	public String realName;
	public String enable;
	/**
	 * Read with optInt, so a missing or non-numeric value gives 0.
	 */
	public int picName; //对应的图片的 resId.
	public String weizhi;

	
	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public int getPicName() {
		return picName;
	}

	public void setPicName(int picName) {
		this.picName = picName;
	}

	public String getWeizhi() {
		return weizhi;
	}

	public void setWeizhi(String weizhi) {
		this.weizhi = weizhi;
	}

	/**
	 * Returns null for null input. Any exception while filling fields is printed, and the object
	 * is still returned rather than null, since it is created before the setters run.
	 */
	public static BagCheckTab parse(JSONObject jsonObject){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 442, new Class[]{JSONObject.class}, BagCheckTab.class);
		if (proxyResult.isSupported) {
			return (BagCheckTab) proxyResult.result;
		}else {
			if (jsonObject == null) {
				return null;
			}
			BagCheckTab bagCheckTab = null;
			try {
				bagCheckTab = new BagCheckTab();
				bagCheckTab.setPicName(jsonObject.optInt("picName"));
				bagCheckTab.setEnable(jsonObject.optString("enable"));
				bagCheckTab.setFuncName(jsonObject.optString("funcName"));
				bagCheckTab.setRealName(jsonObject.optString("realName"));
				bagCheckTab.setWeizhi(jsonObject.optString("weizhi"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bagCheckTab;
		}
	}
	
}

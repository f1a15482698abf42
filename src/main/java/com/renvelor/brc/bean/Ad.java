/*
 * Describes one banner ad shown by the image pager: picture, info text, title, and a link with a
 * link type. parse fills a new Ad from a JSON object through its setters. The adapter later reads
 * the link fields to choose what a tap does.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class Ad implements  Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed so that serialized Ad objects stay compatible with this class layout.
	 */
	private static final long serialVersionUID = -5687881911903977266L;
	private String id;
	private String pid;
	private String title;
	private String info;
	private String picUrl;
	private String pic_link_url;
	/**
	 * Defaults to "0". UrlImagePagerAdapter handles "1" and "2" specially and sends any other
	 * value, this default included, to the confirm-then-browse path.
	 */
	private String pic_link_url_type = "0";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public String getPic_link_url() {
		return pic_link_url;
	}
	public void setPic_link_url(String pic_link_url) {
		this.pic_link_url = pic_link_url;
	}
	public String getPic_link_url_type() {
		return pic_link_url_type;
	}
	public void setPic_link_url_type(String pic_link_url_type) {
		this.pic_link_url_type = pic_link_url_type;
	}
	public static Ad parse(JSONObject jsonObject){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 440, new Class[]{JSONObject.class}, Ad.class);
		if (proxyResult.isSupported) {
			return (Ad) proxyResult.result;
		}else {
			// Returns null for a null object; otherwise every field is read with optString.
			if (jsonObject == null) {
				return null;
			}
			Ad mAd = new Ad();
			mAd.setId(jsonObject.optString("id"));
			mAd.setInfo(jsonObject.optString("info"));
			mAd.setPic_link_url(jsonObject.optString("pic_link_url"));
			mAd.setPicUrl(jsonObject.optString("picUrl"));
			mAd.setPid(jsonObject.optString("pid"));
			mAd.setTitle(jsonObject.optString("title"));
			String pic_link_url_type = jsonObject.optString("pic_link_url_type");
			if (pic_link_url_type != null) {
				mAd.setPic_link_url_type(pic_link_url_type);
			}
			return mAd;
		}
	}
}

/*
 * Models a home-page entry that can hold one level of child entries, built from JSON by two
 * parsers with different key sets and copied by CphomeInfo. parse reads a flat record and leaves
 * fid, url, types and subs unset. parse1 reads the id, fid, name, img, url, types and module keys
 * plus an optional "sub" array, passing img and url through castUrl. Each static method first asks
 * the Robust patch proxy for a replacement result, and when one is supported it returns that and
 * skips the body.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 1L;
	private String id;
	private String fid;
	private String name;
	private String enable; // true开启，false隐藏
	private String pos;
	private String img;
	private String token;
	private String url;
	private String types;
	private String module;
	/**
	 * Neither parser nor CphomeInfo sets these two counts, so they hold values only through their
	 * setters and are lost on copy.
	 */
	private String unReadNum; // 待办未读消息数量
	private String notHandleNum; // 待办未处理事件数量
	/**
	 * Starts false; neither parser sets it, and CphomeInfo copies it only for the top-level entry.
	 */
	private boolean isDisplayUpdate = false; // 是否显示最新更



	/**
	 * Stays null unless parse1 finds a "sub" array or a copy is made from an entry that has
	 * children; parse never sets it, so callers must handle null.
	 */
	private ArrayList<HomeInfo> subs; // 子组件列表


	public static HomeInfo parse(JSONObject json) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 465, new Class[]{JSONObject.class}, HomeInfo.class);
		if (result.isSupported) {
			return (HomeInfo) result.result;
		}

		HomeInfo homeInfo = null;
		if (json == null) {
			return homeInfo;
		}
		try {
			homeInfo = new HomeInfo();
			// id and module both come from "picName", so they are equal for entries built here;
			// img is not passed through castUrl in this parser.
			homeInfo.setId(json.optString("picName"));
			homeInfo.setEnable(json.optString("enable"));
			homeInfo.setName(json.optString("funcName"));
			homeInfo.setImg(json.optString("realName"));
			homeInfo.setModule(json.optString("picName"));
			homeInfo.setPosition(json.optString("weizhi"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeInfo;
	}

	public String getEnable() {

		return enable;
	}

	public void setEnable(String enable) {

		this.enable = enable;
	}

	public static HomeInfo parse1(JSONObject json) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 466, new Class[]{JSONObject.class}, HomeInfo.class);
		if (result.isSupported) {
			return (HomeInfo) result.result;
		}

		HomeInfo homeInfo = null;
		if (json == null) {
			return homeInfo;
		}
		try {
			homeInfo = new HomeInfo();
			homeInfo.setId(json.optString("id"));
			homeInfo.setFid(json.optString("fid"));
			homeInfo.setName(json.optString("name"));
			homeInfo.setImg(castUrl(json.optString("img")));
			homeInfo.setUrl(castUrl(json.optString("url")));
			homeInfo.setTypes(json.optString("types"));
			homeInfo.setModule(json.optString("module"));
			if (json.optJSONArray("sub") != null) {
				JSONArray subJsonArray = json.optJSONArray("sub");
				ArrayList<HomeInfo> subHomeInfoArrayList = new ArrayList<HomeInfo>();

				// Only one level is read: each child gets the seven basic fields, with img and url
				// rewritten by castUrl, but gets no enable flag, no position and no children of
				// its own.
				for (int i = 0; i < subJsonArray.length(); i++) {
					HomeInfo subHomeInfo = new HomeInfo();
					// getJSONObject throws if element i is not an object, and the catch then
					// returns the parent with subs still null. For example, in a 3-element array
					// whose element 1 is a string, element 0 is lost too, because setSubs runs
					// only after the loop.
					subHomeInfo.setId(subJsonArray.getJSONObject(i).optString("id"));
					subHomeInfo.setFid(subJsonArray.getJSONObject(i).optString("fid"));
					subHomeInfo.setName(subJsonArray.getJSONObject(i).optString("name"));
					subHomeInfo.setImg(castUrl(subJsonArray.getJSONObject(i).optString("img")));
					subHomeInfo.setUrl(castUrl(subJsonArray.getJSONObject(i).optString("url")));
					subHomeInfo.setTypes(subJsonArray.getJSONObject(i).optString("types"));
					subHomeInfo.setModule(subJsonArray.getJSONObject(i).optString("module"));
					subHomeInfoArrayList.add(subHomeInfo);
				}
				homeInfo.setSubs(subHomeInfoArrayList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeInfo;
	}

	/**
	 * 复制首页组件
	 * 
	 * @param homeInfo
	 * @return 副本
	 */
	public static HomeInfo CphomeInfo(HomeInfo homeInfo) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{homeInfo}, null, changeQuickRedirect, true, 467, new Class[]{HomeInfo.class}, HomeInfo.class);
		if (result.isSupported) {
			return (HomeInfo) result.result;
		}

		// homeInfo must be non-null, because a null argument fails at the first getter. The copy
		// shares the field strings but gets its own list and child objects, so editing the copy's
		// children leaves the original untouched; token, unReadNum and notHandleNum are not
		// copied.
		HomeInfo home = new HomeInfo();
		home.setId(homeInfo.getId());
		home.setFid(homeInfo.getFid());
		home.setName(homeInfo.getName());
		home.setImg(homeInfo.getImg());
		home.setUrl(homeInfo.getUrl());
		home.setTypes(homeInfo.getTypes());
		home.setModule(homeInfo.getModule());
		home.setEnable(homeInfo.getEnable());
		home.setPosition(homeInfo.getPosition());
		home.setDisplayUpdateStatus(homeInfo.getDisplayUpdateStatus());
		ArrayList<HomeInfo> subArrayList = homeInfo.getSubs();
		if (subArrayList != null) {
			ArrayList<HomeInfo> subHomeArrayList = new ArrayList<HomeInfo>();
			for (int i = 0; i < subArrayList.size(); i++) {
				// Children are copied with the same seven fields that parse1 fills, so each
				// child's enable flag, position, display flag and subs are dropped.
				HomeInfo subInfo = new HomeInfo();
				subInfo.setId(subArrayList.get(i).getId());
				subInfo.setFid(subArrayList.get(i).getFid());
				subInfo.setName(subArrayList.get(i).getName());
				subInfo.setImg(subArrayList.get(i).getImg());
				subInfo.setUrl(subArrayList.get(i).getUrl());
				subInfo.setTypes(subArrayList.get(i).getTypes());
				subInfo.setModule(subArrayList.get(i).getModule());
				subHomeArrayList.add(subInfo);
			}
			home.setSubs(subHomeArrayList);
		}
		return home;

	}

	public ArrayList<HomeInfo> getSubs() {

		return subs;
	}

	public void setSubs(ArrayList<HomeInfo> subs) {

		this.subs = subs;
	}

	public String getId() {

		return id;
	}

	public void setId(String id) {

		this.id = id;
	}

	public String getFid() {

		return fid;
	}

	public void setFid(String fid) {

		this.fid = fid;
	}

	public String getName() {

		return name;
	}

	public void setName(String name) {

		this.name = name;
	}

	public String getImg() {

		return img;
	}

	public void setImg(String img) {

		this.img = img;
	}

	public String getToken() {

		return token;
	}

	public void setToken(String token) {

		this.token = token;
	}

	public String getUrl() {

		return url;
	}

	public void setUrl(String url) {

		this.url = url;
	}

	public String getTypes() {

		return types;
	}

	public void setTypes(String types) {

		this.types = types;
	}

	public String getModule() {

		return module;
	}

	public void setModule(String module) {

		this.module = module;
	}

	public boolean getDisplayUpdateStatus() {

		return isDisplayUpdate;
	}

	public void setDisplayUpdateStatus(boolean isDisplayUpdate) {

		this.isDisplayUpdate = isDisplayUpdate;
	}

	public String getPosition() {

		return pos;
	}

	public void setPosition(String position) {

		this.pos = position;
	}

	/**
	 * 将旧地址前缀替换为新地址
	 */
	private static String castUrl(String url) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 468, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// startsWith tests a shorter prefix than the one replaced, so a URL with the old host but
		// another path passes the test and comes back unchanged. replace swaps every occurrence,
		// not just the leading one, and a null URL is returned as null.
		if (url != null && url.startsWith("http://app.portal.example:8080")) {
			url = url.replace("http://app.portal.example:8080/f", "https://pm.portal.example/xt");
		}
		return url;
	}

	public String getUnReadNum() {

		return unReadNum;
	}

	public void setUnReadNum(String unReadNum) {

		this.unReadNum = unReadNum;
	}

	public String getNotHandleNum() {

		return notHandleNum;
	}

	public void setNotHandleNum(String notHandleNum) {

		this.notHandleNum = notHandleNum;
	}
}

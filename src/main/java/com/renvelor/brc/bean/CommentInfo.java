/*
 * Holds one comment's content, author name and creation date. parse fills those three fields from
 * the matching JSON keys and sets nothing else.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论信息bean
 */
public class CommentInfo implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;
	public String content;//	内容
	public String userName;//	用户名
	public String createDate;//	评论时间
	private ArrayList<CommentInfo> childList;
	
	public String getContent() {
		return content;
	}
	public String getUserName() {
		return userName;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public ArrayList<CommentInfo> getChildList() {
		return null;
	}
	
	/**
	 * Returns null for null input; otherwise returns a new CommentInfo with content, userName and
	 * createDate read by optString.
	 */
	public static CommentInfo parse(JSONObject jsonData) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonData}, null, changeQuickRedirect, true, 446, new Class[]{JSONObject.class}, CommentInfo.class);
		if (proxyResult.isSupported) {
			return (CommentInfo) proxyResult.result;
		}else {
			if(jsonData == null){
				return null;
			}
			CommentInfo commentInfo = new CommentInfo();
			commentInfo.content = jsonData.optString("content");
			commentInfo.userName = jsonData.optString("userName");
			commentInfo.createDate = jsonData.optString("createDate");
			
			return commentInfo;
		}
	}
}

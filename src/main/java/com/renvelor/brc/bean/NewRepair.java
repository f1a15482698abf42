/*
 * parse maps server keys onto differently named fields and gathers attached picture URLs into an
 * array. Values are kept as strings, except the star count, which setStarNum converts to an int
 * with a fallback of 0. Setters can adjust any field after parsing.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报修记录，通过JSONObject解析
 */
public class NewRepair implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -6352344162786138586L;
	private String content;
	private String id;
	private String isFee;
	private String isJudged;
	private String payTotal;
	private String resource;
	private String project;
	private String time;
	private String title;
	private String[] picUrls;
	private List<CommentInfo> commonts;
	private String status;
	private String dstatus;
	private String finishStatus;
	
	public String getIsFee() {
		return isFee;
	}
	public void setIsFee(String isFee) {
		this.isFee = isFee;
	}
	public String getPayTotal() {
		return payTotal;
	}
	public void setPayTotal(String payTotal) {
		this.payTotal = payTotal;
	}
	
	public List<CommentInfo> getCommentInfo() {
		return commonts;
	}
	
	public String[] getPicUrls() {
		return picUrls;
	}
	
	private String dealText;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
	
	/**
	 * Starts at 0 and changes only through setStarNum; parse does not touch it.
	 */
	private int starNum = 0;
	
	public int getStarNum() {
		return starNum;
	}
	
	public void setStarNum(String starNum) {
        // A supported Robust redirect handles the call entirely, and the conversion below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{starNum}, this, changeQuickRedirect, false, 473, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
		// "4" becomes 4, while "4.5", "" or null throw NumberFormatException and reset the value
		// to 0, so a bad input clears any earlier count.
		try {
			this.starNum = Integer.parseInt(starNum);
		} catch (NumberFormatException e) {
			this.starNum = 0;
			e.printStackTrace();
		}
	}
	
	public static NewRepair parse(JSONObject json) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 474, new Class[]{JSONObject.class}, NewRepair.class);
	    if (proxy.isSupported) {
	        return (NewRepair) proxy.result;
	    }
		// Null input returns null rather than an empty record.
		if (json == null)
			return null;
		NewRepair repair = new NewRepair();
		repair.setContent(json.optString("content"));
		// Several keys differ from the field names: problemId fills id, houseName fills project,
		// dealDate fills time, resourceName fills resource and appStatus fills status.
		repair.setId(json.optString("problemId"));
		repair.setProject(json.optString("houseName"));
		repair.setTime(json.optString("dealDate"));
		repair.setResource(json.optString("resourceName"));
		repair.setTitle(json.optString("title"));
		repair.setStatus(json.optString("appStatus"));
		repair.setDealText(json.optString("dealText"));
		repair.setFinishStatus(json.optString("finishStatus"));
		repair.setDstatus(json.optString("dstatus"));
		repair.setIsFee(json.optString("isFee"));
		repair.setPayTotal(json.optString("payTotal"));
		// picUrls stays null unless imgs holds a non-empty Rows array, so callers of getPicUrls
		// must handle null.
		JSONObject jo = json.optJSONObject("imgs");
		if (jo != null) {
			JSONArray ja = jo.optJSONArray("Rows");
			if (ja != null) {
				int size = ja.length();
				if (size > 0) {
					String[] srs = new String[size];
					// The array is attached before it is filled; because it is the same reference,
					// the loop's writes land in the record. For Rows
					// [{"picUrl":"a"},{"picUrl":"b"}] the result is {"a","b"}.
					repair.picUrls = srs;
					for (int i = 0; i < size; i++) {
						JSONObject jo2 = ja.optJSONObject(i);
						srs[i] = jo2.optString("picUrl");
					}
				}
			}
		}
		
		return repair;
	}
	
	public String getDealText() {
		return dealText;
	}

	public void setDealText(String dealText) {
		this.dealText = dealText;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getDstatus() {
		return dstatus;
	}

	public void setDstatus(String dstatus) {
		this.dstatus = dstatus;
	}

	public String getFinishStatus() {
		return finishStatus;
	}

	public void setFinishStatus(String finishStatus) {
		this.finishStatus = finishStatus;
	}

	public String getIsJudged() {
		return isJudged;
	}

	public void setIsJudged(String isJudged) {
		this.isJudged = isJudged;
	}

}

/*
 * Holds the detail record of one real-estate project and builds it from a JSON object through the
 * static parse method, which copies each string field from a snake_case or lowercase key. The rest
 * of the class is plain getters and setters with no validation, plus a toString for logging.
 * Values stay as the strings received, including the coordinates, so callers convert them
 * themselves.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * 项目楼盘详细info
 * 
 */
public class RealtyDetail implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1L;
	private String	title;								// 标题
	private String keyWord;								// 关键字
	private String	showPic;							// 右上角地址
	private String	propertyHeaderUrl;					// 项目现状
	private String	householdHeaderUrl;					// 户型解析
	private String	overallViewUrl;						// 效果图
	private String	newsUrl;							// 新闻
	private String	videoUrl;							// 视频
	private String	address;							// 地址
	/**
	 * Longitude and latitude are kept as raw strings exactly as read from JSON; nothing here
	 * parses or range-checks them.
	 */
	private String	lgt;								// 经度
	private String	lat;								// 纬度
	private String	introduction;						// 项目介绍：プロジェクト紹介
	private String	projectIntroduction;				// 项目优势
	private String	transportFacilities;				// 交通设施简介
	/**
	 * The accessors keep this underscore name too, getAlbum_url and setAlbum_url, so renaming the
	 * field means renaming them as well.
	 */
	private String	album_url;							// 相册url
	private String	progressUrl;						// 工程进度

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getShowPic() {
		return showPic;
	}

	public void setShowPic(String showPic) {
		this.showPic = showPic;
	}

	public String getPropertyHeaderUrl() {
		return propertyHeaderUrl;
	}

	public void setPropertyHeaderUrl(String propertyHeaderUrl) {
		this.propertyHeaderUrl = propertyHeaderUrl;
	}

	public String getHouseholdHeaderUrl() {
		return householdHeaderUrl;
	}

	public void setHouseholdHeaderUrl(String householdHeaderUrl) {
		this.householdHeaderUrl = householdHeaderUrl;
	}

	public String getOverallViewUrl() {
		return overallViewUrl;
	}

	public void setOverallViewUrl(String overallViewUrl) {
		this.overallViewUrl = overallViewUrl;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLgt() {
		return lgt;
	}

	public void setLgt(String lgt) {
		this.lgt = lgt;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getProjectIntroduction() {
		return projectIntroduction;
	}

	public void setProjectIntroduction(String projectIntroduction) {
		this.projectIntroduction = projectIntroduction;
	}

	public String getTransportFacilities() {
		return transportFacilities;
	}

	public void setTransportFacilities(String transportFacilities) {
		this.transportFacilities = transportFacilities;
	}

	public String getProgressUrl() {
		return progressUrl;
	}

	public void setProgressUrl(String progressUrl) {
		this.progressUrl = progressUrl;
	}

	/**
	 * 将JsonObject对象解析为该类
	 */
	public static RealtyDetail parse(JSONObject json) {
		// A null input yields null rather than an empty instance, so callers must null-check the
		// result.
		if (json == null) {
			return null;
		}
		RealtyDetail realtyDetail = null;
		try {
			// The object is created first inside the try, so if a later step throws, the catch
			// only logs and the partly filled instance is still returned.
			realtyDetail = new RealtyDetail();
			// For a missing key optString gives an empty string instead of throwing, so absent
			// fields become empty strings, not null.
			realtyDetail.address = json.optString("address");
			// Keys differ from field names: the server side uses snake_case such as
			// household_header_url, so a renamed key must be changed here, not in the field.
			realtyDetail.householdHeaderUrl = json
					.optString("household_header_url");
			realtyDetail.introduction = json.optString("introduction");
			realtyDetail.keyWord = json.optString("keyword");
			realtyDetail.lat = json.optString("lat");
			realtyDetail.lgt = json.optString("lgt");
			realtyDetail.newsUrl = json.optString("news_url");
			realtyDetail.overallViewUrl = json.optString("overall_view_url");
			realtyDetail.projectIntroduction = json
					.optString("project_introduction");
			realtyDetail.propertyHeaderUrl = json
					.optString("property_header_url");
			// The key is all lowercase, showpic, as is keyword for keyWord above; both must match
			// the server spelling exactly.
			realtyDetail.showPic = json.optString("showpic");
			realtyDetail.title = json.optString("title");
			realtyDetail.transportFacilities = json
					.optString("transport_facilities");
			realtyDetail.videoUrl = json.optString("video_url");
			realtyDetail.album_url = json.optString("album_url");
			realtyDetail.progressUrl = json
					.optString("progress_url");
		} catch (Exception e) {
			// Exceptions are only printed, never rethrown, so callers cannot tell a failed parse
			// from a complete one.
			e.printStackTrace();
		}
		return realtyDetail;
	}

	public String getAlbum_url() {
		return album_url;
	}

	public void setAlbum_url(String album_url) {
		this.album_url = album_url;
	}

	@Override
	public String toString() {
		// Fields added to the class are not picked up automatically; each one must be appended to
		// this concatenation by hand.
		return "RealtyDetail [title=" + title + ", keyWord=" + keyWord
				+ ", showPic=" + showPic + ", propertyHeaderUrl="
				+ propertyHeaderUrl + ", householdHeaderUrl="
				+ householdHeaderUrl + ", overallViewUrl=" + overallViewUrl
				+ ", newsUrl=" + newsUrl + ", videoUrl=" + videoUrl
				+ ", address=" + address + ", lgt=" + lgt + ", lat=" + lat
				+ ", introduction=" + introduction + ", projectIntroduction="
				+ projectIntroduction + ", transportFacilities="
				+ transportFacilities + ", album_url=" + album_url + "]";
	}
	
}

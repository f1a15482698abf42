/*
 * Holds one red-packet campaign as private fields with getters and setters, plus a list of AdList
 * entries for its pop-up ads. There is no parsing or logic here, so values arrive only through the
 * setters. AdList is a non-static inner class, so each instance needs an enclosing HongBao, and
 * serializing an AdList also writes the HongBao it belongs to.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class HongBao implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;

	private String activityId;//活动Id
    public String getActivityId() {
        return activityId;
    }
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
	private String description;//活动说明
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

	private String activityTitle;//活动名称
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
	
	/**
	 * Holds the count of packets left to claim; as an int it reads 0 until set.
	 */
	private int jdNum;//剩余可领取红包数
	public void setJdNum(int jdNum) {
		this.jdNum = jdNum;
	}
	public int getJdNum() {
		return jdNum;
	}
	
	/**
	 * Null until setAdList is called; the setter stores the caller's list itself, so later changes
	 * to that list show through getAdList.
	 */
	private List<AdList> adList;
	public void setAdList(List<AdList> adList) {
		this.adList = adList;
	}
	public List<AdList> getAdList() {
		return adList;
	}
	
	/**
	 * No unit is stated in this class; setInterval stores its argument unchanged.
	 */
	private int interval;// 间隔时间
	public void setInterval(int d) {
		this.interval = d;
	}
	public int getInterval() {
		return interval;
	}

	private String activitySpecification;
	public void setActivitySpecification(String activitySpecification) {
		this.activitySpecification = activitySpecification;
	}
	public String getActivitySpecification() {
		return activitySpecification;
	}

	private String redPacketFrozenId;

	public void setRedPacketFrozenId(String redPacketFrozenId) {
		this.redPacketFrozenId = redPacketFrozenId;
	}

	public String getRedPacketFrozenId() {
		return redPacketFrozenId;
	}

	// 当天红包
	private String ifPacketOut;
	public String getIfPacketOut() {
		return ifPacketOut;
	}
	public void setIfPacketOut(String ifPacketOut) {
		this.ifPacketOut = ifPacketOut;
	}

	/**
	 * 首页弹出红包实体类
	 */
	public class AdList implements Serializable{
		/**
		 * AdList has its own static patch hook, separate from HongBao's, and no method of either
		 * class calls the patch proxy.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		private String id;
		public void setId(String id) {
			this.id = id;
		}
		public String getId() {
			return id;
		}

		private String mainTitle;
		public void setMainTitle(String mainTitle) {
			this.mainTitle = mainTitle;
		}
		public String getMainTitle() {
			return mainTitle;
		}

		private String subTitle;
		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}
		public String getSubTitle() {
			return subTitle;
		}

		private String imgUrl;
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		
        private String linkAdd;
        public String getLinkAdd() {
            return linkAdd;
        }
        public void setLinkAdd(String linkAdd) {
            this.linkAdd = linkAdd;
        }
        
        private String urlType;
        public String getUrlType() {
            return urlType;
        }
        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }
	}
}

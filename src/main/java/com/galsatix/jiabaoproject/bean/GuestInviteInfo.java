/*
 * Mutable, Serializable description of one invitation, with its date and time parts, type and
 * status all kept as strings and its guests in a nested list. As an IItemBean it always asks for
 * the guest-history provider, whatever list it is in.
 */
package com.galsatix.jiabaoproject.bean;

import com.galsatix.jiabaoproject.Common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/** One invitation: its guests, validity and state. */
public class GuestInviteInfo implements IItemBean, Serializable {
	/**
	 * A string identifier. equals is not overridden, so two objects with the same eventId are
	 * still distinct.
	 */
	private String eventId;
	private String userId;
	private String telephone;
	private String parkCode;
	private String areaId;
	private String type;
	private String status;
	private String content;
	private String createTime;
	private String startDate;
	private String startTime;
	private String endDate;
	private String endTime;
	private String period;
	private String timeDesc;
	private String timeShow;
	/**
	 * Null until setGuestInfoList is called, so callers iterating it must check. Being a
	 * Serializable member, its GuestInfo entries are serialized along with the invitation.
	 */
	private ArrayList<GuestInfo> guestInfoList;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getTimeDesc() {
		return timeDesc;
	}

	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

	public String getTimeShow() {
		return timeShow;
	}

	public void setTimeShow(String timeShow) {
		this.timeShow = timeShow;
	}

	public ArrayList<GuestInfo> getGuestInfoList() {
		return guestInfoList;
	}

	/**
	 * Stores the given list itself, so later changes made through the caller's reference show
	 * here.
	 */
	public void setGuestInfoList(ArrayList<GuestInfo> guestInfoList) {
		this.guestInfoList = guestInfoList;
	}

	@Override
	public String getViewProviderClass(int which) {
		// which is ignored; every invitation row goes to the provider registered under this simple
		// name, or to index 0 in MiltilViewListAdapter if there is none.
		return "GuestHistoryListViewProvider";
	}
}

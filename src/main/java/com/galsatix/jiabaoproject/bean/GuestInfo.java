/*
 * Mutable guest record that persists through LitePal's DataSupport and is also Serializable, so it
 * can be put into Intent extras. As an IItemBean it names the same row provider for every list.
 */
package com.galsatix.jiabaoproject.bean;

import com.galsatix.jiabaoproject.Common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/** A guest; LitePal keeps the saved ones per user (userId) as the guest history. */
public class GuestInfo extends DataSupport implements IItemBean, Serializable {
	private String userId;
	private String telephone;
	private String guestName;
	/**
	 * Compared with isEquals to pre-tick contacts, so it should hold the digits-only form that
	 * SelectContactsActivity stores.
	 */
	private String guestPhone;
	/**
	 * SelectContactsActivity sets this to "" for address-book picks.
	 */
	private String guestCarNo;
	private String guestContent;
	private String virtualCardNo;
	private String flag;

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

	public String getGuestName() {
		return guestName;
	}

	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}

	public String getGuestPhone() {
		return guestPhone;
	}

	public void setGuestPhone(String guestPhone) {
		this.guestPhone = guestPhone;
	}

	public String getGuestCarNo() {
		return guestCarNo;
	}

	public void setGuestCarNo(String guestCarNo) {
		this.guestCarNo = guestCarNo;
	}

	public String getGuestContent() {
		return guestContent;
	}

	public void setGuestContent(String guestContent) {
		this.guestContent = guestContent;
	}

	public String getVirtualCardNo() {
		return virtualCardNo;
	}

	public void setVirtualCardNo(String virtualCardNo) {
		this.virtualCardNo = virtualCardNo;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/** Each list registers the one provider that draws its guest rows. */
	@Override
	public String getViewProviderClass(int which) {
		// which is ignored. MiltilViewListAdapter matches this simple name against its registered
		// provider classes and falls back to index 0 when none matches.
		return "GuestListViewProvider";
	}
}

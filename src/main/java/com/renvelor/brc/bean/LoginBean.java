/*
 * Holds the result of a login request as plain serializable data: a status code and description at
 * the top level, plus a nested data object carrying the account, profile, project and token values
 * of the signed-in user. Nothing here parses or validates input. Callers fill the objects through
 * setters, or through the public fields for the three outer values, and read them back the same
 * way. Both classes implement Serializable, so whole instances can be stored or passed between
 * components and restored later.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LoginBean implements Serializable{
    /**
     * Static hook field of the type the Robust patch proxy takes in other classes; no method of
     * LoginBean reads it, and as a static field it is not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Must stay the same across builds, since a mismatch between the stored and the current id
	 * makes deserialization of saved instances throw InvalidClassException.
	 */
	private static final long serialVersionUID = -5195985499702256459L;
	
	/**
	 * The three top-level values are public as well as exposed through accessors, so writes
	 * through either path change the same field.
	 */
	public  String stateCode;
	public  String description;
	/**
	 * The field and the nested class are both named data; in a type position the name means the
	 * nested class, elsewhere it means this field. It stays null until setData is called.
	 */
	public  data data;
	
	public String getStateCode() {
		return stateCode;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public data getData() {
		return data;
	}
	/**
	 * Stores the reference as given, so later changes to the passed object show through getData.
	 */
	public void setData(data Bean) {
		this.data = Bean;
	}


     
	/**
	 * Static nested class, so it can be created and serialized without an outer LoginBean
	 * instance; its own serialVersionUID governs its serialized form independently of the outer
	 * one.
	 */
	public  static class data implements Serializable{
	    public static ChangeQuickRedirect changeQuickRedirect;
		private static final long serialVersionUID = 6377619638607410976L;
		private String address;
		/**
		 * createTime and expires are primitive longs, so an object that never had them set reports
		 * 0 rather than null, and callers cannot tell an unset value from an explicit zero.
		 */
		private long createTime;
		private String balanceId;
		private String balanceIds;
		private String birthday;
		private String contactId;
		private String comPic;
		private String duplicateAccount;
		private String guester;
		private String isFirst;
		private String isQy;
		private String mobile;
		private String name;
		private String nichen;
		private String password;
		private String picUrl;
		private String projectId;
		private String projectName;
		private String refreshToken;
		private String relation;
		private String resourceId;
		private String resourceName;
		private String sexId;
		private String token;
		private String tenancyId;
		private String userType;
		private String isHomeOwner;
		private String sheadImg;
		private long expires;
		/**
		 * Unlike the similar flag fields, which are stored as strings, isSync is an int and
		 * defaults to 0.
		 */
		private int isSync;
		
		public void setAddress(String address) {
			this.address = address;
		}
		public String getAddress() {
			return address;
		}
		public void setBalanceId(String balanceId) {
			this.balanceId = balanceId;
		}
		public String getBalanceId() {
			return balanceId;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setContactId(String contactId) {
			this.contactId = contactId;
		}
		public String getContactId() {
			return contactId;
		}
		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}
		public String getProjectId() {
			return projectId;
		}
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		public String getProjectName() {
			return projectName;
		}
		public void setRelation(String relation) {
			this.relation = relation;
		}
		public String getRelation() {
			return relation;
		}
		public void setResourceId(String resourceId) {
			this.resourceId = resourceId;
		}
		public String getResourceId() {
			return resourceId;
		}
		public void setResourceName(String resourceName) {
			this.resourceName = resourceName;
		}
		public String getResourceName() {
			return resourceName;
		}
		public void setSexId(String sexId) {
			this.sexId = sexId;
		}
		public String getSexId() {
			return sexId;
		}
		public void setGuester(String guester) {
			this.guester = guester;
		}
		public String getGuester() {
			return guester;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
		public void setNichen(String nichen) {
			this.nichen = nichen;
		}
		public String getNichen() {
			return nichen;
		}
		public void setUserType(String userType) {
			this.userType = userType;
		}
		public String getUserType() {
			return userType;
		}
		public void setTenancyId(String tenancyId) {
			this.tenancyId = tenancyId;
		}
		public String getTenancyId() {
			return tenancyId;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getMobile() {
			return mobile;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public String getToken() {
			return token;
		}
		public void setRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
		}
		public String getRefreshToken() {
			return refreshToken;
		}
		public void setExpires(long expires) {
			this.expires = expires;
		}
		public long getExpires() {
			return expires;
		}
		public void setComPic(String comPic) {
			this.comPic = comPic;
		}
		public String getComPic() {
			return comPic;
		}
		public void setIsQy(String isQy) {
			this.isQy = isQy;
		}
		public String getIsQy() {
			return isQy;
		}
		public void setIsFirst(String isFirst) {
			this.isFirst = isFirst;
		}
		public String getIsFirst() {
			return isFirst;
		}
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		public String getPicUrl() {
			return picUrl;
		}
		public void setBalanceIds(String balanceIds) {
			this.balanceIds = balanceIds;
		}
		public String getBalanceIds() {
			return balanceIds;
		}
		public void setIsHomeOwner(String isHomeOwner) {
			this.isHomeOwner = isHomeOwner;
		}
		public String getIsHomeOwner() {
			return isHomeOwner;
		}
		public void setIsSync(int isSync) {
			this.isSync = isSync;
		}
		public int getIsSync() {
			return isSync;
		}
		public void setPassword(String password) {
			this.password = password;
		}
		public String getPassword() {
			return password;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		public long getCreateTime() {
			return createTime;
		}
		public void setDuplicateAccount(String duplicateAccount) {
			this.duplicateAccount = duplicateAccount;
		}
		public String getDuplicateAccount() {
			return duplicateAccount;
		}
		public void setSheadImg(String sheadImg) {
			this.sheadImg = sheadImg;
		}
		public String getSheadImg() {
			return sheadImg;
		}  
		 
		}
	     
    }

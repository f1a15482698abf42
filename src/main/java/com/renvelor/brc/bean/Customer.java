package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 一客通bean.
 * 
 */
public class Customer implements Serializable {
	/**
	 * Robust hot-patch hook. While no patch is loaded it stays null, and every proxied method runs
	 * its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 2111160358425710L;

	/**
	 * Parses the json.
	 * 
	 * @param json
	 *            the json
	 * @return the pojo objects
	 */
	public static Customer parse(JSONObject json) {

		// If a loaded patch handles parse, its result is returned as is and nothing below runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 451, new Class[]{JSONObject.class}, Customer.class);
		if (result.isSupported) {
			return (Customer) result.result;
		}

		// A null object yields null rather than an empty Customer, so callers must check.
		if (json == null) {
			return null;
		}

		Customer ct = null;

		// Missing keys do not throw. optInt gives 0 and optString gives an empty string, so a
		// sparse object still yields a Customer. A numeric string such as "12" is accepted by
		// optInt.
		try {
			// The object is created first, so if a later step throws, the partly filled object is
			// returned instead of null.
			ct = new Customer();
			ct.setContactId(json.optInt("contactId"));
			ct.setContent(json.optString("content"));
			ct.setCreateTime(json.optString("createTime"));
			ct.setMessageId(json.optInt("messageId"));
			ct.setMobile(json.optString("mobile"));
			ct.setMyRownum(json.optInt("myRownum"));
			ct.setName(json.optString("name"));
			ct.setToken(json.optString("token"));
			ct.setIsReply(json.optInt("isReply"));
			// The key keeps the capital N of "representativeName"; only the Java names are lower
			// case. The key must match the server field exactly.
			ct.setRepresentativename(json.optString("representativeName"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ct;

	}
	/** * The content. */
	private String content;
	/** The create time. */
	private String createTime;
	/** * The my rownum. */
	private int myRownum;
	/** * The contact id. */
	private int contactId;
	/** The token. */
	private String token;
	/** * The name. */
	private String name;
	/** The message id. */
	private int messageId;
	/** * The mobile. */
	private String mobile;
	/** is Reply. */
	private int isReply;
	/** * The representative name. */
	private String representativename;

	/**
	 * Gets the content.
	 * 
	 * @return the content
	 */
	public String getContent() {

		return content;
	}

	/**
	 * Sets the content.
	 * 
	 * @param content
	 *            the new content
	 */
	public void setContent(String content) {

		this.content = content;
	}

	/**
	 * Gets the creates the time.
	 * 
	 * @return the creates the time
	 */
	public String getCreateTime() {

		return createTime;
	}

	/**
	 * Sets the creates the time.
	 * 
	 * @param createTime
	 *            the new creates the time
	 */
	public void setCreateTime(String createTime) {

		this.createTime = createTime;
	}

	/**
	 * Gets the my rownum.
	 * 
	 * @return the my rownum
	 */
	public int getMyRownum() {

		return myRownum;
	}

	/**
	 * Sets the my rownum.
	 * 
	 * @param myRownum
	 *            the new my rownum
	 */
	public void setMyRownum(int myRownum) {

		this.myRownum = myRownum;
	}

	/**
	 * Gets the contact id.
	 * 
	 * @return the contact id
	 */
	public int getContactId() {

		return contactId;
	}

	/**
	 * Sets the contact id.
	 * 
	 * @param contactId
	 *            the new contact id
	 */
	public void setContactId(int contactId) {

		this.contactId = contactId;
	}

	/**
	 * Gets the token.
	 * 
	 * @return the token
	 */
	public String getToken() {

		return token;
	}

	/**
	 * Sets the token.
	 * 
	 * @param token
	 *            the new token
	 */
	public void setToken(String token) {

		this.token = token;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {

		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {

		this.name = name;
	}

	/**
	 * Gets the message id.
	 * 
	 * @return the message id
	 */
	public int getMessageId() {

		return messageId;
	}

	/**
	 * Sets the message id.
	 * 
	 * @param messageId
	 *            the new message id
	 */
	public void setMessageId(int messageId) {

		this.messageId = messageId;
	}

	/**
	 * Gets the mobile.
	 * 
	 * @return the mobile
	 */
	public String getMobile() {

		return mobile;
	}

	/**
	 * Sets the mobile.
	 * 
	 * @param mobile
	 *            the new mobile
	 */
	public void setMobile(String mobile) {

		this.mobile = mobile;
	}

	/**
	 * Gets the is Reply.
	 * 
	 * @return the is Reply
	 */
	public int getIsReply() {

		return isReply;
	}

	/**
	 * Sets the is Reply.
	 * 
	 * @param isReply
	 *            the new is Reply
	 */

	public void setIsReply(int isReply) {

		this.isReply = isReply;
	}

	/**
	 * Gets the representative name
	 * 
	 * @return the representative name
	 */
	public String getRepresentativename() {

		return representativename;
	}

	/**
	 * Sets the representative name.
	 * 
	 * @param representativename
	 *            the new representative name
	 */
	public void setRepresentativename(String representativename) {

		this.representativename = representativename;
	}
}

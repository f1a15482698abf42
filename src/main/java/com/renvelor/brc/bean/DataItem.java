package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * 客服消息.
 */
public class DataItem implements Serializable {
	/**
	 * Robust hot-patch hook; it is null until a patch for this class is loaded.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = -2575575293872400986L;
	/** The A. */
	private int Action;
	/** The CD. */
	private String Code;
	/** The C. */
	private String Content;
	/** The CT. */
	private int ContentType;
	/** The E. */
	private String Extra;
	/** The R. */
	private int Rquired;
	/** The TL. */
	private String Title;
	/** The TP. */
	private int Type;

	/**
	 * interface for customer service bean
	 * 
	 * @param json
	 *            the json
	 * @return the object
	 */
	public static DataItem parse(JSONObject json) {

		// The result of a loaded patch replaces the body below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 453, new Class[]{JSONObject.class}, DataItem.class);
		if (result.isSupported) {
			return (DataItem) result.result;
		}

		if (json == null) {
			return null;
		}

		// Unlike Customer.parse, there is no try block around the whole body. Only the parsing
		// of the type below is guarded.
		DataItem di = new DataItem();
		di.setAction(json.optInt("a"));
		di.setCode(json.optString("cd"));
		di.setContent(json.optString("c"));
		di.setContentType(json.optInt("ct"));
		di.setExtra(json.optString("e"));
		di.setRquired(json.optInt("r"));
		di.setTitle(json.optString("tl"));
		// "tp" is read as text and then parsed, so both 3 and "3" give 3. A missing key gives "",
		// and that or a non-numeric value leaves the type at 0.
		String strType = json.optString("tp");
		int type = 0;
		try {
			type = Integer.parseInt(strType);
		} catch (NumberFormatException e) {
			type = 0;
		}
		di.setType(type);
		return di;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType() {

		return Type;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(int type) {

		Type = type;
	}

	/**
	 * Gets the title.
	 * 
	 * @return the title
	 */
	public String getTitle() {

		return Title;
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the new title
	 */
	public void setTitle(String title) {

		Title = title;
	}

	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public String getCode() {

		return Code;
	}

	/**
	 * Sets the code.
	 * 
	 * @param code
	 *            the new code
	 */
	public void setCode(String code) {

		Code = code;
	}

	/**
	 * Gets the content.
	 * 
	 * @return the content
	 */
	public String getContent() {

		return Content;
	}

	/**
	 * Sets the content.
	 * 
	 * @param content
	 *            the new content
	 */
	public void setContent(String content) {

		Content = content;
	}

	/**
	 * Gets the content type.
	 * 
	 * @return the content type
	 */
	public int getContentType() {

		return ContentType;
	}

	/**
	 * Sets the content type.
	 * 
	 * @param contentType
	 *            the new content type
	 */
	public void setContentType(int contentType) {

		ContentType = contentType;
	}

	/**
	 * Gets the rquired.
	 * 
	 * @return the rquired
	 */
	public int getRquired() {

		return Rquired;
	}

	/**
	 * Sets the rquired.
	 * 
	 * @param rquired
	 *            the new rquired
	 */
	public void setRquired(int rquired) {

		Rquired = rquired;
	}

	/**
	 * Gets the action.
	 * 
	 * @return the action
	 */
	public int getAction() {

		return Action;
	}

	/**
	 * Sets the action.
	 * 
	 * @param action
	 *            the new action
	 */
	public void setAction(int action) {

		Action = action;
	}

	/**
	 * Gets the extra.
	 * 
	 * @return the extra
	 */
	public String getExtra() {

		return Extra;
	}

	/**
	 * Sets the extra.
	 * 
	 * @param extra
	 *            the new extra
	 */
	public void setExtra(String extra) {

		Extra = extra;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		// This is an instance method, so this is passed to the patch, which may replace the text.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 454, new Class[0], String.class);
		if (result.isSupported) return (String) result.result;

		// Every field is listed here; add any new field too.
		return "DataItem [Type=" + Type + ", Title=" + Title + ", Code=" + Code + ", Content=" + Content + ", ContentType=" + ContentType + ", Rquired=" + Rquired + ", Action=" + Action + ", Extra=" + Extra
				+ "]";
	}
}

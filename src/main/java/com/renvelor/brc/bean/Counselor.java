/*
 * Turns a consultant JSON object into a Counselor with its detail rows. parse copies the name, the
 * "mobile_no" key into mobileNo, and the photo. It then walks the "items" array and makes one
 * two-entry map per element, keeping the array order.
 */
package com.renvelor.brc.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A property sales consultant: name, mobile number, photo URL and detail rows (maps with
 * "itemName" and "itemValue") shown when the consultant is expanded.
 */
public class Counselor implements Serializable {
	private String name;
	private String mobileNo;
	private String photo;
	/**
	 * Never null; it stays empty when "items" is missing, because the loop's null test stops the
	 * loop at once.
	 */
	private ArrayList<Map<String, String>> arrayString = new ArrayList<>();

	public String getName() {
		return name;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getPhoto() {
		return photo;
	}

	public ArrayList<Map<String, String>> getArrayString() {
		return arrayString;
	}

	/**
	 * 将JsonObject对象解析为该类; a null input gives null.
	 */
	public static Counselor parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		Counselor counselor = new Counselor();
		counselor.name = json.optString("name");
		counselor.mobileNo = json.optString("mobile_no");
		counselor.photo = json.optString("photo");
		JSONArray items = json.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			// A new map per row keeps rows independent; both keys are always put, with "" when the
			// element lacks them.
			Map<String, String> row = new HashMap<>();
			row.put("itemName", item.optString("itemName"));
			row.put("itemValue", item.optString("itemValue"));
			counselor.arrayString.add(row);
		}
		return counselor;
	}
}

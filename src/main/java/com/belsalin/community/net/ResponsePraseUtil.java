package com.belsalin.community.net;

import org.json.JSONObject;

/** Reads the envelope of the "act" backend: {"status": 100 on success, "msg": ..., "data": ...}. */
public class ResponsePraseUtil {

	public static int getStatusFromJson(String json) {
		return getFromJson(json, "status");
	}

	public static int getFromJson(String json, String key) {
		try {
			return new JSONObject(json).getInt(key);
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getDataFromJson(String json) {
		try {
			return new JSONObject(json).optString("data");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMessageFromJson(String json) {
		try {
			return new JSONObject(json).optString("msg");
		} catch (Exception e) {
			return null;
		}
	}
}

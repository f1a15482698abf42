/*
 * Thin wrappers over fastjson that serialize objects to JSON text and parse text back into a class
 * or a generic type.
 */
package com.peldelia.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class JsonUtil {
	
	public static String toString(Object obj) {
		return JSON.toJSONString(obj);
	}

	/**
	 * A JSONException during parsing is printed and null is returned instead.
	 */
	public static <T> T toObject(String jsonString, Class<T> cls) {
		T t = null;
		try {
			t = JSON.parseObject(jsonString, cls);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return t;
	}
	
	public static <T> T toObject(String jsonString, Type type) throws JSONException {
		T t = null;
		try {
			t = JSON.parseObject(jsonString, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return t;
	}
}

/*
 * Wraps one private SharedPreferences file behind a single process-wide instance. It offers typed
 * getters and setters, plus Java-serialized objects stored as Base64 strings. The preferences
 * handle is static and set once by getInstance. Every method is synchronized on that instance.
 * Writes use commit, so they run synchronously and the put methods report whether the write
 * succeeded.
 */
package com.peldelia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SharedPreferenceHelper {
	private static SharedPreferenceHelper mInstance = null;

	private static SharedPreferences sp;

	private SharedPreferenceHelper() {
	}

	/**
	 * The file name from the first call sticks. Later calls with another name still use the first
	 * file.
	 */
	public static SharedPreferenceHelper getInstance(Context context,
			String name) {
		if (mInstance == null) {
			mInstance = new SharedPreferenceHelper();
		}
		if (sp == null)
			sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);

		return mInstance;
	}

	/**
	 * A missing key gives an empty string. A value stored under another type throws
	 * ClassCastException, which is printed and also yields an empty string.
	 */
	public synchronized String getString(String key) {
		if (this.sp == null) {
			return "";
		}

		String result = "";
		try {
			result = sp.getString(key, "");
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return result;
	}

	public synchronized boolean putString(String key, String value) {
		if (this.sp == null) {
			return false;
		}
		// Null is stored as an empty string, so getString cannot tell null from empty.
		if (value == null) {
			value = "";
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public synchronized boolean getBoolean(String key) {
		if (sp == null) {
			return false;
		}
		boolean flage = false;
		try {
			flage = sp.getBoolean(key, false);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return flage;
	}

	public synchronized boolean getBoolean(String key, boolean defaultvalue) {

		if (this.sp == null) {
			return false;
		}

		boolean flage = defaultvalue;
		try {
			flage = sp.getBoolean(key, defaultvalue);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return flage;
	}

	public synchronized boolean putBoolean(String key, boolean value) {
		if (this.sp == null) {
			return false;
		}

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * Returns -1 both for a missing key and for a non-int value, so a stored -1 cannot be told
	 * apart from either.
	 */
	public synchronized int getInt(String key) {
		if (this.sp == null) {
			return -1;
		}
		int value = -1;
		try {
			value = sp.getInt(key, -1);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return value;
	}

	public synchronized boolean putInt(String key, int value) {
		if (this.sp == null) {
			return false;
		}

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public synchronized void remove(String key) {
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Serializes with ObjectOutputStream, so obj and everything it references must be
	 * Serializable. Base64 flag 0 is the DEFAULT encoding, which inserts line breaks.
	 */
	public synchronized void putObj(String key, Object obj) {
		if (sp == null)
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			String objStr = new String(Base64.encode(baos.toByteArray(), 0));
			sp.edit().putString(key, objStr).commit();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized Object getObj(String key) {
		if (sp == null) {
			return null;
		}
		// A missing or empty entry returns null before any decoding.
		String objStr = sp.getString(key, null);
		if (TextUtils.isEmpty(objStr))
			return null;

		byte[] buff = Base64.decode(objStr.getBytes(), 0);

		ByteArrayInputStream bais = new ByteArrayInputStream(buff);
		ObjectInputStream ois;
		Object o = null;
		// Any failure, including stored bytes that no longer match the class, is printed and gives
		// null.
		try {
			ois = new ObjectInputStream(bais);
			o = ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return o;
	}
}

/*
 * Wraps one private SharedPreferences file named by the caller and reads int values from it,
 * returning the given default when the key is absent.
 */
package com.belsalin.community.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file. */
public class PreferencesUtils {
	private final SharedPreferences sp;

	public PreferencesUtils(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}
}

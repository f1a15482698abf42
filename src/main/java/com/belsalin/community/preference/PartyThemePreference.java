/*
 * Persists a SparseArray of PartyTheme in a private SharedPreferences file as one JSON string
 * under a single key. savePartyTheme stores only the values, and getPartTheme parses them back and
 * keys each one by its getId(). A save always replaces the whole list.
 */
package com.belsalin.community.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.model.PartyTheme;

import java.util.ArrayList;
import java.util.List;

/** Caches the activity themes by id, as a JSON list. */
public class PartyThemePreference {
	private static final String KEY = "party_themes";
	private final SharedPreferences sp;

	public PartyThemePreference(Context context) {
		sp = context.getSharedPreferences("party_theme", Context.MODE_PRIVATE);
	}

	public void savePartyTheme(SparseArray<PartyTheme> tags) {
		List<PartyTheme> list = new ArrayList<>();
		// Values are taken in SparseArray index order, which is ascending key order, and the keys
		// themselves are not saved.
		for (int i = 0; i < tags.size(); i++) list.add(tags.valueAt(i));
		sp.edit().putString(KEY, JSON.toJSONString(list)).apply();
	}

	public SparseArray<PartyTheme> getPartTheme() {
		SparseArray<PartyTheme> tags = new SparseArray<>();
		String json = sp.getString(KEY, null);
		if (json != null) {
			// If two stored entries share an id, the one parsed last wins.
			for (PartyTheme tag : JSON.parseArray(json, PartyTheme.class)) tags.put(tag.getId(), tag);
		}
		return tags;
	}
}

/*
 * Persists a SparseArray of PhotoTag in a private SharedPreferences file as one JSON string under
 * a single key. savePhotoTag stores only the values, and getPhotoTag parses them back and keys
 * each one by its getId(). Nothing saved yet gives an empty array.
 */
package com.belsalin.community.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.model.PhotoTag;

import java.util.ArrayList;
import java.util.List;

/** Caches the post tags by id, as a JSON list. */
public class PhotoTagPreference {
	private static final String KEY = "photo_tags";
	private final SharedPreferences sp;

	public PhotoTagPreference(Context context) {
		sp = context.getSharedPreferences("photo_tag", Context.MODE_PRIVATE);
	}

	public void savePhotoTag(SparseArray<PhotoTag> tags) {
		List<PhotoTag> list = new ArrayList<>();
		for (int i = 0; i < tags.size(); i++) list.add(tags.valueAt(i));
		// apply() writes in the background and replaces the whole stored list.
		sp.edit().putString(KEY, JSON.toJSONString(list)).apply();
	}

	public SparseArray<PhotoTag> getPhotoTag() {
		SparseArray<PhotoTag> tags = new SparseArray<>();
		String json = sp.getString(KEY, null);
		if (json != null) {
			for (PhotoTag tag : JSON.parseArray(json, PhotoTag.class)) tags.put(tag.getId(), tag);
		}
		return tags;
	}
}

/*
 * Keeps found cameras as a list of string-keyed maps and shows them in a ListView. Entries are
 * added through AddCamera and removed all at once through ClearAll, both synchronized on the
 * adapter. Neither method notifies the list view, so the caller must call notifyDataSetChanged to
 * refresh it.
 */
package com.peldelia.activity.ipc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cameras found by the LAN search, one row each with name and ID ("camera_name", "cameraid",
 * "mac" in each item); a camera already listed is not added again.
 */
public class SearchListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> items = new ArrayList<>();

    public SearchListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Duplicates are judged by cameraid alone. If an item with cameraid A exists, AddCamera(mac2,
     * name2, A) returns false and leaves the list unchanged, even though mac and name differ.
     */
    public synchronized boolean AddCamera(String mac, String name, String did) {
        for (Map<String, Object> item : items) {
            if (did.equals(item.get("cameraid"))) {
                return false;
            }
        }
        Map<String, Object> item = new HashMap<>();
        item.put("mac", mac);
        item.put("camera_name", name);
        item.put("cameraid", did);
        items.add(item);
        return true;
    }

    public Map<String, Object> getItemContent(int position) {
        // Returns null instead of throwing when position is at or past the end, unlike getItem.
        return position < items.size() ? items.get(position) : null;
    }

    public synchronized void ClearAll() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change after ClearAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the ListView has no recycled row to reuse. Both texts are
            // overwritten for every position.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) items.get(position).get("camera_name"));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText((String) items.get(position).get("cameraid"));
        return convertView;
    }
}

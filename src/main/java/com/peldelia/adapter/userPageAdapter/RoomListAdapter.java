/*
 * Draws rooms as single-choice rows and checks the one whose id equals clickRoomId, so the check
 * follows a room id rather than a list position.
 */
package com.peldelia.adapter.userPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.Room;

/**
 * Single-choice room list beside a device list; the room whose devices are shown is checked.
 */
public class RoomListAdapter extends AbstractAdapter<Room> {
    /**
     * Starts at 0, so a room with id 0 shows as checked until setClickRoomId is called.
     */
    private int clickRoomId;

    public RoomListAdapter(Context context) {
        super(context);
    }

    public void setClickRoomId(int clickRoomId) {
        // Only stores the id; rows show the new check when they are next bound.
        this.clickRoomId = clickRoomId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_single_choice);
        }
        Room room = getItem(position);
        ((CheckedTextView) convertView).setText(room.getName());
        ((CheckedTextView) convertView).setChecked(room.getId() == clickRoomId);
        return convertView;
    }
}

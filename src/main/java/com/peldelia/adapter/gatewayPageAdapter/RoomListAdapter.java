/*
 * Shows each JBRoom as a one-line row holding only its name, reusing recycled rows.
 */
package com.peldelia.adapter.gatewayPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.JBRoomResponse;

/**
 * Community rooms a gateway can be bound to, shown by name.
 */
public class RoomListAdapter extends AbstractAdapter<JBRoomResponse.JBRoom> {
    public RoomListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_1);
        }
        // getItem still returns the whole JBRoom at each position; only the name reaches the
        // screen.
        JBRoomResponse.JBRoom room = getItem(position);
        ((TextView) convertView).setText(room.getName());
        return convertView;
    }
}

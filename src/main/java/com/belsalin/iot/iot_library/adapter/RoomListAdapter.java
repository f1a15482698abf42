/*
 * Fills QuickAdapter rows with a room's icon, name and device-count label, using the same icon
 * choice and bedroom fallback as the RecyclerView room card but a count suffix with different
 * wording. getItemView works on the row holder it is given and returns the convertView passed in.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.RoomResMap;

import java.util.List;

public class RoomListAdapter extends QuickAdapter<Room> {

    public RoomListAdapter(Context context, int itemLayout, List<Room> data) {
        super(context, itemLayout, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        Room bean = data.get(position);
        ImageView iconIV = (ImageView) holder.getView(R.id.roomIconIV);
        TextView nameTV = (TextView) holder.getView(R.id.roomNameTV);
        TextView numTV = (TextView) holder.getView(R.id.deviceNumTV);
        holder.getView(R.id.dividerView);
        String picture = bean.getRoomPicture();
        if (!TextUtils.isEmpty(picture)) {
            // The icon depends on the picture key and the device count together.
            iconIV.setImageResource(RoomResMap.getImgRes(picture, bean.getDeviceCount()));
        } else {
            iconIV.setImageResource(R.mipmap.room_icon_bedroom_jb_n);
        }
        String roomName = bean.getRoomName();
        if (!TextUtils.isEmpty(roomName)) {
            nameTV.setText(roomName);
        }
        int deviceCount = bean.getDeviceCount();
        // For example, 4 devices shows "4" followed by the counted-device suffix, and zero shows
        // the not-configured label.
        numTV.setText(deviceCount > 0 ? deviceCount + "个设备" : "未配置");
        return convertView;

    }
}

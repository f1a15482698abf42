/*
 * Fills QuickAdapter rows for choosing a room, in which the checked room is highlighted. The
 * checked flag drives the left panel color, the name color, the visibility of the right panel and
 * which icon RoomResMap returns.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.RoomResMap;

import java.util.List;

public class SecurityRoomAdapter extends QuickAdapter<Room> {
    public SecurityRoomAdapter(Context context, int itemLayout, List<Room> data) {
        super(context, itemLayout, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        Room bean = data.get(position);
        TextView nameTV = (TextView) holder.getView(R.id.roomNameTV);
        ImageView iconIV = (ImageView) holder.getView(R.id.roomIconIV);
        LinearLayout leftLL = (LinearLayout) holder.getView(R.id.leftLL);
        FrameLayout rightLL = (FrameLayout) holder.getView(R.id.rightLL);
        // A null room name shows as "null" because of the empty-string prefix.
        nameTV.setText("" + bean.getRoomName());
        if (bean.isChecked()) {
            leftLL.setBackgroundColor(context.getResources().getColor(R.color.color_2BB2C1));
            nameTV.setTextColor(context.getResources().getColor(R.color.white));
            // When unchecked, the right panel is made invisible rather than gone, so the row keeps
            // its width whatever the state.
            rightLL.setVisibility(View.VISIBLE);
        } else {
            leftLL.setBackgroundColor(context.getResources().getColor(R.color.white));
            nameTV.setTextColor(context.getResources().getColor(R.color.gray3));
            rightLL.setVisibility(View.INVISIBLE);
        }

        String picture = bean.getRoomPicture();
        if (!TextUtils.isEmpty(picture)) {
            // This RoomResMap overload picks the icon from the picture key and the checked flag,
            // not from a device count.
            iconIV.setImageResource(RoomResMap.getImgRes(picture, bean.isChecked()));
        } else {
            // Without a picture key, the bedroom artwork is used, in its highlighted or plain
            // form.
            iconIV.setImageResource(bean.isChecked() ? R.mipmap.room_bkicon_bedroom_n : R.mipmap.room_icon_bedroom_jb_n);
        }

        return convertView;
    }
}

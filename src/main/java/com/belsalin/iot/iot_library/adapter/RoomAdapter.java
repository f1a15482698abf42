/*
 * Binds a list of Room entries to RecyclerView cards showing an icon, a name and a device-count
 * label, and routes taps on the card, its share icon or its delete icon. Each bound view carries
 * its list position as a tag, and onClick reads it back to pick the room. setShowEdit switches
 * between normal mode, which shows the "more" icon, and edit mode, which shows the delete and
 * share icons and keeps card taps from reaching the listener. A delete tap is passed to the host
 * only when the room holds no devices; otherwise a one-button dialog is shown.
 */
package com.belsalin.iot.iot_library.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.ShareActivity;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.RoomResMap;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private List<Room> rooms;
    private Context context;
    /**
     * Layout resource inflated for every card; it must contain each view id that RoomViewHolder
     * looks up.
     */
    private int res;
    private RoomAdapter.OnItemClickListener onItemClickListener;
    private RoomAdapter.OnItemLongClickListener onItemLongClickListener;
    /**
     * Read on every bind and every click; change it through setShowEdit so that visible cards are
     * rebound.
     */
    private boolean isShowEdit;//是否处于编辑状态

    public RoomAdapter(List<Room> rooms, Context context, int res) {
        this.rooms = rooms;
        this.context = context;
        this.res = res;
    }

    public void setOnItemClickListener(RoomAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(RoomAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public RoomAdapter.RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter is the click and long-click listener of every card, so one onClick serves
        // cards and icons and tells them apart by view id.
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new RoomAdapter.RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomAdapter.RoomViewHolder holder, int position) {
        Room room = rooms.get(position);
        ImageView roomIconIV = holder.roomIconIV;
        TextView roomNameTV = holder.roomNameTV;
        TextView deviceNumTV = holder.deviceNumTV;

        String roomPicture = room.getRoomPicture();
        if (!TextUtils.isEmpty(roomPicture)) {
            // RoomResMap picks the icon from both the picture key and the device count, so the
            // same picture can look different for an empty room.
            roomIconIV.setImageResource(RoomResMap.getImgRes(roomPicture, room.getDeviceCount()));
        } else {
            roomIconIV.setImageResource(R.mipmap.room_icon_bedroom_jb_n);
        }
        String roomName = room.getRoomName();
        if (!TextUtils.isEmpty(roomName)) {
            roomNameTV.setText(roomName);
        }
        int deviceCount = room.getDeviceCount();
        // For example, a count of 3 shows "3" followed by the device suffix, and a count of 0 or
        // less shows the not-configured label.
        deviceNumTV.setText(deviceCount > 0 ? deviceCount + "设备" : "未配置");

        // onClick relies on these tags; they hold positions as of this bind, so the list must be
        // rebound after it changes.
        holder.itemView.setTag(position);
        holder.roomShareIV.setTag(position);
        holder.roomDelIV.setTag(position);
        holder.roomShareIV.setOnClickListener(this);
        holder.roomDelIV.setOnClickListener(this);
        // The "more" icon and the edit icons are never shown together.
        if (isShowEdit) {
            holder.roomMoreIV.setVisibility(View.GONE);
            holder.roomDelIV.setVisibility(View.VISIBLE);
            holder.roomShareIV.setVisibility(View.VISIBLE);
        } else {
            holder.roomMoreIV.setVisibility(View.VISIBLE);
            holder.roomDelIV.setVisibility(View.GONE);
            holder.roomShareIV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onClick(View view) {
        try {
            // A view without an Integer tag fails this cast, and the catch below also swallows any
            // list access that is out of range.
            int pos = (int) view.getTag();
            if (view.getId() == R.id.room_share) {
                // The share screen gets the current house as the group id and this room's name and
                // id, under a fixed business type for sharing a room.
                context.startActivity(new Intent(context, ShareActivity.class)
                        .putExtra("bizType", "ROOM_SHARE")
                        .putExtra("groupId", RequestDatas.getCurrentHouseId())
                        .putExtra("houseName", rooms.get(pos).getRoomName())
                        .putExtra("roomId", rooms.get(pos).getRoomId()));
            } else if (view.getId() == R.id.room_del) {
                // deleteRoom is called when no room can be found at that position or the room has
                // no devices; for example, deviceCount 0 leads to deleteRoom(pos), and deviceCount
                // 2 shows the dialog asking the user to move the devices first.
                if (rooms == null || rooms.size() <= pos || rooms.get(pos) == null
                        || rooms.get(pos).getDeviceCount() <= 0) {
                    onItemClickListener.deleteRoom(pos);
                } else {
                    DialogUtil.getDialogWithBlackSingleBtn(context, "知道了", "如需删除房间，请先将其下设备转移到其他房间",
                            new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onOkClicked(AlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClicked(AlertDialog dialog) {

                                }
                            }).show();
                }

            } else {
                // Whole-card taps reach the host only outside edit mode.
                if (onItemClickListener != null && !isShowEdit) {
                    onItemClickListener.onItemClick(pos);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
        // Rebinding every card is what applies the new icon visibility.
        notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the ordinary click still fires when
        // the finger lifts.
        return false;
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {
        ImageView roomIconIV;
        TextView roomNameTV;
        TextView deviceNumTV;
        ImageView roomDelIV, roomShareIV, roomMoreIV;

        public RoomViewHolder(View itemView) {
            super(itemView);
            roomIconIV = (ImageView) itemView.findViewById(R.id.roomIconIV);
            roomNameTV = (TextView) itemView.findViewById(R.id.roomNameTV);
            deviceNumTV = (TextView) itemView.findViewById(R.id.deviceNumTV);
            roomDelIV = (ImageView) itemView.findViewById(R.id.room_del);
            roomShareIV = (ImageView) itemView.findViewById(R.id.room_share);
            roomMoreIV = (ImageView) itemView.findViewById(R.id.room_more);
        }
    }

    /**
     * onItemClick receives the tapped card's position; deleteRoom receives the position of a room
     * that passed the device-count check.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void deleteRoom(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}

/*
 * Drives an ExpandableListView of devices grouped by room: each group is a room, and each child is
 * a device row with a check mark. roomIds sets the group order, and data maps each room id to its
 * device list. A group's title comes from the room info of its first device. Each child shows an
 * icon, a name and a checked or unchecked image taken from the device's checked flag. Device icons
 * load through Picasso Targets kept in the child's holder; the product-key URL is tried first,
 * then the category image, then a default icon.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceResMap;
import com.belsalin.iot.iot_library.util.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.Map;

public class DeviceCheckAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<String> roomIds;
    private Map<String, List<Device>> data;

    /**
     * Both collections are kept as given. The group count comes from data while positions index
     * roomIds, so the two must be the same size and every id in roomIds must be a key of data, or
     * a lookup below returns a null list.
     */
    public DeviceCheckAdapter(Context context, List<String> roomIds, Map<String, List<Device>> data) {
        this.context = context;
        this.roomIds = roomIds;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group position is first resolved to a room id, then to that room's device list.
        return data.get(roomIds.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(roomIds.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(roomIds.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are plain positions.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        L.i("childPosition==" + childPosition);
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated only when no recycled view is offered. Its holder is kept in the
        // view's tag and fetched back when the view is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scene_group_item, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        List<Device> devices = data.get(roomIds.get(groupPosition));
        // An empty or missing device list leaves the title as it was. Otherwise the room name is
        // read from the first device's room info, and concatenation shows a null name as "null".
        if (devices != null && devices.size() > 0) {
            String spaceName = devices.get(0).getRoomInfo().getSpaceName();
            groupViewHolder.roomNameTV.setText(spaceName + "");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scene_check_item, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        Device device = data.get(roomIds.get(groupPosition)).get(childPosition);

        String imgurl = DeviceResMap.getImgurl(device.getProductKey());
        // The loads of the device this recycled row showed before are cancelled, so their results
        // cannot reach it.
        if (childViewHolder.iconTarget != null)
            Picasso.get().cancelRequest(childViewHolder.iconTarget);
        Picasso.get().cancelRequest(childViewHolder.deviceIconIV);
        // Keeping the Target in the holder keeps it reachable during the load and lets the next
        // bind of this row cancel it.
        childViewHolder.iconTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                L.i("onBitmapLoaded thread==" + Thread.currentThread().getName());
                childViewHolder.deviceIconIV.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                L.i("onBitmapFailed thread==" + Thread.currentThread().getName());
                // On failure the category image is tried, with the default icon as placeholder; if
                // there is none, the default icon itself is loaded.
                if (!TextUtils.isEmpty(device.getCategoryImage())) {
                    Picasso.get().load(device.getCategoryImage()).placeholder(R.mipmap.device_default_online).into(childViewHolder.deviceIconIV);
                } else {
                    Picasso.get().load(R.mipmap.device_default_online).into(childViewHolder.deviceIconIV);
                }

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.get().load(imgurl).placeholder(R.mipmap.device_default_online).into(childViewHolder.iconTarget);

        // A null or empty nick name falls back to the product name, and concatenation shows a null
        // product name as "null".
        String nameTV = !TextUtils.isEmpty(device.getNickName()) ? device.getNickName() : device.getProductName();
        childViewHolder.deviceNameTV.setText(nameTV + "");
        // The check image reflects only the device's checked flag, so a change to that flag
        // appears once the row is redrawn.
        if (device.isChecked()) {
            childViewHolder.checkIV.setImageResource(R.mipmap.room_icon_radio_s);
        } else {
            childViewHolder.checkIV.setImageResource(R.mipmap.room_icon_radio_n);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        private View view;
        TextView roomNameTV;

        public GroupViewHolder(View view) {
            this.view = view;
            roomNameTV = view.findViewById(R.id.roomNameTV);
        }
    }

    /**
     * Caches the row's icon, name and check views, plus the Picasso Target of the icon's current
     * load.
     */
    class ChildViewHolder {
        private View view;
        ImageView deviceIconIV;
        TextView deviceNameTV;
        ImageView checkIV;
        Target iconTarget;

        public ChildViewHolder(View view) {
            this.view = view;
            deviceIconIV = view.findViewById(R.id.sceneIV);
            deviceNameTV = view.findViewById(R.id.sceneNameTV);
            checkIV = view.findViewById(R.id.checkIV);
        }
    }
}

/*
 * Drives a flat list of DoorLockID entries, where group entries act as section headings for the
 * IDs beneath them. Each entry's isGroup flag picks one of two view types, each with its own
 * layout and holder, so the list only hands a recycled view to a row of the same type. Item rows
 * show the ID number and name. For one lock model they also show the ID style and an expired
 * marker for temporary IDs. updateItem and removeItem match entries by ID and type, edit the data
 * and refresh the list.
 */
package com.peldelia.adapter.doorLockAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.doorlock.DoorLockIDGroupActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DoorLockID;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DoorLockIDGroupAdapter extends AbstractAdapter<DoorLockID> {
    public static final int GROUP = 0;
    public static final int ITEM = 1;

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Its model string decides how item rows are labelled, so it must not be null when item rows
     * are drawn.
     */
    private DeviceModel deviceModel;

    public DoorLockIDGroupAdapter(Context mContext, DeviceModel deviceModel) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.deviceModel = deviceModel;
    }

    @Override
    public int getItemViewType(int position) {
        //判断是否是分组类型
        if (getItem(position).isGroup()) {
            // GROUP is 0 and ITEM is 1, both below the count of two from getViewTypeCount, as the
            // list requires.
            return GROUP;
        } else {
            return ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        //说明分组条目view为两种，便于系统回收
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup = null;
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // The type is read before inflating, so a new row gets the matching layout and holder and
        // a recycled row's tag is cast to the holder of that same type.
        if (convertView == null) {
            if (type == GROUP) {
                convertView = LayoutInflater.from(context).inflate(R.layout.door_lock_id_group, null);
                holderGroup = new ViewHolderGroup();
                x.view().inject(holderGroup, convertView);
                convertView.setTag(holderGroup);
            } else if (type == ITEM) {
                convertView = LayoutInflater.from(context).inflate(R.layout.door_lock_id_group_item, null);
                holder = new ViewHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            }
        } else {
            if (type == GROUP) {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            } else if (type == ITEM) {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        DoorLockID      doorLockID = getItem(position);
        if (type == GROUP) {
            bindView(holderGroup, position);
        } else if (type == ITEM) {
            // The expired marker is hidden first because a recycled row may still show it from an
            // earlier ID.
            holder.lock_id_expired.setVisibility(View.GONE);
            // Comparing from the literal means a null model string falls to the plain branch
            // instead of throwing.
            if ("SL302".equals(deviceModel.getModel())) {
                //SL302 门锁要把临时和长期标出来
                if (doorLockID.getType() == 4) {
                    holder.id.setText("ID:" + DoorLockIDGroupActivity.getDlIdNo(doorLockID.getDL_id()));

                } else {
                    holder.id.setText("ID:" + DoorLockIDGroupActivity.getDlIdNo(doorLockID.getDL_id()) + "(" + CommonUtils.getDlStyle(mContext, doorLockID.getDL_id()) + ")");

                }
                // An ID is marked expired only when its type is 1, its style text equals the
                // temporary string, and its valid count or valid date is 0. For example, a
                // temporary type 1 ID with count 0 shows the marker whatever its date.
                if (doorLockID.getType() == 1) {
                    if (mContext.getString(R.string.temporary).equals(CommonUtils.getDlStyle(mContext, doorLockID.getDL_id()))) {
                        if (doorLockID.getValid_count() == 0 || doorLockID.getValid_date() == 0) {
                            holder.lock_id_expired.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                //其他型号只显示 ID
                holder.id.setText("ID:" + DoorLockIDGroupActivity.getDlIdNo(doorLockID.getDL_id()));
            }
            // A null name shows the generic unknown string.
            holder.name.setText(doorLockID.getName() == null ? context.getString(R.string.unknown) : doorLockID.getName());
        }
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public void updateItem(DoorLockID doorLockID) {
        // The first match on ID and type is renamed, and the refresh runs whether or not one
        // matched.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDL_id() == doorLockID.getDL_id() && data.get(i).getType() == doorLockID.getType()) {
                data.get(i).setName(doorLockID.getName());
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void removeItem(DoorLockID doorLockID) {
        // Stops after the first removal, so a later entry with the same ID and type stays in the
        // list.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDL_id() == doorLockID.getDL_id() && data.get(i).getType() == doorLockID.getType()) {
                data.remove(i);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    private void bindView(ViewHolderGroup holder, int position) {
        DoorLockID doorLockID = getItem(position);
        if (doorLockID != null) {
            // Group rows carry only the type label: 1, 2 and 4 each have their own string,
            // anything else the unknown-type string.
            switch (doorLockID.getType()) {
                case 1:
                    holder.type.setText(R.string.id_pwd);
                    break;
                case 2:
                    holder.type.setText(R.string.id_finger);
                    break;
                case 4:
                    holder.type.setText(R.string.id_ic);
                    break;
                default:
                    holder.type.setText(R.string.id_unknown);
                    break;
            }
        }

    }


    /**
     * Holds the only view a group row fills, the type label.
     */
    private class ViewHolderGroup {
        @ViewInject(R.id.lock_type)
        private TextView type = null;
    }


    /**
     * Item rows fill the ID text, the expired marker and the name.
     */
    private class ViewHolder {
        @ViewInject(R.id.lock_id)
        private TextView id = null;
        @ViewInject(R.id.lock_id_expired)
        private TextView lock_id_expired = null;
        @ViewInject(R.id.lock_name)
        private TextView name = null;
    }
}

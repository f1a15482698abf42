/*
 * Backs a list of devices and scenes, each row showing a name and a checkbox, and reports back
 * which rows are checked. Rows are built once per position and kept in lmap, so each row keeps its
 * own checkbox state. addAll or clearAndAddAll must supply a checkedItem array covering the data
 * before rows are drawn, and getCheckedItem copies the live checkbox states back into that same
 * array.
 */
package com.peldelia.adapter.timerPageAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceAndSceneModel;

import java.util.List;

/**
 * 定时控制器界面设备和场景列表
 *
 */
public class DeviceAndSceneListAdapter extends AbstractAdapter<DeviceAndSceneModel> {

    /**
     * Caches each row's view by position; getView reuses these instead of the recycled
     * convertView.
     */
    SparseArray<View> lmap = new SparseArray<>();
    /**
     * Initial and final checked state per position; it must be at least getCount() long, or
     * indexing throws.
     */
    private boolean[] checkedItem;

    public DeviceAndSceneListAdapter(Context context) {
        super(context);
    }

    public void addAll(List<DeviceAndSceneModel> devlist, boolean[] checkedItem) {
        if (devlist != null) {
            this.data.addAll(devlist);
        }
        this.checkedItem = checkedItem;
    }

    /**
     * Clearing lmap first forces rows to be rebuilt from the new data and flags.
     */
    public void clearAndAddAll(List<DeviceAndSceneModel> devlist, boolean[] checkedItem) {
        lmap.clear();
        data.clear();
        addAll(devlist, checkedItem);
    }

    /**
     * Calls getView with a null parent, which returns the cached row or builds one, then writes
     * each checkbox state into the shared array and returns it.
     */
    public boolean[] getCheckedItem() {
        for (int i = 0; i < getCount(); i++) {
            View v = getView(i, null, null);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.chk_selectone);
            checkedItem[i] = checkBox.isChecked();
        }
        return checkedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceAndSceneModel model = getItem(position);
        View itemView;
        if (lmap.get(position) == null) {
            itemView = inflate(R.layout.room_device_item);
            TagHolder tagHolder = new TagHolder();
            tagHolder.mControlledName = (TextView) itemView.findViewById(R.id.contact_name);
            tagHolder.checkBox = (CheckBox) itemView.findViewById(R.id.chk_selectone);
            lmap.put(position, itemView);
            // Flag 0 takes the name from mDev and flag 1 from mScene; any other value leaves the
            // name blank.
            if (model.SceneOrDeviceFlag == 0) {
                tagHolder.mControlledName.setText(model.mDev.getDevice_name());
            } else if (model.SceneOrDeviceFlag == 1) {
                tagHolder.mControlledName.setText(model.mScene.getName());
            }
            tagHolder.checkBox.setChecked(checkedItem[position]);
            itemView.setTag(tagHolder);
        } else {
            itemView = lmap.get(position);
            TagHolder tag = (TagHolder) itemView.getTag();
        }
        return itemView;
    }

    class TagHolder {
        TextView mControlledName = null;
        CheckBox checkBox;
    }
}

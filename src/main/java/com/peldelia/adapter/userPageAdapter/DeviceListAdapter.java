/*
 * Shows a list of devices, each with a name and a checkbox, and reads back which boxes are ticked.
 * Row views are built once per position and kept in a position-keyed cache instead of being
 * recycled through convertView, so each checkbox keeps its own state while the list scrolls. The
 * boolean array passed with the data only supplies the starting ticks. Replace the data with
 * clearAndAddAll, then read the ticks with getCheckedItem.
 */
package com.peldelia.adapter.userPageAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;

import java.util.List;

public class DeviceListAdapter extends AbstractAdapter<DeviceModel> {

    /**
     * Built row views keyed by list position; a position present here is never inflated again
     * until clearAndAddAll empties it.
     */
    SparseArray<View> lmap = new SparseArray<>();

    public DeviceListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private Context context;
    private LayoutInflater inflater;
    private boolean checkedItem[];

    /**
     * Appends the devices and swaps in the new array, which must hold at least one entry per item
     * because getView indexes it by position.
     */
    public void addAll(List<DeviceModel> datas, boolean[] checkedItem) {
        if (datas != null) {
            data.addAll(datas);
        }
        this.checkedItem = checkedItem;
    }

    public void clearAndAddAll(List<DeviceModel> datas, boolean[] checkedItem) {
        // The cache is cleared first so every row is rebuilt from the new array; otherwise old
        // rows with their old ticks would be reused.
        lmap.clear();
        data.clear();
        addAll(datas, checkedItem);
    }

    /**
     * Gets each row through getView, which returns the cached row for positions already built, and
     * writes its checkbox state back into the same array it returns.
     */
    public boolean[] getCheckedItem() {
        for (int i = 0; i < getCount(); i++) {
            View view = getView(i, null, null);
            CheckBox checkBox = view.findViewById(R.id.chk_selectone);
            checkedItem[i] = checkBox.isChecked();
        }
        return checkedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TagHolder holder;
        DeviceModel model = getItem(position);
        if (lmap.get(position) == null) {
            view = inflater.inflate(R.layout.room_device_item, parent, false);
            holder = new TagHolder();
            holder.deviceName = view.findViewById(R.id.contact_name);
            holder.checkBox = view.findViewById(R.id.chk_selectone);
            lmap.put(position, view);
            holder.deviceName.setText(model.getDevice_name());
            // The starting tick is applied only when the row is created; after that the checkbox
            // view itself holds the state.
            holder.checkBox.setChecked(checkedItem[position]);
            view.setTag(holder);
        } else {
            view = lmap.get(position);
            holder = (TagHolder) view.getTag();
        }
        return view;
    }

    class TagHolder {
        CheckBox checkBox;
        TextView deviceName = null;
    }

}

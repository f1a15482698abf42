/*
 * Builds one RecyclerView list from two sources: local devices, added one at a time, and
 * categories, appended in batches. Row positions are computed rather than stored. While any local
 * device exists, the list starts with a title row, a searcher row and the devices, and a category
 * title row always comes before the categories. getItemViewType and getItem must agree on this
 * layout, because the first picks the holder class and the second picks the data for the same
 * position. Every holder receives its item, its position and the total count through setData.
 */
package com.belsalin.iot.iot_library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BRCCategory;
import com.belsalin.iot.iot_library.entity.LocalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-device list: while devices are found on the local network, a "found nearby" title,
 * the searching row and the devices; then the category title and the categories.
 */
public class CategoryAdapter extends RecyclerView.Adapter<SettableViewHolder> {
    /**
     * These are the values getItemViewType returns; onCreateViewHolder treats any value other than
     * the first four as a category row.
     */
    private static final int TYPE_LOCAL_TITLE = 0;
    private static final int TYPE_LOCAL_SEARCHER = 1;
    private static final int TYPE_LOCAL_DEVICE = 2;
    private static final int TYPE_CATEGORY_TITLE = 3;
    private static final int TYPE_CATEGORY = 4;

    private final String groupId;
    private final String roomId;
    private final List<LocalDevice> localDevices = new ArrayList<>();
    private final List<BRCCategory> categories = new ArrayList<>();

    public CategoryAdapter(String groupId, String roomId) {
        this.groupId = groupId;
        this.roomId = roomId;
    }

    public void addLocalDevice(LocalDevice device) {
        localDevices.add(device);
        // The first device adds three rows at once (title, searcher, device) and shifts every
        // category row, so the whole list is refreshed instead of announcing a single insert.
        notifyDataSetChanged();
    }

    public void clearLocalDevices() {
        localDevices.clear();
        notifyDataSetChanged();
    }

    public void addCategory(List<BRCCategory> list) {
        // Categories always go at the end, so the count before adding is the first new position:
        // with 2 devices and 3 categories there are 8 rows, and the new rows start at 8.
        int start = getItemCount();
        categories.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    private int localCount() {
        // The two header rows are counted only when there is at least one device, so an empty
        // device list hides the local block entirely.
        return localDevices.isEmpty() ? 0 : localDevices.size() + 2;
    }

    /**
     * With 2 devices, local is 4, so position 3 gives device 1. Position 5 becomes 1 after
     * subtracting 4 and gives category 0. The title and searcher rows yield null.
     */
    private Object getItem(int position) {
        int local = localCount();
        if (position < local) {
            return position < 2 ? null : localDevices.get(position - 2);
        }
        position -= local;
        return position == 0 ? null : categories.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // The 1 is the category title row, which is present even with no categories.
        return localCount() + 1 + categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        int local = localCount();
        if (position < local) {
            return position == 0 ? TYPE_LOCAL_TITLE : position == 1 ? TYPE_LOCAL_SEARCHER : TYPE_LOCAL_DEVICE;
        }
        return position == local ? TYPE_CATEGORY_TITLE : TYPE_CATEGORY;
    }

    @Override
    public SettableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOCAL_TITLE:
                return new LocalDeviceTitleViewHolder(inflate(inflater, R.layout.deviceadd_category_list_local_device_title_item, parent));
            case TYPE_LOCAL_SEARCHER:
                return new LocalDeviceSearcherViewHolder(inflate(inflater, R.layout.deviceadd_category_list_local_device_searcher_item, parent));
            case TYPE_LOCAL_DEVICE:
                return new LocalDeviceViewHolder(inflate(inflater, R.layout.deviceadd_category_list_local_device_item, parent), groupId);
            case TYPE_CATEGORY_TITLE:
                return new CategoryTitleViewHolder(inflate(inflater, R.layout.deviceadd_category_list_category_title_item, parent));
            default:
                return new CategoryViewHolder(inflate(inflater, R.layout.deviceadd_category_list_category_item, parent), groupId, roomId);
        }
    }

    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(SettableViewHolder holder, int position) {
        holder.setData(getItem(position), position, getItemCount());
    }
}

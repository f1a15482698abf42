/*
 * Shows pairs of strings in list_item_room rows through BaseQuickAdapter: element 0 goes to the
 * name view and element 1 to the details view.
 */
package com.belsalin.iot.iot_library.adapter;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.L;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class HouseShareAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
    public HouseShareAdapter(List<String[]> data) {
        super(R.layout.list_item_room, data);
        // The first element is logged only when the list is not empty.
        if (!data.isEmpty()) {
            L.e("HouseShareAdapter data: " + Arrays.toString(data.get(0)));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] data) {
        // A null array, or an array whose length is not exactly two, binds nothing.
        if (data != null && data.length == 2) {
            helper.setText(R.id.name, data[0]);
            helper.setText(R.id.details, data[1]);
        }
    }
}

/*
 * Adapter for the scene log list: it inflates log_list_item for each row and hands every Log item
 * to LogItemViewHolder.bind.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.scene.entities.Log;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LogAdapter extends BaseQuickAdapter<Log, LogItemViewHolder> {
    LogAdapter() {
        super(R.layout.log_list_item);
    }

    @Override
    protected void convert(LogItemViewHolder helper, Log item) {
        helper.bind(item);
    }
}

/*
 * Adapter for the list of guest invitation records. For each FaceRecordBean it shows the invitee,
 * a "valid until" line built from the end timestamp, and a colored status label. The label and
 * color come from the numeric status.
 */
package com.belsalin.community.activity.adapter;

import android.graphics.Color;

import com.belsalin.community.model.FaceRecordBean;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;

import java.util.List;

public class GuestInvitationRecordAdapter extends BaseQuickAdapter<FaceRecordBean, BaseViewHolder> {


    public GuestInvitationRecordAdapter(int layoutResId, List<FaceRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceRecordBean item) {
        // Status 0 and 1 ("unused" and "in effect") share the teal color, and 2 and 3 ("expired"
        // and "voided") share grey. Any other value leaves the label empty and the color at -1,
        // which Android reads as opaque white (0xFFFFFFFF).
        String status = "";
        int color = -1;
        if (item.getStatus() == 0) {
            status = "未使用";
            color = Color.parseColor("#11AAC3");
        } else if (item.getStatus() == 1) {
            status = "生效中";
            color = Color.parseColor("#11AAC3");
        } else if (item.getStatus() == 2) {
            status = "已过期";
            color = Color.parseColor("#666666");
        } else if (item.getStatus() == 3) {
            status = "已作废";
            color = Color.parseColor("#666666");
        }

        // The end time is passed to DateUtils.stampToDate as trimmed text, and the result is
        // prefixed with "valid until".
        helper.setText(R.id.name, item.getInvitee())
                .setText(com.ghy.ui.R.id.time, "有效期至：" + DateUtils.stampToDate(String.valueOf(item.getEndTime()).trim()))
                .setText(R.id.state, status)
                .setTextColor(R.id.state, color);

    }
}

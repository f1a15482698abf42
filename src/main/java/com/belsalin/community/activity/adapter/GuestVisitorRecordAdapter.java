/*
 * Adapter for visitor-code records. Each VisitorCodeBean row shows the visitor name, a "valid
 * until" line from the effective end time, and a status label with a color. The status text comes
 * from a string state code.
 */
package com.belsalin.community.activity.adapter;

import android.graphics.Color;

import com.belsalin.iot.iot_library.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.VisitorCodeBean;

import java.util.List;

public class GuestVisitorRecordAdapter extends BaseQuickAdapter<VisitorCodeBean, BaseViewHolder> {


    public GuestVisitorRecordAdapter(int layoutResId, List<VisitorCodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorCodeBean item) {
        // The constant is the receiver of each equals call, so a null state does not throw; it
        // falls through, leaving an empty label and color -1 (opaque white).
        String status = "";
        int color = -1;
        // State "1" ("in effect") is the only teal one. "2" used, "3" expired and "4" voided all
        // use the same grey.
        if ("1".equals(item.getState())) {
            status = "生效中";
            color = Color.parseColor("#2BB2C1");
        } else if ("2".equals(item.getState())) {
            status = "已使用";
            color = Color.parseColor("#999999");
        } else if ("3".equals(item.getState())) {
            status = "已过期";
            color = Color.parseColor("#999999");
        } else if ("4".equals(item.getState())) {
            status = "已作废";
            color = Color.parseColor("#999999");
        }

        helper.setText(R.id.name, item.getVisitorName())
                .setText(com.ghy.ui.R.id.time, "有效期至：" + DateUtils.stampToDate(String.valueOf(item.getEffectiveEndTime()).trim()))
                .setText(R.id.state, status)
                .setTextColor(R.id.state, color);
    }
}

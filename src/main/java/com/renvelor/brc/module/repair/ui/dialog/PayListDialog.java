/*
 * Shows a list of fees, passed in through the fragment arguments, in a RecyclerView inside a
 * dialog that has a close control. initView reads the list and hands it to setPayList, which binds
 * each fee to a row and, when there are more than three, shrinks the list to about three rows'
 * height.
 */
package com.renvelor.brc.module.repair.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.module.repair.data.RepairOrder;
import com.renvelor.brc.ui.base.BaseDialog;

import java.util.ArrayList;

public class PayListDialog extends BaseDialog {
    private RecyclerView rvList;

    @Override
    public void initView(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismissSelf());
        Bundle data = getArguments();
        if (data != null) {
            // The arguments must hold an ArrayList of FeeItem under the key "data"; the cast is
            // unchecked against the element type.
            setPayList((ArrayList<RepairOrder.FeeItem>) data.get("data"));
        }
    }

    private void setPayList(final ArrayList<RepairOrder.FeeItem> data) {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter adapter = new BaseQuickAdapter<RepairOrder.FeeItem, BaseViewHolder>(R.layout.item_order_fee2, data) {
            @Override
            public void convert(BaseViewHolder helper, RepairOrder.FeeItem item) {
                helper.setText(R.id.tv_type, item.getFeeName());
                helper.setText(R.id.tv_fee_total, "￥ " + item.getAmounts());
                helper.setText(R.id.tv_per_price, "￥ " + item.getUnitPriceAmounts());
                helper.setText(R.id.tv_amount, String.valueOf(item.getTotals()));
                // The visibility of the quantity row depends on whether the item's totals is above
                // zero.
                helper.setGone(R.id.rl_amount, item.getTotals() > 0);

            }
        };
        rvList.setAdapter(adapter);
        if (data.size() > 3) {
            // The post runs after layout, so the measured height is known. Dividing by the count
            // assumes equal row heights: for example, 5 rows measuring 500 px give 500 * 3 / 5 =
            // 300 px.
            rvList.post(() -> {
                rvList.getLayoutParams().height = rvList.getMeasuredHeight() * 3 / data.size();
                rvList.requestLayout();
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_list;
    }
}

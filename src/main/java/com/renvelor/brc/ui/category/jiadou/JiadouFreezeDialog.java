/*
 * Dialog that lists frozen-balance entries in a vertical RecyclerView with dividers, and closes
 * when the close icon is tapped. initView builds the adapter over a list that the dialog owns.
 * setMsg then replaces that list's contents in place and notifies the adapter. setMsg therefore
 * needs initView to have run first, because until then adapter is null.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JiadouFreezeDialog extends BaseDialog {

    private BaseQuickAdapter adapter;

    /**
     * The adapter is built on this same list object, so the list is only cleared and refilled,
     * never reassigned. Otherwise the adapter would keep showing the old list.
     */
    private List<FreezeList> list;
    private Context context;

    public JiadouFreezeDialog(Context context){
        this.list = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jiadou_freeze;
    }

    @Override
    public void initView(View view) {
        RecyclerView rv_jiadou = (RecyclerView) view.findViewById(R.id.rv_jiadou);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        initRecyclerView(rv_jiadou);
    }

    /**
     * One formatter is shared by every row. It uses the device's default time zone, so the same
     * createTime can print differently on another device.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private void initRecyclerView(RecyclerView rv_list) {
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        adapter = new BaseQuickAdapter<FreezeList, BaseViewHolder>(R.layout.item_jiadou_freeze, list) {
            @Override
            public void convert(BaseViewHolder holder, FreezeList item) {
                holder.setText(R.id.tv_title, item.getStatusText());
                // An empty or null shop shows only the label instead of the text "null".
                holder.setText(R.id.tv_way, "冻结渠道："+(TextUtils.isEmpty(item.getShop())?"":item.getShop()));
                holder.setText(R.id.tv_order, "订单号："+(TextUtils.isEmpty(item.getOrderNumber())?"":(""+item.getOrderNumber())));
                holder.setText(R.id.tv_time, "下单时间："+mSimpleDateFormat.format(item.getCreateTime()));
                // Concatenating with "" passes a String. A bare int would select the overload of
                // setText that treats the number as a string resource id.
                holder.setText(R.id.tv_money, ""+item.getVariationBalance());
            }
        };
        rv_list.setAdapter(adapter);
    }

    public void setMsg(List<FreezeList> list){
        // Clearing comes before the null check, so setMsg(null) leaves the dialog with an empty
        // list.
        this.list.clear();
        if(list != null){
            this.list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}

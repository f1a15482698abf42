/*
 * Fills each row of a gateway list with one GatewayInfo: an online or offline badge, the SN number
 * or a placeholder when it is missing, the project name and the resource name. A row is inflated
 * from gw_list_item_new only when no recycled view is offered. Its TextViews are injected once
 * into a ViewHolder kept as the view's tag, and later binds reuse that holder. The item's
 * privilege doubles as the view type.
 */
package com.peldelia.adapter.gatewayPageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.GatewayInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 网关列表的适配器，数据内容为网关的名字、SN号码、在线状态以及资源名称
 */
public class GatewayAdapter extends AbstractAdapter<GatewayInfo> {

    private LayoutInflater inflater;

    public GatewayAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Uses the privilege value directly as the view type, so it must be 0 or 1 to fit the two
     * types declared by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        GatewayInfo getway = getItem(position);
        return getway.getPrivilege();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Only a fresh row needs inflating and injection; a recycled row already carries its
        // holder in the tag.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.gw_list_item_new,parent,false);

            holder = new ViewHolder();
            // 使用xutils注解方式取代findviewbyId
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // 绑定控件
        bindView(holder, position);

        return convertView;
    }

    private void bindView(ViewHolder holder, int pos){
        GatewayInfo item = getItem(pos);

        // Only online == 1 counts as online; any other value shows the offline text and
        // background.
        if(item.getOnline()== 1){
            holder.ip.setText(context.getResources().getString(R.string.device_online));
            holder.ip.setBackgroundResource(R.drawable.item_online_bg);
        }else {
            holder.ip.setText(context.getResources().getString(R.string.device_offline));
            holder.ip.setBackgroundResource(R.drawable.item_outline_bg);
        }
        // A null SN and an empty SN both show the placeholder text, so neither is ever
        // concatenated into the label.
        if (item.getSn() == null || item.getSn().equals("")){
            holder.sn.setText(context.getResources().getString(R.string.sn_no) +
                    context.getResources().getString(R.string.no_device_for_search));
        }else {
            holder.sn.setText("网关SN号:" + item.getSn());
        }
        holder.name.setText(item.getProj_name());
        holder.res_name.setText(item.getRes_name());
    }

    private class  ViewHolder {
        @ViewInject(R.id.hareware_name)
        private TextView name = null;
        @ViewInject(R.id.hareware_sn)
        private TextView sn = null;
        @ViewInject(R.id.hareware_ip)
        private TextView ip = null;
        @ViewInject(R.id.res_name)
        private  TextView res_name = null;
    }
}

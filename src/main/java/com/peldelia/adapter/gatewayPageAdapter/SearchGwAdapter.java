/*
 * Fills each row of a searched-gateway list from a GatewayInfo: the alias, the SN number and the
 * IP address, each prefixed by a localized label and replaced by a placeholder when empty. Rows
 * come from gw_list_item and keep an injected ViewHolder in their tag, so a recycled row skips the
 * view lookup and is only rebound.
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

public class SearchGwAdapter extends AbstractAdapter<GatewayInfo> {

    private LayoutInflater inflater;
    private Context mContext;

    public SearchGwAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no row can be reused, so a new one is inflated and its holder
        // injected and attached.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.gw_list_item,parent,false);

            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }

    /**
     * Rewrites all three fields on each call, because a recycled row still shows the previous
     * item's text.
     */
    private void bindView(ViewHolder holder, int pos){
        GatewayInfo item = getItem(pos);
        // 设置内容
        holder.name.setText(item.getAlias());
        // isEmpty is called straight on the SN and the IP, so both must be non-null; only the
        // empty string selects the placeholder text.
        if (item.getSn().isEmpty()) {
            holder.sn.setText(context.getString(R.string.sn_no) +
                    context.getString(R.string.no_device_for_search));
        }else {
            holder.sn.setText(context.getString(R.string.sn_no) + item.getSn());
        }
        if (item.getIp().isEmpty()) {
            holder.ip.setText(context.getString(R.string.ip_address) +
                    context.getString(R.string.no_device_for_search));
        }else {
            holder.ip.setText(context.getString(R.string.ip_address) + item.getIp());
        }
    }

    private class  ViewHolder {

        /**
         * 名称
         */
        @ViewInject(R.id.hareware_name)
        private TextView name = null;
        /**
         * 网关SN
         */
        @ViewInject(R.id.hareware_sn)
        private TextView sn = null;
        /**
         * IP地址
         */
        @ViewInject(R.id.hareware_ip)
        private TextView ip = null;
    }
}

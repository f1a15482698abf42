/*
 * Binds Customer items into rows with a name, content and creation time, choosing which name to
 * show from the item's reply flag.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Customer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CustomerAdapter extends SimpleAdapter<Customer> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomerAdapter(List<Customer> listData, Activity context, int itemId) {
        super(listData, context, itemId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 107, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A holder is built only for a newly made row and kept in its tag for reuse on recycle.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = makeView();
            vh.name = (TextView) convertView.findViewById(R.id.customer_name);
            vh.content = (TextView) convertView.findViewById(R.id.customer_content);
            vh.time = (TextView) convertView.findViewById(R.id.customer_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // When getIsReply is 1, the representative's name is shown. Any other value, for example
        // 0, shows the customer's own name.
        if (1 == getItem(position).getIsReply()) {
            vh.name.setText(getItem(position).getRepresentativename());
        } else {
            vh.name.setText(getItem(position).getName());
        }
        vh.content.setText(getItem(position).getContent());
        vh.time.setText(getItem(position).getCreateTime());
        return convertView;
    }

    private class ViewHolder {
        TextView content;
        TextView name;
        TextView time;

        private ViewHolder() {
        }
    }
}

/*
 * Binds NotPayItems into rows showing the fee, project and resource name, order id and creation
 * time. A tap on a row's root passes that row's item to the listener set through
 * setOnItemClickListener. The listener field is read at click time, not at bind time, so it can be
 * set after rows are already shown. A second listener type for cancel clicks can be stored through
 * its own setter.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.NotPayItems;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DrawBillAdapter extends SimpleAdapter<NotPayItems> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Both listeners stay null until their setters are called; an item click with no listener set
     * does nothing.
     */
    private OnCancelClickListener mOnCancelClickListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnCancelClickListener {
        void onCancelClick(NotPayItems item);
    }

    public interface OnItemClickListener {
        void onItemClick(NotPayItems item);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public DrawBillAdapter(List<NotPayItems> listData, Activity context, int itemId) {
        super(listData, context, itemId);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 112, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = makeView();
            vh.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
            vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            vh.tv_pay_id = (TextView) convertView.findViewById(R.id.tv_pay_id);
            vh.tv_pay_time = (TextView) convertView.findViewById(R.id.tv_pay_time);
            vh.item_root = (LinearLayout) convertView.findViewById(R.id.item_root);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A new lambda is attached on every bind and captures this call's position, so a recycled
        // row reports the item it now shows. The lambda also offers itself to PatchProxy, passing
        // the position and the clicked view.
        vh.item_root.setOnClickListener(v -> {
            if (!PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 113, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                if (this.mOnItemClickListener != null) {
                    this.mOnItemClickListener.onItemClick(getItem(position));
                }
            }
        });
        // The fee is wrapped in a fixed prefix and suffix. For example, a total fee of "12.5" is
        // shown as the prefix, then 12.5, then the unit text.
        vh.tv_fee.setText("金额:" + getItem(position).getTotalFee() + "元");
        // Project name and resource name are joined by a single space on one line.
        vh.tv_address.setText(getItem(position).getProjectName() + " " + getItem(position).getResourceName());
        vh.tv_pay_id.setText("缴费单号：" + getItem(position).getOrderId());
        vh.tv_pay_time.setText(getItem(position).getCreateTime());
        return convertView;
    }

    static class ViewHolder {
        LinearLayout item_root;
        TextView tv_address;
        TextView tv_fee;
        TextView tv_pay_id;
        TextView tv_pay_time;

        ViewHolder() {
        }
    }
}

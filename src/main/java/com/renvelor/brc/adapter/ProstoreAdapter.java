/*
 * Lists ProstoreInfo records, each row showing a payment time and a payment amount prefixed with
 * the yuan sign. Rows are inflated through SimpleAdapter.makeView with the constructor's layout,
 * which must contain item_price and item_time, and those text views are cached in a Holder tag for
 * reuse. Items come from SimpleAdapter.getItem.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ProstoreAdapter extends SimpleAdapter<ProstoreInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProstoreAdapter(List<ProstoreInfo> data, Activity activity, int layoutId) {
        super(data, activity, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 188, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // makeView inflates the constructor's layoutId without a parent.
            convertView = makeView();
            holder.item_price = (TextView) convertView.findViewById(R.id.item_price);
            holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProstoreInfo info = getItem(position);
        // getItem gives null when the data list is empty; the row is then returned without new
        // text.
        if (info != null) {
            holder.item_time.setText(info.getpaytime());
            // The amount is concatenated as returned, e.g. 25.5 becomes "￥25.5".
            holder.item_price.setText("￥" + info.getpaymoney());
        }
        return convertView;
    }

    static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView item_time;
        private TextView item_price;
    }

}

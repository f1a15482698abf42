/*
 * Lists HouseArrearageInfo entries held by its SimpleAdapter base. Each row shows the project name
 * joined to the resource name, and the total fee prefixed with a yuan sign. Rows come from
 * makeView and cache their views in a Holder tag.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HouseArrearageAdapter extends SimpleAdapter<HouseArrearageInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView image;
        private TextView item_describe;
        private TextView item_name;
        private TextView item_price;

        Holder() {
        }
    }

    public HouseArrearageAdapter(List<HouseArrearageInfo> list, Activity activity, int i) {
        super(list, activity, i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        View itemView;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            Holder newHolder = new Holder();
            View makeView = makeView();
            newHolder.item_name = (TextView) makeView.findViewById(R.id.item_name);
            newHolder.item_price = (TextView) makeView.findViewById(R.id.item_price);
            newHolder.item_describe = (TextView) makeView.findViewById(R.id.item_describe);
            newHolder.image = (ImageView) makeView.findViewById(R.id.image);
            makeView.setTag(newHolder);
            itemView = makeView;
            holder = newHolder;
        } else {
            holder = (Holder) view.getTag();
            itemView = view;
        }
        HouseArrearageInfo item = getItem(i);
        // Only a non-null item updates the texts.
        if (item != null) {
            // No separator is inserted, so projectName "Block A" and resourceName "101" show as
            // "Block A101".
            holder.item_name.setText(item.getprojectName() + item.getresourceName());
            // The fee is appended as-is after the fullwidth yuan sign with no rounding, so a
            // totalFee of 35.5 shows as "￥35.5".
            holder.item_price.setText("￥" + item.gettotalFee());
        }
        return itemView;
    }
}

/*
 * Renders Handbag records held by its SimpleAdapter base as rows of three text fields: the payment
 * comment, the amount and the time. New rows come from makeView and cache their views in a
 * ViewHolder tag, so recycled rows skip the lookups.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Handbag;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HandbagRecordAdapter extends SimpleAdapter<Handbag> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;

    static class ViewHolder {
        TextView price;
        TextView time;
        TextView type;

        ViewHolder() {
        }
    }

    public HandbagRecordAdapter(List<Handbag> list, Activity activity, int i) {
        super(list, activity, i);
        this.mContext = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 126, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Only a fresh row needs the three findViewById lookups; a recycled row already carries
        // its holder in the tag.
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            view = makeView();
            newHolder.type = (TextView) view.findViewById(R.id.type);
            newHolder.time = (TextView) view.findViewById(R.id.time);
            newHolder.price = (TextView) view.findViewById(R.id.price);
            view.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three fields are rewritten on every call, re-fetching getItem(i) each time, so a
        // recycled row never keeps the previous record's text.
        viewHolder.type.setText(getItem(i).getPaycomment());
        viewHolder.price.setText(getItem(i).getPaymoney());
        viewHolder.time.setText(getItem(i).getPaytime());
        return view;
    }
}

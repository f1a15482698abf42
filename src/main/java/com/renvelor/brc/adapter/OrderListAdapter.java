/*
 * Binds Order rows into a layout built by makeView from the SimpleAdapter base, and keeps the
 * three TextViews in a ViewHolder stored as the row's tag so recycled rows skip findViewById. Each
 * bind writes a localized prefix before the order's buy name, mobile number and time. The prefix
 * for the name is chosen by the order's bizCode.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Order;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class OrderListAdapter extends SimpleAdapter<Order> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderListAdapter(List<Order> list, Activity activity, int activity_layout) {
        super(list, activity, activity_layout);

    }

    static class ViewHolder {
        TextView newsTitle;
        TextView newsIntro;
        TextView newsTime;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // When a ChangeQuickRedirect is set and reports the call as supported, its result is
        // returned and the rest of the method is skipped; the same guard heads every proxied
        // method in these adapters.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 176, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rowView;
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            rowView = makeView();
            viewHolder.newsTitle = (TextView) rowView.findViewById(R.id.groupon_title);
            viewHolder.newsIntro = (TextView) rowView.findViewById(R.id.groupon_old_price);
            viewHolder.newsTime = (TextView) rowView.findViewById(R.id.groupon_time);
            // The else branch reads this tag back, so a recycled view must have been built by this
            // method.
            rowView.setTag(viewHolder);
        } else {
            rowView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the exact bizCode "GroupBuying" gets the str_tuangoumingcheng prefix; any other
        // value, null included, falls to str_shangpinmingcheng.
        if ("GroupBuying".equals(getItem(i).getBizCode())) {
            viewHolder.newsTitle.setText(activity.getString(R.string.str_tuangoumingcheng) + getItem(i).getBuyName());
        } else {
            viewHolder.newsTitle.setText(activity.getString(R.string.str_shangpinmingcheng) + getItem(i).getBuyName());
        }
        viewHolder.newsIntro.setText(activity.getString(R.string.str_lianxidianhua) + getItem(i).getMobileNo());
        viewHolder.newsTime.setText(activity.getString(R.string.str_goumaishijian) + getItem(i).getTime());
        return rowView;
    }

}

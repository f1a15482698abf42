/*
 * Binds a guest row in the share list with the name, the phone, and a car number that is shown
 * only when present. The share button reports the row's position through the callback bundle. The
 * caller decides from that position which guest is shared.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.bean.GuestInfo;

public class GuestListForShareProvider implements IViewProvider<Integer, Integer> {
    @Override
    public View getItemView(Context context, final int position, View convertView, ViewGroup parentView, LayoutInflater layoutInflater, Object itemDataObj, Integer currentPositionObj, final CallbackBundle<Integer> callbackBundle) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView,
                parentView, R.layout.item_listview_guest_for_share, position);


        GuestInfo guestInfo = (GuestInfo) itemDataObj;

        // 姓名
        if (TextUtils.isEmpty(guestInfo.getGuestName())) {
            viewHolder.setText(R.id.tv_name, " -");
        } else {
            String name = guestInfo.getGuestName();
            // Names over four characters are cut: "Alice" becomes "Alic...". A name of four or
            // fewer characters is shown whole, and a null or empty name shows " -".
            if (name.length() > 4) {
                viewHolder.setText(R.id.tv_name, name.substring(0, 4) + "...");
            } else {
                viewHolder.setText(R.id.tv_name, name);
            }
        }

        // An empty phone number clears the text.
        if (!TextUtils.isEmpty(guestInfo.getGuestPhone())) {
            viewHolder.setText(R.id.tv_phone, guestInfo.getGuestPhone());
        } else {
            viewHolder.setText(R.id.tv_phone, "");
        }


        TextView carNoTv = (TextView) viewHolder.getView(R.id.tv_car_no);
        // GONE drops the car-number view from the layout when there is none. Both branches set
        // visibility, so a reused row does not keep another guest's state.
        if (!TextUtils.isEmpty(guestInfo.getGuestCarNo())) {
            carNoTv.setText(guestInfo.getGuestCarNo());
            carNoTv.setVisibility(View.VISIBLE);
        } else {
            carNoTv.setVisibility(View.GONE);
        }


        // The first row hides the underline, and every later row shows the vertical line. Each
        // branch changes only its own view.
        if (position == 0) {
            viewHolder.getView(R.id.view_underline).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.view_verticalline).setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, so a reused view reports its current position
        // rather than the one it was first created for.
        viewHolder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackBundle.callback(position);
            }
        });


        return viewHolder.getConvertView();
    }
}

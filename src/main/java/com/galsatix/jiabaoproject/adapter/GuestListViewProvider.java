/*
 * Binds a row of the guest list with name, phone and car number. The row has a share button and a
 * delete button, and both report the row position through the same callback bundle. Share reports
 * at once, while delete reports only after the user confirms a dialog. Both paths pass only the
 * position, so the caller cannot tell share from delete by the value alone.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.view.JSCommonDialog;

import java.util.ArrayList;

public class GuestListViewProvider implements IViewProvider<Integer, ArrayList<GuestInfo>> {

    @Override
    public View getItemView(final Context context, final int position, View convertView,
                            ViewGroup parentView, LayoutInflater layoutInflater, Object itemDataObj,
                            final ArrayList<GuestInfo> currentPositionObj, final CallbackBundle<Integer> callbackBundle) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView,
                parentView, R.layout.item_listview_guest, position);
        // The item object must be a GuestInfo, or the cast throws ClassCastException.
        GuestInfo guestInfo = (GuestInfo) itemDataObj;

        // 姓名
        if (TextUtils.isEmpty(guestInfo.getGuestName())) {
            viewHolder.setText(R.id.tv_name, " -");
        } else {
            viewHolder.setText(R.id.tv_name, guestInfo.getGuestName());
        }
        //手机号
        if (!TextUtils.isEmpty(guestInfo.getGuestPhone())) {
            viewHolder.setText(R.id.tv_phone, guestInfo.getGuestPhone());
        } else {
            viewHolder.setText(R.id.tv_phone, "");
        }
        //车牌号
        if (TextUtils.isEmpty(guestInfo.getGuestCarNo())){
            viewHolder.getView(R.id.tv_carNo).setVisibility(View.INVISIBLE);
        }else {
            viewHolder.getView(R.id.tv_carNo).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_carNo, guestInfo.getGuestCarNo());
        }

        //delete
        viewHolder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showDialog(context,position,callbackBundle);
            }
        });
        //share
        viewHolder.getView(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackBundle.callback(position);
            }
        });

        return viewHolder.getConvertView();
    }

    /**
     * Builds a new confirmation dialog on every delete tap. Cancel only dismisses it. Confirm
     * dismisses it and then fires the callback, so the delete reaches the caller only after the
     * user agrees.
     */
    private void showDialog(Context context,final int position,final CallbackBundle<Integer> callbackBundle) {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(context);
        builder.setPromote("确定删除?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callbackBundle.callback(position);
            }
        });
        builder.create().show();
    }
}

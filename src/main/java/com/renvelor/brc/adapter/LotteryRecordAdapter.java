/*
 * Renders each LetteryRecord as a row using the SimpleAdapter base, whose getItem and makeView
 * supply the record and the row view. getView creates a holder only for a new row and reuses it
 * through the view's tag otherwise. It then sets the time, activity and award text, loads the
 * award image through PhotoLoadUtil, and picks a status icon from the record's status string.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.LetteryRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LotteryRecordAdapter extends SimpleAdapter<LetteryRecord> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;

    /**
     * pagingSize is passed unchanged to the superclass. The Activity is also kept here as a plain
     * Context.
     */
    public LotteryRecordAdapter(List<LetteryRecord> list, Activity mContext, int pagingSize) {
        super(list, mContext, pagingSize);
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 152, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A new row is built with makeView, and its six views are found once and stored in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = makeView();
            holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.activityName = (TextView) convertView.findViewById(R.id.activityName);
            holder.awardName = (TextView) convertView.findViewById(R.id.awardName);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field reads the record at this position again through getItem.
        holder.createTime.setText(getItem(position).getCreateTime());
        holder.activityName.setText(getItem(position).getActivityName());
        holder.awardName.setText(getItem(position).getAwardName());
        //设置图片
        PhotoLoadUtil.loadImageView(getItem(position).getAwardImage(), holder.iv_icon);
        //设置状态的图片
        String status = getItem(position).getStatus();

        // Status "1" gets the exchanged icon and "0" the not-exchanged icon. Any other value, null
        // included, leaves whatever image the recycled row already had.
        if ("1".equals(status)) {
            holder.iv_status.setImageResource(R.drawable.exchanged_prize);
        } else if ("0".equals(status)) {
            holder.iv_status.setImageResource(R.drawable.un_exchange_prize);
        }
        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView createTime;
        TextView activityName;
        TextView awardName;
        TextView tv_num;
        ImageView iv_status;
        ImageView iv_icon;
    }
}

/*
 * Binds each Meter in the list to a list row showing its meter number, location, balance, total
 * and formatted balance-sync time, and colours the balance red when the meter's alarm flag is "1".
 * Rows are recycled: a new row comes from the superclass's makeView(), and a ViewHolder stored as
 * the view's tag keeps the five TextViews, so findViewById runs only when a row is first created.
 */
package com.renvelor.brc.module.meter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.module.meter.data.Meter;
import com.renvelor.brc.util.TimeUtils;

import java.util.List;

/**
 * @function 电表列表适配器
 */
public class MeterAdapter extends SimpleAdapter<Meter> {

    public MeterAdapter(List<Meter> list, Activity activity, int resourcesId) {
        super(list, activity, resourcesId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = super.makeView();
            holder.tv_meter_num  = (TextView) convertView.findViewById(R.id.tv_meter_num);
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tv_rest_money = (TextView) convertView.findViewById(R.id.tv_rest_money);
            holder.tv_consumed = (TextView) convertView.findViewById(R.id.tv_consumed);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is read again through getDataSource().get(position), so the list must still
        // hold this position while the row is bound.
        holder.tv_meter_num.setText("电表表号: " + getDataSource().get(position).getMeterNum());
        holder.tv_location.setText(getDataSource().get(position).getLocation());
        holder.tv_rest_money.setText(getDataSource().get(position).getBalance());
        holder.tv_consumed.setText(getDataSource().get(position).getTotal());
        holder.tv_time.setText("统计时间: " + TimeUtils.getFormatTime(getDataSource().get(position).getBalanceSyncTime()));

        // equals is called on the alarm value itself, so getAlarm() must not return null. Any
        // value other than exactly "1" gets the normal colour.
        if (getDataSource().get(position).getAlarm().equals("1")) {
            holder.tv_rest_money.setTextColor(Color.RED);
        } else {
            // The colour is set in both branches because a recycled row may still be red from an
            // earlier alarm meter.
            holder.tv_rest_money.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }
    /**
     * Holds the row's TextViews so a recycled row can be rebound without looking the views up
     * again.
     */
    static class ViewHolder {
        private TextView tv_meter_num;
        private TextView tv_location;
        private TextView tv_rest_money;
        private TextView tv_consumed;
        private TextView tv_time;
    }
}

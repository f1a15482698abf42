/*
 * Builds each house-activity row for a list view. A row shows the title, a date range made from
 * the start and end times (each divided by 1000 and formatted as yyyy.MM.dd, joined by a dash), a
 * status badge, and a cover image loaded with Glide. ViewHolder.get reuses the recycled
 * convertView when one is given, and a tap on the row goes to mOnItemClickListener with the holder
 * and position.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.DateUtil;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;

/**
 * 房屋活动
 */
public class HouseActivityAdapter extends BaseAdapter2<ActivityListBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityListBean activityListBean = getData().get(position);
        // 创建ViewHolder
        final ViewHolder holder = ViewHolder.get(convertView, parent,
                R.layout.item_house_activities, position);
        //设置点击监听
        holder.getConvertView().setOnClickListener(v -> {
            // The listener is looked up at tap time, so it may be set after the rows are bound.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position);
            }
        });
        //设置标题
        holder.setText(R.id.tv_activity_title, activityListBean.activityTitle);
        //设置活动时间
        holder.setText(R.id.tv_activity_time, "活动时间：" + DateUtil.formatDate(activityListBean.activityStime / 1000, "yyyy.MM.dd") + "-" + DateUtil
                .formatDate(activityListBean.activityEtime / 1000, "yyyy.MM.dd"));
        //设置状态

        if (activityListBean.statusName == 1) {
            //设置进行中
            Drawable drawable = parent.getResources().getDrawable(R.drawable.ing_icon);
            ((TextView) holder.getView(R.id.tv_activity_state)).setTextColor(Color.parseColor("#32b16c"));
            // statusName 1 means in progress, shown in green with the ing icon; any other value, 0
            // included, falls to the grey ended state below.
            holder.setText(R.id.tv_activity_state, "进行中");
            holder.setDrawableLeft(R.id.tv_activity_state, drawable, 8);

        } else {
            //设置已结束
            Drawable drawable = parent.getResources().getDrawable(R.drawable.over_icon);
            ((TextView) holder.getView(R.id.tv_activity_state)).setTextColor(Color.parseColor("#999999"));
            // Both branches set the colour, icon and text, so a recycled row never keeps the other
            // state's badge.
            holder.setDrawableLeft(R.id.tv_activity_state, drawable, 8);
            holder.setText(R.id.tv_activity_state, "已结束");

        }

        //加载封面
        Glide.with(parent.getContext()).load(activityListBean.mainPictureUrl).into((ImageView) holder.getView(R.id.tv_tivity_image));



        // The returned view is the one the list may hand back as convertView for a later position.
        return holder.getConvertView();
    }


}

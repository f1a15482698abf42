/*
 * Builds each row of the visit-invitation history list from a GuestInviteInfo, with the whole list
 * passed as currentPositionObj. Each row compares its creation date with the previous row's. The
 * year block is hidden when the year matches, and the day block is made invisible when month and
 * day match too, so consecutive entries group under one header. The row then shows up to three
 * guest names with a head count, a visit period formatted by how far its dates span, and labels
 * for the type and status codes. The view and date fields are reassigned on every call and hold
 * only the most recent row's values.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.galsatix.jiabaoproject.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GuestHistoryListViewProvider implements IViewProvider<Bundle, ArrayList<GuestInviteInfo>> {

    /**
     * Overwritten at the start of every getItemView call from the current row's holder, so they
     * carry nothing between rows.
     */
    private LinearLayout mYearLLayout;
    private LinearLayout mDayLLayout;
    private TextView mYearTv;
    private TextView mMonthTv;
    private TextView mDayTv;
    private TextView mNameTv;
    private TextView mTimeTv;
    private TextView mTypeTv;
    private TextView mStatusTv;

    /**
     * Parsed visit bounds. If any of the four fails to parse, all four are set back to null, so
     * the period is shown whole or not at all.
     */
    private Date startDate;
    private Date endDate;
    private Date startTime;
    private Date endTime;

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parentView, LayoutInflater layoutInflater, Object itemDataObj,
                            ArrayList<GuestInviteInfo> currentPositionObj, CallbackBundle<Bundle> callbackBundle) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView,
                parentView, R.layout.item_listview_guset_history, position);

        final GuestInviteInfo guestInviteInfo = (GuestInviteInfo) itemDataObj;

        mYearLLayout = (LinearLayout) viewHolder.getView(R.id.llayout_year);
        mDayLLayout = (LinearLayout) viewHolder.getView(R.id.llayout_day);
        mYearTv = (TextView) viewHolder.getView(R.id.tv_year);
        mMonthTv = (TextView) viewHolder.getView(R.id.tv_month);
        mDayTv = (TextView) viewHolder.getView(R.id.tv_day);

        mNameTv = (TextView) viewHolder.getView(R.id.tv_names);
        mTimeTv = (TextView) viewHolder.getView(R.id.tv_time);
        mTypeTv = (TextView) viewHolder.getView(R.id.tv_type);
        mStatusTv = (TextView) viewHolder.getView(R.id.tv_status);


        //对应创建时间
        try {
            // The deprecated Date getters count years from 1900 and months from 0, hence the +1900
            // and +1. For example, getMonth 2 is shown as "3月", and a day of 7 is padded to "07".
            // If parsing throws, the header texts and visibilities are not set for this row.
            Date date = TimeUtils.stringFormatToDate(guestInviteInfo.getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);
            String mYear = String.valueOf(date.getYear() + 1900);
            String mMonth = String.valueOf(date.getMonth() + 1) + "月";
            String mDay;
            if (date.getDate()<10){
                mDay = "0"+ String.valueOf(date.getDate());
            }else{
                mDay = String.valueOf(date.getDate());
            }

            mYearTv.setText(mYear);
            mMonthTv.setText(mMonth);
            mDayTv.setText(mDay);


            // Header visibility depends on the item before this one in currentPositionObj, so that
            // list must match the adapter's items and order. Position 0 always shows both blocks.
            // Every branch sets both visibilities because a reused row may still carry another
            // row's setting.
            if (position > 0) {
                GuestInviteInfo inviteInfo = currentPositionObj.get(position - 1);

                Date mBeforeDate = TimeUtils.stringFormatToDate(inviteInfo.getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);
                // For example, if the previous row is in the same year and on the same day, the
                // year is hidden and the day is invisible. If it is in the same year on another
                // day, only the day shows. If it is in a different year, both show.
                if (date.getYear() == mBeforeDate.getYear()) {
                    mYearLLayout.setVisibility(View.GONE);
                    if (date.getMonth() == mBeforeDate.getMonth() && date.getDate() == mBeforeDate.getDate()) {
                        // INVISIBLE rather than GONE keeps the day block's space, so grouped rows
                        // stay aligned with the header row.
                        mDayLLayout.setVisibility(View.INVISIBLE);
                    } else {
                        mDayLLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mYearLLayout.setVisibility(View.VISIBLE);
                    mDayLLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mYearLLayout.setVisibility(View.VISIBLE);
                mDayLLayout.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Takes up to three non-empty names joined by commas. If any guests are left out, "等" and
        // the total count are appended. For example, names A, (empty), B, C, D give "A,B,C等5人".
        // Two unnamed guests give "2人", and an empty list gives "0人". Three named guests give just
        // "A,B,C".
        ArrayList<GuestInfo> guestInfoList = guestInviteInfo.getGuestInfoList();

        StringBuffer sbName = new StringBuffer();
        int guestNum = 0;
        for (int i=0;i<guestInfoList.size();i++){
            if (guestInfoList.get(i).getGuestName()!=null && !TextUtils.isEmpty(guestInfoList.get(i).getGuestName())){
                if (guestNum != 0) {
                    sbName.append(",");
                }
                sbName.append(guestInfoList.get(i).getGuestName());
                guestNum++;
                if (guestNum>=3){
                    break;
                }
            }
        }
        if(guestNum==0){
            sbName.append(guestInfoList.size());
            sbName.append("人");
        }else if(guestNum<guestInfoList.size()){
            sbName.append("等");
            sbName.append(guestInfoList.size());
            sbName.append("人");
        }
        mNameTv.setText(sbName.toString());

        //到访时间
        try {
            // Dates use the default format and times use HH:mm. Any exception, not only a parse
            // failure, clears all four bounds and empties the time text.
            startDate = TimeUtils.stringFormatToDate(guestInviteInfo.getStartDate(), TimeUtils.DEFAULT_DATE_FORMAT);
            endDate = TimeUtils.stringFormatToDate(guestInviteInfo.getEndDate(), TimeUtils.DEFAULT_DATE_FORMAT);
            startTime = TimeUtils.stringFormatToDate(guestInviteInfo.getStartTime(), new SimpleDateFormat("HH:mm"));
            endTime = TimeUtils.stringFormatToDate(guestInviteInfo.getEndTime(), new SimpleDateFormat("HH:mm"));
        } catch (Exception e){
            e.printStackTrace();
            startDate = null;
            endDate = null;
            startTime = null;
            endTime = null;
            mTimeTv.setText("");

        }
        // In the same year, the start is "MM-dd HH:mm" followed by " 至 ". A same-day visit then
        // adds only the end time, for example "05-03 09:00 至 18:00". Otherwise it adds the end
        // "MM-dd HH:mm". Across years, both dates carry yyyy.
        if (startDate != null && endDate != null && startTime != null && endTime != null) {


            StringBuffer sbTime = new StringBuffer();
            if (startDate.getYear() == endDate.getYear()){
                sbTime.append(TimeUtils.dateFormatToString(startDate, new SimpleDateFormat("MM-dd ")));
                sbTime.append(TimeUtils.dateFormatToString(startTime, new SimpleDateFormat("HH:mm")));
                sbTime.append(" 至 ");
                if (startDate.getMonth() == endDate.getMonth() && startDate.getDate() == endDate.getDate()) {
                    sbTime.append(TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm")));
                }else {
                    sbTime.append(TimeUtils.dateFormatToString(endDate, new SimpleDateFormat("MM-dd ")));
                    sbTime.append(TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm")));
                }
            }else {
                sbTime.append(TimeUtils.dateFormatToString(startDate, new SimpleDateFormat("yyyy-MM-dd ")));
                sbTime.append(TimeUtils.dateFormatToString(startTime, new SimpleDateFormat("HH:mm")));
                sbTime.append(" 至 ");

                sbTime.append(TimeUtils.dateFormatToString(endDate, new SimpleDateFormat("yyyy-MM-dd ")));
                sbTime.append(TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm")));
            }

            mTimeTv.setText(sbTime);

        }


        if (guestInviteInfo.getType() != null) {
            int index = -1;
            // The code string is first mapped to an index. Codes other than "0" to "3", and a null
            // type, set no text, so the view keeps whatever it showed before.
            switch (guestInviteInfo.getType()) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
            }
            switch (index) {
                case 0:
                    mTypeTv.setText("亲朋好友");
                    break;
                case 1:
                    mTypeTv.setText("外卖快递");

                    break;
                case 2:
                    mTypeTv.setText("家政服务");

                    break;
                case 3:
                    mTypeTv.setText("其他");

                    break;
            }
        }

        // Status "0", "1" and "2" map to not yet visited, visiting and visit ended. Other codes or
        // a null status leave the text unchanged.
        if (guestInviteInfo.getStatus() != null) {
            int statuIndex = -1;
            switch (guestInviteInfo.getStatus()) {
                case "0":
                    statuIndex = 0;
                    break;
                case "1":
                    statuIndex = 1;
                    break;
                case "2":
                    statuIndex = 2;
                    break;
            }
            switch (statuIndex) {
                case 0:
                    mStatusTv.setText("未到访");

                    break;
                case 1:
                    mStatusTv.setText("访问中");

                    break;
                case 2:
                    mStatusTv.setText("访问结束");

                    break;
            }
        }

        return viewHolder.getConvertView();
    }


}

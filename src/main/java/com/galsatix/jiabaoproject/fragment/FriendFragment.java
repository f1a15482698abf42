/*
 * Friend invitation form. The user picks a date and time range in a SelectTimeDialog set up with 7
 * and TYPE.ALL. Each selection updates the displayed date, the one-hot weekday period and the JSON
 * time string. initSelectTimeDialog must run after mTimeTv is found, because it writes the
 * dialog's current date and its default times into the view and into time when the view is
 * created.
 */
package com.galsatix.jiabaoproject.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.view.SelectTimeDialog;
import com.galsatix.jiabaoproject.view.ShowHintPopupWindow;

import java.util.Map;

/**
 * 亲友邀请 Fragment
 */
public class FriendFragment extends Fragment implements View.OnClickListener {

    private TextView mTimeTv;

    private LinearLayout mTimeLLayout;

    private ShowHintPopupWindow mShowHintPopupWindow;

    private PopupWindow.OnDismissListener mOnDismissListener;
    private SelectTimeDialog mSelectTimeDialog;

    /**
     * JSON with the same keys as the courier form (sd, ed, st, et, w). It holds the dialog
     * defaults until the user selects a time.
     */
    private String time = null;
    private String period;
    /**
     * Set only in onTimeSelect, so these stay null until the user picks a time in the dialog.
     */
    private String mSelectStartTime;
    private String mSelectStartEndTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_invite_friend, null);

        view.findViewById(R.id.llayout_time_start).setOnClickListener(this);

        mTimeTv = (TextView) view.findViewById(R.id.tv_time_start);

        mTimeLLayout = (LinearLayout) view.findViewById(R.id.llayout_time);

        mShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.drawable.ic_view_hint_guest_select_time);

        initSelectTimeDialog(view);

        mShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        return view;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public String getTime() {
        return time;
    }

    public String getTimeShow() {
        return mTimeTv.getText().toString();
    }

    public String getSelectStartTime(){
        return mSelectStartTime;
    }

    public String getSelectEndTime(){
        return mSelectStartEndTime;
    }

    private void initSelectTimeDialog(View view) {
        // Setting up the listener comes before the defaults below, so every later selection
        // replaces the initial values.
        mSelectTimeDialog = new SelectTimeDialog(getActivity(),7, SelectTimeDialog.TYPE.ALL);
        mSelectTimeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String startEndOfDay, String selectStartTime, String selectEndTime) {
                if (showDate != null) {
                    mTimeTv.setText(showDate);
                    Log.e("tag", "FriendFragment-->showDate-->:"  + showDate);
                }

               changePeriod(showDate);

                // The selected day is passed as both the start date and the end date, so sd and ed
                // always share a day.
                time = getGsonTime(startEndOfDay, startEndOfDay, selectStartTime, selectEndTime,period);

                mSelectStartTime = selectStartTime;
                mSelectStartEndTime = selectEndTime;

                // Passes the dialog's display text at its current position as both start and end
                // data, as is done with getTimeNow at setup.
                mSelectTimeDialog.setStartEndData(mSelectTimeDialog.getTimeshow(mSelectTimeDialog.getPosition()), mSelectTimeDialog.getTimeshow(mSelectTimeDialog.getPosition()));
            }
        });
        //自动刷新时候初始值
        mTimeTv.setText(mSelectTimeDialog.getTimeNow());
        // Sets period from the dialog's current date, so w has a value before any selection.
        changePeriod(mSelectTimeDialog.getTimeNow());
        // Builds the default JSON from day 0 and the dialog's default start and end times.
        time = getGsonTime(mSelectTimeDialog.getDayTime(0), mSelectTimeDialog.getDayTime(0), mSelectTimeDialog.getStartTimeDefault(), mSelectTimeDialog.getEndTimeDefault(),period);
        mSelectTimeDialog.setStartEndData(mSelectTimeDialog.getTimeNow(), mSelectTimeDialog.getTimeNow());
    }


    public void changePeriod(String showDate){
        // Cuts the text from "周" up to, but not including, ")". For example, a showDate containing
        // "(周三)" yields "周三" and then "0010000". showDate must contain both characters in that
        // order, or substring throws.
        String week = showDate.substring(showDate.indexOf("周"), showDate.indexOf(")"));
        switch (week) {
            case "周一":
                period = "1000000";
                break;
            case "周二":
                period = "0100000";
                break;
            case "周三":
                period = "0010000";
                break;
            case "周四":
                period = "0001000";
                break;
            case "周五":
                period = "0000100";
                break;
            case "周六":
                period = "0000010";
                break;
            case "周日":
                period = "0000001";
                break;
            // A day name not listed here leaves period at its previous value.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_time_start:
                mSelectTimeDialog.show();
                break;
        }
    }


    private String getGsonTime(String startTime, String endTime,String timestartTime,String timeendTime,String period) {

        Map map = new ArrayMap();
        // Both dates get the time appended with ":00" seconds, for example "D 09:00:00" for day D
        // at 09:00.
        map.put("sd", startTime +" "+ timestartTime +":00");
        map.put("ed", endTime   +" "+ timeendTime  +":00");
        map.put("st", timestartTime);
        map.put("et", timeendTime);
        map.put("w", period);
        return JSON.toJSONString(map);
    }



    public void showPopupWindowHint() {
        mShowHintPopupWindow.show(mTimeLLayout);
    }

    public ShowHintPopupWindow getShowHintPopupWindow() {
        return mShowHintPopupWindow;
    }
}

/*
 * A fragment for choosing an invitation's start and end dates, its daily start and end hours, and
 * a seven-character weekday repeat mask. Each value is picked in its own dialog, and each dialog's
 * callback writes its result into both a field and a TextView. Both date callbacks then call
 * setPeriod, which limits the mask to the weekdays the date span covers. Callers read the result
 * as JSON through getTime or as display text through getTimeShow. setOnDismissListener must be
 * called before onCreateView, because the listener is handed to the hint popups only when they are
 * created.
 */
package com.galsatix.jiabaoproject.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.utils.TimeUtils;
import com.galsatix.jiabaoproject.view.SelectHourDialog;
import com.galsatix.jiabaoproject.view.SelectPeriodDialog;
import com.galsatix.jiabaoproject.view.SelectTimeDialog;
import com.galsatix.jiabaoproject.view.ShowHintPopupWindow;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 邀约日期、时间
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
    //当前的开始时间
    private TextView mStartDateTv;
    private TextView mEndDateTv; //当前的结束时间
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private SelectTimeDialog mStartSelectDateDialog;
    private SelectTimeDialog mEndSelectDateDialog;
    private SelectPeriodDialog mSelectPeriodDialog;
    private TextView mPeriodTv;
    private SelectHourDialog mStartSelectHourDialog;
    private SelectHourDialog mEndSelectHourDialog;
    private LinearLayout mDateLLayout;
    private LinearLayout mTimeLLayout;

    private String mStartDate;//起始日期
    private String time;
    /**
     * Weekday repeat mask: one character per weekday index 0 to 6, where '1' means the day is
     * selected; it starts with every day selected.
     */
    private String period = "1111111";
    /**
     * Largest mask the period dialog may offer, recomputed by setPeriod from the date span.
     */
    private String periodMax = "1111111";
    /**
     * Start date dialog index, reused to place the end date dialog when it opens so its list
     * starts at the chosen start date.
     */
    private int position = 0;
    private int sPosition = 0;
    private int ePosition = 0;
    /**
     * Hour dialog index the end hour dialog scrolls to when opened; set from the clock at setup
     * and from the start hour dialog afterwards.
     */
    private int positionHour = 0;
    private String mEndDate;//结束日期

    private String mEndTime;
    private String mStartTime;

    private String mEndWeek;
    private ShowHintPopupWindow mDateShowHintPopupWindow;
    private ShowHintPopupWindow mTimeShowHintPopupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    /**
     * Stays true until the period dialog is first opened; after that, setPeriod no longer resets
     * the user's mask to all days.
     */
    private boolean isPeriodChange = true;
    /**
     * False when start and end dates are the same day; onClick then ignores the period row.
     */
    private boolean isPeriodCanClick = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_invite_more,null);

        view.findViewById(R.id.llayout_date_start).setOnClickListener(this);
        view.findViewById(R.id.llayout_date_end).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_start).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_end).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_period_press).setOnClickListener(this);
        mStartDateTv = (TextView) view.findViewById(R.id.tv_date_start);
        mEndDateTv = (TextView) view.findViewById(R.id.tv_date_end);
        mStartTimeTv = (TextView) view.findViewById(R.id.tv_time_start);
        mEndTimeTv = (TextView) view.findViewById(R.id.tv_time_end);
        mPeriodTv = (TextView) view.findViewById(R.id.tv_time_period);
        mDateLLayout = (LinearLayout) view.findViewById(R.id.llayout_date);
        mTimeLLayout = (LinearLayout) view.findViewById(R.id.llayout_time);
        mDateShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.drawable.ic_view_hint_guest_select_time);
        mTimeShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.drawable.ic_view_hint_guest_repeat_time);
        // mOnDismissListener is read here, so a listener set after this point never reaches the
        // popups.
        mDateShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mTimeShowHintPopupWindow.setOnDismissListener(mOnDismissListener);

        mSelectPeriodDialog = new SelectPeriodDialog(getActivity());
        // On dismiss, the mask is read back from the dialog and its display text is shown.
        mSelectPeriodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                period = mSelectPeriodDialog.getPeriod();
                mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
            }
        });

        initSelectTimeDialog();

        return view;
    }

    private void initSelectTimeDialog() {
        // Start and end date dialogs are built with the same arguments, so one index addresses the
        // matching day in both.
        mStartSelectDateDialog = new SelectTimeDialog(getActivity(),30, SelectTimeDialog.TYPE.DAY);
        mStartSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, String dayTime, String longTime,String week) {
                if (time != null){
                    mStartDateTv.setText(time);
                }
                mStartDate = dayTime;
                position = mStartSelectDateDialog.getPosition();
                sPosition = mStartSelectDateDialog.getPosition();
                // Dates are compared as strings; if the new start sorts after the current end, the
                // end date moves to the same index as the start.
                if (mStartDate.compareTo(mEndDate) > 0){
                    mEndDateTv.setText(mEndSelectDateDialog.getTimeshow(position));
                    mEndWeek = mEndSelectDateDialog.getTimeshow(position);
                    mEndDate = mEndSelectDateDialog.getDayTime(position);
                }
                // Passes the start date's display text to the dialog through setStartData.
                mStartSelectDateDialog.setStartData(mStartSelectDateDialog.getTimeshow(sPosition));
                setPeriod();
            }
        });

        mEndSelectDateDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.DAY);
        mEndSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, String dayTime, String longTime,String week) {
                if (time != null){
                    mEndDateTv.setText(time);
                    mEndWeek = time;
                }
                ePosition = mEndSelectDateDialog.getPosition();
                mEndSelectDateDialog.setEndData(mEndSelectDateDialog.getTimeshow(ePosition));
                mEndDate = dayTime;
                setPeriod();
            }
        });

        mStartSelectHourDialog = new SelectHourDialog(getActivity(), SelectHourDialog.TYPE.START);
        mStartSelectHourDialog.setOnTimeSelectListener(new SelectHourDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                if (time != null){
                    mStartTimeTv.setText(time);
                }
                mStartTime = time;
                positionHour = mStartSelectHourDialog.getPosition();
                // Compares the visible hour texts; if the new start is at or after the end, the
                // end becomes the end dialog's hour at the start's index.
                if (mStartTimeTv.getText().toString().compareTo(mEndTimeTv.getText().toString()) >= 0){
                    mEndTime = mEndSelectHourDialog.getHour(positionHour);
                    mEndTimeTv.setText(mEndTime);
                }
            }
        });
        mEndSelectHourDialog = new SelectHourDialog(getActivity(), SelectHourDialog.TYPE.END);
        mEndSelectHourDialog.setOnTimeSelectListener(new SelectHourDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                if (time != null){
                    mEndTimeTv.setText(time);
                }
                mEndTime = time;
            }
        });
        // Both dialogs start at index 0, and their default hours seed the fields and labels before
        // setPeriod first runs.
        mStartDateTv.setText(mStartSelectDateDialog.getTimeshow(position));
        mEndDateTv.setText(mEndSelectDateDialog.getTimeshow(position));
        mEndWeek = mEndSelectDateDialog.getTimeshow(position);
        mStartDate = mStartSelectDateDialog.getDayTime(position);
        mEndDate = mEndSelectDateDialog.getDayTime(position);
        mStartTime = mStartSelectHourDialog.getHoureDefault();
        mStartTimeTv.setText(mStartTime);
        mEndTime = mEndSelectHourDialog.getHoureDefault();
        mEndTimeTv.setText(mEndTime);
        Calendar calendar = Calendar.getInstance();
        long currentTimeInLong = TimeUtils.getCurrentTimeInLong();
        calendar.setTimeInMillis(currentTimeInLong);
        // Chooses the default end hour index from the current time, in half-hour steps: 9:10 gives
        // 9*2+1 = 19, 9:40 gives (9+1)*2 = 20, and 23:45 gives min(48, 47) = 47, the last index.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 30){
            positionHour = hour * 2 + 1;
        }else {
            positionHour =  Math.min((hour + 1) * 2, 47);
        }
        setPeriod();

        // Both date dialogs receive the same start and end display texts.
        mStartSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(position),mEndSelectDateDialog.getTimeshow(position));
        mEndSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(position),mEndSelectDateDialog.getTimeshow(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llayout_date_start:
                mStartSelectDateDialog.show();
                break;
            case R.id.llayout_date_end:
                mEndSelectDateDialog.show();
                // The end list is shown scrolled to the start date's index.
                mEndSelectDateDialog.setCurrentItem(position);
                break;
            case R.id.llayout_time_start:
                mStartSelectHourDialog.show();
                break;
            case R.id.llayout_time_end:
                mEndSelectHourDialog.show();
                mEndSelectHourDialog.setCurrentItem(positionHour);
                break;
            case R.id.llayout_time_period_press:
                if (isPeriodCanClick) {
                    mSelectPeriodDialog.show();
                    // The dialog receives the current mask and its allowed maximum; from then on
                    // the mask is no longer reset when the span reaches seven days or more.
                    mSelectPeriodDialog.setPeriod(period, periodMax);
                    isPeriodChange = false;
                }
                break;
        }
    }


    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public String getTime(){
        // If any of the four values is null, the last computed JSON is returned, which is null if
        // none was ever built.
        if (mStartDate != null && mEndDate != null && mStartTime != null && mEndTime != null){
            time = getGsonTime(mStartDate,mEndDate,mStartTime,mEndTime,mSelectPeriodDialog.getPeriodSubmit());
        }
        return time;
    }

    public String getTimeShow(){
        // Builds text of the form "从<start>到<end>,\n<period> <start time> - <end time>" from the
        // labels as they are shown.
        return "从" + mStartDateTv.getText().toString() + "到" + mEndDateTv.getText().toString()
                + ",\n" + mPeriodTv.getText().toString() +" "+ mStartTimeTv.getText().toString()
                + " - " + mEndTimeTv.getText().toString();
    }

    public String getShowEndWeek(){
        return mEndWeek;
    }
    public String getShowEndTime(){
        return mEndTime;
    }
    // 开始时间不能大于结束时间
    public boolean isDateCorrect(){
       return mStartDate.compareTo(mEndDate) > 0;
    }
    // 开始时间不能大于结束时间
    public boolean isTimeCorrect(){
       return mStartTime.compareTo(mEndTime) > 0;
    }

    /**
     * False only when no weekday is selected.
     */
    public boolean isPeriodCorrect(){
       return !period.equals("0000000");
    }

    public boolean isEndDateEmpty(){
        return mEndDate == null;
    }
    public boolean isStartDateEmpty(){
        return mStartDate == null;
    }

    public boolean isStartTimeEmpty(){
        return mStartTime == null;
    }

    public boolean isEndTimeEmpty(){
        return mEndTime == null;
    }

    /**
     * "sd" and "ed" join a date and an hour and add seconds, so date D with hour "09:30" gives "D
     * 09:30:00". "st" and "et" hold the bare hours, and "w" holds the dialog's submit form of the
     * mask.
     */
    private String getGsonTime(String startDate,String endDate,String startTime,String endTime,String periodSubmit){
        ArrayMap<String, String> hashMap = new ArrayMap();
        hashMap.put("sd",startDate+" "+startTime+":00");
        hashMap.put("ed",endDate+" "+endTime+":00");
        hashMap.put("st",startTime);
        hashMap.put("et",endTime);
        hashMap.put("w",periodSubmit);
        return JSON.toJSONString(hashMap);
    }

    private void setPeriod(){
        try {
            Date sDate = TimeUtils.stringFormatToDate(mStartDate, TimeUtils.DATE_FORMAT_DATE);
            Date eDate = TimeUtils.stringFormatToDate(mEndDate, TimeUtils.DATE_FORMAT_DATE);
            // Spans shorter than seven days cover only some weekdays, so only those days are
            // allowed in the mask.
            long l = TimeUtils.subtractDateForDay(eDate, sDate);
            if (l < 7){
                // Subtracting 2 and wrapping -1 to 6 turns the week value into a mask index: 2
                // becomes 0 and 1 becomes 6.
                int sDateWeek = TimeUtils.getWeekFromDate(sDate) - 2;
                if (sDateWeek == -1){
                    sDateWeek = 6;
                }
                int eDateWeek = TimeUtils.getWeekFromDate(eDate) - 2;
                if (eDateWeek == -1){
                    eDateWeek = 6;
                }
                StringBuffer sb = new StringBuffer("0000000");
                int temp = sDateWeek;
                while (temp != eDateWeek){
                    sb.replace(temp,temp+1,"1");
                    temp++;
                    if (temp >= 7){
                        temp = 0;
                    }
                }
                sb.replace(temp,temp+1,"1");
                period = sb.toString();
                periodMax = sb.toString();
                mSelectPeriodDialog.setPeriodMax(period);
                // A single-day range cannot repeat, so the label reads "从不" and the period row is
                // disabled.
                if (mStartDate.equals(mEndDate)) {
                    mPeriodTv.setText("从不");
                    isPeriodCanClick = false;
                }else {
                    mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
                    isPeriodCanClick = true;
                }
            }else {
                // A span of seven days or more allows every weekday. The mask is reset to all days
                // only if the period dialog has never been opened.
                periodMax = "1111111";
                isPeriodCanClick = true;
                mSelectPeriodDialog.setPeriodMax("1111111");
                if (isPeriodChange){
                    period = "1111111";
                }
                mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
            }
        } catch (ParseException e) {
            // On a parse failure the mask, its maximum and the label keep their previous values.
            e.printStackTrace();
        }
    }

    public void showPopupWindowHint(){
        // Shows both hint popups, one anchored to the date row and one to the time row.
        mDateShowHintPopupWindow.show(mDateLLayout);
        mTimeShowHintPopupWindow.show(mTimeLLayout);
    }

    public ShowHintPopupWindow getDateShowHintPopupWindow(){
        return mDateShowHintPopupWindow;
    }

    public ShowHintPopupWindow getTimeShowHintPopupWindow(){
        return mTimeShowHintPopupWindow;
    }

}

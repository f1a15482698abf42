/*
 * Composite view that inflates a wheel-based date and time picker and keeps six int fields in step
 * with its year, month, day, hour, minute and second wheels. The caller supplies a map with the
 * keys mYear through mSecond; init reads the starting values from it, and after any wheel change
 * onDateTimeChanged writes all six back into that same map, refreshes the summary label and passes
 * the map to the registered callback. Changing the year or the month rebuilds the day wheel's
 * maximum with the Gregorian leap-year rule, and the day is then read back from the wheel.
 */
package com.peldelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import com.renvelor.brc.R;

import java.util.HashMap;
import java.util.Map;

public class DateTimePicker extends FrameLayout {

    private NumberPicker mdaySpinner;
    private NumberPicker myearSpinner;
    private NumberPicker mmonthSpinner;
    private NumberPicker mHourSpinner;
    private NumberPicker mMinuteSpinner;
    private NumberPicker mSecondSpinner;
    /**
     * These mirror the wheel values and are what onDateTimeChanged reports; each is refreshed only
     * by the listener attached to its own wheel.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    private Context mContext;
    /**
     * When false, init hides the radio group and its divider line.
     */
    private boolean showManyTimes;
    /**
     * Controls visibility of both second wheels and their labels; the single-second wheel is still
     * configured and keeps its listener when hidden.
     */
    private boolean showSeconds;


    /**
     * Receives the map given to the constructor, not a copy, so the callback sees the caller's own
     * map object after each change.
     */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker view,
                               Map<String, Integer> mymap);
    }

    /**
     * Attached to the year wheel. It recomputes the day range through the month listener, so
     * February's limit follows the new year.
     */
    private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            mYear = myearSpinner.getValue();
            // Passes mMonth as both old and new value; the month listener ignores both and reads
            // the month wheel itself, so this only forces the day range to be rebuilt for the new
            // year.
            mOnDayChangedListener.onValueChange(mmonthSpinner, mMonth, mMonth);
        }
    };

    /**
     * Attached to the month wheel by init; it recomputes the day wheel's range before reporting.
     */
    private NumberPicker.OnValueChangeListener mOnDayChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            mMonth = mmonthSpinner.getValue();

            // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February gets 28 or 29, and the default
            // branch, reached by 4, 6, 9 and 11, gives 30.
            switch (mMonth) {
                case 1:
                    mdaySpinner.setMaxValue(31);
                    break;
                case 2:
                    // 2016 and 2000 give 29; 2100 is divisible by 4 and by 100 but not by 400, so
                    // it gives 28.
                    if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0) {
                        mdaySpinner.setMaxValue(29);
                    } else {
                        mdaySpinner.setMaxValue(28);
                    }
                    break;
                case 3:
                    mdaySpinner.setMaxValue(31);
                    break;
                case 5:
                    mdaySpinner.setMaxValue(31);
                    break;
                case 10:
                    mdaySpinner.setMaxValue(31);
                    break;
                case 12:
                    mdaySpinner.setMaxValue(31);
                    break;
                case 7:
                    mdaySpinner.setMaxValue(31);
                    break;
                case 8:
                    mdaySpinner.setMaxValue(31);
                    break;
                default:
                    mdaySpinner.setMaxValue(30);
                    break;
            }
            mdaySpinner.setMinValue(1);
            // Restores the day last chosen, which can exceed the new maximum, for example 31 after
            // moving from January to April.
            mdaySpinner.setValue(mDay);
            // 日期可能被新的最大值截断
            mDay = mdaySpinner.getValue();
            mdaySpinner.getChildAt(0).setFocusable(false);
            mdaySpinner.setOnValueChangedListener(mOnMonthChangedListener);
            // Runs only after the day range and mDay are both final, so the report matches what
            // the day wheel shows.
            onDateTimeChanged();

        }
    };

    /**
     * Attached to the day wheel; it only copies the new day, since the day range is set by the
     * month listener and init.
     */
    private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mDay = mdaySpinner.getValue();
            onDateTimeChanged();

        }
    };

    /**
     * Attached to the hour wheel.
     */
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mHour = mHourSpinner.getValue();
            onDateTimeChanged();

        }
    };

    /**
     * Attached to the minute wheel.
     */
    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMinute = mMinuteSpinner.getValue();
            onDateTimeChanged();
        }
    };

    /**
     * Attached to the second wheel.
     */
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mSecond = mSecondSpinner.getValue();
            onDateTimeChanged();
        }
    };

    private OnDateTimeChangedListener mOnDateTimeChangedListener;
    /**
     * This is both the source of the starting values and the object that is updated and passed to
     * the callback.
     */
    private Map<String, Integer> mymap;
    /**
     * inflate with attachToRoot true returns the root passed in, so this field refers to this view
     * itself.
     */
    public FrameLayout frameLayout;//整个布局
    /**
     * Summary label, written in init and rewritten on each change only while a callback is
     * registered.
     */
    public TextView tvDeta;//选择时间


    /**
     * init reads showManyTimes and showSeconds, so both are stored before it is called.
     */
    public DateTimePicker(Context context, HashMap<String, Integer> mymap,
                          boolean showManyTimes, boolean showSeconds) {
        super(context);
        this.mymap = mymap;
        this.mContext = context;
        this.showManyTimes = showManyTimes;
        this.showSeconds = showSeconds;
        init();
    }

    private void init() {
        // Each get is unboxed to int, so a map missing any of the six keys throws
        // NullPointerException here.
        mYear = mymap.get("mYear");
        mMonth = mymap.get("mMonth");
        mDay = mymap.get("mDay");
        mHour = mymap.get("mHour");
        mMinute = mymap.get("mMinute");
        mSecond = mymap.get("mSecond");

        frameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(
                R.layout.dialog_date, this, true);

        if (showManyTimes) {
            this.findViewById(R.id.radioGroup).setVisibility(View.VISIBLE);
            this.findViewById(R.id.line_datatime_picker).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.radioGroup).setVisibility(View.GONE);
            this.findViewById(R.id.line_datatime_picker).setVisibility(View.GONE);
        }

        if (showSeconds) {
            this.findViewById(R.id.np_second).setVisibility(View.VISIBLE);
            this.findViewById(R.id.dialog_date_seconds).setVisibility(View.VISIBLE);
            this.findViewById(R.id.np_multiple_seconds).setVisibility(View.VISIBLE);
            this.findViewById(R.id.tv_np_multiple_seconds).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.np_second).setVisibility(View.GONE);
            this.findViewById(R.id.dialog_date_seconds).setVisibility(View.GONE);
            this.findViewById(R.id.np_multiple_seconds).setVisibility(View.GONE);
            this.findViewById(R.id.tv_np_multiple_seconds).setVisibility(View.GONE);
        }


        myearSpinner = (NumberPicker) findViewById(R.id.np_year);
        // The year wheel runs from 2016 to 2116 inclusive.
        myearSpinner.setMaxValue(2116);
        myearSpinner.setMinValue(2016);
        myearSpinner.setValue(mYear);
        myearSpinner.getChildAt(0).setFocusable(false);
        myearSpinner.setOnValueChangedListener(mOnYearChangedListener);//设置滚轮改变事件

        mmonthSpinner = (NumberPicker) findViewById(R.id.np_month);
        mmonthSpinner.setMaxValue(12);
        mmonthSpinner.setMinValue(1);
        mmonthSpinner.setValue(mMonth);
        mmonthSpinner.getChildAt(0).setFocusable(false);
        mmonthSpinner.setOnValueChangedListener(mOnDayChangedListener);

        mdaySpinner = (NumberPicker) findViewById(R.id.np_day);
        // Same month-length table as in the month wheel's listener, applied once here so the day
        // wheel starts with the right maximum; the two copies must be changed together.
        switch (mMonth) {
            case 1:
                mdaySpinner.setMaxValue(31);
                break;
            case 2:
                if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0) {
                    mdaySpinner.setMaxValue(29);
                } else {
                    mdaySpinner.setMaxValue(28);
                }
                break;
            case 3:
                mdaySpinner.setMaxValue(31);
                break;
            case 5:
                mdaySpinner.setMaxValue(31);
                break;
            case 10:
                mdaySpinner.setMaxValue(31);
                break;
            case 12:
                mdaySpinner.setMaxValue(31);
                break;
            case 7:
                mdaySpinner.setMaxValue(31);
                break;
            case 8:
                mdaySpinner.setMaxValue(31);
                break;
            default:
                mdaySpinner.setMaxValue(30);
                break;
        }
        mdaySpinner.setMinValue(1);
        mdaySpinner.setValue(mDay);
        mdaySpinner.getChildAt(0).setFocusable(false);
        mdaySpinner.setOnValueChangedListener(mOnMonthChangedListener);

        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.getChildAt(0).setFocusable(false);
        mHourSpinner.setOnValueChangedListener(mOnDateChangedListener);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.getChildAt(0).setFocusable(false);
        mMinuteSpinner.setOnValueChangedListener(mOnHourChangedListener);

        mSecondSpinner = (NumberPicker) findViewById(R.id.np_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.getChildAt(0).setFocusable(false);
        mSecondSpinner.setOnValueChangedListener(mOnMinuteChangedListener);


        tvDeta = (TextView) findViewById(R.id.tv_detas);
        // Numbers are not zero-padded, so 5 March 2016 at 9:07:00 reads 2016-3-5 9:7:0.
        tvDeta.setText(mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute + ":" + mSecond);


    }


    /**
     * Only after this is set do wheel changes update the label and the map.
     */
    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {

        this.mOnDateTimeChangedListener = callback;
    }

    /**
     * All six fields are written back on every change, not just the one that moved, so the map
     * holds a full snapshot; with no callback set, neither the label nor the map is touched.
     */
    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            tvDeta.setText(mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute+ ":" + mSecond);
            mymap.put("mYear", mYear);
            mymap.put("mMonth", mMonth);
            mymap.put("mDay", mDay);
            mymap.put("mHour", mHour);
            mymap.put("mMinute", mMinute);
            mymap.put("mSecond", mSecond);
            mOnDateTimeChangedListener.onDateTimeChanged(this, mymap);
        }
    }

}

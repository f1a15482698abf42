/*
 * Lets the user pick a start date, an end date, a start time and a weekday repeat pattern, and
 * hands the choices to callers as getters, a display string and a JSON string. onCreateView wires
 * the four click rows and builds the period dialog, then initSelectTimeDialog builds the three
 * SelectTimeDialog pickers and fills in defaults. Each pick callback stores a string and a list
 * position in fields and calls setPeriod. setPeriod works out which weekdays the date range covers
 * and whether the period row can be clicked. Callers read the result through getTime, getTimeShow
 * and the is* checks.
 */
package com.galsatix.jiabaoproject.fragment;

import android.content.DialogInterface;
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
import com.galsatix.jiabaoproject.utils.TimeUtils;
import com.galsatix.jiabaoproject.view.SelectPeriodDialog;
import com.galsatix.jiabaoproject.view.SelectTimeDialog;
import com.galsatix.jiabaoproject.view.ShowHintPopupWindow;

import java.text.ParseException;
import java.util.Date;

public class HomemakingFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the last JSON built by getTime; it stays null until all four date and time fields are
     * set.
     */
    private String time;
    private LinearLayout mDateLLayout;
    private LinearLayout mTimeLLayout;
    private ShowHintPopupWindow mDateShowHintPopupWindow;
    private ShowHintPopupWindow mTimeShowHintPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_invite_homemaking, null);
        view.findViewById(R.id.llayout_date_start).setOnClickListener(this);
        view.findViewById(R.id.llayout_date_end).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_start).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_period).setOnClickListener(this);

        mStartDateTv = (TextView) view.findViewById(R.id.tv_date_start);
        mEndDateTv = (TextView) view.findViewById(R.id.tv_date_end);
        mStartTimeTv = (TextView) view.findViewById(R.id.tv_time_start);


        mPeriodTv = (TextView) view.findViewById(R.id.tv_time_period);
        mDateLLayout = (LinearLayout) view.findViewById(R.id.llayout_date);
        mTimeLLayout = (LinearLayout) view.findViewById(R.id.llayout_time);

        mDateShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.drawable.ic_view_hint_guest_select_time);
        mTimeShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.drawable.ic_view_hint_guest_select_time);
        // The listener field is read here, so setOnDismissListener must be called before this view
        // is created for it to reach the two hint popups.
        mDateShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mTimeShowHintPopupWindow.setOnDismissListener(mOnDismissListener);

        // This dialog must exist before initSelectTimeDialog runs, because that method calls
        // setPeriod, which uses it.
        mSelectPeriodDialog = new SelectPeriodDialog(getActivity());
        mSelectPeriodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The pattern chosen in the dialog becomes the current period, and the row text is
                // redrawn from it.
                period = mSelectPeriodDialog.getPeriod();
                mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
            }
        });


        initSelectTimeDialog();
        return view;
    }

    private int mStartPosition;

    public int getSelectStartPosition() {
        Log.e("tag", "getSelectStartPosition" + mStartPosition);
        return mStartPosition;
    }

    private int mEndPosition;

    /**
     * If a start date has been picked but no end date yet, the end follows the start, so the
     * caller gets the start position.
     */
    public int getSelectEndtPosition() {
        Log.e("tag", "getSelectEndtPosition" + mEndPosition);
        //只选了开始日期时，结束位置跟随开始位置
        if (isClickStart && !isClickEnd) {
            return mStartPosition;
        }
        return mEndPosition;
    }


    private String mStartDate;
    private String mEndDate;
    private String mStartTime;
    private String mEndTime;


    public String getStartDate() {
        return mStartDate;

    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    /**
     * Builds the two date pickers and the time picker and attaches their pick callbacks. It then
     * sets defaults from mPosition and aligns the date range held by each dialog. It needs the
     * text views and mSelectPeriodDialog to be set up first.
     */
    private void initSelectTimeDialog() {
        mStartSelectDateDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.DAY);
        mStartSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String date, String startTime, String endTime) {
                if (showDate != null) {
                    mStartDateTv.setText(showDate);
                }
                mStartDate = date;
                // mPosition now follows the start pick and is reused just below to move the end
                // date.
                mPosition = mStartSelectDateDialog.getPosition();
                mStartPosition = mStartSelectDateDialog.getPosition();
                isClickStart = true;
                Log.e("tag", "mStartPosition-->" + mStartPosition);
                // Dates are compared as strings; when the new start sorts after the end, the end
                // date is moved to the same list position so the range does not run backwards.
                if (mStartDate.compareTo(mEndDate) > 0) {
                    mEndDateTv.setText(mEndSelectDateDialog.getTimeshow(mPosition));
                    mEndDate = mEndSelectDateDialog.getDayTime(mPosition);
                    mEndPosition = mPosition;
                }
                mStartSelectDateDialog.setStartData(mStartSelectDateDialog.getTimeshow(mStartPosition));
                setPeriod();
            }
        });

        mEndSelectDateDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.DAY);
        mEndSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String date, String startTime, String endTime) {
                if (showDate != null) {
                    mEndDateTv.setText(showDate);
                }
                mEndDate = date;
                mEndPosition = mEndSelectDateDialog.getPosition();
                isClickEnd = true;
                Log.e("tag", "mEndPosition-->" + mEndPosition);
                mEndSelectDateDialog.setEndData(mEndSelectDateDialog.getTimeshow(mEndPosition));
                setPeriod();
            }
        });



        mStartSelectTimeDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.HOUR);
        mStartSelectTimeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String date, String startTime, String endTime) {
                if (showDate != null) {
                    mStartTimeTv.setText(showDate);
                    Log.e("tag", "HomemakingFragment-->showDate:" + showDate);
                }
                // The time dialog's date range is refreshed from the current start and end
                // positions before the reported times are stored.
                mStartSelectTimeDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mStartPosition), mEndSelectDateDialog.getTimeshow(mEndPosition));
                mStartTime = startTime;
                mEndTime = endTime;
            }
        });
        // Both dates default to the entry at mPosition, which is 0 on the first call, so start and
        // end begin equal.
        mStartDateTv.setText(mStartSelectDateDialog.getTimeshow(mPosition));
        mEndDateTv.setText(mEndSelectDateDialog.getTimeshow(mPosition));
        mStartTimeTv.setText(mStartSelectTimeDialog.getTimeNow());

        mStartDate = mStartSelectDateDialog.getDayTime(mPosition);
        mEndDate = mEndSelectDateDialog.getDayTime(mPosition);
        mStartTime = mStartSelectTimeDialog.getStartTimeDefault();
        mEndTime = mStartSelectTimeDialog.getEndTimeDefault();

        setPeriod();

        // All three dialogs get the same start and end display text, so their ranges agree before
        // any pick is made.
        mStartSelectTimeDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mPosition), mEndSelectDateDialog.getTimeshow(mPosition));
        mStartSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mPosition), mEndSelectDateDialog.getTimeshow(mPosition));
        mEndSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mPosition), mEndSelectDateDialog.getTimeshow(mPosition));
    }


    /**
     * This list index is shared by the date defaults, and after a start pick it holds the start
     * position.
     */
    private int mPosition = 0;
    private SelectTimeDialog mStartSelectDateDialog;
    private SelectTimeDialog mEndSelectDateDialog;
    private SelectTimeDialog mStartSelectTimeDialog;


    private PopupWindow.OnDismissListener mOnDismissListener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_date_start:
                mStartSelectDateDialog.show();
                mStartSelectDateDialog.restoreOriginalPosition();
                break;
            case R.id.llayout_date_end:
                mEndSelectDateDialog.show();
                mEndSelectDateDialog.restoreOriginalPosition();
                break;
            case R.id.llayout_time_start:
                // The current end date text is passed to the time dialog each time, just before it
                // opens, so it reflects the latest end pick.
                mStartSelectTimeDialog.setSelectEndData(mEndDateTv.getText().toString().trim());
                mStartSelectTimeDialog.show();
                break;

            case R.id.llayout_time_period:
                // The period row is locked when start and end dates are equal. Opening the dialog
                // clears isPeriodChange, so later ranges of seven days or more keep the user's
                // pattern instead of resetting to every day.
                if (isPeriodCanClick) {
                    mSelectPeriodDialog.show();
                    mSelectPeriodDialog.setPeriod(period, periodMax);
                    isPeriodChange = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * This only reaches popups created afterwards, because onCreateView passes the field to them
     * when it builds them.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    private SelectPeriodDialog mSelectPeriodDialog;
    /**
     * Each of the seven characters is one weekday slot, with 1 marking a selected day; periodMax
     * limits which slots the period dialog may select.
     */
    private String period = "1111111";
    private String periodMax = "1111111";
    private TextView mPeriodTv;
    private TextView mStartDateTv;
    private TextView mEndDateTv;
    private TextView mStartTimeTv;


    public String getTime() {
        if (mStartDate != null && mEndDate != null && mStartTime != null && mEndTime != null) {
            // The w value comes from the period dialog's submit form, not from the period field.
            time = getGsonTime(mStartDate, mEndDate, mStartTime, mEndTime, mSelectPeriodDialog.getPeriodSubmit());
        }
        return time;
    }

    public String getTimeShow() {
        // Builds text of the form 从<start>到<end>, then a line break, then the period and the start
        // time separated by a space.
        return new StringBuffer()
                .append("从")
                .append(mStartDateTv.getText().toString())
                .append("到")
                .append(mEndDateTv.getText().toString())
                .append(",\n")
                .append(mPeriodTv.getText().toString())
                .append(" ")
                .append(mStartTimeTv.getText().toString())
                .toString();
    }


    /**
     * Starts true and is set false when the period dialog opens; no shown code sets it back to
     * true.
     */
    private boolean isPeriodChange = true;

    /**
     * Returns true when the start date string sorts after the end date string; both dates must be
     * non-null, or compareTo throws.
     */
    public boolean isDateCorrect() {
        return mStartDate.compareTo(mEndDate) > 0;
    }

    public boolean isPeriodCorrect() {
        // Returns false only for the all-zero pattern, in which no weekday is selected.
        return !period.equals("0000000");
    }

    public boolean isEndDateEmpty() {
        return mEndDate == null;
    }

    public boolean isStartDateEmpty() {
        return mStartDate == null;
    }


    public boolean isStartTimeEmpty() {
        return mStartTime == null;
    }

    private boolean isPeriodCanClick = true;
    /**
     * These flags are set by the first start and end picks; getSelectEndtPosition uses them to
     * decide which position to report.
     */
    private boolean isClickStart = false;
    private boolean isClickEnd = false;

    private String getGsonTime(String startDate, String endDate, String startTime, String endTime, String wPeriodTopeArr) {
        ArrayMap<String, String> timeMap = new ArrayMap<>();
        // For a start time of 08:30, sd ends in " 08:30:00", while st and et keep the bare times.
        timeMap.put("sd", startDate + " " + startTime + ":00");
        timeMap.put("ed", endDate + " " + endTime + ":00");
        timeMap.put("st", startTime);
        timeMap.put("et", endTime);
        timeMap.put("w", wPeriodTopeArr);
        return JSON.toJSONString(timeMap);
    }

    /**
     * Recomputes period, periodMax, the period row text and whether that row can be clicked from
     * mStartDate and mEndDate. Both dates must parse in TimeUtils.DATE_FORMAT_DATE.
     */
    private void setPeriod() {
        try {
            Date start = TimeUtils.stringFormatToDate(mStartDate, TimeUtils.DATE_FORMAT_DATE);
            Date end = TimeUtils.stringFormatToDate(mEndDate, TimeUtils.DATE_FORMAT_DATE);

            // A range shorter than seven days cannot cover every weekday, so only the covered
            // slots are marked.
            int days = TimeUtils.subtractDateForDay(end, start);
            if (days < 7) {
                // The slot index is the TimeUtils week value minus 2, with -1 wrapped to 6.
                int startDay = TimeUtils.getWeekFromDate(start) - 2 == -1 ? 6 : TimeUtils.getWeekFromDate(start) - 2;
                int ednDay = TimeUtils.getWeekFromDate(end) - 2 == -1 ? 6 : TimeUtils.getWeekFromDate(end) - 2;

                StringBuffer select = new StringBuffer("0000000");
                // The loop walks forward from the start slot, wrapping from 6 to 0, and marks each
                // slot until it reaches the end slot, which the next line marks. Example: start
                // slot 5 and end slot 1 mark 5, 6, 0 and then 1, giving 1100011.
                while (startDay != ednDay) {
                    select.replace(startDay, startDay + 1, "1");
                    startDay += 1;
                    if (startDay >= 7) {
                        startDay = 0;
                    }
                }
                select.replace(startDay, startDay + 1, "1");

                // Both period and the allowed maximum become the covered slots, so any earlier
                // custom pattern is replaced.
                period = select.toString();
                periodMax = select.toString();
                mSelectPeriodDialog.setPeriodMax(periodMax);
                // For a one-day range the row shows 从不 and is locked.
                if (mStartDate.equals(mEndDate)) {
                    mPeriodTv.setText("从不");
                    isPeriodCanClick = false;
                } else {
                    mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
                    isPeriodCanClick = true;
                }

            } else {
                // Seven days or more cover every weekday, so all slots are allowed.
                periodMax = "1111111";
                isPeriodCanClick = true;
                mSelectPeriodDialog.setPeriodMax(periodMax);
                // period resets to every day only while isPeriodChange is true, that is, until the
                // period dialog has been opened once.
                if (isPeriodChange) {
                    period = "1111111";
                }
                mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
            }

        } catch (ParseException e) {
            // On a parse failure, period, periodMax, the row text and the clickable flag all keep
            // their previous values.
            e.printStackTrace();
        }
    }

    public void showPopupWindowHint() {
        // The hint popups are anchored to the date row and the time row; dismissing either one
        // calls the listener that was passed in before onCreateView.
        mDateShowHintPopupWindow.show(mDateLLayout);
        mTimeShowHintPopupWindow.show(mTimeLLayout);
    }

    public ShowHintPopupWindow getDateShowHintPopupWindow() {
        return mDateShowHintPopupWindow;
    }

    public ShowHintPopupWindow getTimeShowHintPopupWindow() {
        return mTimeShowHintPopupWindow;
    }
}

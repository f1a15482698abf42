/*
 * Shows a dialog with a date picker and a 24-hour time picker, and reports the chosen moment in
 * milliseconds to an OnDateSetListener. Builder.create puts the layout into the dialog first, then
 * sets the start time and listener, then calls initDateAndTime, then initDateAndTimeZoomControler.
 * That order matters: initDateAndTime looks up views that exist only after the layout is added,
 * and the zoom step uses the datePicker and timePicker fields it fills. The picker change
 * listeners keep year through minute in step with the UI. Pressing OK turns those fields into the
 * result.
 */
package com.belsalin.community.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    Calendar calendar;
    DatePicker datePicker;
    TimePicker timePicker;
    private OnDateSetListener onDateSetListener;
    private Context context;
    /**
     * These hold the current selection. month is zero-based as in Calendar.MONTH, so March is 2,
     * and hour runs 0–23.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * A value of -1 means "start from now". This is the Builder's default when timeInMills is
     * never called.
     */
    private long timeInMills;

    public DatePickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public DatePickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public long getTimeInMills() {
        return timeInMills;
    }

    public void setTimeInMills(long start) {
        this.timeInMills = start;
    }


    public void setDateSetListener(OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    /**
     * Needs the dialog_date_picker layout already added as content, or the findViewById calls
     * return null. It reads timeInMills, so setTimeInMills must run before it.
     */
    public void initDateAndTime() {
        findViewById(R.id.dialog_date_picker_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK goes through cancel() as well, so any cancel listener set on the dialog fires
                // on confirm too. The result is computed from the fields after the dialog closes.
                cancel();
                // The DateUtil.getDate result is multiplied by 1000. The long literal makes the
                // product long arithmetic, giving the millisecond value the listener expects.
                setTimeInMills(DateUtil.getDate(year, month, day, hour, minute) * 1000L);
                onDateSetListener.onDateSet(getTimeInMills());
            }
        });
        findViewById(R.id.dialog_date_picker_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        datePicker = (DatePicker) this.findViewById(R.id.datePicker);
        timePicker = (TimePicker) this.findViewById(R.id.timePicker);
        calendar = Calendar.getInstance();
        // Calendar.getInstance is already at the current time, so the -1 case simply skips the
        // override.
        if (timeInMills != -1) {
            calendar.setTimeInMillis(timeInMills);
        }


        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // init seeds the spinners and registers the listener in one call. Every later spinner
        // change writes straight into the fields that OK reads.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                month = monthOfYear;
                // The parameter shadows the field, so the field must be qualified. Without that,
                // the assignment would only change the local.
                DatePickerDialog.this.year = year;
                day = dayOfMonth;
            }
        });


        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                // The parameter minute shadows the field, hence the qualified name.
                DatePickerDialog.this.minute = minute;
            }
        });
    }

    /**
     * 初始化时间控件的缩放
     */
    public void initDateAndTimeZoomControler() {
        // Relies on the picker's internal view tree. DatePicker's child 0 is a LinearLayout whose
        // child 0 is a LinearLayout of NumberPickers. A different tree makes these casts throw
        // ClassCastException.
        DisplayMetrics dm = Utils.getDisplayMetrics(context);
        //  底部日期控件 LinearLayout的下面布局结构是 LinearLayout 里的LinearLayout，需要循环取值两次
        LinearLayout l = (LinearLayout) datePicker.getChildAt(0);
        l = (LinearLayout) l.getChildAt(0);
        int count = l.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params;
            NumberPicker v = (NumberPicker) l.getChildAt(i);
            // Each column is a sixth of the screen width. On a 1080 px screen that is 180 px wide
            // with a 1080/42 = 25 px right margin (integer division drops the .7). Only the first
            // column also gets a left margin.
            params = new LinearLayout.LayoutParams(dm.widthPixels / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dm.widthPixels / 42;
            if (i == 0) {
                params.leftMargin = dm.widthPixels / 42;
            }
            v.setLayoutParams(params);
        }

        //   底部时间控件 LinearLayout 的下面布局结构是 LinearLayout
        LinearLayout s = (LinearLayout) timePicker.getChildAt(0);
        // m is fetched before the branch but only used when the spinners are nested one level
        // deeper.
        LinearLayout m = (LinearLayout) s.getChildAt(0);
        count = s.getChildCount();

        // More than two children means the hour, separator and minute views sit directly in s.
        // Otherwise they sit inside m. In both loops index 1 is the separator and keeps its own
        // size.
        if (count > 2) {
            for (int i = 0; i < count; i++) {
                //  去掉冒号的view
                if (i == 1)
                    continue;

                LinearLayout.LayoutParams params;
                View v = s.getChildAt(i);
                params = new LinearLayout.LayoutParams(dm.widthPixels / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Time columns use a narrower gap than the date columns: 1080/60 = 18 px on a 1080
                // px screen.
                params.rightMargin = dm.widthPixels / 60;
                // Index 2 is the column right after the separator, so the gap is applied on both
                // of its sides.
                if (i == 2) {
                    params.leftMargin = dm.widthPixels / 60;
                }

                v.setLayoutParams(params);
            }

        } else {
            //  底部时间控件 LinearLayout 里的LinearLayout，需要循环取值两次(只有时间) 需要循环取值两次
            count = m.getChildCount();
            for (int i = 0; i < count; i++) {
                //  去掉冒号的view
                if (i == 1)
                    continue;

                LinearLayout.LayoutParams params;
                View v = m.getChildAt(i);
                params = new LinearLayout.LayoutParams(dm.widthPixels / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = dm.widthPixels / 60;
                if (i == 2) {
                    params.leftMargin = dm.widthPixels / 60;
                }

                v.setLayoutParams(params);
            }
        }


    }

    public interface OnDateSetListener {
        /**
         * 当时间确认的的时候回调。当前时间的时间戳
         *
         * @param time 以毫秒计
         */
        void onDateSet(long time);

    }

    public static class Builder {
        private final Context context;
        private long time = -1;
        private OnDateSetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder timeInMills(long time) {
            this.time = time;
            return this;
        }

        public Builder setOnDateSetListener(OnDateSetListener l) {
            listener = l;
            return this;
        }

        public DatePickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DatePickerDialog dialog = new DatePickerDialog(context, R.style.Dialog);
            // The window is stretched to full width so the width-based column sizes computed later
            // fit across the dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View layout = inflater.inflate(R.layout.dialog_date_picker, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setTimeInMills(time);
            dialog.setDateSetListener(listener);
            dialog.initDateAndTime();
            dialog.initDateAndTimeZoomControler();
            return dialog;

        }
    }

}

/*
 * Builds and shows a bottom popup for choosing a repair date and time, with one wheel of seven
 * dates and one of quarter-hour slots from 10:00 to 22:00. The time argument is a number of
 * minutes added to the current clock before either list is built, so it sets the earliest moment
 * that can be picked. Picking a date rebuilds the slot wheel, and past slots are trimmed only for
 * the first date row. Confirm is enabled only while the slot list is non-empty, and the activity
 * window stays dimmed until the dismiss listener restores it.
 */
package com.renvelor.brc.module.repair.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.TimeWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PopupWindowRepairTime {

    /**
     * FROM and TO are hours: they supply the first and last slot labels and the bounds of the
     * trimming window in getTime.
     */
    private static final int FROM = 10;
    private static final int TO = 22;

    public interface OnTimeConfirmClickListener {
        void getTime(String time);
    }

    public static PopupWindow showRepairTimePopupWindow(final Activity activity, View v, final int time, final OnTimeConfirmClickListener listener) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_repairtime, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismiss path, including cancel and confirm, lands here and undoes the
                // dimming applied after showAtLocation below.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        Button cancel = (Button) popupView.findViewById(R.id.cancel);
        Button confirm = (Button) popupView.findViewById(R.id.confirm);
        TimeWheelView data = (TimeWheelView) popupView.findViewById(R.id.data);
        TimeWheelView timeWheel = (TimeWheelView) popupView.findViewById(R.id.time);
        // Both wheels start on row 0, so the first slot list is built with id 0, the first date,
        // and is trimmed to the slots still ahead.
        ArrayList<String> times = getTime(0, time);
        data.setData(getData(time));
        timeWheel.setData(times);
        data.setDefault(0);
        timeWheel.setDefault(0);
        confirm.setEnabled(times.size() > 0);
        data.setOnSelectListener(new TimeWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // id is the selected date row. Only row 0 trims, so moving to a later date brings
                // back the full 10:00 to 22:00 list and resets the wheel to its first slot.
                ArrayList<String> times = getTime(id, time);
                timeWheel.setData(times);
                timeWheel.setDefault(0);
                confirm.setEnabled(times.size() > 0);
            }
            @Override
            public void selecting(int id, String text) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the two selected labels joined by a space, with the date text first
                    // and the slot, such as 13:30, second.
                    listener.getTime(data.getSelectedText() + " " + timeWheel.getSelectedText());
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        return mPopupWindow;
    }

    /**
     * Builds 49 labels, four per hour for hours 10 through 21 plus the closing 22:00, then may
     * replace them with a trimmed copy.
     */
    private static ArrayList<String> getTime(int id, int time) {
        ArrayList<String> timeSlots = new ArrayList<>();
        timeSlots.add(FROM + ":00");
        timeSlots.add(FROM + ":15");
        timeSlots.add(FROM + ":30");
        timeSlots.add(FROM + ":45");
        timeSlots.add("11:00");
        timeSlots.add("11:15");
        timeSlots.add("11:30");
        timeSlots.add("11:45");
        timeSlots.add("12:00");
        timeSlots.add("12:15");
        timeSlots.add("12:30");
        timeSlots.add("12:45");
        timeSlots.add("13:00");
        timeSlots.add("13:15");
        timeSlots.add("13:30");
        timeSlots.add("13:45");
        timeSlots.add("14:00");
        timeSlots.add("14:15");
        timeSlots.add("14:30");
        timeSlots.add("14:45");
        timeSlots.add("15:00");
        timeSlots.add("15:15");
        timeSlots.add("15:30");
        timeSlots.add("15:45");
        timeSlots.add("16:00");
        timeSlots.add("16:15");
        timeSlots.add("16:30");
        timeSlots.add("16:45");
        timeSlots.add("17:00");
        timeSlots.add("17:15");
        timeSlots.add("17:30");
        timeSlots.add("17:45");
        timeSlots.add("18:00");
        timeSlots.add("18:15");
        timeSlots.add("18:30");
        timeSlots.add("18:45");
        timeSlots.add("19:00");
        timeSlots.add("19:15");
        timeSlots.add("19:30");
        timeSlots.add("19:45");
        timeSlots.add("20:00");
        timeSlots.add("20:15");
        timeSlots.add("20:30");
        timeSlots.add("20:45");
        timeSlots.add("21:00");
        timeSlots.add("21:15");
        timeSlots.add("21:30");
        timeSlots.add("21:45");
        timeSlots.add(TO + ":00");
        if (id == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, time);
            // Trimming happens only when the current time plus time falls between 9:45 and 21:44.
            // Earlier times keep every slot, and from 21:45 onward getData starts the dates on the
            // next day, so the full list stays.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= FROM - 1
                    && (calendar.get(Calendar.HOUR_OF_DAY) != FROM - 1
                    || calendar.get(Calendar.MINUTE) >= 3 * 15)
                    && calendar.get(Calendar.HOUR_OF_DAY) <= TO - 1
                    && (calendar.get(Calendar.HOUR_OF_DAY) != TO - 1
                    || calendar.get(Calendar.MINUTE) < 3 * 15)) {
                int size = timeSlots.size();
                ArrayList<String> newTime = new ArrayList<>();
                // Index 0 is 10:00 and each quarter hour adds one, so the first kept slot is the
                // next quarter strictly after the shifted time. For 13:20, (13 - 9) * 4 = 16, plus
                // 20 / 15 - 3 = -2, gives index 14, "13:30"; 13:15 also gives 14. A 9:xx time
                // keeps position 0 and starts at 10:00.
                int position = (calendar.get(Calendar.HOUR_OF_DAY) - (FROM - 1)) * 4;
                if (position != 0) {
                    position += (calendar.get(Calendar.MINUTE) / 15) - 3;
                }
                for (int i = position; i < size; i++) {
                    newTime.add(timeSlots.get(i));
                }
                timeSlots = newTime;
            }
        }
        return timeSlots;
    }

    /**
     * Builds seven consecutive dates, formatted as year, month and day, starting from the date of
     * the current time plus time.
     */
    private static ArrayList<String> getData(int time) {
        ArrayList<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, time);
        // At or after 21:45 on the shifted clock, the list starts one day later. That is why this
        // branch steps 24 hours before formatting, while the other branch formats first.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 21
                || (calendar.get(Calendar.HOUR_OF_DAY) == 21
                && calendar.get(Calendar.MINUTE) >= 3 * 15)) {
            for (int i = 0; i < 7; i++) {
                calendar.add(Calendar.HOUR_OF_DAY, 24);
                days.add(new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime()));
            }
        } else {
            for (int i = 0; i < 7; i++) {
                days.add(new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime()));
                calendar.add(Calendar.HOUR_OF_DAY, 24);
            }
        }
        return days;
    }
}

/*
 * Builds a bottom pop-up for choosing a repair date and an hourly time slot.
 * showRepairTimePopupWindow inflates the layout and fills one TimeWheelView with seven dates from
 * getData and another with slots from getTime(0). When a date is picked, the slot wheel is
 * refilled. Confirm passes "date slot" to the listener. While the pop-up is open the activity
 * window is dimmed to alpha 0.7, and the dismiss listener restores it. getTime trims past slots
 * only for the first date; getData starts from tomorrow once it is 21:00 or later, and getTime
 * returns the full list at that hour.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.TimeWheelView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 各种PopupWindow
 */
public class PopupWindowUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback that receives the chosen date text and slot text joined by one space.
     */
    public interface OnTimeConfirmClickListener {
        void getTime(String time);
    }
    /**
     * @param activity 上下文
     * @param rootView 基本view
     */
    public static PopupWindow showRepairTimePopupWindow(final Activity activity, View rootView, final OnTimeConfirmClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, rootView, listener}, null, changeQuickRedirect, true, 7270, new Class[]{Activity.class, View.class, OnTimeConfirmClickListener.class}, PopupWindow.class);
        if (proxy.isSupported) return (PopupWindow) proxy.result;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_repairtime,
                null);

        // 创建一个PopuWidow对象
        final PopupWindow mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // The constructor already received the content view, both sizes and focusability; the
        // setters below set the same values again.
        mPopupWindow.setContentView(contentView);
        // 设置宽度
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置高度
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        mPopupWindow.setFocusable(true);
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // Resizes around the soft keyboard instead of letting it cover the pop-up.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Undoes the dimming applied after showAtLocation, so every way of closing the pop-up
        // restores the activity window's alpha and flags.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7274, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });

        Button cancel = (Button) contentView.findViewById(R.id.cancel);
        final Button confirm = (Button) contentView.findViewById(R.id.confirm);
        final TimeWheelView data = (TimeWheelView) contentView.findViewById(R.id.data);
        final TimeWheelView time = (TimeWheelView) contentView.findViewById(R.id.time);
        // Index 0 is passed because the first date's slots are the ones trimmed by the current
        // hour.
        final ArrayList<String> timeList = getTime(0);
        ArrayList<String> dataList = getData();
        data.setData(dataList);
        time.setData(timeList);
        // 默认选中第一项
        data.setDefault(0);
        time.setDefault(0);
        // Confirm is enabled only while the slot wheel has at least one entry.
        confirm.setEnabled(timeList.size() > 0);
        data.setOnSelectListener(new TimeWheelView.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void endSelect(int id, String text) {
                if (PatchProxy.proxy(new Object[]{id, text}, this, changeQuickRedirect, false, 7275, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The id reported by the date wheel goes to getTime, which trims slots only when
                // it is 0; the slot wheel is reset to its first entry each time.
                ArrayList<String> timeSlots = getTime(id);
                time.setData(timeSlots);
                time.setDefault(0);
                confirm.setEnabled(timeSlots.size() > 0);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7276, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPopupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7277, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // The output has the form "MM月dd日 15:00-16:00", with the date text first and
                    // the slot text second.
                    listener.getTime(data.getSelectedText() + " " + time.getSelectedText());
                }
                // The pop-up closes even when listener is null, and closing triggers the restore
                // in onDismiss.
                mPopupWindow.dismiss();
            }
        });


        // The dimming below is applied only after the pop-up is shown, and onDismiss reverses it.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);

        return mPopupWindow;
    }

    /**
     * Returns twelve hourly slots from 10:00 to 22:00; only for current 0 and an hour from 10 to
     * 20 does it drop the slots that have already begun.
     */
    private static ArrayList<String> getTime(int current) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(current)}, null, changeQuickRedirect, true, 7271, new Class[]{Integer.TYPE}, ArrayList.class);
        if (proxy.isSupported) return (ArrayList<String>) proxy.result;
        ArrayList<String> strings = new ArrayList<>();
        strings.add("10:00-11:00");
        strings.add("11:00-12:00");
        strings.add("12:00-13:00");
        strings.add("13:00-14:00");
        strings.add("14:00-15:00");
        strings.add("15:00-16:00");
        strings.add("16:00-17:00");
        strings.add("17:00-18:00");
        strings.add("18:00-19:00");
        strings.add("19:00-20:00");
        strings.add("20:00-21:00");
        strings.add("21:00-22:00");

        if (current == 0) {

            Calendar instance = Calendar.getInstance();

            // Before 10:00 the full list is kept; at 21:00 or later getData has already moved the
            // first date to tomorrow, so the full list is kept as well.
            if (instance.get(Calendar.HOUR_OF_DAY) < 21 && instance.get(Calendar.HOUR_OF_DAY) > 9) {

                //注意这个10点的基准点在上面集合写法的是不变的，所以可能需要随之更改
                int size = strings.size();
                ArrayList<String> newList = new ArrayList<>();
                // The start index is the hour minus 9, which keeps only slots beginning after the
                // current hour: at 14:xx the index is 5, so the list starts at "15:00-16:00"; at
                // 20:xx only "21:00-22:00" remains.
                for (int i = instance.get(Calendar.HOUR_OF_DAY) - 9; i < size; i++) {
                    newList.add(strings.get(i));
                }

                return newList;

            }
        }

        return strings;
    }

    /**
     * Produces seven consecutive dates formatted as "MM月dd日", each taken from the same Calendar
     * advanced by 24 hours per step.
     */
    private static ArrayList<String> getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7272, new Class[0], ArrayList.class);
        if (proxy.isSupported) return (ArrayList<String>) proxy.result;

        ArrayList<String> result = new ArrayList<>();

        Calendar c = Calendar.getInstance();

        // From 21:00 onward the calendar is advanced before formatting, so the list starts
        // tomorrow; otherwise it is formatted before advancing and so starts today.
        if (c.get(Calendar.HOUR_OF_DAY) >= 21) {

            for (int i = 0; i < 7; i++) {
                c.add(Calendar.HOUR_OF_DAY, 24);
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                result.add(sdf.format(c.getTime()));
            }
        } else {
            for (int i = 0; i < 7; i++) {

                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                result.add(sdf.format(c.getTime()));

                c.add(Calendar.HOUR_OF_DAY, 24);

            }
        }
        return result;
    }

}

/*
 * Shows a dialog around a DateTimePicker where the user sets either a one-off date and time (state
 * 0) or a repeating time of day on chosen weekdays (state 1). The constructor seeds every value
 * from the caller's map, picks the visible layout from intttype, and calls add() to wire the hour,
 * minute and second pickers and the seven weekday checkboxes. Listeners keep mHour, mMinute,
 * mSecond, the weekday flags and sDate/sTime in step with the views. On confirm, onClick checks
 * the input, posts a map in a Message to the caller's Handler and dismisses.
 */
package com.peldelia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 时间设置弹窗
 */

public class DateTimePickerDialog extends AlertDialog implements View.OnClickListener {
    private DateTimePicker mDateTimePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    private OnDateTimeSetListener mOnDateTimeSetListeners;
    private String mDate;
    private String mTime;
    private Button cance, determine;
    private int mHour;
    private int mMinute;
    private int mSecond;
    private Handler mhandler;
    private Context mcontext;
    private int type;
    private HashMap<String, Integer> mymap;
    /**
     * Current mode: 0 shows the single-time layout and sends sDate/sTime, 1 shows the repeat
     * layout and sends mTime/mRepeat. The constructor and the radio group set it, and onClick
     * reads it.
     */
    int state = 0;
    /**
     * Weekday bitmask built in onClick: bit 0 is Sunday and bits 1 to 6 are Monday to Saturday.
     */
    private int mRepeat;//重复日期
    private NumberPicker npMultipleSeconds;
    private NumberPicker npMultiplePoints;
    private NumberPicker npMultipleTime;
    private View tvDetas;
    private TextView tomeTv;
    private String sTime;
    private String sDate;

    /**
     * Each picker listener copies its picker's current value into the matching field and refreshes
     * the preview, so mHour, mMinute and mSecond track what the user last scrolled to.
     */
    private NumberPicker.OnValueChangeListener mtimeChangedListeners = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker npNumberPicker, int oldVal, int newVal) {
            mHour = npMultipleTime.getValue();
            setTomeTv();
        }
    };
    private NumberPicker.OnValueChangeListener mpointsChangedListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker npNumberPicker, int oldVal, int newVal) {
            mMinute = npMultiplePoints.getValue();
            setTomeTv();
        }
    };
    private NumberPicker.OnValueChangeListener mSecondsChangedListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker npNumberPicker, int oldVal, int newVal) {
            mSecond = npMultipleSeconds.getValue();
            setTomeTv();
        }
    };

    private CheckBox monday;
    //周二
    private CheckBox tuesday;
    //周三
    private CheckBox wednesday;
    //周四
    private CheckBox thursday;
    //周五
    private CheckBox friday;
    //周六
    private CheckBox saturday;
    //周日
    private CheckBox sunday;
    /**
     * Weekday flags: 1 means checked and 0 means unchecked. They are loaded from the map and kept
     * current by the listeners in Radio(). onClick reads these flags, not the checkboxes
     * themselves.
     */
    private int intmonday = 0;
    private int inttuesday = 0;
    private int intwednesday = 0;
    private int intthursday = 0;
    private int intsaturday = 0;
    private int intsunday = 0;
    private int intfriday = 0;

    /**
     * Alternative layouts for single and repeat mode; the constructor and the radio group keep
     * exactly one of them visible.
     */
    View layoutSingle;
    View LayoutManyTimes;

    public DateTimePickerDialog(final Context context, final long initialDateTime, final Handler mhandler,
                                HashMap<String, Integer> mymap, int intttype, boolean isFuture, boolean isHourSwitch) {
        super(context);
        this.mcontext = context;
        this.mhandler = mhandler;
        this.mymap = mymap;
        // Parts are joined without zero padding, so hour 9, minute 5 and second 0 give "9:5:0".
        // sDate and sTime keep this form until the picker reports a change.
        sDate = mymap.get("mYear") + "-" + mymap.get("mMonth") + "-" + mymap.get("mDay");
        sTime = mymap.get("mHour") + ":" + mymap.get("mMinute") + ":" + mymap.get("mSecond");
        mDateTimePicker = new DateTimePicker(context, mymap, isFuture, isHourSwitch);
        setView(mDateTimePicker);

        // All subviews are looked up in the picker's inflated frameLayout, so every ID used here
        // and in add() must exist in that layout.
        View frameLayout = mDateTimePicker.frameLayout;

        frameLayout.findViewById(R.id.np_day);
        RadioGroup radioGroup = (RadioGroup) frameLayout.findViewById(R.id.radioGroup);
        layoutSingle = frameLayout.findViewById(R.id.Layout_Single);
        LayoutManyTimes = frameLayout.findViewById(R.id.Layout_many_times);

        RadioButton btn_invite = (RadioButton) frameLayout.findViewById(R.id.btn_invite);
        RadioButton btn_invest = (RadioButton) frameLayout.findViewById(R.id.btn_invest);
        tomeTv = (TextView) frameLayout.findViewById(R.id.tome_tv);
        // Only 0 selects single mode; any other value opens the dialog in repeat mode.
        if (intttype == 0) {
            btn_invite.setChecked(true);
            btn_invest.setChecked(false);
            layoutSingle.setVisibility(View.VISIBLE);
            LayoutManyTimes.setVisibility(View.GONE);
            state = 0;
        } else {
            btn_invite.setChecked(false);
            btn_invest.setChecked(true);
            LayoutManyTimes.setVisibility(View.VISIBLE);
            layoutSingle.setVisibility(View.GONE);
            state = 1;
        }
        // Each get result is unboxed into an int, so the map must hold every weekday key; a
        // missing key throws NullPointerException.
        intmonday = this.mymap.get("intmonday");
        inttuesday = this.mymap.get("inttuesday");
        intwednesday = this.mymap.get("intwednesday");
        intthursday = this.mymap.get("intthursday");
        intsaturday = this.mymap.get("intsaturday");
        intsunday = this.mymap.get("intsunday");
        intfriday = this.mymap.get("intfriday");
        // add() must run after the weekday flags are loaded, because it pushes them onto the
        // checkboxes. It must also run before the click listeners below are set, because it is
        // what assigns cance and determine.
        add();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获得RadioGroup被选中的ID
                int checkItemId = group.getCheckedRadioButtonId();
                RadioButton btn_text = (RadioButton) mDateTimePicker.frameLayout.findViewById(checkItemId);
                // The mode is chosen by matching the checked button's text against the invite and
                // invest strings. If a label matches neither, state and the visible layout stay as
                // they were.
                if (btn_text.getText().equals(context.getResources().getString(R.string.invite))) {
                    layoutSingle.setVisibility(View.VISIBLE);
                    LayoutManyTimes.setVisibility(View.GONE);
                    state = 0;
                }
                if (btn_text.getText().equals(context.getResources().getString(R.string.invest))) {
                    LayoutManyTimes.setVisibility(View.VISIBLE);
                    layoutSingle.setVisibility(View.GONE);
                    state = 1;
                }


            }
        });
        // sDate and sTime come only from this callback's map and are kept separate from
        // mHour/mMinute/mSecond. Single mode therefore sends what the date picker shows, and
        // repeat mode sends what the three repeat pickers show.
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, Map<String, Integer> mymap) {

                sDate = mymap.get("mYear") + "-" + mymap.get("mMonth") + "-" + mymap.get("mDay");
                sTime = mymap.get("mHour") + ":" + mymap.get("mMinute") + ":" + mymap.get("mSecond");
            }


        });
        cance.setOnClickListener(this);
        determine.setOnClickListener(this);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    /**
     * Reads the starting hour, minute and second, finds the dialog buttons, and sets up the three
     * repeat pickers. It then wires the weekday checkboxes and restores their checked state.
     */
    public void add() {
        mHour = this.mymap.get("mHour");
        mMinute = this.mymap.get("mMinute");
        mSecond = this.mymap.get("mSecond");

        cance = (Button) mDateTimePicker.frameLayout.findViewById(R.id.tv_cancel);
        determine = (Button) mDateTimePicker.frameLayout.findViewById(R.id.tv_determine);

        npMultipleSeconds = (NumberPicker) mDateTimePicker.frameLayout.findViewById(R.id.np_multiple_seconds);
        // The range is set before setValue because NumberPicker clamps the value into its range.
        // An out-of-range value from the map is clamped on screen, while mSecond keeps the
        // original number until the user moves the picker.
        npMultipleSeconds.setMaxValue(59);
        npMultipleSeconds.setMinValue(0);
        npMultipleSeconds.setValue(mSecond);
        npMultipleSeconds.getChildAt(0).setFocusable(false);
        npMultipleSeconds.setOnValueChangedListener(mSecondsChangedListener);

        npMultiplePoints = (NumberPicker) mDateTimePicker.frameLayout.findViewById(R.id.np_multiple_points);
        npMultiplePoints.setMaxValue(59);
        npMultiplePoints.setMinValue(0);
        npMultiplePoints.setValue(mMinute);
        npMultiplePoints.getChildAt(0).setFocusable(false);
        npMultiplePoints.setOnValueChangedListener(mpointsChangedListener);

        npMultipleTime = (NumberPicker) mDateTimePicker.frameLayout.findViewById(R.id.np_multiple_time);
        npMultipleTime.setMaxValue(23);
        npMultipleTime.setMinValue(0);
        npMultipleTime.setValue(mHour);
        npMultipleTime.getChildAt(0).setFocusable(false);
        npMultipleTime.setOnValueChangedListener(mtimeChangedListeners);

        monday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.monday);
        tuesday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.tuesday);
        wednesday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.wednesday);
        thursday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.thursday);
        friday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.friday);
        saturday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.saturday);
        sunday = (CheckBox) mDateTimePicker.frameLayout.findViewById(R.id.sunday);
        // Listeners are attached before selectedState runs. Each setChecked that changes a box
        // therefore fires its listener, which writes the same 0 or 1 back into the flag.
        Radio(monday, tuesday, wednesday, thursday, friday, saturday, sunday);
        selectedState(monday, tuesday, wednesday, thursday, friday, saturday, sunday);
    }

    /**
     * Registers one listener per checkbox that mirrors its checked state into the matching flag as
     * 1 or 0.
     */
    public void Radio(CheckBox monday, CheckBox tuesday, CheckBox wednesday, CheckBox thursday, CheckBox friday, CheckBox saturday, CheckBox sunday) {
        monday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    intmonday = 1;
                } else {
                    intmonday = 0;
                }
            }
        });
        tuesday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    inttuesday = 1;
                } else {
                    inttuesday = 0;
                }
            }
        });
        wednesday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    intwednesday = 1;
                } else {
                    intwednesday = 0;
                }
            }
        });
        thursday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    intthursday = 1;
                } else {
                    intthursday = 0;
                }
            }
        });
        friday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    intfriday = 1;
                } else {
                    intfriday = 0;
                }
            }
        });
        saturday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    intsaturday = 1;
                } else {
                    intsaturday = 0;
                }
            }
        });
        sunday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    intsunday = 1;
                } else {
                    intsunday = 0;
                }
            }
        });
    }

    /**
     * Pushes the loaded flags onto the checkboxes. A flag other than 0 or 1 leaves its box
     * unchanged, and the flag keeps that value until the box is toggled.
     */
    private void selectedState(CheckBox monday, CheckBox tuesday, CheckBox wednesday, CheckBox thursday, CheckBox friday, CheckBox saturday, CheckBox sunday) {
        if (intmonday == 0) {
            monday.setChecked(false);
        } else if (intmonday == 1) {
            monday.setChecked(true);
        }
        if (inttuesday == 0) {
            tuesday.setChecked(false);
        } else if (inttuesday == 1) {
            tuesday.setChecked(true);
        }
        if (intwednesday == 0) {
            wednesday.setChecked(false);
        } else if (intwednesday == 1) {
            wednesday.setChecked(true);
        }
        if (intthursday == 0) {
            thursday.setChecked(false);
        } else if (intthursday == 1) {
            thursday.setChecked(true);
        }
        if (intfriday == 0) {
            friday.setChecked(false);
        } else if (intfriday == 1) {
            friday.setChecked(true);
        }
        if (intsaturday == 0) {
            saturday.setChecked(false);
        } else if (intsaturday == 1) {
            saturday.setChecked(true);
        }
        if (intsunday == 0) {
            sunday.setChecked(false);
        } else if (intsunday == 1) {
            sunday.setChecked(true);
        }
    }

    /**
     * Shows the repeat time unpadded, for example 7:30:5. It is called only from the picker
     * listeners, so the text is not refreshed until a picker changes.
     */
    private void setTomeTv(){
        tomeTv.setText(mHour + ":" + mMinute + ":" + mSecond);
    }

    /**
     * Only the confirm button sends a result; other clicks, such as cancel, fall straight through
     * to dismiss. A failed check returns early, so the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        if (v == determine) {
            if (state == 1) {
                // Repeat mode needs at least one weekday; otherwise a toast is shown and nothing
                // is sent.
                if (intsunday == 0 && intmonday == 0 && inttuesday == 0
                        && intwednesday == 0 && intthursday == 0 && intfriday == 0
                        && intsaturday == 0) {
                    ToastUtils.showText(mcontext, mcontext.getString(R.string.toast_select_week));
                    return;
                }
                Message message = Message.obtain();
                Map<String, Object> map = new HashMap<>();
                // Each weekday sets or clears its own bit, so the mask reflects only the current
                // flags. For example, Sunday and Wednesday checked give 1 | 8 = 9.
                if (intsunday == 1) {
                    mRepeat |= 1;
                } else {
                    mRepeat &= ~1;

                }
                if (intmonday == 1) {
                    mRepeat |= (1 << 1);
                } else {
                    mRepeat &= ~(1 << 1);

                }
                if (inttuesday == 1) {
                    mRepeat |= (1 << 2);
                } else {
                    mRepeat &= ~(1 << 2);

                }
                if (intwednesday == 1) {
                    mRepeat |= (1 << 3);

                } else {
                    mRepeat &= ~(1 << 3);

                }
                if (intthursday == 1) {
                    mRepeat |= (1 << 4);
                } else {
                    mRepeat &= ~(1 << 4);

                }
                if (intfriday == 1) {
                    mRepeat |= (1 << 5);
                } else {
                    mRepeat &= ~(1 << 5);

                }
                if (intsaturday == 1) {
                    mRepeat |= (1 << 6);
                } else {
                    mRepeat &= ~(1 << 6);

                }
                // The repeat payload carries the time as unpadded h:m:s, the weekday mask and
                // mType 1. Both modes send a Message with only obj set, so the receiver tells them
                // apart by mType.
                map.put("mTime", mHour + ":" + mMinute + ":" + mSecond);
                map.put("mRepeat", mRepeat);
                map.put("mType", state);
                message.obj = map;
                mhandler.sendMessage(message);

            } else if (state == 0) {
                // Single mode refuses to send when CommonUtils.pretimeLessThanNowtime returns true
                // for the joined date and time. In that case it shows the expired-time toast and
                // keeps the dialog open.
                if (CommonUtils.pretimeLessThanNowtime(sDate + " " + sTime)) {
                    ToastUtils.showText(mcontext, mcontext.getString(R.string.toast_time_expired));
                    return;
                }
                Message message = Message.obtain();
                Map<String, Object> map = new HashMap<>();
                System.out.println("222setting sDate is " + sDate);
                System.out.println("222setting sTime is " + sTime);
                // The single payload carries the date and time strings as built from the picker
                // map, plus mType 0.
                map.put("sDate", sDate);
                map.put("sTime", sTime);
                map.put("mType", state);
                message.obj = map;
                mhandler.sendMessage(message);
            }
        }
        // Reached on cancel and after a successful send.
        dismiss();
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, String mTime);
    }
}

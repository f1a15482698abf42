// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): wheels for year,
// month, day, hour, minute and second (those set in type are shown); the day wheel follows the
// month's length. Submit reports the time to timeSelectListener; each wheel move reports it to
// timeSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] mins = new int[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        int[][] ranges = {{pickerOptions.startYear, pickerOptions.endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            final int wheel = i;
            // The wheels carry no unit labels in this stub; the library shows a unit label beside
            // each wheel by default.
            wheels[i] = new WheelView(context);
            wheels[i].setTextColorCenter(pickerOptions.textColorCenter);
            wheels[i].setTextSize(pickerOptions.textSizeContent);
            setRange(i, ranges[i][0], ranges[i][1]);
            wheels[i].setCyclic(pickerOptions.cyclic);
            wheels[i].setOnItemSelectedListener(index -> {
                if (wheel == YEAR || wheel == MONTH) {
                    updateDays();
                }
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            });
            if (pickerOptions.type[i]) {
                wheelsLayout.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    private void setRange(int wheel, int min, int max) {
        mins[wheel] = min;
        wheels[wheel].setAdapter(new NumericWheelAdapter(min, max));
    }

    private int get(int wheel) {
        return mins[wheel] + wheels[wheel].getCurrentItem();
    }

    private void set(int wheel, int value) {
        wheels[wheel].setCurrentItem(value - mins[wheel]);
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(get(YEAR), get(MONTH) - 1, 1);
        setRange(DAY, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Moves the wheels to the given time. */
    public void setDate(Calendar date) {
        set(YEAR, date.get(Calendar.YEAR));
        set(MONTH, date.get(Calendar.MONTH) + 1);
        updateDays();
        set(DAY, date.get(Calendar.DAY_OF_MONTH));
        set(3, date.get(Calendar.HOUR_OF_DAY));
        set(4, date.get(Calendar.MINUTE));
        set(5, date.get(Calendar.SECOND));
    }

    private Date getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(get(YEAR), get(MONTH) - 1, get(DAY), get(3), get(4), get(5));
        return time.getTime();
    }

    @Override
    protected void onSubmit(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}

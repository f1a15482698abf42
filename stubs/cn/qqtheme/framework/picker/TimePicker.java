// Stand-in for cn.qqtheme.framework.picker.TimePicker (WheelPicker), 24-hour mode, shown as a
// bottom dialog with hour and minute wheels (the TimePickerView stand-in) starting at the current
// time; the pick is reported as two-digit strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Locale;

public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);

    /** mode: 0 is 24-hour, the one this stand-in offers. */
    public TimePicker(Activity activity, int mode) {
        options.context = activity;
        options.isDialog = true;
        // mode is never read, so a 12-hour mode still gets 24-hour wheels here. The library offers
        // a 12-hour mode.
        options.type = new boolean[]{false, false, false, true, true, false};
    }

    /** This stand-in's panel draws no line under its top bar. */
    public void setTopLineVisible(boolean topLineVisible) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        options.timeSelectListener = (date, v) -> {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            listener.onTimePicked(String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY)),
                    String.format(Locale.US, "%02d", c.get(Calendar.MINUTE)));
        };
    }

    public void show() {
        new TimePickerView(options).show();
    }
}

// Stand-in for cn.qqtheme.framework.picker.DatePicker (WheelPicker), shown as a bottom dialog with
// year, month and day wheels (the TimePickerView stand-in); the pick is reported as strings, month
// and day with two digits.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);

    public DatePicker(Activity activity) {
        options.context = activity;
        options.isDialog = true;
        options.type = new boolean[]{true, true, true, false, false, false};
    }

    public void setRange(int startYear, int endYear) {
        options.startYear = startYear;
        options.endYear = endYear;
    }

    /** month is 1 to 12. */
    public void setSelectedItem(int year, int month, int day) {
        options.date = Calendar.getInstance();
        options.date.set(year, month - 1, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        options.timeSelectListener = (date, v) -> {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            listener.onDatePicked(String.valueOf(c.get(Calendar.YEAR)),
                    String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1),
                    String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH)));
        };
    }

    public void show() {
        new TimePickerView(options).show();
    }
}

/*
 * Shows a full-width dialog with one wheel of 48 half-hour time labels and passes the chosen label
 * to OnTimeSelectListener when the submit button is pressed. The constructor builds the labels for
 * either a start or an end time and picks a default index from the current clock. onCreate then
 * binds the list to the wheel through setPicker. setCurrentItem can cut off the earlier labels and
 * keeps the cut size in number, so getPosition, getHoureDefault and the submit handler can map the
 * wheel index back into the full list.
 */
package com.galsatix.jiabaoproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.adapter.ArrayWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class SelectHourDialog extends Dialog implements
        OnClickListener {

    public DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

    private Context mContext;
    private WheelView mMonthDayWv;
    private Button mCancleBtn;
    private Button mSubmitBtn;
    private WheelView mHourMinWv;
    private ArrayWheelAdapter<String> mHourMinAdapter;
    private OnTimeSelectListener timeSelectListener;
    private int mNumberDay;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mWeek;

    private int mHour;
    private int mMin;

    /**
     * Always 48 labels, where index i covers the i-th half hour of the day; the wheel may show
     * only a tail of this array.
     */
    private String[] hour_min;
    /**
     * Default wheel index; it indexes hour_min directly until setCurrentItem makes it relative to
     * the trimmed list.
     */
    private int position = 0;
    private TYPE mType;
    /**
     * Count of labels cut from the front of hour_min; the wheel index plus this count gives the
     * index into the full array.
     */
    private int number = 0;

    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    public enum TYPE {
        START, END
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public SelectHourDialog(Context context, TYPE type) {
        super(context, R.style.dialog_base);
        this.mContext = context;
        mType = type;
        // 设置时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 年
        mYear = calendar.get(Calendar.YEAR);
        // 月
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mWeek = calendar.get(Calendar.DAY_OF_WEEK);

        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMin = calendar.get(Calendar.MINUTE);


        hour_min = new String[48];
        StringBuffer sb = new StringBuffer();
        // START labels mark the beginning of each half hour: even i gives hour i/2 at :00 and odd
        // i gives :30, so i=3 gives 01:30. i<20 means the hour is below 10, so a leading zero is
        // added.
        if (type == TYPE.START) {
            for (int i = 0; i < 48; i++) {
                sb.delete(0, sb.length());
                if (i % 2 == 0) {
                    if (i < 20) {
                        sb.append("0").append(i / 2).append(":").append("00");
                    } else {
                        sb.append(i / 2).append(":").append("00");
                    }
                } else {
                    if (i < 20) {
                        sb.append("0").append(i / 2).append(":").append("30");
                    } else {
                        sb.append(i / 2).append(":").append("30");
                    }
                }
                hour_min[i] = sb.toString();
            }
        } else {
            // END labels mark the close of each half hour: even i gives i/2 at :30 and odd i gives
            // the next hour at :00, so i=1 gives 01:00. The last slot, 47, becomes 23:59 instead
            // of 24:00.
            for (int i = 0; i < 48; i++) {
                sb.delete(0, sb.length());
                if (i % 2 == 0) {
                    if (i < 20) {
                        sb.append("0").append(i / 2).append(":").append("30");
                    } else {
                        sb.append(i / 2).append(":").append("30");
                    }
                } else {
                    if (i < 18) {
                        sb.append("0").append((i / 2) + 1).append(":").append("00");
                    } else if (i != 47) {
                        sb.append((i / 2) + 1).append(":").append("00");
                    } else {
                        sb.append(i / 2).append(":").append("59");
                    }
                }
                hour_min[i] = sb.toString();
            }
        }

       // The default is the slot after the current time: 09:15 gives 19 (09:30 in START) and 09:45
       // gives 20 (10:00). From 23:30 on, (23+1)*2=48 is clamped to the last index, 47.
       if (mMin < 30) {
            position = (mHour * 2) + 1;
        } else {
            position = Math.min((mHour + 1) * 2, hour_min.length - 1);
        }
    }

    /**
     * Adding the trimmed count makes the result index the full hour_min, not the shown tail.
     */
    public int getPosition() {
        return mHourMinWv.getCurrentItem() + number;
    }

    /**
     * 设置选中的时间段
     *
     * @param position  所选时间段的ID --》time 为7点---》 id 为14
     */
    public void setCurrentItem(int position) {
        // Re-expresses the default relative to the trimmed list. With default 19 and
        // setCurrentItem(14), the wheel lands on 19-14=5, which is 09:30 again. A start at or past
        // the default puts the wheel on its first item.
        if (position >= this.position + number) {
            this.position = 0;
        } else {
            this.position = this.position + number - position;
        }
        number = position;
        // setPicker looks up the wheels in the layout, so this needs onCreate to have set the
        // content view.
        setPicker(Arrays.copyOfRange(this.hour_min, position, hour_min.length));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time);
        mCancleBtn = (Button) findViewById(R.id.btn_cancel);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mCancleBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // Binds the full label list and selects the default index computed in the constructor.
        setPicker(hour_min);
        mMonthDayWv.setCyclic(false);
        mHourMinWv.setCyclic(false);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                if (timeSelectListener != null) {
                    // Adds the trimmed count so the listener gets the label from the full list.
                    timeSelectListener.onTimeSelect(hour_min[mHourMinWv.getCurrentItem() + number]);
                }
                dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            Window dialogWindow = getWindow();
            // Set after super.show() so the window being resized is the one now on screen; the
            // height still follows the content.
            dialogWindow.setLayout(dialogWindow.getWindowManager().getDefaultDisplay().getWidth(), LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 设置选中的时间段
     */
    public void setPicker(String[] hour) {
        // Only the hour-minute wheel is used, and the month-day wheel is hidden. Each call builds
        // a new adapter over the given array and reselects position.
        mMonthDayWv = (WheelView) findViewById(R.id.month_day);
        mMonthDayWv.setVisibility(View.GONE);
        mHourMinWv = (WheelView) findViewById(R.id.hour_min);
        mHourMinAdapter = new ArrayWheelAdapter<String>(mContext, hour);

        mHourMinWv.setViewAdapter(mHourMinAdapter);
        mHourMinWv.setCurrentItem(position);
    }

    /**
     * 获取默认时间
     */
    public String getHoureDefault() {
        // position plus number maps the default back into the full list, whether or not it was
        // trimmed.
        return hour_min[position + number];
    }

    /**
     * 根据下标获取 时间
     */
    public String getHour(int position) {
        String result = "";
        // An index outside the array gives an empty string instead of throwing.
        if (position>=0 && position< hour_min.length ) {
            result = hour_min[position];
        }
        return result;
    }

}

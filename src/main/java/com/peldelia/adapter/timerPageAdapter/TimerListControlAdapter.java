/*
 * Lists timers with their name, time, schedule text and an on/off switch. Tapping the switch
 * writes "on" or "off" into the timer's state and asks the hosting TimerControlActivity to send a
 * control command for that timer. A JSONException from that call is only printed, and the
 * adapter's context must be a TimerControlActivity.
 */
package com.peldelia.adapter.timerPageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.TimerControlActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.TimerModel;
import com.peldelia.widget.SwitchButton;

import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 定时器控制列表适配器
 *
 */
public class TimerListControlAdapter extends AbstractAdapter<TimerModel> {
    private Context mContext;
    private LayoutInflater inflater;

    public TimerListControlAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TimerModel timer = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.timer_control_list_item, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (timer != null) {
            holder.name.setText(timer.getName());
            holder.time.setText(timer.getTime());
            // Any type above zero shows the weekday summary; zero or negative types show the date
            // string.
            if (timer.getType() > 0) {
                holder.date.setText(context.getString(R.string.week) + repeatToWeekdays(timer.getRepeat()));
            } else {
                holder.date.setText(timer.getDate());
            }

            // State must not be null, and only the exact text "on" shows the switch as on.
            String state = timer.getState();
            holder.btnSwitch.setOn(state.equals("on"));
            holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchButton btnSwitch = (SwitchButton) v;
                    // The new state is read from the switch's isOn at click time, then the whole
                    // timer is sent.
                    timer.setState(btnSwitch.isOn() ? "on" : "off");
                    try {
                        ((TimerControlActivity) mContext).sendControlTimerCMD(timer);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Decodes the same mapping as the manager list, bit 0 for Sunday up to bit 6 for Saturday. For
     * example, 62 (binary 0111110) gives Monday through Friday in order.
     */
    public String repeatToWeekdays(int repeat) {
        String str = "";
        if (((repeat >> 0) & 1) == 1) {
            str += context.getString(R.string.sun);
        }
        if (((repeat >> 1) & 1) == 1) {
            str += context.getString(R.string.mon);
        }
        if (((repeat >> 2) & 1) == 1) {
            str += context.getString(R.string.tue);
        }
        if (((repeat >> 3) & 1) == 1) {
            str += context.getString(R.string.wed);
        }
        if (((repeat >> 4) & 1) == 1) {
            str += context.getString(R.string.thur);
        }
        if (((repeat >> 5) & 1) == 1) {
            str += context.getString(R.string.fri);
        }
        if (((repeat >> 6) & 1) == 1) {
            str += context.getString(R.string.sat);
        }
        return str;
    }

    private class ViewHolder {
        @ViewInject(R.id.item_name)
        private TextView name;
        @ViewInject(R.id.txt_time)
        private TextView time;
        @ViewInject(R.id.txt_date)
        private TextView date;
        @ViewInject(R.id.btn_switch)
        private SwitchButton btnSwitch;
    }
}

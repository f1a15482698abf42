/*
 * Lists saved timers with their name, time, and either a weekday summary or a date, plus edit and
 * delete buttons. Edit opens TimerInfoActivity with add_or_edit set to 1 and the timer attached.
 * Delete asks for confirmation and then hands the timer to checkDelTimer on the hosting
 * TimerManagerActivity, so the adapter's context must be that activity.
 */
package com.peldelia.adapter.timerPageAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.TimerInfoActivity;
import com.peldelia.activity.TimerManagerActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.TimerModel;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 定时器管理列表适配器
 *
 */
public class TimerListAdapter extends AbstractAdapter<TimerModel> {
    private Context mContext;
    private LayoutInflater inflater;

    public TimerListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TimerModel timer = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.timer_list_item, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (timer != null) {
            holder.name.setText(timer.getName());
            holder.time.setText(timer.getTime());
            // Type 1 shows the week prefix followed by the day names from the repeat bitmask; any
            // other type shows the stored date string.
            if (timer.getType() == 1) {
                holder.date.setText(context.getString(R.string.week) + repeatToWeekdays(timer.getRepeat()));
            } else {
                holder.date.setText(timer.getDate());
            }
        }
        // Listeners are reassigned on every bind so that a recycled row acts on the timer it
        // currently shows.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TimerInfoActivity.class);
                intent.putExtra("add_or_edit", 1);
                intent.putExtra("timer", timer);
                mContext.startActivity(intent);
            }
        });
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelSceneDialog(timer);
            }
        });
        return convertView;
    }

    /**
     * Only the yes button acts; the no button has no listener, so it just closes the dialog.
     */
    private void showDelSceneDialog(final TimerModel timer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete_timer);
        builder.setMessage(R.string.msg_whether_delete_this_timer);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((TimerManagerActivity) context).checkDelTimer(timer);
            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    /**
     * Bit 0 maps to Sunday through bit 6 to Saturday, and the names are appended in that order
     * with no separator. For example, 65 (binary 1000001) gives the Sunday text followed by the
     * Saturday text. Bits above 6 are ignored, and 0 gives an empty string.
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
        @ViewInject(R.id.btn_item_del)
        private ImageButton btnDel;
        @ViewInject(R.id.btn_item_edit)
        private ImageButton btnEdit;
    }
}

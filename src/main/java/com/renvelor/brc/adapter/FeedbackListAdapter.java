/*
 * Binds feedback records to list rows and uses a view holder so that recycled rows skip the
 * findViewById lookups. getView creates or reuses a row, then passes the row's holder and the item
 * to updateUI, which fills in the time, content and project and sets a colored status label.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Feedback;

import java.util.List;

/**
 * 反馈记录
 */
public class FeedbackListAdapter extends SimpleAdapter<Feedback> {

    Activity mActivity;

    public FeedbackListAdapter(List<Feedback> data, Activity activity, int resLayout) {
        super(data, activity, resLayout);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated through
        // makeView and its four TextViews are cached in a holder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = makeView();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.project = (TextView) convertView.findViewById(R.id.project);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Feedback obj = getItem(position);
        updateUI(holder, obj);

        return convertView;
    }

    /**
     * Status codes map to labels: "2" shows 完成 in green, while "1" and every other value show 处理中
     * in red, so any unknown code falls back to the in-progress look.
     */
    public void updateUI(ViewHolder holder, Feedback obj) {
        holder.time.setText(obj.getTime());
        holder.content.setText(obj.getContent());
        holder.project.setText(obj.getProject());

        String status = obj.getStatus();

        if (status.equals("1")) {
            holder.status.setText("处理中");
            holder.status.setTextColor(Color.RED);
        } else if (status.equals("2")) {
            holder.status.setText("完成");
            holder.status.setTextColor(Color.GREEN);
        } else {
            holder.status.setText("处理中");
            holder.status.setTextColor(Color.RED);
        }
    }

    /**
     * Holds the four TextViews of a row, looked up once when the row is inflated and read back
     * from the tag on reuse.
     */
    static class ViewHolder {
        TextView time;
        TextView content;
        TextView project;
        TextView status;
    }
}

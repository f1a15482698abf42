/*
 * Binds each NewRepair to a row showing only its project, content and time, reusing rows through a
 * ViewHolder kept in the view tag. A click listener class and skip can open RatingBarActivity with
 * the repair id in a News tagged "Repire". skip uses startActivity, so no result is awaited.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.NewRepair;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.category.RatingBarActivity;

import java.io.Serializable;
import java.util.List;

public class NewRepairsRecordListAdapter extends SimpleAdapter<NewRepair> {
    Context mContext;

    public NewRepairsRecordListAdapter(List<NewRepair> list, Activity context, int layoutId) {
        super(list, context, layoutId);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // Child views are looked up only when a row is first made; recycled rows return the holder
        // from their tag.
        if (null == convertView) {
            hold = new ViewHolder();
            convertView = makeView();
            hold.content = (TextView) convertView.findViewById(R.id.content);
            hold.time = (TextView) convertView.findViewById(R.id.time);
            hold.project = (TextView) convertView.findViewById(R.id.project);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        hold.project.setText(getItem(position).getProject());
        hold.content.setText(getItem(position).getContent());
        hold.time.setText(getItem(position).getTime());
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView content;
        TextView project;
    }

    //    事件监听
    class clickListener implements View.OnClickListener {
        public int position;

        /**
         * Stores a list position, not the item, so onClick reads whichever item occupies that
         * position when the click happens.
         */
        public clickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            News news = new News();
            news.setId(getItem(position).getId());
            news.setClassName("Repire");
            skip(RatingBarActivity.class, news);
        }
    }

    /**
     * Extras are stored under their index as string keys "0", "1" and so on, as in the other
     * repair adapter.
     */
    public void skip(Class<? extends Activity> class1,
                     Serializable... serializable) {
        Intent intent = new Intent(mContext, class1);
        Bundle bundle = new Bundle();
        for (int i = 0; i < serializable.length; i++) {
            Serializable ser = serializable[i];
            bundle.putSerializable("" + i, ser);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}

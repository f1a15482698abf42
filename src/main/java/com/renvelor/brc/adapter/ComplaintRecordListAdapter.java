/*
 * Binds Complaint items into rows built by SimpleAdapter's makeView, showing project, content and
 * time. It also defines a click handler and a skip helper that, like ComplaintListAdapter, pass a
 * News with the complaint id and the class name "Complaint" to RatingBarActivity. Unlike that
 * adapter, it starts the activity with plain startActivity, so no result comes back.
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
import com.renvelor.brc.bean.Complaint;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.category.RatingBarActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ComplaintRecordListAdapter extends SimpleAdapter<Complaint> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a Context for startActivity. The constructor only accepts an Activity, so starting
     * from it needs no new-task flag.
     */
    Context mContext;

    public ComplaintRecordListAdapter(List<Complaint> listData, Activity context, int itemId) {
        super(listData, context, itemId);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 104, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder vh;
        // Creates and tags a holder only for a freshly made row; recycled rows reuse the holder in
        // their tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = makeView();
            vh.content = (TextView) convertView.findViewById(R.id.content);
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.project = (TextView) convertView.findViewById(R.id.project);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.project.setText(getItem(position).getProject());
        vh.content.setText(getItem(position).getContent());
        vh.time.setText(getItem(position).getTime());
        return convertView;
    }

    /**
     * Click handler that remembers a list position and opens the rating screen for the complaint
     * at that position.
     */
    class clickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int position;

        public clickListener(int position) {
            this.position = position;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 106, new Class[]{View.class}, Void.TYPE).isSupported) {
                News news = new News();
                news.setId(ComplaintRecordListAdapter.this.getItem(this.position).getId());
                news.setClassName("Complaint");
                ComplaintRecordListAdapter.this.skip(RatingBarActivity.class, news);
            }
        }
    }

    /**
     * Extras are keyed by argument index as strings, starting at "0". The launch is plain
     * startActivity, so the caller gets no result.
     */
    public void skip(Class<? extends Activity> targetActivity, Serializable... ser) {
        if (!PatchProxy.proxy(new Object[]{targetActivity, ser}, this, changeQuickRedirect, false, 105, new Class[]{Class.class, Serializable[].class}, Void.TYPE).isSupported) {
            Intent it = new Intent(this.mContext, targetActivity);
            Bundle bd = new Bundle();
            int i = 0;
            while (i < ser.length) {
                Serializable se = ser[i];
                bd.putSerializable(i + "", se);
                i++;
            }
            it.putExtras(bd);
            this.mContext.startActivity(it);
        }
    }

    /**
     * Caches the three TextViews of one complaint record row.
     */
    static class ViewHolder {
        TextView content;
        TextView project;
        TextView time;

        ViewHolder() {
        }
    }
}

/*
 * Shows NewRepairTrackRecord entries held by its SimpleAdapter base as rows of content text and
 * time, with views cached in a ViewHolder tag. skip is a helper that starts another activity from
 * the adapter's context and hands it any number of Serializable values as extras.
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
import com.renvelor.brc.bean.NewRepairTrackRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class NewRepairsTrackRecordListAdapter extends SimpleAdapter<NewRepairTrackRecord> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;

    static class ViewHolder {
        TextView content;
        TextView time;

        ViewHolder() {
        }
    }

    public NewRepairsTrackRecordListAdapter(List<NewRepairTrackRecord> list, Activity activity, int i) {
        super(list, activity, i);
        // Holds the activity passed in, which skip uses to start the next screen within that
        // activity's task.
        this.mContext = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 169, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            view = makeView();
            newHolder.content = (TextView) view.findViewById(R.id.content);
            newHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.content.setText(getItem(i).getContent());
        viewHolder.time.setText(getItem(i).getTime());
        return view;
    }

    /**
     * The receiving activity reads the values by position, so argument order is the contract:
     * skip(Target.class, record, id) puts record under "0" and id under "1". With no values, the
     * intent still carries an empty bundle.
     */
    public void skip(Class<? extends Activity> cls, Serializable... serializables) {
        if (PatchProxy.proxy(new Object[]{cls, serializables}, this, changeQuickRedirect, false, 170, new Class[]{Class.class, Serializable[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this.mContext, cls);
        Bundle bundle = new Bundle();
        // extras are keyed by their position: "0", "1", ...
        for (int i = 0; i < serializables.length; i++) {
            Serializable serializable = serializables[i];
            bundle.putSerializable("" + i, serializable);
        }
        intent.putExtras(bundle);
        // Because mContext is the activity given to the constructor, the start needs no new-task
        // flag.
        this.mContext.startActivity(intent);
    }
}

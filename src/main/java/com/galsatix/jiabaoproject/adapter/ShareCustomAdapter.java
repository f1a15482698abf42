/*
 * Draws each share target as one centred TextView with the app icon as its top compound drawable,
 * built in code rather than inflated.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsatix.jiabaoproject.bean.AppInfo;

import java.util.List;

/** Share targets of the share popup: app icon above app name. */
public class ShareCustomAdapter extends ArrayAdapter<AppInfo> {

    public ShareCustomAdapter(Context context, List<AppInfo> apps) {
        // Resource 0 is passed because getView builds its own views and never asks ArrayAdapter to
        // inflate.
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView; anything else yields a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        AppInfo app = getItem(position);
        view.setGravity(Gravity.CENTER);
        view.setText(app.getAppName());
        view.setCompoundDrawablesWithIntrinsicBounds(null, app.getAppIcon(), null, null);
        return view;
    }
}

/*
 * Lists monitor devices as screen-wide tiles, each with a snapshot, a name and an online or
 * offline state. Rows are recycled: xUtils injection fills the holder's annotated fields once per
 * new row, and the holder is kept in the view tag. Each bind reloads the snapshot through Glide
 * and sizes the tile from the screen width.
 */
package com.peldelia.adapter.weiju;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynonex.weiju.info.voip.MonitorInfo;
import com.renvelor.brc.R;
import com.peldelia.activity.ipc.adapter.AbstractAdapter;
import com.peldelia.utils.ScreenUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AccessControlListAdapter extends AbstractAdapter<MonitorInfo> {

    public AccessControlListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        MonitorInfo model = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_access_control, parent, false);
            // Fills the holder's @ViewInject fields from the inflated row, so this must happen
            // before any holder field is read.
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (!TextUtils.isEmpty(model.getThumb_url())) {
            // Appending the current time in milliseconds makes the URL different on every bind, so
            // Glide, which caches by the requested URL, fetches a fresh snapshot instead of
            // returning a stored one.
            RequestOptions placeholder = new RequestOptions().centerCrop();
            Glide.with(context).load(model.getThumb_url() + "?v=" + System.currentTimeMillis()).apply(placeholder).into(holder.iv_item_access_control);
        } else {
            // With no thumbnail URL, the pending load is cancelled and the image is removed, so a
            // recycled row does not keep the previous monitor's picture.
            Glide.with(context).clear(holder.iv_item_access_control);
            holder.iv_item_access_control.setImageDrawable(null);
        }
        holder.tv_monitor_name.setText(model.getName());
        // Only voip_online equal to 1 counts as online; any other value shows offline.
        holder.tv_monitor_status.setText(model.getVoip_online() == 1 ? context.getString(R.string.online) : context.getString(R.string.offline));
        //根据手机宽度的比例决定图片的高度 3/5
        int width = ScreenUtils.getScreenWidth(context);
        // For example, a 1080-pixel-wide screen gives a tile 1080 pixels wide and 648 high.
        view.setLayoutParams(new AbsListView.LayoutParams(width, (int) ((width) * 0.6)));
        return view;
    }


    static class ViewHolder {
        @ViewInject(R.id.iv_item_access_control)
        private ImageView iv_item_access_control;

        @ViewInject(R.id.tv_monitor_name)
        private TextView tv_monitor_name;

        @ViewInject(R.id.tv_monitor_status)
        private TextView tv_monitor_status;


    }

}

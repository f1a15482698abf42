/*
 * Binds Complaint items into rows made by SimpleAdapter's makeView. Each row shows time, content
 * and project plus a three-step status strip. Status "1" shows a reply message and swaps in one
 * set of icons. Status "2" uses a different finish icon and shows an appraise button. Any other
 * status restores the icons captured when the row was first inflated. Tapping appraise builds a
 * News carrying the complaint id and the class name "Complaint", then skip opens RatingBarActivity
 * for a result through the hosting Activity.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Complaint;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.category.RatingBarActivity;
import com.renvelor.brc.widget.FastBitmapDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ComplaintListAdapter extends SimpleAdapter<Complaint> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as an Activity, not just a Context, because it supplies the resources for icon decoding
     * and skip calls startActivityForResult on it.
     */
    Activity mActivity;

    public ComplaintListAdapter(List<Complaint> listData, Activity context, int itemId) {
        super(listData, context, itemId);
        this.mActivity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 101, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = makeView();
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.cell_id = (TextView) convertView.findViewById(R.id.cell_id);
            vh.groupon_title = (TextView) convertView.findViewById(R.id.groupon_title);
            vh.message = (TextView) convertView.findViewById(R.id.message);
            vh.status_start = (TextView) convertView.findViewById(R.id.status_start);
            vh.status_handle = (TextView) convertView.findViewById(R.id.status_handle);
            vh.status_finish = (TextView) convertView.findViewById(R.id.status_finish);
            vh.status_appraise = (TextView) convertView.findViewById(R.id.status_appraise);
            vh.leave_message = (LinearLayout) convertView.findViewById(R.id.leave_message);
            vh.appraise = (RelativeLayout) convertView.findViewById(R.id.appraise);
            vh.btn_appraise = (Button) convertView.findViewById(R.id.btn_appraise);
            // Captures the layout's own compound drawables once, in left, top, right, bottom
            // order. The final else branch needs them to undo icons set on a recycled row by
            // status "1" or "2".
            vh.start_icons = vh.status_start.getCompoundDrawables();
            vh.handle_icons = vh.status_handle.getCompoundDrawables();
            vh.finish_icons = vh.status_finish.getCompoundDrawables();
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.time.setText(getItem(position).getTime());
        vh.groupon_title.setText(getItem(position).getContent());
        vh.cell_id.setText(getItem(position).getProject());
        // Status is compared as a string. For example, "1" takes this branch, "2" the next one,
        // and anything else, such as "0", the default.
        if (getItem(position).getStatus().equals("1")) {
            vh.leave_message.setVisibility(View.VISIBLE);
            // An empty reply falls back to a fixed default message, so the visible message panel
            // is never blank.
            if (!getItem(position).getReplyContent().equals("")) {
                vh.message.setText(getItem(position).getReplyContent());
            } else {
                vh.message.setText("你好，你反映的问题正在处理，感谢支持！");
            }
            Resources res = mActivity.getResources();
            // Icons are decoded from resources on every bind of a row in this status; nothing is
            // cached between binds.
            Bitmap bitmap_ts = BitmapFactory.decodeResource(res, R.drawable.ic_tousu_2);
            Bitmap bitmap_jd = BitmapFactory.decodeResource(res, R.drawable.ic_jiedan_2);
            // The WithIntrinsicBounds variant sizes each new drawable from its own dimensions and
            // places it in the top slot, with the other three slots cleared.
            vh.status_start.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap_ts), null, null);
            vh.status_handle.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap_jd), null, null);
            Bitmap bitmap_wc = BitmapFactory.decodeResource(res, R.drawable.ic_wancheng);
            vh.status_finish.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap_wc), null, null);
        } else if (getItem(position).getStatus().equals("2")) {
            vh.leave_message.setVisibility(View.GONE);
            Resources res2 = mActivity.getResources();
            Bitmap bitmap_ts2 = BitmapFactory.decodeResource(res2, R.drawable.ic_tousu_2);
            Bitmap bitmap_jd2 = BitmapFactory.decodeResource(res2, R.drawable.ic_jiedan_2);
            vh.status_start.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap_ts2), null, null);
            vh.status_handle.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap_jd2), null, null);
            // This status differs from "1" in the finish icon, ic_wancheng_2 instead of
            // ic_wancheng, and in hiding the message panel.
            Bitmap bitmap_wc2 = BitmapFactory.decodeResource(res2, R.drawable.ic_wancheng_2);
            vh.status_finish.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap_wc2), null, null);
        } else {
            vh.leave_message.setVisibility(View.GONE);
            // Plain setCompoundDrawables is enough here because the saved drawables already carry
            // the bounds they had in the inflated layout.
            vh.status_start.setCompoundDrawables(vh.start_icons[0], vh.start_icons[1], vh.start_icons[2], vh.start_icons[3]);
            vh.status_handle.setCompoundDrawables(vh.handle_icons[0], vh.handle_icons[1], vh.handle_icons[2], vh.handle_icons[3]);
            vh.status_finish.setCompoundDrawables(vh.finish_icons[0], vh.finish_icons[1], vh.finish_icons[2], vh.finish_icons[3]);
        }
        // The appraise area depends only on status "2". A new listener is attached on each bind,
        // so a recycled row's button always refers to the position it now shows.
        if (getItem(position).getStatus().equals("2")) {
            vh.appraise.setVisibility(View.VISIBLE);
            vh.btn_appraise.setOnClickListener(new clickListener(position));
        } else {
            vh.appraise.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Click handler for the appraise button that remembers the list position it was created for.
     */
    class clickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int position;

        public clickListener(int position2) {
            this.position = position2;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 103, new Class[]{View.class}, Void.TYPE).isSupported) {
                // News is used only as a carrier. It gets the complaint's id and the class name
                // "Complaint" before being handed to skip.
                News news = new News();
                news.setId(ComplaintListAdapter.this.getItem(this.position).getId());
                news.setClassName("Complaint");
                ComplaintListAdapter.this.skip(RatingBarActivity.class, news);
            }
        }
    }

    /**
     * Each Serializable is stored in the extras under its index as a string key. For example,
     * skip(RatingBarActivity.class, news) puts news under "0". The activity starts with request
     * code 1, which the host Activity's result handling receives.
     */
    public void skip(Class<? extends Activity> targetActivity, Serializable... ser) {
        if (!PatchProxy.proxy(new Object[]{targetActivity, ser}, this, changeQuickRedirect, false, 102, new Class[]{Class.class, Serializable[].class}, Void.TYPE).isSupported) {
            Intent it = new Intent(this.mActivity, targetActivity);
            Bundle bd = new Bundle();
            int i = 0;
            while (i < ser.length) {
                Serializable se = ser[i];
                bd.putSerializable(i + "", se);
                i++;
            }
            it.putExtras(bd);
            this.mActivity.startActivityForResult(it, 1);
        }
    }

    /**
     * Holds the views of one complaint row plus the three original drawable arrays captured at
     * inflation.
     */
    static class ViewHolder {
        RelativeLayout appraise;
        Button btn_appraise;
        TextView cell_id;
        TextView groupon_title;
        LinearLayout leave_message;
        TextView message;
        TextView status_appraise;
        TextView status_finish;
        TextView status_handle;
        TextView status_start;
        TextView time;
        Drawable[] start_icons;
        Drawable[] handle_icons;
        Drawable[] finish_icons;

        ViewHolder() {
        }
    }
}

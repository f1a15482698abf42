/*
 * Binds each NewRepair to a row that shows its time, content and project, then either a reply
 * message or an appraise button, plus four step icons that change with the status string. getView
 * creates or reuses a row and its ViewHolder, then passes the holder, the item and the item's
 * status to updateUI. Pressing the appraise button on a status "4" row runs clickListener, which
 * wraps the repair id in a News tagged "Repire". skip then starts RatingBarActivity for a result,
 * through the Activity given to the constructor.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.NewRepair;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.category.RatingBarActivity;
import com.renvelor.brc.widget.FastBitmapDrawable;

import java.io.Serializable;
import java.util.List;

public class NewRepairsListAdapter extends SimpleAdapter<NewRepair> {
    /**
     * Kept as an Activity rather than a Context because updateUI reads resources from it and skip
     * calls startActivityForResult on it.
     */
    Activity mActivity;
    public NewRepairsListAdapter(List<NewRepair> list, Activity context, int layoutId) {
        super(list, context, layoutId);
        mActivity = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // A null convertView means there is no row to recycle, so the children of the view from
        // makeView are looked up once and the holder is stored as its tag, and later reuse skips
        // findViewById.
        if (null == convertView) {
            hold = new ViewHolder();
            convertView = makeView();
            hold.time = (TextView) convertView.findViewById(R.id.time);
            hold.cell_id = (TextView) convertView
                    .findViewById(R.id.cell_id);
            hold.groupon_title = (TextView) convertView
                    .findViewById(R.id.groupon_title);
            hold.message = (TextView) convertView.findViewById(R.id.message);
            hold.status_start = (TextView) convertView.findViewById(R.id.status_start);
            hold.status_receive = (TextView) convertView.findViewById(R.id.status_receive);
            hold.status_handle = (TextView) convertView.findViewById(R.id.status_handle);
            hold.status_finish = (TextView) convertView.findViewById(R.id.status_finish);
            hold.status_appraise=(TextView)convertView.findViewById(R.id.status_appraise);
            hold.leave_message = (LinearLayout) convertView.findViewById(R.id.leave_message);
            hold.appraise = (RelativeLayout) convertView.findViewById(R.id.appraise);
            hold.btn_appraise = (Button) convertView.findViewById(R.id.btn_appraise);
            convertView.setTag(hold);

        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // The item's status string is passed separately, and updateUI calls equals on it, so it
        // must not be null.
        updateUI(hold, getItem(position), getItem(position).getStatus());
        return convertView;
    }

    /**
     * Child views of one row, filled once when the row is created and kept in the row's tag.
     */
    static class ViewHolder {
        TextView time;
        TextView cell_id;
        TextView groupon_title;
        TextView message;
        TextView status_start;
        TextView status_receive;
        TextView status_handle;
        TextView status_finish;
        TextView status_appraise;
        LinearLayout leave_message;
        RelativeLayout appraise;
        Button btn_appraise;

    }

//    事件监听
    class clickListener implements View.OnClickListener {
        /**
         * A new listener is created on each status "4" bind, so it holds the repair that the row
         * shows at that moment rather than a position.
         */
        public NewRepair item;

        public clickListener(NewRepair item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Only the id and the fixed class name "Repire" are passed on, wrapped in a News,
            // which skip stores in the bundle under key "0".
            News news = new News();
            news.setId(item.getId());
            news.setClassName("Repire");
            skip(RatingBarActivity.class, news);
        }
    }

    /**
     * Status "4" hides the message area and shows the appraise area; every other status does the
     * opposite. In the icon chain below, each higher status swaps one more icon, in the order
     * start, receive, handle, finish, for its _2 drawable. For example, "3" uses the _2 variant
     * for start, receive and handle but the plain finish icon, and "4" uses _2 for all four.
     */
    public void updateUI(ViewHolder hold, NewRepair mData, String str) {

        hold.time.setText(mData.getTime());
        hold.groupon_title.setText(mData.getContent());
        hold.cell_id.setText(mData.getProject());
        if(!str.equals("4")){
            hold.leave_message.setVisibility(View.VISIBLE);
            hold.appraise.setVisibility(View.GONE);
            // Non-empty deal text from the item is shown; otherwise a fixed notice says the
            // reported problem is being handled.
            if(!mData.getDealText().equals("")){
                hold.message.setText(mData.getDealText());
            }else {
                hold.message.setText("你好，你反映的问题正在处理，感谢支持！");
            }
        }else {
            hold.leave_message.setVisibility(View.GONE);
            hold.appraise.setVisibility(View.VISIBLE);
            // The listener is attached only here, because the button's container is visible only
            // for status "4".
            hold.btn_appraise.setOnClickListener(new clickListener(mData));
        }

        // Each branch decodes four bitmaps from resources on every bind and wraps each in a
        // FastBitmapDrawable used as a status view's background.
        if (str.equals("1")) {
            Resources res = mActivity.getResources();
            Bitmap bt_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
            Bitmap bt_receive = BitmapFactory.decodeResource(res, R.drawable.ic_jd);
            Bitmap bt_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx);
            Bitmap bt_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc);
            hold.status_start.setBackgroundDrawable(new FastBitmapDrawable(bt_start));
            hold.status_receive.setBackgroundDrawable(new FastBitmapDrawable(bt_receive));
            hold.status_handle.setBackgroundDrawable(new FastBitmapDrawable(bt_handle));
            hold.status_finish.setBackgroundDrawable(new FastBitmapDrawable(bt_finish));
        } else if (str.equals("2")) {
            Resources res = mActivity.getResources();
            Bitmap bt_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
            Bitmap bt_receive = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
            Bitmap bt_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx);
            Bitmap bt_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc);
            hold.status_start.setBackgroundDrawable(new FastBitmapDrawable(bt_start));
            hold.status_receive.setBackgroundDrawable(new FastBitmapDrawable(bt_receive));
            hold.status_handle.setBackgroundDrawable(new FastBitmapDrawable(bt_handle));
            hold.status_finish.setBackgroundDrawable(new FastBitmapDrawable(bt_finish));
        } else if (str.equals("3")) {
            Resources res = mActivity.getResources();
            Bitmap bt_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
            Bitmap bt_receive = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
            Bitmap bt_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx_2);
            Bitmap bt_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc);
            hold.status_start.setBackgroundDrawable(new FastBitmapDrawable(bt_start));
            hold.status_receive.setBackgroundDrawable(new FastBitmapDrawable(bt_receive));
            hold.status_handle.setBackgroundDrawable(new FastBitmapDrawable(bt_handle));
            hold.status_finish.setBackgroundDrawable(new FastBitmapDrawable(bt_finish));
        } else if (str.equals("4")) {
            Resources res = mActivity.getResources();
            Bitmap bt_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
            Bitmap bt_receive = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
            Bitmap bt_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx_2);
            Bitmap bt_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc_2);
            hold.status_start.setBackgroundDrawable(new FastBitmapDrawable(bt_start));
            hold.status_receive.setBackgroundDrawable(new FastBitmapDrawable(bt_receive));
            hold.status_handle.setBackgroundDrawable(new FastBitmapDrawable(bt_handle));
            hold.status_finish.setBackgroundDrawable(new FastBitmapDrawable(bt_finish));
        }
    }

    /**
     * Starts class1 with request code 1, so the result returns to mActivity. Each extra goes into
     * the bundle under its index as a string key: skip(A, x, y) stores x under "0" and y under
     * "1", and with no extras the bundle is empty.
     */
    public void skip(Class<? extends Activity> class1,
                     Serializable... serializable) {
        Intent intent = new Intent(mActivity, class1);
        Bundle bundle = new Bundle();
        for (int i = 0; i < serializable.length; i++) {
            Serializable ser = serializable[i];
            bundle.putSerializable("" + i, ser);
        }
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent,1);
    }
}

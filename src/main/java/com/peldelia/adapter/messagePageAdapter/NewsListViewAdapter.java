/*
 * Shows a fixed menu of message categories, each row with a name, an icon and a count badge, built
 * from two parallel arrays. options gives the row names and the row count, and nums gives the
 * count at the same index. bindView sets the text and badge. It then picks the icon by comparing
 * the row name with localized category strings. setShowMsgNum can stop positive counts from making
 * the badge visible.
 */
package com.peldelia.adapter.messagePageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsListViewAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private String[] options;
    /**
     * Parallel to options: nums must be at least as long as options and hold no null entries,
     * because bindView reads nums[i] for each option and unboxes it.
     */
    private Integer[] nums;
    private LayoutInflater inflater;
    private boolean showMsgNum = true;

    public NewsListViewAdapter(Context context, int resource, String[] options, Integer[] nums) {
        this.context = context;
        this.resource = resource;
        this.options = options;
        this.nums = nums;
        inflater = LayoutInflater.from(context);
    }

    public void setShowMsgNum(boolean showMsgNum) {
        this.showMsgNum = showMsgNum;
    }

    @Override
    public int getCount() {
        // The row count comes from options alone, so any extra entries in nums are never shown.
        return options.length;
    }

    @Override
    public Object getItem(int i) {
        return options[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, viewGroup, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, i);
        return convertView;
    }

    private void bindView(ViewHolder holder, int i) {
        String option = options[i];
        Integer num = nums[i];
        holder.txtName.setText(option);
        // A positive count shows the badge only while showMsgNum is true. A count of 0 or less
        // hides it.
        if (num > 0) {
            if (showMsgNum) {
                holder.mMsgNum.setVisibility(View.VISIBLE);
                setMsgNum(holder.mMsgNum, num);
            }
        }else {
            holder.mMsgNum.setVisibility(View.GONE);
            holder.mMsgNum.setText(num+"");
        }
        // The icon is chosen by matching the option text against localized strings, so it follows
        // the current language. A name matching none of the three leaves the image as it was.
        if (context.getString(R.string.news_alarm).equals(option)) {
            holder.mImageView.setImageResource(R.mipmap.alarm_news);
        } else if (context.getString(R.string.news_doorlock).equals(option)) {
            holder.mImageView.setImageResource(R.mipmap.doorlock_news);
        } else if (context.getString(R.string.news_event).equals(option)) {
            holder.mImageView.setImageResource(R.mipmap.event_news);
        }
    }
    /**
     * Caps the badge text at two digits: 150 shows "99+", 42 shows "42", and 0 or a negative value
     * hides the badge.
     */
    protected void setMsgNum(TextView tx, int num) {
        if (num > 99) {
            tx.setVisibility(View.VISIBLE);
            tx.setText("99+");
        } else if (num > 0 && num <= 99) {
            tx.setVisibility(View.VISIBLE);
            tx.setText(num + "");
        } else {
            tx.setVisibility(View.GONE);
            tx.setText(num + "");
        }
    }

    private class ViewHolder {
        @ViewInject(R.id.newsopt_item_img)
        private ImageView mImageView = null;
        @ViewInject(R.id.msg_number)
        private TextView mMsgNum = null;
        @ViewInject(R.id.newsopt_item_txt)
        private TextView txtName = null;
    }
}

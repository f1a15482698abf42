/*
 * Feeds a list view from a list of JiadouItem, drawing position 0 with a title layout and every
 * other position with a content row. getView picks the layout from getItemViewType, reuses
 * convertView through the tag holder for that type, then fills the content row's text, time labels
 * and amount color from the item's status and sign. Each method that calls PatchProxy first asks
 * it whether a patch handles the call, and returns the patch's result if it does. The list and
 * Activity passed in are kept by reference, not copied.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.JiadouItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class JiadouListAdapter extends BaseAdapter {
    /**
     * These values must match what getItemViewType returns: 0 for the title row and 1 for content
     * rows. getViewTypeCount returns 2 so that each type has its own recycled views.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_TITLE = 0;
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. Each method passes its own
     * number beside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<JiadouItem> mJiadouList;
    private Activity mActivity;

    public JiadouListAdapter(ArrayList<JiadouItem> list, Activity activity) {
        this.mJiadouList = list;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The count is the full list size, so the title row also uses a list slot. getView reads
        // index 0 even when it draws the title, so a non-empty list must hold an item there.
        return mJiadouList.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 151,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        }
        // Goes through getJiadouItem, so both methods share its patch check. An out-of-range
        // position throws from ArrayList.get.
        return getJiadouItem(i);
    }

    public JiadouItem getJiadouItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 149, new Class[]{int.class}, JiadouItem.class);
        if (result.isSupported) {
            return (JiadouItem) result.result;
        }
        return mJiadouList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a title. With three items, positions 1 and 2 are content rows.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 150, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        int type = getItemViewType(position);
        //根据position得到要显示的对象
        JiadouItem jiadouItem = getJiadouItem(position);
        ViewHolder holder;
        ViewTitle viewTitle;
        // Starts as convertView, so the reuse branches below keep the same view.
        View view = convertView;
        switch (type) {
            //item的类型：整数值为0
            case TYPE_TITLE:
                // The framework only hands back a view of the same type, so the tag cast in the
                // else branch matches the holder created here.
                if (convertView == null) {//初始化view
                    viewTitle = new ViewTitle();
                    //viewType是0 所以应该加载title的布局
                    view = LayoutInflater.from(mActivity).inflate(R.layout.jiadou_item_title, null);
                    viewTitle.tv_title = view.findViewById(R.id.divider);
                    view.setTag(viewTitle);
                } else {//重用view
                    view = convertView;
                    viewTitle = (ViewTitle) convertView.getTag();
                }
                break;
            //item的类型：整数值为1
            case TYPE_ITEM:
                // On first use the content layout is inflated and its five text views are cached
                // in the tag. Later rows skip findViewById.
                if (convertView == null) {//初始化view
                    holder = new ViewHolder();
                    //viewType是1 所以应该加载content的布局
                    view = LayoutInflater.from(mActivity).inflate(R.layout.jiadou_item_content, null);
                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
                    holder.tv_description = (TextView) view.findViewById(R.id.tv_description);
                    holder.tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
                    holder.tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
                    view.setTag(holder);
                } else {//重用view
                    view = convertView;
                    holder = (ViewHolder) convertView.getTag();
                }
                //加载数据
                holder.tv_title.setText(jiadouItem.getStatusText());
                holder.tv_num.setText(jiadouItem.getChangeBalance());
                holder.tv_description.setText(jiadouItem.getRemarks());
                // Every branch sets the visibility of both time views. Rows are recycled, so a row
                // last used for status 6 would otherwise keep its end time hidden.
                switch (jiadouItem.getStatus()) {
                    // Status 1 shows only the expiry time.
                    case 1:
                        holder.tv_start_time.setText("");
                        holder.tv_start_time.setVisibility(View.GONE);
                        holder.tv_end_time.setText("失效时间: " + jiadouItem.getTimeOfFailure());
                        holder.tv_end_time.setVisibility(View.VISIBLE);
                        break;
                    // Statuses 2 and 3 differ only in the label, payment or refund, and both use
                    // createTime.
                    case 2:
                        holder.tv_start_time.setText("");
                        holder.tv_start_time.setVisibility(View.GONE);
                        holder.tv_end_time.setText("支付时间: " + jiadouItem.getCreateTime());
                        holder.tv_end_time.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.tv_start_time.setText("");
                        holder.tv_start_time.setVisibility(View.GONE);
                        holder.tv_end_time.setText("退款时间: " + jiadouItem.getCreateTime());
                        holder.tv_end_time.setVisibility(View.VISIBLE);
                        break;
                    // Statuses 4 and 5 share this branch: claim time on the first line and expiry
                    // time on the second.
                    case 4:
                    case 5:
                        holder.tv_start_time.setText("领取时间: " + jiadouItem.getCreateTime());
                        holder.tv_start_time.setVisibility(View.VISIBLE);
                        holder.tv_end_time.setText("失效时间: " + jiadouItem.getTimeOfFailure());
                        holder.tv_end_time.setVisibility(View.VISIBLE);
                        break;
                    // Statuses 6 and 7 show only the first line with createTime, labelled as given
                    // away or received as a gift. The end view is hidden, but its old text is left
                    // in place.
                    case 6:
                        holder.tv_start_time.setText("赠出时间: " + jiadouItem.getCreateTime());
                        holder.tv_start_time.setVisibility(View.VISIBLE);
                        holder.tv_end_time.setVisibility(View.GONE);
                        break;
                    case 7:
                        holder.tv_start_time.setText("获赠时间: " + jiadouItem.getCreateTime());
                        holder.tv_start_time.setVisibility(View.VISIBLE);
                        holder.tv_end_time.setVisibility(View.GONE);
                        break;
                    // Any other status, 0 included, shows the claim time. The expiry line appears
                    // only when getTimeOfFailure is non-empty; TextUtils.isEmpty treats null as
                    // empty.
                    default:
                        holder.tv_start_time.setText("领取时间: " + jiadouItem.getCreateTime());
                        holder.tv_start_time.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(jiadouItem.getTimeOfFailure())) {
                            holder.tv_end_time.setText("失效时间: " + jiadouItem.getTimeOfFailure());
                            holder.tv_end_time.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_end_time.setText("");
                            holder.tv_end_time.setVisibility(View.GONE);
                        }
                        break;
                }
                // Only the exact sign "+" gets the first color. Any other sign, including null or
                // empty, gets the second. For example, "-" takes the #FF5555 path.
                if (!TextUtils.isEmpty(jiadouItem.getSign())) {
                    if (jiadouItem.getSign().equals("+"))
                        holder.tv_num.setTextColor(Color.parseColor("#2BB572"));
                    else
                        holder.tv_num.setTextColor(Color.parseColor("#FF5555"));
                } else {
                    holder.tv_num.setTextColor(Color.parseColor("#FF5555"));
                }
                break;
        }
        return view;
    }

    /**
     * Caches the title row's divider view in the row's tag.
     */
    static class ViewTitle {
        TextView tv_title;
    }

    /**
     * Caches the content row's five text views so recycled rows don't look them up again.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_num;
        TextView tv_description;
        TextView tv_start_time;
        TextView tv_end_time;

    }
}

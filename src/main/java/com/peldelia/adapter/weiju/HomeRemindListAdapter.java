/*
 * Shows unlock records in an expandable list, grouped under header strings. The order of the
 * groups comes from the parents list, and each header's records come from the map under the same
 * key, so every string in parents needs a list in the map. Both collections belong to the caller
 * and are kept by reference; addData refills them in place. After new data arrives, refresh
 * schedules a redraw through a handler and expands the groups again, skipping any whose indexes
 * the caller has put into the list from getCollapseGruop.
 */
package com.peldelia.adapter.weiju;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynonex.weiju.info.unlock.UnlockInfo;
import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeRemindListAdapter extends BaseExpandableListAdapter {
    private Context context;

    private HashMap<String, List<UnlockInfo>> map;
    private List<String> parents;

    /**
     * Indexes of groups to leave closed on refresh; the adapter only reads this list, so callers
     * add and remove entries through getCollapseGruop.
     */
    private ArrayList<Integer> collapseGruop;

    public ArrayList<Integer> getCollapseGruop() {
        return collapseGruop;
    }

    public HomeRemindListAdapter(Context context, HashMap<String, List<UnlockInfo>> map, List<String> parents) {
        super();
        this.context = context;
        this.map = map;
        this.parents = parents;
        collapseGruop = new ArrayList<>();
    }


    @Override
    public int getGroupCount() {
        return parents.size();
    }

    /**
     * Looks the header up in the map, so a header with no entry there fails at this point.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return map.get(parents.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(parents.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are positions: a group's index, and a child's index within its group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The row is inflated without a parent and only its header text is set, so a recycled view
     * just gets new text.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView != null) {
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_msg_parent, null);
        }
        TextView textview = (TextView) convertView.findViewById(R.id.parent_textview);
        textview.setText(parents.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UnlockInfo unlockInfo = map.get(parents.get(groupPosition)).get(childPosition);
        ViewHolder holder;
        // Turns the type code into a label: 1 card, 2 password, 3 center, 4 device, 7 fingerprint,
        // 8 wave, 9 face, 10 QR code, 11 app; any other code, such as 5 or 6, gets the unknown
        // label.
        int unlock_type = unlockInfo.getType();
        String unlock_type_str = unlock_type == 1 ? context.getString(R.string.unlock_card) :
                unlock_type == 2 ? context.getString(R.string.unlock_password) :
                        unlock_type == 3 ? context.getString(R.string.unlock_center) :
                                unlock_type == 4 ? context.getString(R.string.unlock_device) :
                                        unlock_type == 7 ? context.getString(R.string.unlock_fingerprint) :
                                                unlock_type == 8 ? context.getString(R.string.unlock_wave) :
                                                        unlock_type == 9 ? context.getString(R.string.unlock_face) :
                                                                unlock_type == 10 ? context.getString(R.string.unlock_qrcode) :
                                                                        unlock_type == 11 ? context.getString(R.string.unlock_app) :
                                                                                context.getString(R.string.unlock_unknown);
        // The record time is in seconds and is scaled to milliseconds before formatting, so 90
        // becomes 90000.
        String startTime = CommonUtils.getFormatTime4Hms(unlockInfo.getTime() * 1000l);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weiju_home_remind, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.second_textview);
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.begin_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_receive);
            holder.iv = (ImageView) convertView.findViewById(R.id.child_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The thumbnail is loaded on every bind, so a recycled row's image is replaced by this
        // record's.
        RequestOptions placeholder = new RequestOptions().centerCrop();
        Glide.with(context).load(unlockInfo.getThumb_url()).apply(placeholder).into(holder.iv);
        holder.tv_name.setText(unlockInfo.getUser_room());
        holder.tv_start_time.setText(startTime);
        holder.tv_title.setText(unlock_type_str);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Does nothing if either argument is null. Otherwise it empties the stored map and list and
     * copies the new contents in, which also changes the collections passed to the constructor.
     * The list is not redrawn until refresh or notifyDataSetChanged runs.
     */
    public void addData(HashMap<String, List<UnlockInfo>> map, List<String> parents) {
        if (map != null && parents != null) {
            this.map.clear();
            this.parents.clear();
            this.map.putAll(map);
            this.parents.addAll(parents);
        }
    }

    /**
     * The posted message makes notifyDataSetChanged run on the handler's thread after this method
     * returns, not right away. For example, with three groups and collapseGruop holding 1,
     * refresh(list, 2) expands 0, leaves 1 closed, and closes then reopens 2. A negative
     * groupPostion, which getGroupPosition returns when there are no groups, expands nothing.
     */
    public void refresh(ExpandableListView expandableListView, int groupPostion) {
        handler.sendMessage(new Message());
        for (int i = 0; i < groupPostion; i++) {
            //在重新设置数据源
            //1. 判断当前位置是否有被用户手动关闭的组, 如果有则不再展开
            if (!collapseGruop.contains(i)) {
                //获取到合法性的大元素, 没有手动关闭过 则 设置展开组
                expandableListView.expandGroup(i);
            }
        }
        //2. 处理新增的大元素
        if (groupPostion >= 0) {
            //收起
            expandableListView.collapseGroup(groupPostion);
            //展开
            expandableListView.expandGroup(groupPostion);
        }
    }


    /**
     * Built without a looper argument, so it is tied to the thread that creates the adapter; every
     * message it gets triggers a redraw of the list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    /**
     * Index of the last group, or -1 when there are none; this is the value handed to refresh.
     */
    public int getGroupPosition() {
        return parents.size() - 1;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_start_time;
        TextView tv_title;
        ImageView iv;
    }


}

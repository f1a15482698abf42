/*
 * Shows call records in an expandable list, grouped under header strings; each row shows the
 * caller device name, start time, call length, whether the call was answered, and a snapshot. The
 * group order comes from the parents list and each group's calls from the map under the same
 * string, so every header must be a key in the map. The adapter works directly on the caller's map
 * and list: addData refills them, and refresh posts a redraw, then expands groups again, leaving
 * closed those whose indexes are in the list from getCollapseGruop.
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
import com.cynonex.weiju.info.voip.CallInfo;
import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitRecordListAdapter extends BaseExpandableListAdapter {
    private Context context;

    private HashMap<String, List<CallInfo>> map;
    private List<String> parents;

    /**
     * Indexes of groups the caller wants kept closed on refresh; only callers change it, through
     * the getter.
     */
    private ArrayList<Integer> collapseGruop;

    public ArrayList<Integer> getCollapseGruop() {
        return collapseGruop;
    }

    public VisitRecordListAdapter(Context context, HashMap<String, List<CallInfo>> map, List<String> parents) {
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
     * A header with no matching map entry fails here, because the lookup result is used without a
     * check.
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
     * Group and child ids are simply their positions.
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
     * Only the header text is set, so reusing a view just means replacing that text.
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
        CallInfo callInfo = map.get(parents.get(groupPosition)).get(childPosition);
        ViewHolder holder;
        String title = callInfo.getCaller_device_name();
        // Begin time is stored in seconds and turned into milliseconds for formatting.
        String startTime = CommonUtils.getFormatTime4Hms(callInfo.getBegin_time() * 1000l);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weiju_visit_record, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.second_textview);
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.begin_time);
            holder.tv_receive = (TextView) convertView.findViewById(R.id.tv_receive);
            holder.tv_total_time = (TextView) convertView.findViewById(R.id.tv_total_time);
            holder.iv = (ImageView) convertView.findViewById(R.id.child_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The snapshot is requested on every bind, which replaces whatever a recycled row was
        // showing.
        RequestOptions placeholder = new RequestOptions().centerCrop();
        Glide.with(context).load(callInfo.getThumb_url()).apply(placeholder).into(holder.iv);
        // The literal is compared against the status, so a null status takes the else branch and
        // shows the not-accepted label in red, the same as any value other than "accept".
        if ("accept".equals(callInfo.getStatus())) {
            holder.tv_receive.setText(context.getString(R.string.accept));
            holder.tv_receive.setTextColor(context.getResources().getColor(R.color.app_green));
        } else {
            holder.tv_receive.setText(context.getString(R.string.not_accept));
            holder.tv_receive.setTextColor(context.getResources().getColor(R.color.light_red));
        }
        holder.tv_name.setText(title);
        holder.tv_start_time.setText(startTime);
        // The call length is end minus begin in seconds, scaled to milliseconds; begin 100 and end
        // 165 give 65000.
        holder.tv_total_time.setText(CommonUtils.getTotalTime((callInfo.getEnd_time() - callInfo.getBegin_time()) * 1000l));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * If either argument is null the old data stays. Otherwise the stored map and list, which are
     * the caller's own objects, are emptied and refilled with copies of the new entries. A redraw
     * still needs refresh.
     */
    public void addData(HashMap<String, List<CallInfo>> map, List<String> parents) {
        if (map != null && parents != null) {
            this.map.clear();
            this.parents.clear();
            this.map.putAll(map);
            this.parents.addAll(parents);
        }
    }

    /**
     * The redraw is queued on the handler and runs after this call returns. With four groups, an
     * empty collapseGruop and groupPostion 3, groups 0 to 2 are expanded and group 3 is closed and
     * reopened; with groupPostion -1, nothing is expanded.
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
     * Tied to the creating thread's looper; each message it handles refreshes the list.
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
     * Last group index, -1 for an empty list; meant as the argument to refresh.
     */
    public int getGroupPosition() {
        return parents.size() - 1;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_start_time;
        TextView tv_receive;
        TextView tv_total_time;
        ImageView iv;
    }


}

/*
 * Shows alarm records in an expandable list, with one group per key string in parents and that
 * group's records taken from map under the same key. getChildView draws each record with a
 * thumbnail, a formatted time and a checkbox. The checkbox edits the deleteBeans set and then
 * tells the hosting PeepHoleAlarmListActivity whether every record is now selected. Callers swap
 * data with addData and then call refresh, which queues notifyDataSetChanged and re-expands
 * groups. isEdite only controls checkbox visibility, so the selection survives toggling it.
 */
package com.peldelia.adapter.eques;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eques.icvss.api.ICVSSUserInstance;
import com.renvelor.brc.R;
import com.peldelia.activity.eques.PeepHoleAlarmListActivity;
import com.peldelia.bean.eques.AlarmListResponse;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AlarmListAdapter extends BaseExpandableListAdapter {

    /**
     * Static, so it is shared by every instance and reassigned by each constructor from
     * IotICVSSUserModule; getChildView asks it for thumbnail addresses.
     */
    private static ICVSSUserInstance icvss;
    private Context context;
    /**
     * Runs notifyDataSetChanged on the looper of the thread that built the adapter, so refresh can
     * queue the redraw instead of running it inline.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };
    /**
     * Group keys in display order; each must be a key of map, or map.get returns null and the
     * following size or get call throws.
     */
    private List<String> parents;
    private HashMap<String, List<AlarmListResponse.AlarmsBean>> map;
    /**
     * Group indexes that refresh leaves unexpanded; the adapter never adds to it itself, so
     * callers fill it through getCollapseGruop.
     */
    private ArrayList<Integer> collapseGruop;
    private boolean isEdite = false;
    /**
     * Records ticked for deletion; HashSet membership uses AlarmsBean equality, so each bean is
     * held at most once.
     */
    private HashSet<AlarmListResponse.AlarmsBean> deleteBeans;

    public AlarmListAdapter(Context context, HashMap<String, List<AlarmListResponse.AlarmsBean>> map, List<String> parent) {
        this.context = context;
        this.map = map;
        this.parents = parent;
        collapseGruop = new ArrayList<>();
        icvss = IotICVSSUserModule.getInstance(null).getIcvss();
        deleteBeans = new HashSet<>();
    }

    /**
     * Adds every record of every map entry, including keys absent from parents; the checkboxes
     * show the change only after the next redraw.
     */
    public void setletAll() {
        for (String time : map.keySet()) {
            for (AlarmListResponse.AlarmsBean bean : map.get(time)) {
                deleteBeans.add(bean);
            }
        }
    }

    /**
     * 获取当前所有item的数目
     */
    public int getItemSize() {
        // Sums the children across all map values, e.g. {"a":[x,y],"b":[z]} gives 3; the checkbox
        // listener compares the selection size against this.
        int size = 0;
        for (String time : map.keySet()) {
            size += map.get(time).size();
        }
        return size;
    }

    public void unSetletAll() {
        deleteBeans.clear();
    }

    public HashSet<com.peldelia.bean.eques.AlarmListResponse.AlarmsBean> getDeleteBeans() {
        return deleteBeans;
    }

    /**
     * Stores the given set itself, so later checkbox clicks edit the caller's set directly.
     */
    public void setDeleteBeans(HashSet<com.peldelia.bean.eques.AlarmListResponse.AlarmsBean> deleteBeans) {
        this.deleteBeans = deleteBeans;
    }

    public boolean isEdite() {
        return isEdite;
    }

    /**
     * Only read when child rows are bound, so the new state appears after the list redraws.
     */
    public void setEdite(boolean edite) {
        isEdite = edite;
    }

    public ArrayList<Integer> getCollapseGruop() {
        return collapseGruop;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String time = parents.get(groupPosition);
        return map.get(time).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String time = parents.get(groupPosition);
        return map.get(time).get(childPosition);
    }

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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated without a parent; the row text is the group key string itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_msg_parent, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
        tv.setText(parents.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String time = parents.get(groupPosition);
        final AlarmListResponse.AlarmsBean bean = map.get(time).get(childPosition);
        String name = bean.getName();
        // getTime must hold a decimal number, or Long.parseLong throws NumberFormatException while
        // the row is being bound.
        String formatTime4Hms = CommonUtils.getFormatTime4Hms(Long.parseLong(bean.getTime()));
        ViewHolder viewHolder;
        // The first use of a row inflates it and stores the holder in its tag, so recycled rows
        // reuse the holder and the view lookups run once per row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_peep_hole_alarm, null);
            viewHolder.mTimeView = (TextView) convertView.findViewById(R.id.second_time);
            viewHolder.mChildImage = (ImageView) convertView.findViewById(R.id.child_img);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_alarm_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A thumbnail is requested only when the pvid list and its first entry are non-null; icvss
        // builds the address from that first pvid and the record's bid.
        if (null != bean.getPvid() && null != bean.getPvid().get(0)) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(icvss.equesGetThumbUrl(bean.getPvid().get(0), bean.getBid()))
                    .apply(options)
                    .into(viewHolder.mChildImage);

        }
        viewHolder.mTimeView.setText(formatTime4Hms);
        if (isEdite) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // A recycled row still carries the previous record's check state, so it is reset from
        // deleteBeans on every bind.
        if (!deleteBeans.contains(bean)) {
            viewHolder.checkBox.setChecked(false);
        } else {
            viewHolder.checkBox.setChecked(true);
        }
        final ViewHolder finalViewHolder = viewHolder;
        // A new listener is set on each bind so that it captures the bean now shown in this row.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the click, so it decides whether the bean is added or
                // removed.
                if (finalViewHolder.checkBox.isChecked()) {
                    if (!deleteBeans.contains(bean)) {
                        deleteBeans.add(bean);
                    }
                } else {
                    if (deleteBeans.contains(bean)) {
                        deleteBeans.remove(bean);
                    }
                }
                // Exactly one of the two calls runs. For 5 records, ticking the fifth gives 5 == 5
                // and calls selectCheck, while unticking one gives 4 and calls clearCheck. The
                // context must be a PeepHoleAlarmListActivity, or the cast throws
                // ClassCastException.
                if (deleteBeans.size() != getItemSize()) {
                    ((PeepHoleAlarmListActivity) context).clearCheck();
                }
                if (deleteBeans.size() == getItemSize()) {
                    ((PeepHoleAlarmListActivity) context).selectCheck();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the contents of the map and list received at construction, so references the caller
     * still holds see the new data. A null argument leaves both untouched, and no redraw is
     * triggered here.
     */
    public void addData(HashMap<String, List<AlarmListResponse.AlarmsBean>> map, List<String> parents) {
        if (map != null && parents != null) {
            this.map.clear();
            this.parents.clear();
            this.map.putAll(map);
            this.parents.addAll(parents);
        }
    }

    /**
     * // firstVisibleIndex为第一个展开的group
     *
     * @param expandableListView
     * @param firtVisibleIndex
     */
    public void refresh(ExpandableListView expandableListView, int firtVisibleIndex) {
        // The redraw is queued rather than run inline; when refresh is called on the handler's own
        // thread, it runs after the expand calls below.
        handler.sendMessage(new Message());
        // Expands the groups before firtVisibleIndex unless they are listed in collapseGruop; with
        // firtVisibleIndex 3 and collapseGruop [1], groups 0 and 2 expand.
        for (int i = 0; i < firtVisibleIndex; i++) {
            if (!collapseGruop.contains(i)) {
                expandableListView.expandGroup(i);
            }
        }
        // Collapsing and then expanding leaves this group open whatever its earlier state; a
        // negative index skips this step, and the loop above does nothing for it either.
        if (firtVisibleIndex >= 0) {
            expandableListView.collapseGroup(firtVisibleIndex);
            expandableListView.expandGroup(firtVisibleIndex);
        }

    }

    /**
     * Index of the last group, or -1 when parents is empty.
     */
    public int getGroupPosition() {
        return parents.size() - 1;
    }

    /**
     * Caches a child row's views in the row's tag.
     */
    static class ViewHolder {
        TextView mTimeView;
        ImageView mChildImage;
        CheckBox checkBox;
    }

}

/*
 * Lists doorbell ring records in an expandable list, grouped by the key strings in parents, with
 * each group's records stored in map under that key. Each child row shows a picture built from the
 * record's fid, a fixed label string, the ring time and a checkbox. The checkbox edits deleteBeans
 * and reports to the hosting DoorRingRecordListActivity whether every record is selected. Callers
 * replace data with addData and then call refresh, which queues notifyDataSetChanged and
 * re-expands groups. setEdite changes only checkbox visibility and leaves the selection as it is.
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
import com.peldelia.activity.eques.DoorRingRecordListActivity;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DoorRingRecordListAdapter extends BaseExpandableListAdapter {
    /**
     * Static and overwritten by every constructor; getChildView asks it for ring picture
     * addresses.
     */
    private static ICVSSUserInstance icvss;
    private Context context;
    /**
     * Queues notifyDataSetChanged on the looper of the thread that constructed the adapter, for
     * use by refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };
    /**
     * Display order of the groups; each entry must be a key of map, since child lookups call size
     * or get on map.get(key) without a null check.
     */
    private List<String> parents;
    private HashMap<String, List<DoorRingRecordListResponse.RingsBean>> map;
    /**
     * Indexes that refresh skips when expanding; nothing here writes to it, so callers fill it
     * through getCollapseGruop.
     */
    private ArrayList<Integer> collapseGruop;
    private boolean isEdite = false;
    /**
     * Selected records, each held at most once by RingsBean equality.
     */
    private HashSet<com.peldelia.bean.eques.DoorRingRecordListResponse.RingsBean> deleteBeans;

    public DoorRingRecordListAdapter(Context context, HashMap<String, List<DoorRingRecordListResponse.RingsBean>> map, List<String> parent) {
        this.context = context;
        this.map = map;
        this.parents = parent;
        collapseGruop = new ArrayList<>();
        icvss = IotICVSSUserModule.getInstance(null).getIcvss();
        deleteBeans = new HashSet<>();
    }

    /**
     * Selects every record in map, whether or not its key is in parents; the checkboxes update
     * only when the list is next redrawn.
     */
    public void setletAll() {
        for (String time : map.keySet()) {
            for (DoorRingRecordListResponse.RingsBean bean : map.get(time)) {
                deleteBeans.add(bean);
            }
        }
    }

    //获取当前item的总数
    public int getItemSize() {
        // Sums all child lists; for lists of sizes 2, 4 and 1 it returns 7, which the checkbox
        // listener compares with the selection size.
        int size = 0;
        for (String time : map.keySet()) {
            size += map.get(time).size();
        }
        return size;
    }

    public void unSetletAll() {
        deleteBeans.clear();
    }

    public HashSet<com.peldelia.bean.eques.DoorRingRecordListResponse.RingsBean> getDeleteBeans() {
        return deleteBeans;
    }

    /**
     * Stores the given set itself, so the caller's set and this adapter's selection are the same
     * object afterwards.
     */
    public void setDeleteBeans(HashSet<com.peldelia.bean.eques.DoorRingRecordListResponse.RingsBean> deleteBeans) {
        this.deleteBeans = deleteBeans;
    }

    public boolean isEdite() {
        return isEdite;
    }

    public void setEdite(boolean edite) {
        // Read only when child rows are bound, so the change appears after a redraw.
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
        // Group rows show the key string itself.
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
        final DoorRingRecordListResponse.RingsBean bean = map.get(time).get(childPosition);
        // getRingtime must be a decimal number, or Long.parseLong throws NumberFormatException
        // during binding.
        String formatTime4Hms = CommonUtils.getFormatTime4Hms(Long.parseLong(bean.getRingtime()));

        // No holder is kept, so the child views are looked up by id on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_peep_hole_alarm, null);
        }
        ImageView childImage = (ImageView) convertView.findViewById(R.id.child_img);
        // The picture is loaded only when fid is non-null; icvss builds its address from fid and
        // bid.
        if (null != bean.getFid()) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(icvss.equesGetRingPictureUrl(bean.getFid(), bean.getBid()))
                    .apply(options)
                    .into(childImage);
        }

        // Every ring record shows this same label.
        TextView alarmTypeText = (TextView) convertView.findViewById(R.id.second_textview);
        alarmTypeText.setText(R.string.someone_rang_the_bell);
        TextView timeTextView = (TextView) convertView.findViewById(R.id.second_time);
        timeTextView.setText(formatTime4Hms);

        final CheckBox checkBox = convertView.findViewById(R.id.checkbox_alarm_list);

        if (isEdite) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Check state is reset from deleteBeans on each bind, because a recycled row still shows
        // its previous record's state.
        if (!deleteBeans.contains(bean)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        // The listener is replaced on each bind so the captured bean matches the row; checkBox is
        // read after the click, so isChecked gives the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    if (!deleteBeans.contains(bean)) {
                        deleteBeans.add(bean);
                    }
                } else {
                    if (deleteBeans.contains(bean)) {
                        deleteBeans.remove(bean);
                    }
                }
                // With 3 records, ticking the last makes 3 == 3 and calls selectCheck, and any
                // other count calls clearCheck; the context must be a DoorRingRecordListActivity
                // for the cast to succeed.
                if (deleteBeans.size() != getItemSize()) {
                    ((DoorRingRecordListActivity) context).clearCheck();
                } else if (deleteBeans.size() == getItemSize()) {
                    ((DoorRingRecordListActivity) context).selectCheck();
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
     * Replaces the contents of the containers given at construction; nothing changes if either
     * argument is null, and the caller still has to call refresh to redraw.
     */
    public void addData(HashMap<String, List<DoorRingRecordListResponse.RingsBean>> map, List<String> parents) {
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
        // Queues the redraw; when refresh runs on the handler's thread, the notify happens after
        // the expand calls below.
        handler.sendMessage(new Message());
        // Opens every group before firtVisibleIndex that is not listed in collapseGruop; for
        // example, index 2 with collapseGruop [0] expands only group 1.
        for (int i = 0; i < firtVisibleIndex; i++) {
            if (!collapseGruop.contains(i)) {
                expandableListView.expandGroup(i);
            }
        }
        // Collapsing and then expanding leaves this group open regardless of its earlier state; a
        // negative index skips this step.
        if (firtVisibleIndex >= 0) {
            expandableListView.collapseGroup(firtVisibleIndex);
            expandableListView.expandGroup(firtVisibleIndex);
        }

    }

    /**
     * Index of the last group, or -1 if there are no groups.
     */
    public int getGroupPosition() {
        return parents.size() - 1;
    }
}

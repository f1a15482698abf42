/*
 * Feeds an ExpandableListView with alarm records grouped under text headers, where mParent orders
 * the titles and mGroupList holds the records under each title. Group rows show the title. Child
 * rows show message and time, plus an icon chosen first by alarm type and then by the device
 * attribute string. addData swaps the data set in place, and refresh re-expands groups up to an
 * index while skipping those the caller recorded through getCollapseGruop.
 */
package com.peldelia.adapter.messagePageAdapter;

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

import com.renvelor.brc.R;
import com.peldelia.bean.AlarmRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseExpandableListAdapter {

    // The context
    private Context mContext;
    // Group items list for the expandable list view
    private HashMap<String, List<AlarmRecord>> mGroupList;
    /**
     * Ordered group titles; the position of a title is the group position, and each title must
     * exist as a key in mGroupList or the child lookups throw a NullPointerException.
     */
    private List<String> mParent;
    // Refreshes the list when a message arrives
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };
    /**
     * Group indices that refresh leaves alone; only read here, and filled by callers through the
     * returned list.
     */
    private ArrayList<Integer> mCollapseGruop;

    /**
     * The Constructor
     */
    public MessageListAdapter(Context context, HashMap<String, List<AlarmRecord>> mGroupList, List<String> mParent) {
        mContext = context;
        // Stored by reference, so addData's clear and refill act on the caller's own collections.
        this.mGroupList = mGroupList;
        this.mParent = mParent;
        mCollapseGruop = new ArrayList<>();
    }

    public ArrayList<Integer> getCollapseGruop() {
        return mCollapseGruop;
    }

    @Override
    public int getGroupCount() {
        return mParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = mParent.get(groupPosition);
        // Group sizes are read live from the map, so they follow any change made to the shared
        // lists.
        return mGroupList.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = mParent.get(groupPosition);
        List<AlarmRecord> msgList = mGroupList.get(key);
        return msgList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are positions; child ids repeat from one group to the next.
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
        // A recycled group row keeps its layout and only gets a new title.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.alarm_msg_parent, null);
        }
        TextView parentTextView = (TextView) view.findViewById(R.id.parent_textview);
        parentTextView.setText(mParent.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String key = mParent.get(groupPosition);
        // The record is looked up once and its four fields are read from it.
        AlarmRecord alarmRecord = mGroupList.get(key).get(childPosition);
        String msg = alarmRecord.getMsg();
        String time = alarmRecord.getTime();
        String deviceAttr = alarmRecord.getDeviceAttr();
        int alarmType = alarmRecord.getAlarmType();
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.alarm_msg_item, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.child_img);
        // Only alarm type 1 looks at deviceAttr; any other type, such as 0 or 2, gets one shared
        // icon whatever the attribute.
        if (alarmType == 1) {
            // The constants sit on the left of equals, so a null deviceAttr matches nothing and
            // reaches the final branch. For example, type 1 with "GasS" picks ran_sensor, while
            // type 1 with "Other" or null picks ir_sensor.
            if ("SmokeS".equals(deviceAttr)) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yan_sensor));
            } else if ("ContactS".equals(deviceAttr)){
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wind_sensor));
            } else if ("ImmersionS".equals(deviceAttr)){
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.im_sensor));
            } else if ("GasS".equals(deviceAttr)){
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ran_sensor));
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ir_sensor));
            }
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_low_serious));
        }
        TextView textView = (TextView) view.findViewById(R.id.second_textview);
        textView.setText(msg);

        TextView timeTextView = (TextView) view.findViewById(R.id.second_time);
        timeTextView.setText(time);
        return view;
    }

    public void addData(HashMap<String, List<AlarmRecord>> data, List<String> parentList) {
        // A null argument leaves everything unchanged. Otherwise the old data is cleared before
        // the new data goes in, so titles from an earlier load do not linger. The list is not
        // notified from here.
        if (data != null && parentList != null) {
            mGroupList.clear();
            mParent.clear();
            mGroupList.putAll(data);
            mParent.addAll(parentList);

        }
    }

    public void refresh(ExpandableListView expandableListView, int groupPosition) {
        // Expands each group below groupPosition whose index is not in mCollapseGruop: for
        // groupPosition 4 and a list holding 0 and 2, groups 1 and 3 are expanded.
        for (int i = 0; i < groupPosition; i++) {
            if (!mCollapseGruop.contains(i)) {
                expandableListView.expandGroup(i);
            }
        }
        // Collapsing and re-expanding the target group forces its children to be laid out again
        // with current data.
        expandableListView.collapseGroup(groupPosition);
        expandableListView.expandGroup(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getGroupPosition() {
        // Index of the last group; -1 when mParent is empty.
        return mParent.size() - 1;
    }
}

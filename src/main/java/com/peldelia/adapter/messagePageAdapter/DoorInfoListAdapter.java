/*
 * Feeds an ExpandableListView with door records grouped under text headers, where mParent fixes
 * the order and titles of the groups and mGroupList maps each title to the records shown as that
 * group's children. Group rows show the title. Child rows show a record's message, its time and an
 * icon chosen from its event code. addData swaps in a new data set in place. refresh re-expands
 * groups but skips any index that callers have put in the list returned by getCollapseGruop.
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
import com.peldelia.bean.DoorRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoorInfoListAdapter extends BaseExpandableListAdapter {

    // The context
    private Context mContext;
    // Group items list for the expandable list view
    private HashMap<String, List<DoorRecord>> mGroupList;
    /**
     * Group titles in display order, so a group's position is its index here; every title must
     * also be a key in mGroupList, or the lookups in getChildrenCount, getChild and getChildView
     * throw a NullPointerException.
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
     * Indices of groups that refresh must not expand again; this adapter only reads the list, so
     * it is filled through the list returned by getCollapseGruop.
     */
    private ArrayList<Integer> mCollapseGruop;

    /**
     * The Constructor
     */
    public DoorInfoListAdapter(Context context, HashMap<String, List<DoorRecord>> mGroupList, List<String> mParent) {
        mContext = context;
        // The map and list are kept by reference, so addData's clear and refill also change the
        // collections the caller passed in.
        this.mGroupList = mGroupList;
        this.mParent = mParent;
        mCollapseGruop = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so adding an index here makes refresh leave that group
     * alone.
     */
    public ArrayList<Integer> getCollapseGruop() {
        return mCollapseGruop;
    }

    @Override
    public int getGroupCount() {
        return mParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found by title rather than by position: group 2 reads mParent.get(2) and
        // then the list stored under that title.
        String key = mParent.get(groupPosition);
        return mGroupList.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = mParent.get(groupPosition);
        List<DoorRecord> msgList = mGroupList.get(key);
        return msgList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is only unique within its group; child 0 of every
        // group has id 0.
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
        View view = convertView;
        // A recycled row is reused as is and only its text is replaced, so inflation happens once
        // per row the list creates.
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

        // Each of the three fields repeats the same title lookup as getChild to reach the record
        // at childPosition.
        String key = mParent.get(groupPosition);
        String msg = mGroupList.get(key).get(childPosition).getMsg();
        String time = mGroupList.get(key).get(childPosition).getTime();
        int event = mGroupList.get(key).get(childPosition).getEvent();
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.alarm_msg_item, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.child_img);
        // Picks the row icon from the record's event code; codes 0 to 4 share one icon, and each
        // other listed code has its own.
        switch (event) {
            case 0:
            case 2:
            case 1:
            case 3:
            case 4:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_open));
                break;
            case 17:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_not_close));
                break;
            case 16:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_close));
                break;
            case 49:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_tamper));
                break;
            case 32:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_away));
                break;
            case 48:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_seize));
                break;
            case 65:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_low_serious));
                break;
            case 64:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_low_power));
                break;
            case 50:
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doorinfo_passwd_err));
                break;
        }
        TextView textView = (TextView) view.findViewById(R.id.second_textview);
        textView.setText(msg.toString());

        TextView timeTextView = (TextView) view.findViewById(R.id.second_time);
        timeTextView.setText(time);
        return view;
    }

    public void addData(HashMap<String, List<DoorRecord>> data, List<String> parentList) {
        // If either argument is null, nothing changes. Otherwise the old groups and titles are
        // dropped before the new ones are added, so no title is left over from an earlier load.
        // The view itself is not notified here.
        if (data != null && parentList != null) {
            mGroupList.clear();
            mParent.clear();
            mGroupList.putAll(data);
            mParent.addAll(parentList);
        }
    }

    public void refresh(ExpandableListView expandableListView, int groupPosition) {
        // Expands each group before groupPosition unless its index is in mCollapseGruop: with
        // groupPosition 3 and the list holding 1, groups 0 and 2 are expanded and group 1 is left
        // as it is. Groups after groupPosition are not touched.
        for (int i = 0; i < groupPosition; i++) {
            if (!mCollapseGruop.contains(i)) {
                expandableListView.expandGroup(i);
            }
        }
        // Collapsing and then expanding the target group makes the list lay out its children
        // again, so it shows current data even if it was already open.
        expandableListView.collapseGroup(groupPosition);
        expandableListView.expandGroup(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getGroupPosition() {
        // Index of the last group, or -1 when there are no groups; with three titles it returns 2.
        return mParent.size() - 1;
    }
}

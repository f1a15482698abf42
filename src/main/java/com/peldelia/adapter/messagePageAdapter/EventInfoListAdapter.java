/*
 * Feeds an ExpandableListView with event records grouped under text headers, where mParent orders
 * the group titles and mGroupList maps each title to its records. Group rows show the title. Child
 * rows show a record's message and time, plus an icon picked from its event type. addData replaces
 * the data in place, and refresh re-expands groups up to a given index while skipping those listed
 * in the collection returned by getCollapseGruop.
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
import com.peldelia.bean.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventInfoListAdapter extends BaseExpandableListAdapter {

    // The context
    private Context mContext;
    // Group items list for the expandable list view
    private HashMap<String, List<EventRecord>> mGroupList;
    /**
     * Group titles in display order; each title must be a key in mGroupList, since every child
     * lookup goes title first and would throw a NullPointerException for a missing key.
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
     * Indices refresh skips when expanding; the adapter never writes to it, so callers fill it
     * through getCollapseGruop.
     */
    private ArrayList<Integer> mCollapseGruop;

    /**
     * The Constructor
     */
    public EventInfoListAdapter(Context context, HashMap<String, List<EventRecord>> mGroupList, List<String> mParent) {
        mContext = context;
        // Both collections are held by reference, so later changes by addData show up in the
        // caller's map and list as well.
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
        // The count comes from the list stored under the group's title, not from any count field.
        return mGroupList.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = mParent.get(groupPosition);
        List<EventRecord> msgList = mGroupList.get(key);
        return msgList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions, so child ids repeat across groups.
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
        // Inflates only when no recycled row is offered; otherwise the old row is rebound with the
        // new title.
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
        String msg = mGroupList.get(key).get(childPosition).getMsg();
        String time = mGroupList.get(key).get(childPosition).getTime();
        // Event type drives only the icon; message and time go straight into the two text views.
        int event = mGroupList.get(key).get(childPosition).getEventType();
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.alarm_msg_item, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.child_img);
        // Values other than 1 and 2, such as 0 or 5, fall to the default news icon, so every row
        // gets an image.
        if (event == 1) {// 定时执行
            imageView.setImageDrawable(mContext.getResources().getDrawable(
                    R.mipmap.hmi_timesetting_enter));
        } else if (event == 2) {// 联动执行
            imageView.setImageDrawable(mContext.getResources().getDrawable(
                    R.mipmap.hmi_linksetting_enter));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(
                    R.mipmap.event_news));
        }
        TextView textView = (TextView) view.findViewById(R.id.second_textview);
        textView.setText(msg);

        TextView timeTextView = (TextView) view.findViewById(R.id.second_time);
        timeTextView.setText(time);
        return view;
    }

    public void addData(HashMap<String, List<EventRecord>> data, List<String> parentList) {
        // With a null argument nothing changes; otherwise old content is cleared first so the new
        // titles replace rather than extend the old ones. No change notification is sent here.
        if (data != null && parentList != null) {
            mGroupList.clear();
            mParent.clear();
            mGroupList.putAll(data);
            mParent.addAll(parentList);

        }
    }

    public void refresh(ExpandableListView expandableListView, int groupPosition) {
        // Expands groups 0 up to groupPosition minus 1, skipping indices found in mCollapseGruop;
        // for groupPosition 2 with an empty list, groups 0 and 1 are expanded.
        for (int i = 0; i < groupPosition; i++) {
            if (!mCollapseGruop.contains(i)) {
                expandableListView.expandGroup(i);
            }
        }
        // The collapse-then-expand pair redraws the target group's children even when it was
        // already expanded.
        expandableListView.collapseGroup(groupPosition);
        expandableListView.expandGroup(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getGroupPosition() {
        // Last group index, or -1 for an empty adapter.
        return mParent.size() - 1;
    }
}

/*
 * Feeds a pinned-header expandable list of settings groups, where each group holds device models
 * shown as child rows. Group rows show the group name, an icon for the expand state and a
 * current/total count. Child rows show the device name, prefixed with its room name looked up in
 * the local database. configureHeader copies the group texts onto the floating header, and
 * getHeaderState tells the list how to draw that header for a given position. The list writes
 * per-group click states into a sparse array and reads them back later.
 */
package com.peldelia.adapter.SettingPageAdapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.DeviceManagerSettingActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.constants.SettingGroup;
import com.peldelia.widget.PinnedHeaderExpandableListView;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
		implements PinnedHeaderExpandableListView.HeaderAdapter {
	/**
	 * Backing list for every count and lookup; group and child positions index straight into it
	 * and into its device lists.
	 */
	private List<SettingGroup> settingGroup;
	private LayoutInflater inflater;
	private Context context;
	private DbManager db;
	private PinnedHeaderExpandableListView listView;
	/**
	 * Click status per group position, written by setGroupClickStatus and read by
	 * getGroupClickStatus.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();

	public PinnedHeaderExpandableAdapter(List<SettingGroup> settingGroup,
			Context context, PinnedHeaderExpandableListView listView) {
		this.settingGroup = settingGroup;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		// The application context must be an AppContext, since its dao config opens the database
		// used for room lookups.
		db=x.getDb(((AppContext) context.getApplicationContext()).getDaoConfig());
	}

	/**
	 * Replaces the backing list; later count and view calls read from the new one.
	 */
	public void update(List<SettingGroup> settingGroup) {
		this.settingGroup=null;
		this.settingGroup=settingGroup;
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return settingGroup.get(groupPosition).getDeviceModelList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Recycled rows come back as they were, so the color and click listener below are set
		// again on each call.
		if (convertView == null) {
			convertView = createChildrenView();
		}
		TextView textView = (TextView) convertView.findViewById(R.id.childto);
		
		LinearLayout ll_go=(LinearLayout)convertView.findViewById(R.id.ll_go); 
		final DeviceModel commonDev = settingGroup.get(groupPosition)
				.getDeviceModelList().get(childPosition);
		// Devices flagged as new are drawn in red and all others in black, so a reused row never
		// keeps the previous color.
		if(commonDev.isNew()){			
			textView.setTextColor(Color.RED);
		}else{
			textView.setTextColor(Color.BLACK);
		}
		// set name
		if (commonDev.getDevice_name() != null) {
			String tempName =  commonDev.getDevice_name();
			if (!tempName.equals("")) {
				Room tempRoom=null;
				// A negative room id skips the lookup, and a failed query is only logged and
				// leaves tempRoom null, so in both cases the plain device name is shown.
				if(commonDev.getRoom_id()>-1){
					try {
						tempRoom=db.selector(Room.class).where("id","=",commonDev.getRoom_id()).findFirst();
					} catch (DbException e) {
						e.printStackTrace();
					}
					
				}
				// With a room found the text is room name, a dash and device name, e.g. room
				// "Kitchen" and device "Lamp" give "Kitchen-Lamp"; a room with a null name gives
				// "-Lamp".
				if(tempRoom!=null){
					String roomName="";
					if(tempRoom.getName()!=null){
						roomName=tempRoom.getName();
					}
					textView.setText(roomName+"-"+commonDev.getDevice_name());
				}else{
					textView.setText(commonDev.getDevice_name());
				}
				
			}
		}
		// The click handler casts the context to DeviceManagerSettingActivity, so this adapter
		// must be built with that activity, or a click throws ClassCastException.
		ll_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((DeviceManagerSettingActivity)context).gotoEditDevice(commonDev);
				
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return settingGroup.get(groupPosition).getDeviceModelList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return settingGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return settingGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createGroupView();
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.groupIcon);
		// The icon swaps between two images to show whether the group is open.
		if (isExpanded) {
			img.setImageResource(R.mipmap.setting_btn_browser2);
		} else {
			img.setImageResource(R.mipmap.setting_btn_browser);
		}
		TextView groupTextView = (TextView) convertView
				.findViewById(R.id.groupto);
		TextView currentNumTextView = (TextView) convertView
				.findViewById(R.id.currentNum);
		TextView spritTextView = (TextView) convertView
				.findViewById(R.id.sprit);
		TextView totalNumTextView = (TextView) convertView
				.findViewById(R.id.totalNum);

		// The count is drawn as two numbers around the separator view, e.g. current 3 and total 5
		// read as 3, separator, 5.
		int currentNum = settingGroup.get(groupPosition).getCurrentNum();
		int totalNum = settingGroup.get(groupPosition).getTotalNum();
		groupTextView
				.setText(settingGroup.get(groupPosition).getGroupName());
		currentNumTextView.setText(String.valueOf(currentNum));
		currentNumTextView.setVisibility(View.VISIBLE);
		spritTextView.setVisibility(View.VISIBLE);
		totalNumTextView.setText(String.valueOf(totalNum));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View createChildrenView() {
		return inflater.inflate(R.layout.hmi_setting_child, null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.setting_group, null);
	}

	// 2: header pushed up, 0: header gone, 1: header visible
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// The checks run in order. The last-child test comes first, so for an empty group
		// (childCount 0) position -1 yields 2 before the collapsed check. With three children,
		// position 2 yields 2, -1 on a collapsed group yields 0, and anything else yields 1.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureHeader(View header, int groupPosition,
			int childPosition, int alpha) {

		// Fills the pinned header with the same name and counts as the group row, but leaves its
		// icon untouched.
		SettingGroup group = settingGroup.get(groupPosition);
		TextView currentNumTextView = (TextView) header
				.findViewById(R.id.currentNum);
		TextView spritTextView = (TextView) header.findViewById(R.id.sprit);
		TextView totalNumTextView = (TextView) header
				.findViewById(R.id.totalNum);

		int currentNum = settingGroup.get(groupPosition).getCurrentNum();
		int totalNum = settingGroup.get(groupPosition).getTotalNum();
		TextView groupTextView = (TextView) header
				.findViewById(R.id.groupto);
		groupTextView.setText(group.getGroupName());
		currentNumTextView.setText(String.valueOf(currentNum));
		totalNumTextView.setText(String.valueOf(totalNum));
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		// Groups never given a status read as 0.
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

}

/*
 * Drives a two-level expandable list of alarm records: each group row shows a string from parents,
 * and that group's children are the AlarmsBean list stored in map under the same string. A child
 * row loads a thumbnail through the ICVSS instance with Glide and shows a formatted time. In edit
 * mode it also shows a checkbox whose state is kept in deleteBeans. Each checkbox click compares
 * the selection size with the total child count and tells the hosting activity to clear or set its
 * select-all check. The map and parents passed to the constructor are held by reference and
 * refilled in place by addData, and refresh redraws the list and expands groups again.
 */
package com.belsalin.iot.iot_library.adapter.cat;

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

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.IotPeepHoleAlarmListActivity;
import com.peldelia.bean.eques.AlarmListResponse;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eques.icvss.api.ICVSSUserInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AlarmListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> parents;
	private HashMap<String, List<AlarmListResponse.AlarmsBean>> map;
	private ArrayList<Integer> collapseGruop;
	/**
	 * Static, so every instance shares whatever the most recent constructor fetched.
	 */
	private static ICVSSUserInstance icvss;
	private boolean isEdite = false;
	/**
	 * Alarms selected in edit mode; whether a bean is in the set depends on the bean's equals and
	 * hashCode.
	 */
	private HashSet<AlarmListResponse.AlarmsBean> deleteBeans;
	/**
	 * 刷新第二层
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	/**
	 * Adds every child of every group to the selection without notifying the view.
	 */
	public void setletAll()
	{
		for (String parent:map.keySet())
		{
			List<AlarmListResponse.AlarmsBean> list=map.get(parent);
			for(AlarmListResponse.AlarmsBean bean:list)
			{
				deleteBeans.add(bean);
			}
		}

	}
	/**
	 * Sums the child lists across all of map; for example, groups of 3 and 2 give 5. The checkbox
	 * listener compares the selection size with this total.
	 */
	public int getItemSize()
	{
		int i=0;
		for (String parent:map.keySet())
		{
			i+=map.get(parent).size();
		}
		return i;
	}
	public void unSetletAll()
	{
		deleteBeans.clear();
	}

	public HashSet<AlarmListResponse.AlarmsBean> getDeleteBeans() {
		return deleteBeans;
	}

	/**
	 * Stores the given set itself, so later checkbox clicks change the caller's set.
	 */
	public void setDeleteBeans(HashSet<AlarmListResponse.AlarmsBean> deleteBeans) {
		this.deleteBeans = deleteBeans;
	}

	public boolean isEdite() {
		return isEdite;
	}

	public void setEdite(boolean edite) {
		isEdite = edite;
	}

	public AlarmListAdapter(Context context,
			HashMap<String, List<AlarmListResponse.AlarmsBean>> map, List<String> parents) {
		this.context = context;
		this.map = map;
		this.parents = parents;
		collapseGruop = new ArrayList<Integer>();
		icvss = IotICVSSUserModule.getInstance(null).getIcvss();
		deleteBeans = new HashSet<>();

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
		// Every string in parents needs a list in map, or the size call fails on null.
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

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is used, so the same child id appears in different groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.alarm_msg_parent, null);
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.parent_textview);
		textView.setText(parents.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		AlarmListResponse.AlarmsBean bean = map.get(parents.get(groupPosition)).get(
				childPosition);
		String alarm_text = bean.getName();
		// The bean's time string is parsed as a long before formatting, so a non-numeric value
		// throws NumberFormatException.
		String alarm_time = ListUtils.getFormatTime4Hms(Long
				.parseLong(bean.getTime()));
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_peep_hole_alarm, null);

			holder.mTimeView = (TextView)convertView.findViewById(R.id.second_time);
			holder.mChildImage = (ImageView)convertView.findViewById(R.id.child_img);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox_alarm_list);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		//加载报警缩略图
		if(bean.getPvid() != null && bean.getPvid().get(0) != null){
			RequestOptions options = new RequestOptions().centerCrop();
			Glide.with(context)
					.load(icvss.equesGetThumbUrl(bean.getPvid().get(0), bean.getBid()))
					.apply(options)
					.into(holder.mChildImage);
		}else{
			// Clearing the pending Glide request and the drawable stops a recycled row from
			// showing the previous alarm's image.
			Glide.with(context).clear(holder.mChildImage);
			holder.mChildImage.setImageDrawable(null);
		}
		holder.mTimeView.setText(alarm_time);
		if (isEdite)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		// The checked state is restored from deleteBeans on every bind because a recycled checkbox
		// still holds the previous row's state.
		if( !deleteBeans.contains(bean))
		{
			holder.checkBox.setChecked(false);
		}else{
			holder.checkBox.setChecked(true);
		}

		// A click listener is used, not a change listener, so the setChecked calls above never
		// change the selection.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(holder.checkBox.isChecked())
				{
					if(!deleteBeans.contains(bean))
					{
						deleteBeans.add(bean);
					}
				}else
				{
					if(deleteBeans.contains(bean))
					{
						deleteBeans.remove(bean);
					}
				}
			// Example: with 5 children all selected, unchecking one leaves 4, which differs from
			// 5, so the activity clears its check; checking it again makes 5 equal 5, so the
			// activity sets it.
			if(deleteBeans.size() != getItemSize())
			{
				((IotPeepHoleAlarmListActivity)context).clearCheck();
			}if(deleteBeans.size() == getItemSize())
		{
			((IotPeepHoleAlarmListActivity)context).selectCheck();
		}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		TextView mTimeView;
		ImageView mChildImage;
		CheckBox checkBox;
	}

	/**
	 * Replaces the contents of the adapter's own map and parents only when both arguments are
	 * non-null, and does not notify the view.
	 */
	public void addData(HashMap<String, List<AlarmListResponse.AlarmsBean>> map,List<String> list) {

		if ((map != null)&&(list!=null)) {
			this.map.clear();
			parents.clear();
			this.map.putAll(map);
			this.parents.addAll(list);
		}
	}
	
	/**
	 * Posts a notify through the handler, expands each group before groupPosition that
	 * collapseGruop does not list, then collapses and re-expands groupPosition itself. A negative
	 * groupPosition skips every expand step.
	 */
	public void refresh(ExpandableListView mAlarmListView, int groupPosition) {
		handler.sendMessage(new Message());
		for (int i = 0; i < groupPosition; i++) {
			if (!collapseGruop.contains(i)) {
				mAlarmListView.expandGroup(i);
			}
		}
		if (groupPosition >= 0) {
		mAlarmListView.collapseGroup(groupPosition);
		mAlarmListView.expandGroup(groupPosition);
		}
	}

	/**
	 * Index of the last group, or -1 when there are no groups, which makes refresh skip its expand
	 * steps.
	 */
	public int getGroupPosition() {
		return parents.size() - 1;
	}

}

/*
 * Shows the consultants of one property in an expandable list, fetched page by page. onCreate
 * builds the views and requests page 1 for the id read with getVo("0"). dataCallBack fills
 * counselorList for page 1 or appends to the adapter for later pages, and the scroll listener asks
 * for the next page when the list comes to rest at its last row. Each group row shows a
 * consultant's photo, name and phone with dial and text buttons, and its children are that
 * consultant's itemName/itemValue detail pairs. pageNo, isLoadMore, counselorList and adapter are
 * the state that the callback and the scroll listener share.
 */
package com.renvelor.brc.ui.realty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Counselor;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.SimpleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultantActivity extends ListViewRefreshActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private ExpandableListView consulListView;
	
	private View returnBtn;
	//内容类型：楼盘置业顾问接口CONTENT_TYPE的值为0x0F
	private final int CONTENT_TYPE = 0x0F;
	
	/**参数*/
	private int id;
	/**
	 * The page currently requested. It starts at 1 and is raised only by the scroll listener just
	 * before it asks for the next page, so the callback can tell a first load from an appended
	 * one.
	 */
	private int pageNo = 1;
	/**
	 * Set to true once a later page comes back empty; from then on the scroll listener stops
	 * requesting, so paging ends for the rest of the screen's life.
	 */
	private boolean isLoadMore = false;
	
	/**
	 * Shared by the first request and every later page request; which branch runs depends on the
	 * value of pageNo when the response arrives.
	 */
	private AjaxCallback<JSONObject> dataCallBack = new SimpleCallback() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void doExtra(org.json.JSONObject jsonObject) {
			if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6796, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
				return;
			}
			JSONArray array = jsonObject.optJSONObject("data").optJSONArray("list");
			// Page 1 replaces the whole list. An empty first page returns early and leaves adapter
			// null, which also keeps the scroll listener from ever requesting page 2.
			if(pageNo == 1){
				if (array == null || array.length() == 0) 
					return;
				// The list is reused rather than replaced because the adapter keeps a reference to
				// this same object; after it is cleared and refilled, the adapter shows the new
				// contents once it is notified.
				if(counselorList == null){
					counselorList = new ArrayList<Counselor>();
				}else{
					counselorList.clear();
				}
				for (int i = 0; i < array.length(); i++)
					counselorList.add(Counselor.parse(array.optJSONObject(i)));
				// The adapter is created on the first non-empty page-1 response, after initViews
				// has already added the footer.
				if (adapter == null){
					adapter = new counselorAdapter(ConsultantActivity.this, ConsultantActivity.this.counselorList);
					consulListView.setAdapter(adapter);
				} else 
					adapter.notifyDataSetChanged();
			} else {
				// An empty later page marks the end: the more layout is shown and isLoadMore
				// blocks further requests. With three pages of data, for example, the request for
				// page 4 returns nothing and paging stops.
				if (array == null || array.length() == 0) {
					get_more_layout.setVisibility(View.VISIBLE);
					isLoadMore = true;
					return;
				} 
				// addItem appends to the shared list; the single notifyDataSetChanged after the
				// loop refreshes the rows once for the whole page.
				for (int i = 0; i < array.length(); i++) {
					adapter.addItem(Counselor.parse(array.optJSONObject(i)));
				}
				adapter.notifyDataSetChanged();
				get_more_layout.setVisibility(View.GONE);
			}
		}	
	};
	
	/**
	 * The same object the adapter reads from, so changes made here appear in the list once the
	 * adapter is notified.
	 */
	private ArrayList<Counselor> counselorList;	
	private counselorAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// As in every method here, a supported PatchProxy result means the redirect has handled
		// the call, so the setup and the first request are skipped.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6792, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultant_activity);		
		
		initViews();
		
		// parseInt throws if the stored value is missing or not numeric, so the id must arrive as
		// a decimal string such as "12". It is set before the request below, which reads it.
		id = Integer.parseInt((String) getVo("0"));
		
		// Only page 1 is requested here; later pages come from the scroll listener.
		ApiClient.getInstance().queryListContent(this, CONTENT_TYPE, id ,pageNo,dataCallBack);
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6793, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		consulListView = (ExpandableListView)findViewById(R.id.consul_listview);
		// The footer's text is hidden, and the footer is added here, before dataCallBack sets any
		// adapter, because older Android versions reject footers added after setAdapter.
		tv_foot_more.setVisibility(View.GONE);
		consulListView.addFooterView(lv_footer);
		returnBtn = findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6794, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				ConsultantActivity.this.finish();
			}
		});
		consulListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 6795, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Fires only when scrolling stops (state 0 is idle) with the last row visible.
				// getCount includes the footer, so with 10 collapsed groups the check is last
				// position == 10.
				if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1){
					// No request is made once paging has ended, or before the first page has
					// created the adapter.
					if (isLoadMore || adapter == null) return;
					get_more_layout.setVisibility(View.VISIBLE);
					// pageNo is raised before the call so that dataCallBack sees a value above 1
					// and appends instead of replacing.
					pageNo++;
					ApiClient.getInstance().queryListContent(ConsultantActivity.this, CONTENT_TYPE, id, pageNo, dataCallBack);
				}
			}
		});
	}
	
	/**
	 * Adapter over a list of Counselor: each Counselor is a group, and the maps from its
	 * getArrayString are its children. It keeps the list it was given rather than a copy, so the
	 * activity's counselorList and this arrayList are one object.
	 */
	class counselorAdapter extends BaseExpandableListAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		
		private Context context;
		private ArrayList<Counselor> arrayList = null;
		 
		public counselorAdapter(Context context,
				ArrayList<Counselor> counselorList) {
			super();
			this.context = context;
			this.arrayList = counselorList;
		}		
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {		
			// When the redirect handles the call, its result is returned as the method's value in
			// place of the list lookup.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 6797, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			// Returns the child's map, which holds the itemName and itemValue keys; the result is
			// null only when no list was given.
			return arrayList == null ? null : arrayList.get(groupPosition).getArrayString().get(childPosition);
		}		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}		
		/**
		 * One holder type serves both kinds of row: child rows fill childName and childValue, and
		 * group rows fill the other five fields.
		 */
		class ViewHolder {
			TextView childName;
			TextView childValue;
			ImageView headImg;
			TextView name;
			TextView phone;
			ImageButton callPhone;
			ImageButton textMsg;
		}		
		@SuppressLint("InflateParams")
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 6798, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			ViewHolder viewHolder = null;
			// A recycled view already carries its holder as its tag, so the view lookups run only
			// when a new row is inflated.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.consultant_item_child, parent, false);
				viewHolder.childName = (TextView)convertView.findViewById(R.id.counselor_detail_name);
				viewHolder.childValue = (TextView)convertView.findViewById(R.id.counselor_detail_value);
				convertView.setTag(viewHolder);		
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Both labels come from the same detail map at childPosition, read by the keys
			// itemName and itemValue.
			ArrayList<Map<String, String>> detailList = arrayList.get(groupPosition).getArrayString();
			viewHolder.childName.setText(detailList.get(childPosition).get("itemName"));
			viewHolder.childValue.setText(detailList.get(childPosition).get("itemValue"));
			return convertView;
		}		
		@Override
		public int getChildrenCount(int groupPosition) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 6799, new Class[]{Integer.TYPE}, Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
			// Zero children when no list was given; otherwise the size of that consultant's detail
			// list.
			return arrayList == null ? 0 : arrayList.get(groupPosition).getArrayString().size();
		}		
		@Override
		public Counselor getGroup(int groupPosition) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 6800, new Class[]{Integer.TYPE}, Counselor.class);
			if (result.isSupported) {
				return (Counselor) result.result;
			}
			return arrayList == null ? null : arrayList.get(groupPosition);
		}		
		@Override
		public int getGroupCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6801, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
			return arrayList == null ? 0 : arrayList.size();
		}		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 6802, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.consultant_item, parent, false);
				viewHolder.headImg = (ImageView)convertView.findViewById(R.id.headimg);
				viewHolder.name = (TextView)convertView.findViewById(R.id.counselor_name);
				viewHolder.phone = (TextView)convertView.findViewById(R.id.counselor_phone);
				viewHolder.callPhone = (ImageButton)convertView.findViewById(R.id.callphone_btn);
				// The buttons are made non-focusable so that a tap elsewhere on the group row
				// still reaches the list and expands or collapses the group.
				viewHolder.callPhone.setFocusable(false);
				viewHolder.callPhone.setClickable(true);
				viewHolder.textMsg = (ImageButton)convertView.findViewById(R.id.textmsg_btn);
				viewHolder.textMsg.setFocusable(false);
				viewHolder.callPhone.setClickable(true);
				convertView.setTag(viewHolder);				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}			
			// An empty photo clears the image so that a recycled row does not keep showing the
			// previous consultant's picture; otherwise AQuery loads the URL with memory and file
			// caching on.
			if(!StringUtils.isEmpty(getGroup(groupPosition).getPhoto())){
				AppContext.aq.id(viewHolder.headImg).image(getGroup(groupPosition).getPhoto(), true, true);
			} else {
				viewHolder.headImg.setImageDrawable(null);
			}
			// Captured as final so that the listeners below use this row's number. They are set
			// again on every bind because a recycled row would otherwise dial the consultant it
			// showed before.
			final String phoneNo = getGroup(groupPosition).getMobileNo();
			viewHolder.name.setText(getGroup(groupPosition).getName());
			viewHolder.phone.setText(phoneNo);
			viewHolder.callPhone.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				
				@Override
				public void onClick(View view) {
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6805, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Uri uri = Uri.parse("tel:" + phoneNo);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
			});
			viewHolder.textMsg.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				
				@Override
				public void onClick(View view) {
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6806, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// The smsto: URI with ACTION_SENDTO opens a messaging app addressed to the
					// number, with an empty prefilled body.
					Uri uri = Uri.parse("smsto:" + phoneNo);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "");
					startActivity(intent);
				}
			});
			return convertView;
		}		
		/**
		 * Appends to the shared list without notifying; the caller refreshes the view afterwards,
		 * as dataCallBack does once per page.
		 */
		public void addItem(Counselor counselor) {
			if (PatchProxy.proxy(new Object[]{counselor}, this, changeQuickRedirect, false, 6803, new Class[]{Counselor.class}, Void.TYPE).isSupported) {
				return;
			}
			arrayList.add(counselor);
		}		
		@Override
		public boolean hasStableIds() {
			return true;
		}		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
}

/*
 * Shows gateway entries with the project name above the resource name, using paler text when a
 * gateway is offline. The list given to the constructor is used directly, so the count and rows
 * follow that list's current contents.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.GatewayInfo;

import java.util.List;

public class GatewayInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<GatewayInfo> gatewayInfoList;

	public GatewayInfoAdapter(Context mContext, List<GatewayInfo> gatewayInfoList) {
		super();
		this.mContext = mContext;
		this.gatewayInfoList = gatewayInfoList;
	}

	@Override
	public int getCount() {
		return gatewayInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return gatewayInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Inflating with a null parent gives the row no layout params from the list. The holder
		// stored as the tag lets recycled rows skip the findViewById lookups.
		if (convertView == null) {
			ViewHoder hoder = new ViewHoder();
			view = LayoutInflater.from(mContext).inflate(R.layout.gateway_item, null);
			hoder.tv_gateway_name = (TextView) view.findViewById(R.id.tv_gateway_name);
			hoder.tv_gateway_sn = (TextView) view.findViewById(R.id.tv_gateway_sn);
			view.setTag(hoder);
		} else {
			view = convertView;
		}
		ViewHoder hoder = (ViewHoder) view.getTag();
		hoder.tv_gateway_name.setText(gatewayInfoList.get(position).getProj_name());
		hoder.tv_gateway_sn.setText(gatewayInfoList.get(position).getRes_name());
		// An online value of 0 selects paler colours, and any other value, not just 1, selects
		// darker text. Both branches set both colours, so a recycled row never keeps the previous
		// gateway's colouring.
		if (gatewayInfoList.get(position).getOnline() == 0) {
			hoder.tv_gateway_name.setTextColor(Color.parseColor("#CBCBCB"));
			hoder.tv_gateway_sn.setTextColor(Color.parseColor("#E5E5E5"));
		} else {
			hoder.tv_gateway_name.setTextColor(Color.parseColor("#333333"));
			hoder.tv_gateway_sn.setTextColor(Color.parseColor("#999999"));
		}
		return view;
	}

	class ViewHoder {
		public TextView tv_gateway_name, tv_gateway_sn;
	}
}

/*
 * Lists Model entries, with each row showing four "title：content" pairs taken from the first four
 * data items of the model. getItem delegates to the typed getItem_2, which getView also uses. Both
 * read the list given to the constructor, and addTuTouItem appends to that same list. Rows are
 * inflated from tutou_item and recycled through a ViewHolder tag.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Model;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class TuTouAdapter extends BaseAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
	private ArrayList<Model> models;

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 227, new Class[]{int.class}, Object.class);
		if(result.isSupported){
			return (Object)result.result;
		}
		// Delegating here keeps the untyped and typed lookups returning the same Model.
		return getItem_2(position);
	}

	/**
	 * The list is kept by reference, not copied, so changes the caller makes to it show up here.
	 */
	public TuTouAdapter(Context context,ArrayList<Model> models){
		this.context = context;
		this.models = models;
	}
	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0], Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}
		// The list must not be null; an empty list gives no rows.
		return models.size();
	}

	public Model getItem_2(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 224, new Class[]{int.class}, Model.class);
		if(result.isSupported){
			return (Model)result.result;
		}
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 225, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		if(result.isSupported){
			return (View)result.result;
		}
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching gives the row the parent's layout
			// params.
			convertView = LayoutInflater.from(context).inflate(R.layout.tutou_item, parent, false);
    		viewHolder.location = (TextView) convertView.findViewById(R.id.tutou_title);
			viewHolder.noticeTime = (TextView) convertView.findViewById(R.id.tutou_time);
			viewHolder.area = (TextView) convertView.findViewById(R.id.tutou_acreage);
			viewHolder.lowestPrice = (TextView) convertView.findViewById(R.id.tutou_price);
    		convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();  //重复使用 
		}
		
		// Data items 0 to 3 fill the four views in order, joined by a full-width colon. Each model
		// therefore needs at least four data items, or get throws IndexOutOfBoundsException.
		viewHolder.location.setText(getItem_2(position).getDataItemList().get(0).getTitle()+"："+getItem_2(position).getDataItemList().get(0).getContent());
		viewHolder.noticeTime.setText(getItem_2(position).getDataItemList().get(1).getTitle()+"："+getItem_2(position).getDataItemList().get(1).getContent());
		viewHolder.area.setText(getItem_2(position).getDataItemList().get(2).getTitle()+"："+getItem_2(position).getDataItemList().get(2).getContent());
		viewHolder.lowestPrice.setText(getItem_2(position).getDataItemList().get(3).getTitle()+"："+getItem_2(position).getDataItemList().get(3).getContent());
		return convertView;
	}
	
	public void addTuTouItem(Model model){
		if(PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 226, new Class[]{Model.class}, Void.TYPE).isSupported){
			return;
		}
		// Appends to the shared list; the new row shows once the adapter is notified.
		models.add(model);
	}

	/**
	 * 存储ListView的状态
	 */
	class ViewHolder {
		TextView location;
		TextView noticeTime;
		TextView area;
		TextView lowestPrice;
	 }
}

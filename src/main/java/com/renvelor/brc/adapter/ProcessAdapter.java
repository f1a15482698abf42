/*
 * Shows a work order's tracking history as a vertical timeline, with one row per
 * WorkOrderTrackingBean in the list given to the constructor. getCount and getTrackingItem both
 * treat a null list as empty, and getView reads each bean through getTrackingItem. Row 0 is styled
 * as the highlighted current step and every later row is grey. The row icon depends on the bean's
 * isCustomer code, and the message line is hidden when the comment text is empty.
 */
package com.renvelor.brc.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.WorkOrderTrackingBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 工单处理进度
 *
 */
public class ProcessAdapter extends BaseAdapter {

  /**
   * Holds the row's child views and is set as the row's tag when the row is first inflated.
   */
  public static class ViewHolder {
    public View up_line;
    public ImageView progress_iv;
    public TextView title;
    public TextView time;
    public TextView message;
  }
  
  /**
   * Held by reference as passed in; a null list makes the adapter report zero rows.
   */
  private ArrayList<WorkOrderTrackingBean> list;
	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// With a null list the count is 0, so getView is not asked for any row and the null item
		// path is not reached from there.
		return  list!=null ? list.size() : 0;
	}

  public ProcessAdapter(ArrayList<WorkOrderTrackingBean> list) {
    this.list = list;
  }

	@Override
	public Object getItem(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 184, new Class[]{Integer.TYPE}, Object.class);
		if (proxyResult.isSupported) {
			return proxyResult.result;
		}
		return getTrackingItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to an item only while the list order
		// is unchanged.
		return position;
	}

	public WorkOrderTrackingBean getTrackingItem(int i) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 182, new Class[]{Integer.TYPE}, WorkOrderTrackingBean.class);
		if (proxyResult.isSupported) {
			return (WorkOrderTrackingBean) proxyResult.result;
		}
		// A null list yields null; an index outside the list makes get throw rather than return
		// null.
		return list!=null?list.get(i):null;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), convertView, parent}, this, changeQuickRedirect, false, 183, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
    ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaints_praise_progess, null);
      holder = new ViewHolder();
      holder.up_line = convertView.findViewById(R.id.up_line);
      holder.progress_iv = (ImageView)convertView.findViewById(R.id.progress_iv);
      holder.title = (TextView) convertView.findViewById(R.id.title);
      holder.time = (TextView) convertView.findViewById(R.id.time);
      holder.message = (TextView) convertView.findViewById(R.id.message);
      convertView.setTag(holder);
		}
    // The holder is read back from the tag on both paths, so fresh and recycled rows are handled
    // alike from here on.
    holder = (ViewHolder) convertView.getTag();
    //设置 holder属性
    WorkOrderTrackingBean item = getTrackingItem(i);
    //受理图片 item  i==0 选中的
    if(i == 0){
      // Row 0 has no connector above it, so the upper line is made INVISIBLE (it keeps its space);
      // later rows show it.
      holder.up_line.setVisibility(View.INVISIBLE);
      holder.title.setTextColor(Color.parseColor("#2BB2C1"));
      holder.time.setTextColor(Color.parseColor("#333333"));
      holder.message.setTextColor(Color.parseColor("#333333"));
      // Codes "0", "1" and "2" pick from the highlighted icon set; any other code sets no image,
      // so a recycled row keeps the icon it had.
      if("0".equals(item.isCustomer)){
        //客服
        holder.progress_iv.setImageResource(R.drawable.byts_ico_kf1);
      }else if("1".equals(item.isCustomer)){
        //业主
        holder.progress_iv.setImageResource(R.drawable.byts_ico_yz1);
      }else if("2".equals(item.isCustomer)){
        //系统
        holder.progress_iv.setImageResource(R.drawable.byts_ico_xt1);
      }
    }else{
      holder.up_line.setVisibility(View.VISIBLE);
      holder.title.setTextColor(Color.parseColor("#999999"));
      holder.time.setTextColor(Color.parseColor("#999999"));
      holder.message.setTextColor(Color.parseColor("#999999"));
      // These are the same three codes, but they use the plain icon set for earlier steps.
      if("0".equals(item.isCustomer)){
        //客服
        holder.progress_iv.setImageResource(R.drawable.byts_ico_kf);
      }else if("1".equals(item.isCustomer)){
        //业主
        holder.progress_iv.setImageResource(R.drawable.byts_ico_yz);
      }else if("2".equals(item.isCustomer)){
        //系统
        holder.progress_iv.setImageResource(R.drawable.byts_ico_xt);
      }
    }
    holder.title.setText(item.title);
    holder.time.setText(item.createTime);
    // Only an exactly empty string hides the message; null text leaves the view visible.
    if("".equals(item.commentContent)) {
      holder.message.setVisibility(View.GONE);
    }else{
      holder.message.setVisibility(View.VISIBLE);
      holder.message.setText(item.commentContent);
    }
		return convertView;
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}

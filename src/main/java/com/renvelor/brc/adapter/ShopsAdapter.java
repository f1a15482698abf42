/*
 * Fills each shop row with a logo, name, address and a distance in kilometres, using the row view
 * from SimpleAdapter.makeView and a ViewHolder tag for recycling. The logo is loaded through the
 * AQuery held in AppContext.aq. The image and distance views are shown or hidden on every bind to
 * match the current shop.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.Shop;
import com.renvelor.brc.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ShopsAdapter extends SimpleAdapter<Shop>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopsAdapter(List<Shop> list, Activity act, int layoutId) {
		super(list, act, layoutId);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 206, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		if(result.isSupported){
			return (View)result.result;
		}
		// A new row stores its holder as the tag, and a recycled row reuses that holder.
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
    		convertView = makeView();
    		//获取控件对象 
    		viewHolder.shopImg = (ImageView) convertView.findViewById(R.id.news_image);
    		viewHolder.shopTitle = (TextView) convertView.findViewById(R.id.news_title);
    		viewHolder.shopDes = (TextView)convertView.findViewById(R.id.news_intro);
    		viewHolder.distance = (TextView)convertView.findViewById(R.id.news_time);
    		//在view视图中设置标签 
    		convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();  //重复使用 
		}
    	
    	//加载图片
		if(!StringUtils.isEmpty(getItem(position).getLogourl())) {
			// Only a non-empty logo URL shows the image view. AQuery then loads the URL with
			// memory and file caching, no target width, and default_pic as the fallback. An empty
			// URL hides the view instead.
			viewHolder.shopImg.setVisibility(View.VISIBLE);
			((AQuery)AppContext.aq.id(viewHolder.shopImg)).image(getItem(position).getLogourl(), true, true, 0, R.drawable.default_pic);
		}
		else 
			viewHolder.shopImg.setVisibility(View.GONE);
			
		viewHolder.shopTitle.setText(getItem(position).getName());
		viewHolder.shopDes.setText(activity.getString(R.string.str_dizhi)+getItem(position).getAddress());
		
		// The try block alone is the body of this if; the else hides the view when the distance is
		// empty.
		if(!StringUtils.isEmpty(getItem(position).getDistance()))
			try {
				viewHolder.distance.setVisibility(View.VISIBLE);
				// Only the part before the first dot is parsed, and it is then divided by 100,
				// rounded and divided by 10, which gives kilometres with one decimal. For example,
				// "1234.5" becomes 1234, then 12.34, then 12, then 1.2km.
				double distance = (double)Integer.parseInt(getItem(position).getDistance().split("\\.")[0])/100;  
				double distance2 = (double)Math.round(distance) / 10;
				viewHolder.distance.setText(distance2 + "km");
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			viewHolder.distance.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * 存储对象
	 *
	 */
	class ViewHolder {
		ImageView shopImg;
		TextView shopTitle;
		TextView shopDes;
		TextView time;
		TextView distance;
	 }
}

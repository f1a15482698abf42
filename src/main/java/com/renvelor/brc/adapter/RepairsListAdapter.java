/*
 * Binds each Repair to a row built by SimpleAdapter.makeView. Each row shows project, content and
 * time after resource labels, a processing status, and either a star rating or a not-yet-rated
 * notice. Widgets are cached in a ViewHolder tag for recycled rows. Every visibility and color is
 * set on each call, because a recycled row may still carry the state of the other branch.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Repair;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 保修项目历史记录
 */
public class RepairsListAdapter extends SimpleAdapter<Repair>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RepairsListAdapter(List<Repair> list, Activity act, int layoutId) {
		super(list, act, layoutId);
	}	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 205, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		if(result.isSupported){
			return (View)result.result;
		}
		// A new row stores a fresh ViewHolder as its tag, and a recycled row reads it back, so the
		// six lookups run only once per row.
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
    		convertView = makeView();
    		//获取控件对象 
    		viewHolder.newsTitle = (TextView)convertView.findViewById(R.id.groupon_title);
    		viewHolder.newsIntro = (TextView)convertView.findViewById(R.id.groupon_old_price);
    		viewHolder.newsTime = (TextView)convertView.findViewById(R.id.groupon_time);
    		viewHolder.status = (TextView)convertView.findViewById(R.id.status);
    		viewHolder.appraiseStatus = (TextView)convertView.findViewById(R.id.appraise_status);
    		viewHolder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
    		//在view视图中设置标签
    		convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();  //重复使用 
		}
		// Each text is a label resource followed directly by the field value, with no separator.
		viewHolder.newsTitle.setText(activity.getString(R.string.str_baoxiuxiangmu) + getItem(position).getProject());//标题
		viewHolder.newsIntro.setText(activity.getString(R.string.str_baoxiuneirong) + getItem(position).getContent());
		viewHolder.newsTime.setText(activity.getString(R.string.str_baoxiushijian) + getItem(position).getTime());
		
		// This is reset to visible on every bind, because a recycled row may have had it hidden.
		viewHolder.status.setVisibility(View.VISIBLE);
		
		// Status "1" shows the in-progress text in red, and any other value shows the finished
		// text in the normal item color. The comparison is called on the status itself, so the
		// status must not be null.
		if(getItem(position).getStatus().equals("1")){
			viewHolder.status.setText(activity.getString(R.string.dealing));
			viewHolder.status.setTextColor(activity.getResources().getColor(R.color.red));
		}
		else{
			viewHolder.status.setText(activity.getString(R.string.dealed));
			viewHolder.status.setTextColor(activity.getResources().getColor(R.color.item_content_color));
		}
		
		// When isJudged is "1", the rating bar shows starNum stars and the notice is hidden;
		// otherwise the red notice shows and the bar is hidden. Exactly one of the two is visible.
		if(getItem(position).getIsJudged().equals("1")){
			viewHolder.ratingBar.setVisibility(View.VISIBLE);
			viewHolder.appraiseStatus.setVisibility(View.GONE);
			int starNum = getItem(position).getStarNum();
			viewHolder.ratingBar.setRating(starNum);
		}
		else{
			viewHolder.appraiseStatus.setVisibility(View.VISIBLE);
			viewHolder.appraiseStatus.setText(activity.getString(R.string.text_no_appraise));
			viewHolder.appraiseStatus.setTextColor(activity.getResources().getColor(R.color.red));
			viewHolder.ratingBar.setVisibility(View.GONE);
		}
		
        return convertView;
	}

	/**
	 * 存储ListView的状态
	 */
      static class ViewHolder {
		TextView newsTitle;
		TextView newsIntro;
		TextView newsTime;
		TextView status;
		TextView appraiseStatus;
		RatingBar ratingBar;
	 }
}

/*
 * Backs an expandable list of comments in which each CommentInfo in the list is a group and the
 * entries of its child list are that group's rows. Group and child rows come from separate layouts
 * and show user name, creation date and content. The group view caches its widgets in a ViewHolder
 * tag, while the child view looks its widgets up on each call. The list given to the constructor
 * is kept by reference, so the two add methods change what is shown; nothing here calls
 * notifyDataSetChanged, so the caller must do that after adding.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.CommentInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 历史留言实现类
 */
public class RepairsCommentsExpanAdapter extends BaseExpandableListAdapter {
    /**
     * Patch redirect that PatchProxy.proxy consults in each proxied method; while it is null, the
     * method bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ArrayList<CommentInfo> comments;
	protected View lv_footer;

	public RepairsCommentsExpanAdapter(Context context,ArrayList<CommentInfo> comments){
        this.context = context;
        this.comments = comments;
		lv_footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
	}

    @Override
    public boolean hasStableIds() { return true; }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
		// The arguments are boxed and passed with their parameter and return types, so a loaded
		// patch can replace this method; isSupported tells whether it did.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 197, new Class[]{int.class, int.class}, Object.class);
		if(result.isSupported){
		    return (Object)result.result;
		}
		// A group without a child list yields null instead of throwing, and getChildView then
		// skips binding.
		if(comments.get(groupPosition).getChildList()==null) return null;
        return comments.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      // Child ids are only the position, so they are unique within one group and not across
      // groups.
      return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	// The boolean is passed to the patch as a Byte, 1 for true and 0 for false.
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild?(byte)1:(byte)0), convertView, parent}, this, changeQuickRedirect, false, 198, new Class[]{int.class, int.class, boolean.class, View.class, ViewGroup.class}, View.class);
    	if(result.isSupported){
    		return (View)result.result;
    	}
        View view = convertView;
        CommentInfo model = null;
        // A recycled convertView is reused as is; a new view is inflated without a parent.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_child_comment, null);
        }
        // This goes through getChild, so the null child-list case is handled there. On null, the
        // view is returned without any text being set.
        model = (CommentInfo) getChild(groupPosition, childPosition);
        if(model != null){
            TextView userName = (TextView) view.findViewById(R.id.item_comment_username);
            TextView addTime = (TextView) view.findViewById(R.id.item_comment_addtime);
            TextView content = (TextView) view.findViewById(R.id.item_comment_content);
            TextView atUser = (TextView) view.findViewById(R.id.item_comment_atuser);
            userName.setText(model.getUserName());
            addTime.setText(model.getCreateDate());
            content.setText(model.getContent());
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 199, new Class[]{int.class}, Integer.TYPE);
    	if(result.isSupported){
    		return (Integer)result.result;
    	}
		// Returns zero children for a null child list, which matches getChild returning null.
		if(comments.get(groupPosition).getChildList()==null) return 0;
        return comments.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 200, new Class[]{int.class}, Object.class);
    	if(result.isSupported){
    		return (Object)result.result;
    	}
        return comments == null? null : comments.get(groupPosition);
    }

    @Override
    public int getGroupCount() { 
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Integer.TYPE);
    	if(result.isSupported){
    		return (Integer)result.result;
    	}
        // A null list gives a count of 0, so the list never asks getGroup or getGroupView for a
        // position.
        return comments == null? 0 : comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) { return groupPosition; }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded?(byte)1:(byte)0), convertView, parent}, this, changeQuickRedirect, false, 202, new Class[]{int.class, boolean.class, View.class, ViewGroup.class}, View.class);
    	if(result.isSupported){
    		return (View)result.result;
    	}
        // A new view gets a ViewHolder stored as its tag, and a recycled view hands it back, so
        // findViewById runs only once per inflated view.
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            holder.userName = (TextView) view.findViewById(R.id.item_comment_username);
            holder.addTime = (TextView) view.findViewById(R.id.item_comment_addtime);
            holder.content = (TextView) view.findViewById(R.id.item_comment_content);
            holder.ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
            holder.comment_num = (LinearLayout) view.findViewById(R.id.comment_num);
            holder.num = (TextView) view.findViewById(R.id.num);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // The group is cast without a null check, which relies on getGroupCount keeping positions
        // inside the list.
        CommentInfo comment = (CommentInfo) getGroup(groupPosition);
        holder.userName.setText(comment.getUserName());
        holder.addTime.setText(comment.getCreateDate());
        holder.content.setText(comment.getContent());
        return view;

    }

    /**
     * Caches one group row's widgets so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder{
        TextView userName;
        TextView addTime;
        TextView content;
        TextView num;
        RatingBar ratingBar;
        LinearLayout comment_num;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
    	return true;
    }

	public void addCommentItem(CommentInfo commentInfo) {
		if(PatchProxy.proxy(new Object[]{commentInfo}, this, changeQuickRedirect, false, 203, new Class[]{CommentInfo.class}, Void.TYPE).isSupported){
			return;
		}
		// Appends to the shared list, so the new comment becomes the last group.
		comments.add(commentInfo);
	}
	public void addCommentItemToFirst(CommentInfo commentInfo) {
		if(PatchProxy.proxy(new Object[]{commentInfo}, this, changeQuickRedirect, false, 204, new Class[]{CommentInfo.class}, Void.TYPE).isSupported){
			return;
		}
		 try {
		     // An empty list takes a plain add. Otherwise index 0 shifts every existing group down
		     // by one; for example, groups at 0 to 2 move to 1 to 3, and because ids are
		     // positions, their ids shift too.
		     if (comments != null && comments.size() == 0)
		     {
		    	 comments.add(commentInfo);
		     } else
		     {
		    	 // With a null list this call throws. The exception is only printed, so nothing is
		    	 // added.
		    	 comments.add(0, commentInfo);
		     }
		 } catch (Exception e)
		 {
		    e.printStackTrace();
		 }
	}
}

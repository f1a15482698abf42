/*
 * Feeds an ExpandableListView with comments. Each Comment in the list is a group row, and the
 * entries of its getChildList are that group's child rows. Group rows are inflated from
 * item_comment and keep a ViewHolder in the view tag. Child rows are inflated from
 * item_child_comment and look up their TextViews on every bind. The list given to the constructor
 * is kept by reference, so addCommentItem and addCommentItemToFirst change what the adapter
 * reports, and neither method notifies the adapter itself. Most methods first offer the call to
 * PatchProxy and return the patch's result when it reports isSupported.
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
import com.renvelor.brc.bean.Comment;
import com.renvelor.brc.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CommentsExpanAdapter extends BaseExpandableListAdapter {
    /**
     * Static hook shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ArrayList<Comment> comments;
    /**
     * Footer view inflated once per adapter from listview_footer and exposed to subclasses through
     * the protected field.
     */
    protected View lv_footer;

    public CommentsExpanAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // to this view.
        lv_footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group position is boxed into an Object array, and its primitive type is passed
        // alongside it, so the patch lookup sees the argument values and the method's signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 95, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A comment whose child list is null counts as having zero children, so expanding that
        // group shows nothing instead of throwing.
        return this.comments.get(groupPosition).getChildList() == null ? 0 : this.comments.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 93, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns null when the group has no child list; getChildView checks for null and then
        // returns the row without setting any text.
        return this.comments.get(groupPosition).getChildList() == null ? null : this.comments.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 96, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A null list yields a null group here and zero groups in getGroupCount, so the view asks
        // for no rows.
        if (this.comments == null) {
            return null;
        }
        return this.comments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.comments == null) {
            return 0;
        }
        return this.comments.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The boolean isLastChild is passed to the proxy as a Byte of 1 or 0 and declared as
        // Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), Byte.valueOf(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 94, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled child row is reused as is, and a new one is inflated only when the list has
        // none to offer.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_child_comment, null);
        }
        Comment comment = (Comment) getChild(groupPosition, childPosition);
        if (comment != null) {
            TextView tv_username = (TextView) convertView.findViewById(R.id.item_comment_username);
            TextView tv_addTime = (TextView) convertView.findViewById(R.id.item_comment_addtime);
            TextView tv_content = (TextView) convertView.findViewById(R.id.item_comment_content);
            TextView tv_atUser = (TextView) convertView.findViewById(R.id.item_comment_atuser);
            tv_username.setText(comment.getUser());
            tv_addTime.setText(comment.getTime());
            tv_content.setText(comment.getComment());
            // The reply-to user name is shown on the child row alongside the author, time and
            // text.
            tv_atUser.setText(comment.getReplyUser());
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), Byte.valueOf(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 98, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The holder is created only when a new row is inflated and is stored in its tag, so later
        // binds of a recycled row skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_comment, null);
            holder.userName = (TextView) convertView.findViewById(R.id.item_comment_username);
            holder.addTime = (TextView) convertView.findViewById(R.id.item_comment_addtime);
            holder.content = (TextView) convertView.findViewById(R.id.item_comment_content);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.comment_num = (LinearLayout) convertView.findViewById(R.id.comment_num);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getGroup returns the Comment at this position from the shared list.
        Comment comment = (Comment) getGroup(groupPosition);
        holder.userName.setText(comment.getUser());
        holder.addTime.setText(comment.getTime());
        holder.content.setText(comment.getComment());
        // getHasChildren holds a reply count as a string. Empty or "0" hides the counter. Any
        // other value, e.g. "3", is shown as is.
        if (Utils.isEmpty(comment.getHasChildren()) || "0".equals(comment.getHasChildren())) {
            holder.comment_num.setVisibility(View.GONE);
            // The text is reset to "0" even while the counter is hidden, so a recycled row never
            // keeps an earlier comment's count.
            holder.num.setText("0");
        } else {
            holder.comment_num.setVisibility(View.VISIBLE);
            holder.num.setText(comment.getHasChildren());
        }
        // The rating is shown only when getIsJudgement is "1" and the star value parses to more
        // than 0. For example, "1" with "3.5" shows 3.5 stars, while "1" with "0" hides the bar.
        // Because || short-circuits, getStar is parsed only for judged comments, and Float.valueOf
        // throws NumberFormatException on text that is not a number.
        if (!"1".equals(comment.getIsJudgement()) || !(Float.valueOf(comment.getStar()).floatValue() > 0.0f)) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(Float.valueOf(comment.getStar()).floatValue());
        }
        return convertView;
    }

    /**
     * Appends to the same list the caller passed in; the caller must refresh the view to show it.
     */
    public void addCommentItem(Comment comment) {
        if (!PatchProxy.proxy(new Object[]{comment}, this, changeQuickRedirect, false, 99, new Class[]{Comment.class}, Void.TYPE).isSupported) {
            this.comments.add(comment);
        }
    }

    /**
     * Inserts a comment at the top of the list. For an empty list, add and add(0, …) both give a
     * one-item list. With a null list the code falls to add(0, …), which throws
     * NullPointerException, and the catch only prints the stack trace.
     */
    public void addCommentItemToFirst(Comment comment) {
        if (!PatchProxy.proxy(new Object[]{comment}, this, changeQuickRedirect, false, 100, new Class[]{Comment.class}, Void.TYPE).isSupported) {
            try {
                if (this.comments != null && this.comments.size() == 0) {
                    this.comments.add(comment);
                } else {
                    this.comments.add(0, comment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the views of one group row, attached to that row through setTag.
     */
    private class ViewHolder {
        TextView addTime;
        LinearLayout comment_num;
        TextView content;
        TextView num;
        RatingBar ratingBar;
        TextView userName;

        private ViewHolder() {
        }
    }
}

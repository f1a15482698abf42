/*
 * Connects the fields of CommentAdapter.ViewHolder to the views of one inflated comment row.
 * ButterKnife.bind, called in the holder's constructor, finds this class by its name. The
 * constructor fills every field from the source view, and unbind clears all of them; unbind can
 * run only once.
 */
package com.belsalin.community.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks that the id exists and that the view has the requested type. If either
    // check fails, ButterKnife throws an error that includes the field description given here.
    target.civCommentUserheader = Utils.findRequiredViewAsType(source, R.id.civ_comment_userheader, "field 'civCommentUserheader'", CircleImageView.class);
    target.tvCommentUsername = Utils.findRequiredViewAsType(source, R.id.tv_comment_username, "field 'tvCommentUsername'", TextView.class);
    target.tvCommentUptime = Utils.findRequiredViewAsType(source, R.id.tv_comment_uptime, "field 'tvCommentUptime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.rclChildComment = Utils.findRequiredViewAsType(source, R.id.rcl_child_comment, "field 'rclChildComment'", RecyclerView.class);
    target.tvMoreComment = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
    target.viewItem = Utils.findRequiredViewAsType(source, R.id.view_item, "field 'viewItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referencing the row's views.
    target.civCommentUserheader = null;
    target.tvCommentUsername = null;
    target.tvCommentUptime = null;
    target.tvCommentContent = null;
    target.rclChildComment = null;
    target.tvMoreComment = null;
    target.viewItem = null;
  }
}

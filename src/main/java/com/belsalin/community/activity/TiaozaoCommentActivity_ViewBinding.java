/*
 * Connects TiaozaoCommentActivity's annotated fields to views in its layout and routes
 * comment-button taps to onViewClicked. The constructor looks up each view under a root and casts
 * it to the field's type. unbind reverses this by nulling every field and detaching the click
 * listener, and it may run only once.
 */
package com.belsalin.community.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;

public class TiaozaoCommentActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value marks the bindings as already released.
	 */
	private TiaozaoCommentActivity target;

	/**
	 * Kept so unbind can remove the listener installed below.
	 */
	private View btCommentClick;

	/**
	 * Uses the window's decor view as the root, so lookups cover the whole activity content.
	 */
	public TiaozaoCommentActivity_ViewBinding(TiaozaoCommentActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TiaozaoCommentActivity_ViewBinding(final TiaozaoCommentActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view is of another type, naming
		// the field in the message.
		target.civCommentUserheader = Utils.findRequiredViewAsType(source, R.id.civ_comment_userheader, "field 'civCommentUserheader'", CircleImageView.class);
		target.tvCommentUsername = Utils.findRequiredViewAsType(source, R.id.tv_comment_username, "field 'tvCommentUsername'", TextView.class);
		target.tvCommentUptime = Utils.findRequiredViewAsType(source, R.id.tv_comment_uptime, "field 'tvCommentUptime'", TextView.class);
		target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
		target.rclChildComment = Utils.findRequiredViewAsType(source, R.id.rcl_child_comment, "field 'rclChildComment'", RecyclerView.class);
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		target.tiaozaoEtComment = Utils.findRequiredViewAsType(source, R.id.tiaozao_et_comment, "field 'tiaozaoEtComment'", EditText.class);
		View view;
		// The button is looked up once as a plain View so it can serve both as the bound field,
		// after a cast, and as the click source.
		view = Utils.findRequiredView(source, R.id.bt_comment, "field 'btComment' and method 'onViewClicked'");
		target.btComment = Utils.castView(view, R.id.bt_comment, "field 'btComment'", Button.class);
		btCommentClick = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
		// onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.tiaozaoBottomComment = Utils.findRequiredViewAsType(source, R.id.tiaozao_bottom_comment, "field 'tiaozaoBottomComment'", LinearLayout.class);
		target.llPcontent = Utils.findRequiredViewAsType(source, R.id.ll_pcontent, "field 'llPcontent'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		TiaozaoCommentActivity target = this.target;
		// A second unbind fails here instead of working on a binding that is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.civCommentUserheader = null;
		target.tvCommentUsername = null;
		target.tvCommentUptime = null;
		target.tvCommentContent = null;
		target.rclChildComment = null;
		target.line = null;
		target.tiaozaoEtComment = null;
		target.btComment = null;
		target.tiaozaoBottomComment = null;
		target.llPcontent = null;

		// The anonymous listener captured the activity, so removing it also drops that reference.
		btCommentClick.setOnClickListener(null);
		btCommentClick = null;

	}
}

/*
 * Binds TiaozaoDetailActivity's view fields to its layout and forwards taps on five views to the
 * activity's click handlers. Each view is looked up under one root and cast to the field's type.
 * The clickable views are also stored in their own fields, so unbind can remove their listeners
 * after nulling every bound field. unbind may run only once per binding.
 */
package com.belsalin.community.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.community.view.CircleImageView;
import com.belsalin.community.view.ListViewForScrollView;
import com.belsalin.community.view.PageListScrollView;
import com.renvelor.brc.R;

public class TiaozaoDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind, which treats null as the already-released
	 * marker.
	 */
	private TiaozaoDetailActivity target;

	/**
	 * One field per clickable view, each holding the view whose listener unbind must detach.
	 */
	private View returnBackClick;
	private View menuShareClick;
	private View btCommentClick;
	private View userphoneClick;
	private View likeNumClick;

	/**
	 * Root is the decor view, covering the activity's whole window content.
	 */
	public TiaozaoDetailActivity_ViewBinding(TiaozaoDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TiaozaoDetailActivity_ViewBinding(final TiaozaoDetailActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description if the id is missing, so every id used
		// here must exist in the activity's layout.
		view = Utils.findRequiredView(source, R.id.return_back, "field 'returnBack' and method 'onViewClicked'");
		target.returnBack = Utils.castView(view, R.id.return_back, "field 'returnBack'", RelativeLayout.class);
		returnBackClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The back button calls the no-argument onViewClicked, while the other clickable
				// views call the overload taking the clicked View, which lets that handler tell
				// them apart.
				target.onViewClicked();
			}
		});
		// The local view variable is reused for each clickable lookup, so each view's listener
		// field is saved before the next reassignment.
		view = Utils.findRequiredView(source, R.id.menu_share, "field 'menuShare' and method 'onViewClicked'");
		target.menuShare = Utils.castView(view, R.id.menu_share, "field 'menuShare'", RelativeLayout.class);
		menuShareClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Views without click handlers are only looked up and cast.
		target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
		target.tiaozaoDetailEtComment = Utils.findRequiredViewAsType(source, R.id.tiaozao_detail_et_comment, "field 'tiaozaoDetailEtComment'", EditText.class);
		// Uses the same bt_comment id as the comment screen's button, but binds to this activity's
		// own field and handler.
		view = Utils.findRequiredView(source, R.id.bt_comment, "field 'btComment' and method 'onViewClicked'");
		target.btComment = Utils.castView(view, R.id.bt_comment, "field 'btComment'", Button.class);
		btCommentClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tiaozaoDetailLlBottomComment = Utils.findRequiredViewAsType(source, R.id.tiaozao_detail_ll_bottom_comment, "field 'tiaozaoDetailLlBottomComment'", LinearLayout.class);
		target.civDetailUserheader = Utils.findRequiredViewAsType(source, R.id.civ_detail_userheader, "field 'civDetailUserheader'", CircleImageView.class);
		target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
		target.tvUptime = Utils.findRequiredViewAsType(source, R.id.tv_uptime, "field 'tvUptime'", TextView.class);
		target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
		target.tvDetailIsnew = Utils.findRequiredViewAsType(source, R.id.tv_detail_isnew, "field 'tvDetailIsnew'", TextView.class);
		target.tvDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tvDetailContent'", TextView.class);
		target.vpDeatilPicture = Utils.findRequiredViewAsType(source, R.id.vp_deatil_picture, "field 'vpDeatilPicture'", ViewPager.class);
		target.tvPicPage = Utils.findRequiredViewAsType(source, R.id.tv_pic_page, "field 'tvPicPage'", TextView.class);
		// The phone number view is clickable and reports itself through onViewClicked(v).
		view = Utils.findRequiredView(source, R.id.tv_detail_userphone, "field 'tvDetailUserphone' and method 'onViewClicked'");
		target.tvDetailUserphone = Utils.castView(view, R.id.tv_detail_userphone, "field 'tvDetailUserphone'", TextView.class);
		userphoneClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvDetailCommtent = Utils.findRequiredViewAsType(source, R.id.tv_detail_commtent, "field 'tvDetailCommtent'", TextView.class);
		target.tvDetailCommtentNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_commtent_num, "field 'tvDetailCommtentNum'", TextView.class);
		// The like-count view also reports taps through onViewClicked(v).
		view = Utils.findRequiredView(source, R.id.tv_detail_like_num, "field 'tvDetailLikeNum' and method 'onViewClicked'");
		target.tvDetailLikeNum = Utils.castView(view, R.id.tv_detail_like_num, "field 'tvDetailLikeNum'", TextView.class);
		likeNumClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.grayLine = Utils.findRequiredView(source, R.id.gray_line, "field 'grayLine'");
		// This id comes from the com.ghy.ui resource class rather than the app's R, and the view
		// carrying it must still be present under the root.
		target.title = Utils.findRequiredViewAsType(source, com.ghy.ui.R.id.title, "field 'title'", TextView.class);
		target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
		// Bound as ListViewForScrollView, so the layout element must be that type or a subclass,
		// or the cast check throws.
		target.tiaozaoLvComment = Utils.findRequiredViewAsType(source, R.id.tiaozao_lv_comment, "field 'tiaozaoLvComment'", ListViewForScrollView.class);
		// These fields cover the loading, error and reload views inside the page-state container.
		target.loadingErrorIv = Utils.findRequiredViewAsType(source, R.id.loading_error_iv, "field 'loadingErrorIv'", ImageView.class);
		target.loadingErrorTip = Utils.findRequiredViewAsType(source, R.id.loading_error_tip, "field 'loadingErrorTip'", TextView.class);
		target.reLoadingHit = Utils.findRequiredViewAsType(source, R.id.reLoading_hit, "field 'reLoadingHit'", TextView.class);
		target.reLoading = Utils.findRequiredViewAsType(source, R.id.reLoading, "field 'reLoading'", Button.class);
		target.commonLoadingError = Utils.findRequiredViewAsType(source, R.id.common_loading_error, "field 'commonLoadingError'", LinearLayout.class);
		target.loadingAnimation = Utils.findRequiredViewAsType(source, R.id.loading_animation, "field 'loadingAnimation'", ImageView.class);
		target.commonLoading = Utils.findRequiredViewAsType(source, R.id.common_loading, "field 'commonLoading'", LinearLayout.class);
		target.commonPageState = Utils.findRequiredViewAsType(source, R.id.common_page_state, "field 'commonPageState'", RelativeLayout.class);
		target.tvGoodsIssold = Utils.findRequiredViewAsType(source, R.id.tv_goods_issold, "field 'tvGoodsIssold'", TextView.class);
		target.tvFromProjectname = Utils.findRequiredViewAsType(source, R.id.tv_from_projectname, "field 'tvFromProjectname'", TextView.class);
		target.scrollLl = Utils.findRequiredViewAsType(source, R.id.scroll_ll, "field 'scrollLl'", PageListScrollView.class);
	}

	@Override
	public void unbind() {
		// The target is copied to a local so the field can be nulled first, which makes a repeat
		// call throw above.
		TiaozaoDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every bound field is nulled, so the activity no longer references its views after
		// unbinding.
		target.returnBack = null;
		target.menuShare = null;
		target.titleLayout = null;
		target.tiaozaoDetailEtComment = null;
		target.btComment = null;
		target.tiaozaoDetailLlBottomComment = null;
		target.civDetailUserheader = null;
		target.tvUsername = null;
		target.tvUptime = null;
		target.tvDetailPrice = null;
		target.tvDetailIsnew = null;
		target.tvDetailContent = null;
		target.vpDeatilPicture = null;
		target.tvPicPage = null;
		target.tvDetailUserphone = null;
		target.tvDetailCommtent = null;
		target.tvDetailCommtentNum = null;
		target.tvDetailLikeNum = null;
		target.grayLine = null;
		target.title = null;
		target.tvNoComment = null;
		target.tiaozaoLvComment = null;
		target.loadingErrorIv = null;
		target.loadingErrorTip = null;
		target.reLoadingHit = null;
		target.reLoading = null;
		target.commonLoadingError = null;
		target.loadingAnimation = null;
		target.commonLoading = null;
		target.commonPageState = null;
		target.tvGoodsIssold = null;
		target.tvFromProjectname = null;
		target.scrollLl = null;

		// Listeners are detached after the fields are cleared; each one captured the activity, so
		// removing them drops those references too.
		returnBackClick.setOnClickListener(null);
		returnBackClick = null;
		menuShareClick.setOnClickListener(null);
		menuShareClick = null;
		btCommentClick.setOnClickListener(null);
		btCommentClick = null;
		userphoneClick.setOnClickListener(null);
		userphoneClick = null;
		likeNumClick.setOnClickListener(null);
		likeNumClick = null;

	}
}

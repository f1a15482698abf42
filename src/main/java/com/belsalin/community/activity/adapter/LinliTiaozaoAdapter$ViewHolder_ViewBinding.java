/*
 * ButterKnife binding for LinliTiaozaoAdapter.ViewHolder. The constructor looks up each required
 * child view by id in the row view and assigns it, cast to its declared type, to the matching
 * holder field. unbind() clears those fields and drops the holder reference so the views can be
 * released. Binding must happen before use, and unbind is allowed only once.
 */
package com.belsalin.community.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;

/**
 * The holder creates an instance of this class through ButterKnife.bind, which fills the holder's
 * fields right away.
 */
public class LinliTiaozaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind() sets this to null, and that is how it detects a second call.
   */
  private LinliTiaozaoAdapter.ViewHolder target;

  /**
   * Each findRequiredViewAsType call finds the view by id inside source and casts it to the given
   * class. The quoted field description is used in the error ButterKnife raises when the view is
   * missing, so a layout lacking any of these ids fails here, at bind time.
   */
  public LinliTiaozaoAdapter$ViewHolder_ViewBinding(LinliTiaozaoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is bound as CircleImageView, so the layout's iv_tiaozao_userheader must be that
    // type for the cast to succeed.
    target.ivTiaozaoUserheader = Utils.findRequiredViewAsType(source, R.id.iv_tiaozao_userheader, "field 'ivTiaozaoUserheader'", CircleImageView.class);
    target.tvTiaozaoUsername = Utils.findRequiredViewAsType(source, R.id.tv_tiaozao_username, "field 'tvTiaozaoUsername'", TextView.class);
    target.tvTiaozaoUptime = Utils.findRequiredViewAsType(source, R.id.tv_tiaozao_uptime, "field 'tvTiaozaoUptime'", TextView.class);
    // The layout containers (item_easy_photo_ll, item_tiaozao_imgll, ll_tiaozao_context) are bound
    // as well, even though the shown adapter code only reads the text and image views.
    target.itemEasyPhotoLl = Utils.findRequiredViewAsType(source, R.id.item_easy_photo_ll, "field 'itemEasyPhotoLl'", RelativeLayout.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.rvGoodsIsnew = Utils.findRequiredViewAsType(source, R.id.rv_goods_isnew, "field 'rvGoodsIsnew'", TextView.class);
    target.itemTiaozaoContent = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_content, "field 'itemTiaozaoContent'", TextView.class);
    target.itemTiaozaoImg1 = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_img1, "field 'itemTiaozaoImg1'", ImageView.class);
    target.itemTiaozaoImg2 = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_img2, "field 'itemTiaozaoImg2'", ImageView.class);
    target.itemTiaozaoImg3 = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_img3, "field 'itemTiaozaoImg3'", ImageView.class);
    target.itemTiaozaoImgll = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_imgll, "field 'itemTiaozaoImgll'", LinearLayout.class);
    // The two comment preview lines are bound separately, matching the adapter's limit of two
    // shown comments.
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tvComment1'", TextView.class);
    target.tvComment2 = Utils.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tvComment2'", TextView.class);
    target.llTiaozaoContext = Utils.findRequiredViewAsType(source, R.id.ll_tiaozao_context, "field 'llTiaozaoContext'", LinearLayout.class);
    target.itemTiaozaoUserphone = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_userphone, "field 'itemTiaozaoUserphone'", TextView.class);
    target.itemTiaozaoCommentNum = Utils.findRequiredViewAsType(source, R.id.item_tiaozao_comment_num, "field 'itemTiaozaoCommentNum'", TextView.class);
    target.rvGoodsIssold = Utils.findRequiredViewAsType(source, R.id.rv_goods_issold, "field 'rvGoodsIssold'", TextView.class);
    target.tvFormProjectname = Utils.findRequiredViewAsType(source, R.id.tv_form_projectname, "field 'tvFormProjectname'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the holder's fields
    // are reset.
    LinliTiaozaoAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so after this point unbind cannot run again on
    // this binding.
    this.target = null;

    // Each bound field is set to null so the holder no longer keeps the row's views reachable. The
    // order matches the order used in the constructor.
    target.ivTiaozaoUserheader = null;
    target.tvTiaozaoUsername = null;
    target.tvTiaozaoUptime = null;
    target.itemEasyPhotoLl = null;
    target.tvGoodsPrice = null;
    target.rvGoodsIsnew = null;
    target.itemTiaozaoContent = null;
    target.itemTiaozaoImg1 = null;
    target.itemTiaozaoImg2 = null;
    target.itemTiaozaoImg3 = null;
    target.itemTiaozaoImgll = null;
    target.tvComment1 = null;
    target.tvComment2 = null;
    target.llTiaozaoContext = null;
    target.itemTiaozaoUserphone = null;
    target.itemTiaozaoCommentNum = null;
    target.rvGoodsIssold = null;
    // This is the last field assigned in the constructor, so after this line every binding made
    // there has been cleared.
    target.tvFormProjectname = null;
  }
}

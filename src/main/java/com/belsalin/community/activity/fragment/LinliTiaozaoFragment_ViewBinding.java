/*
 * Butter Knife binding for LinliTiaozaoFragment: the constructor finds five views in the source
 * view and writes them into the fragment's fields, and unbind sets them back to null.
 */
package com.belsalin.community.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class LinliTiaozaoFragment_ViewBinding implements Unbinder {
  private LinliTiaozaoFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or has another type, and names the field
   * in the message.
   */
  public LinliTiaozaoFragment_ViewBinding(LinliTiaozaoFragment target, View source) {
    this.target = target;

    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.ivAreaTag = Utils.findRequiredViewAsType(source, R.id.iv_area_tag, "field 'ivAreaTag'", ImageView.class);
    target.ivKindTag = Utils.findRequiredViewAsType(source, R.id.iv_kind_tag, "field 'ivKindTag'", ImageView.class);
    target.ivShortTag = Utils.findRequiredViewAsType(source, R.id.iv_short_tag, "field 'ivShortTag'", ImageView.class);
    target.ivMyTag = Utils.findRequiredViewAsType(source, R.id.iv_my_tag, "field 'ivMyTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    LinliTiaozaoFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMy = null;
    target.ivAreaTag = null;
    target.ivKindTag = null;
    target.ivShortTag = null;
    target.ivMyTag = null;
  }
}

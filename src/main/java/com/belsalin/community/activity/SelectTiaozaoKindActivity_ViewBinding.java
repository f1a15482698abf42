/*
 * Binds the kind-list RecyclerView into SelectTiaozaoKindActivity.rclvKind and clears it on
 * unbind. The constructor throws if the id is missing or the view is not a RecyclerView. unbind
 * works once and throws IllegalStateException on a second call.
 */
package com.belsalin.community.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class SelectTiaozaoKindActivity_ViewBinding implements Unbinder {
  private SelectTiaozaoKindActivity target;

  public SelectTiaozaoKindActivity_ViewBinding(SelectTiaozaoKindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTiaozaoKindActivity_ViewBinding(SelectTiaozaoKindActivity target, View source) {
    this.target = target;

    target.rclvKind = Utils.findRequiredViewAsType(source, R.id.rclv_kind, "field 'rclvKind'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTiaozaoKindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvKind = null;
  }
}

/*
 * Binds TiaozaoMyActivity's RecyclerView field by ID. When no source view is given, it searches
 * from the window's decor view. unbind nulls the field and clears the stored target first, so a
 * second unbind throws IllegalStateException.
 */
package com.belsalin.community.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class TiaozaoMyActivity_ViewBinding implements Unbinder {
  private TiaozaoMyActivity target;

  public TiaozaoMyActivity_ViewBinding(TiaozaoMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiaozaoMyActivity_ViewBinding(TiaozaoMyActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this ID or the view is not a RecyclerView.
    target.tiaoizaoMyRlv = Utils.findRequiredViewAsType(source, R.id.tiaoizao_my_rlv, "field 'tiaoizaoMyRlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TiaozaoMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiaoizaoMyRlv = null;
  }
}

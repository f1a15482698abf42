/*
 * Butter Knife binding that fills the activity's llContent field from the ll_content view,
 * searching the window's decor view when no source view is given. unbind nulls the field, and
 * calling it a second time throws IllegalStateException.
 */
package com.renvelor.brc.module.third;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class MultiAccountActivity_ViewBinding implements Unbinder {
  private MultiAccountActivity target;

  public MultiAccountActivity_ViewBinding(MultiAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiAccountActivity_ViewBinding(MultiAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a LinearLayout, naming the
    // field in its message.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultiAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}

/*
 * Copies the rv_modules view from the inflated layout into the fragment's rvModules field and
 * clears it on unbind. Construction throws if that id is missing or is not a RecyclerView, and a
 * second unbind throws.
 */
package com.renvelor.brc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class ModulesFragment_ViewBinding implements Unbinder {
  private ModulesFragment target;

  public ModulesFragment_ViewBinding(ModulesFragment target, View source) {
    this.target = target;

    target.rvModules = Utils.findRequiredViewAsType(source, R.id.rv_modules, "field 'rvModules'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModules = null;
  }
}

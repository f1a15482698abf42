package com.belsalin.iot.iot_library.ezviz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds the row's cover, name and online state views. unbind may be called only once.
 */
public class ElvizaAdapter$ElvizViewHolder_ViewBinding implements Unbinder {
  private ElvizaAdapter.ElvizViewHolder target;

  public ElvizaAdapter$ElvizViewHolder_ViewBinding(ElvizaAdapter.ElvizViewHolder target, View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", android.widget.ImageView.class);
    target.devName = Utils.findRequiredViewAsType(source, R.id.dev_name, "field 'devName'", android.widget.TextView.class);
    target.devState = Utils.findRequiredViewAsType(source, R.id.dev_state, "field 'devState'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    ElvizaAdapter.ElvizViewHolder target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.devName = null;
    target.devState = null;
  }
}

package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddCameraActivity_ViewBinding implements Unbinder {
  private AddCameraActivity target;

  private View view0;

  public AddCameraActivity_ViewBinding(AddCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraActivity_ViewBinding(final AddCameraActivity target, View source) {
    this.target = target;

    View view;
    // All three @OnClick methods on this id share one view and one listener.
    view = Utils.findRequiredView(source, R.id.add_camera_serarch, "method 'search', method 'titleBack', and method 'save'");
    view0 = view;
    // The listener is debounced. Each click runs search, titleBack and then save, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
        target.titleBack();
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view0.setOnClickListener(null);
    view0 = null;
  }
}

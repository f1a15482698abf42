/*
 * Connects CameraListActivity's three view fields and four click targets to its layout ids, and
 * wires both add buttons to the same handler. The constructor must run after the content view is
 * set. unbind must run only once; afterwards the activity's fields are null and no listener points
 * back to it.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds the activity's view fields and click handlers; unbind undoes both.
 */
public class CameraListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a repeated call.
   */
  private CameraListActivity target;

  /**
   * Views that have only a click handler are kept so unbind can remove their listeners; the
   * activity has no field for them.
   */
  private View pressBackView;

  private View btnAddView;

  private View listCameraAddView;

  private View openListVideoImgView;

  public CameraListActivity_ViewBinding(CameraListActivity target) {
    // The decor view is the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The listeners call the final constructor parameter, not this field, so after unbind only the
   * removal of the listeners stops the calls.
   */
  public CameraListActivity_ViewBinding(final CameraListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type throws at bind time, naming the field.
    target.listCameraRv = Utils.findRequiredViewAsType(source, R.id.list_camera, "field 'listCameraRv'", RecyclerView.class);
    target.noFindLl = Utils.findRequiredViewAsType(source, R.id.ll_no_find, "field 'noFindLl'", LinearLayout.class);
    target.listCameraSv = Utils.findRequiredViewAsType(source, R.id.list_camera_scrollview, "field 'listCameraSv'", NestedScrollView.class);
    // The quoted text names the handler in the error thrown if press_back is absent.
    view = Utils.findRequiredView(source, R.id.press_back, "method 'titleBack'");
    pressBackView = view;
    // The debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addCamera'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCamera();
      }
    });
    // Both add buttons call the same addCamera, including its role check.
    view = Utils.findRequiredView(source, R.id.list_camera_add, "method 'addCamera'");
    listCameraAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_list_video_img, "method 'listVideoImg'");
    openListVideoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listVideoImg();
      }
    });
  }

  @Override
  public void unbind() {
    CameraListActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three typed fields live on the activity; the four click views are cleared below
    // through this binding's own fields.
    target.listCameraRv = null;
    target.noFindLl = null;
    target.listCameraSv = null;

    // Clearing the listeners drops their references to the activity.
    pressBackView.setOnClickListener(null);
    pressBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    listCameraAddView.setOnClickListener(null);
    listCameraAddView = null;
    openListVideoImgView.setOnClickListener(null);
    openListVideoImgView = null;
  }
}

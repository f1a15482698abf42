/*
 * Every lookup in the constructor is a required one, so a row layout missing any of the six ids
 * fails while the holder is being built, not later. Clicks go through DebouncingOnClickListener,
 * which ignores a rapid repeat tap on a bound view. The two clickable views are kept in fields
 * only so that unbind can remove their listeners and release them.
 */
package com.belsalin.iot.iot_library.ezviz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds the row's icon, name, UID and status views and connects the list_camera_edit and list_camera_cloud_video clicks to the holder. unbind may be called only once.
 */
public class NewListCameraAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target is how a second unbind call is detected.
   */
  private NewListCameraAdapter.Holder target;

  private View view7f0903b7;

  private View viewListCameraCloudVideo;

  public NewListCameraAdapter$Holder_ViewBinding(final NewListCameraAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.list_camera_icon, "field 'icon'", android.widget.ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.list_camera_name, "field 'name'", android.widget.TextView.class);
    target.uid = Utils.findRequiredViewAsType(source, R.id.list_camera_uid, "field 'uid'", android.widget.TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.list_camera_status, "field 'status'", android.widget.TextView.class);
    // The edit view is routed to cameraListCloudVideo, the handler that notifies the edit
    // listener. The quoted label is used only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.list_camera_edit, "method 'cameraListCloudVideo'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraListCloudVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_camera_cloud_video, "method 'cameraListEdit'");
    // Kept in this field so that unbind can remove the listener from the cloud-video view.
    viewListCameraCloudVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraListEdit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeat call fails straight away instead of touching listeners
    // that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    viewListCameraCloudVideo.setOnClickListener(null);
    viewListCameraCloudVideo = null;
  }
}

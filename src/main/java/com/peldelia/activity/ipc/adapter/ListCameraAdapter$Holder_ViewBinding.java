/*
 * Looks up the Holder's four views by id in the given row and attaches debounced click listeners
 * to its two buttons, keeping those buttons so unbind can detach them. The list_camera_edit button
 * calls cameraListCloudVideo, which reports to the edit listener, and list_camera_cloud_video
 * calls cameraListEdit, which reports to the cloud video listener. unbind may run once; it clears
 * the Holder's fields and listeners, and a second call throws IllegalStateException.
 */
package com.peldelia.activity.ipc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class ListCameraAdapter$Holder_ViewBinding implements Unbinder {
  private ListCameraAdapter.Holder target;

  private View viewListCameraEdit;

  private View viewListCameraCloudVideo;

  public ListCameraAdapter$Holder_ViewBinding(final ListCameraAdapter.Holder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field or method name when the id is missing or
    // the view has the wrong type.
    target.name = Utils.findRequiredViewAsType(source, R.id.list_camera_name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.list_camera_status, "field 'status'", TextView.class);
    target.uid = Utils.findRequiredViewAsType(source, R.id.list_camera_uid, "field 'uid'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.list_camera_icon, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.list_camera_edit, "method 'cameraListCloudVideo'");
    viewListCameraEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraListCloudVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_camera_cloud_video, "method 'cameraListEdit'");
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
    ListCameraAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.uid = null;
    target.icon = null;

    viewListCameraEdit.setOnClickListener(null);
    viewListCameraEdit = null;
    viewListCameraCloudVideo.setOnClickListener(null);
    viewListCameraCloudVideo = null;
  }
}

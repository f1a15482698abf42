/*
 * Binds four views of NewCameraListActivity by id onto its fields; the one-argument constructor
 * looks them up in the activity's decor view. unbind only drops the target reference and throws
 * when called a second time; the bound fields themselves stay set on the activity.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class NewCameraListActivity_ViewBinding implements Unbinder {
  private NewCameraListActivity target;

  public NewCameraListActivity_ViewBinding(NewCameraListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCameraListActivity_ViewBinding(final NewCameraListActivity target, View source) {
    this.target = target;
    target.listCameraRv = source.findViewById(R.id.listCameraRv);
    target.listCameraSv = source.findViewById(R.id.listCameraSv);
    target.noFindLl = source.findViewById(R.id.noFindLl);
    target.elvizaRecycler = source.findViewById(R.id.elvizaRecycler);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

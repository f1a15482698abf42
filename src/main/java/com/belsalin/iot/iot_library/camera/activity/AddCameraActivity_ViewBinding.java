/*
 * Binds AddCameraActivity's four EditText fields and its search, back and ok buttons using
 * ButterKnife helpers, and undoes all of it in unbind. Each button gets a debouncing click
 * listener that forwards to search, titleBack or save. The button views are kept so unbind can
 * remove those listeners.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class AddCameraActivity_ViewBinding implements Unbinder {
  private AddCameraActivity target;

  private View addCameraSearchView;
  private View pressBackView;
  private View pressOkView;

  public AddCameraActivity_ViewBinding(AddCameraActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraActivity_ViewBinding(final AddCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the description
    // string names the field in that error.
    target.userEdit = Utils.findRequiredViewAsType(source, R.id.editUser, "field 'userEdit'", EditText.class);
    target.didEdit = Utils.findRequiredViewAsType(source, R.id.editDID, "field 'didEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'pwdEdit'", EditText.class);
    target.mtxtDevName = Utils.findRequiredViewAsType(source, R.id.edit_dev_name, "field 'mtxtDevName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_camera_serarch, "method 'search'");
    addCameraSearchView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a quick double tap calls search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.press_back, "method 'titleBack'");
    pressBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.press_ok, "method 'save'");
    pressOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEdit = null;
    target.didEdit = null;
    target.pwdEdit = null;
    target.mtxtDevName = null;

    // Removing the listeners drops the anonymous listeners' references back to the activity.
    addCameraSearchView.setOnClickListener(null);
    addCameraSearchView = null;
    pressBackView.setOnClickListener(null);
    pressBackView = null;
    pressOkView.setOnClickListener(null);
    pressOkView = null;
  }
}

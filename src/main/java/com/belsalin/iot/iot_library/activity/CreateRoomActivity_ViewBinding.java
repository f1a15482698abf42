/*
 * Binds CreateRoomActivity's views and click handlers. The constructor looks up six view fields by
 * id under the given root, which defaults to the window's decor view, and attaches debounced click
 * listeners that call back, complete and clearNameText. unbind only drops the activity reference.
 */
package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;
    // Plain findViewById leaves a field null when its id is absent, while the click targets go
    // through findRequiredView, which throws when its id is missing.
    target.roomNameET = source.findViewById(R.id.roomNameET);
    target.roomPicRV = source.findViewById(R.id.roomPicRV);
    target.deviceLV = source.findViewById(R.id.deviceLV);
    target.menuTV = source.findViewById(R.id.menuTV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.deviceCountTV = source.findViewById(R.id.deviceCountTV);
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.menuTV, "method 'complete'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    Utils.findRequiredView(source, R.id.clearIV, "method 'clearNameText'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearNameText();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

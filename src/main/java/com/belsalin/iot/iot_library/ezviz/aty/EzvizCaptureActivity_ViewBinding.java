/*
 * Connects EzvizCaptureActivity to its layout. The constructor sets the activity's scanner view
 * and title fields from the given root view and routes clicks on the back icon to the activity's
 * back method. unbind drops the reference to the activity and may run only once.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class EzvizCaptureActivity_ViewBinding implements Unbinder {
  private EzvizCaptureActivity target;

  public EzvizCaptureActivity_ViewBinding(EzvizCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EzvizCaptureActivity_ViewBinding(final EzvizCaptureActivity target, View source) {
    this.target = target;
    target.barcodeScannerView = source.findViewById(R.id.barcodeScannerView);
    target.titleTV = source.findViewById(R.id.titleTV);
    // The back icon is required, so a layout without it makes binding fail. The debouncing
    // listener ignores repeated taps that arrive in quick succession.
    Utils.findRequiredView(source, R.id.backIV, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

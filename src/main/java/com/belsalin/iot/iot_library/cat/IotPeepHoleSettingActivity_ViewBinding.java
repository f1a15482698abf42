package com.belsalin.iot.iot_library.cat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds the click handlers to the ll_nick view found in the activity's layout.
 */
public class IotPeepHoleSettingActivity_ViewBinding implements Unbinder {
   private IotPeepHoleSettingActivity target;

   private View sourceView;

   public IotPeepHoleSettingActivity_ViewBinding(IotPeepHoleSettingActivity target) {
      // With no view given, views are looked up from the activity's whole window.
      this(target, target.getWindow().getDecorView());
   }

   public IotPeepHoleSettingActivity_ViewBinding(final IotPeepHoleSettingActivity target,
         View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.ll_nick, "method 'llNick', method 'swithch_light', method 'll_ring_set', method 'll_body_sense', method 'btn_restart', method 'back', method 'btn_delete_device', method 'swithch_receive_ring', method 'll_clear', and method 'll_hardware_update'");
      sourceView = view;
      // The debouncing listener drops a click that arrives while an earlier click is still being
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.llNick();
            target.swithch_light();
            target.ll_ring_set();
            target.ll_body_sense();
            target.btn_restart();
            target.back();
            target.btn_delete_device();
            target.swithch_receive_ring();
            target.ll_clear();
            target.ll_hardware_update();
         }
      });
   }

   @Override
   public void unbind() {
      // A second unbind call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;

      // Clears the listener, so the view no longer holds the activity through it.
      sourceView.setOnClickListener(null);
      sourceView = null;
   }
}

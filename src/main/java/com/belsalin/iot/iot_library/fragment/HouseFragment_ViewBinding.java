package com.belsalin.iot.iot_library.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Binds the click on the moreHouseLL view to the fragment's handlers.
 */
public class HouseFragment_ViewBinding implements Unbinder {
  private HouseFragment target;

  private View moreHouseLLView;

  public HouseFragment_ViewBinding(HouseFragment target, View view) {
    this.target = target;

    View moreHouseLL;
    // Throws if the layout lacks moreHouseLL; the text lists the methods for the error message.
    moreHouseLL = Utils.findRequiredView(view, R.id.moreHouseLL, "method 'selectHouse', method 'clickCamera', method 'jumpToMessageCenter', method 'jumpToRoom', method 'addRoomDevice', method 'sceneEntry', method 'addRoom', method 'jumpToCamera', method 'clickUser', and method 'popupMoreWindow'");
    moreHouseLLView = moreHouseLL;
    // One debounced click calls all ten handlers in the listed order.
    moreHouseLL.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHouse();
        target.clickCamera();
        target.jumpToMessageCenter();
        target.jumpToRoom();
        target.addRoomDevice();
        target.sceneEntry();
        target.addRoom();
        target.jumpToCamera();
        target.clickUser();
        target.popupMoreWindow();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the listener is cleared so the view stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    moreHouseLLView.setOnClickListener(null);
    moreHouseLLView = null;
  }
}

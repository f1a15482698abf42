/*
 * Connects a HouseFragment to its inflated layout. Sixteen view fields are looked up by id, and
 * twelve views get debounced click listeners that call fragment methods. Fields use plain
 * findViewById, so a missing id leaves that field null. Every click target goes through
 * findRequiredView, which throws if the view is absent. Some targets share a handler: add_room_tv
 * and room_setting_iv both call addRoom, and catEye_rl and video_rl both call jumpToCamera.
 */
package com.belsalin.iot.iot_library.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class HouseFragment_ViewBinding implements Unbinder {
  private HouseFragment target;

  public HouseFragment_ViewBinding(final HouseFragment target, View source) {
    this.target = target;
    // Each lookup returns null when the id is absent from source, and the fragment has to cope
    // with that field being null.
    target.noHouseLL = source.findViewById(R.id.noHouseLL);
    target.houseNameTV = source.findViewById(R.id.houseNameTV);
    target.sceneRV = source.findViewById(R.id.sceneRV);
    target.deviceRV = source.findViewById(R.id.deviceRV);
    target.moreHouseLL = source.findViewById(R.id.moreHouseLL);
    target.moreHouseIV = source.findViewById(R.id.moreHouseIV);
    target.sceneEntry_rl = source.findViewById(R.id.sceneEntry_rl);
    target.moreBtnIV = source.findViewById(R.id.moreBtnIV);
    target.messageRL = source.findViewById(R.id.messageRL);
    target.messageCountTV = source.findViewById(R.id.messageCountTV);
    target.roomContentLL = source.findViewById(R.id.roomContentLL);
    target.roomLV = source.findViewById(R.id.roomLV);
    target.contentLL = source.findViewById(R.id.contentLL);
    target.noDeviceLL = source.findViewById(R.id.noDeviceLL);
    target.noRoomLL = source.findViewById(R.id.noRoomLL);
    target.roomSettingIV = source.findViewById(R.id.roomSettingIV);
    // moreHouseLL is both a field above and a click target here. If the view is missing, the
    // required lookup throws with a message that names selectHouse.
    Utils.findRequiredView(source, R.id.moreHouseLL, "method 'selectHouse'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHouse();
      }
    });
    // The camera_rl, house_fragment_msg_rl and roomEntryLL targets have no matching field and are
    // looked up only to attach their listeners.
    Utils.findRequiredView(source, R.id.camera_rl, "method 'clickCamera'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCamera();
      }
    });
    Utils.findRequiredView(source, R.id.house_fragment_msg_rl, "method 'jumpToMessageCenter'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToMessageCenter();
      }
    });
    Utils.findRequiredView(source, R.id.roomEntryLL, "method 'jumpToRoom'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToRoom();
      }
    });
    Utils.findRequiredView(source, R.id.room_add_iv, "method 'addRoomDevice'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRoomDevice();
      }
    });
    Utils.findRequiredView(source, R.id.sceneEntry_ll, "method 'sceneEntry'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sceneEntry();
      }
    });
    Utils.findRequiredView(source, R.id.add_room_tv, "method 'addRoom'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRoom();
      }
    });
    // This target uses the id room_setting_iv, which is a different id from the roomSettingIV
    // looked up for the field above.
    Utils.findRequiredView(source, R.id.room_setting_iv, "method 'addRoom'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRoom();
      }
    });
    Utils.findRequiredView(source, R.id.catEye_rl, "method 'jumpToCamera'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToCamera();
      }
    });
    Utils.findRequiredView(source, R.id.video_rl, "method 'jumpToCamera'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToCamera();
      }
    });
    Utils.findRequiredView(source, R.id.userRL, "method 'clickUser'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUser();
      }
    });
    // moreBtnIV is also a field, so the fragment can reach the same view that delivers these
    // clicks.
    Utils.findRequiredView(source, R.id.moreBtnIV, "method 'popupMoreWindow'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popupMoreWindow();
      }
    });
  }

  /**
   * Only clears the target reference. The field values and click listeners set in the constructor
   * stay in place, and a second call throws.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

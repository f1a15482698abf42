package com.belsalin.iot.iot_library.camera.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * The binding ButterKnife.bind(this, view) looks up for TourFragment: its @Bind views and @OnClick
 * handlers.
 */
public class TourFragment_ViewBinding implements Unbinder {
  private TourFragment target;

  private final View[] clickViews;

  public TourFragment_ViewBinding(final TourFragment target, View source) {
    this.target = target;
    target.tourVertical = Utils.findRequiredViewAsType(source, R.id.tour_vertical, "field 'tourVertical'", TextView.class);
    target.tourHorizontal = Utils.findRequiredViewAsType(source, R.id.tour_horizontal, "field 'tourHorizontal'", TextView.class);
    target.tourPreset = Utils.findRequiredViewAsType(source, R.id.tour_preset, "field 'tourPreset'", TextView.class);
    target.presentPositions1 = Utils.findRequiredViewAsType(source, R.id.play_present_position_1iv, "field 'presentPositions1'", ImageView.class);
    target.presentPositions2 = Utils.findRequiredViewAsType(source, R.id.play_present_position_2iv, "field 'presentPositions2'", ImageView.class);
    target.presentPositions3 = Utils.findRequiredViewAsType(source, R.id.play_present_position_3iv, "field 'presentPositions3'", ImageView.class);
    target.presentPositions4 = Utils.findRequiredViewAsType(source, R.id.play_present_position_4iv, "field 'presentPositions4'", ImageView.class);
    target.presentPositions5 = Utils.findRequiredViewAsType(source, R.id.play_present_position_5iv, "field 'presentPositions5'", ImageView.class);
    target.presentDel1 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.play_present_edit_1iv, "field 'presentDel1'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.play_present_edit_2iv, "field 'presentDel1'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.play_present_edit_3iv, "field 'presentDel1'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.play_present_edit_4iv, "field 'presentDel1'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.play_present_edit_5iv, "field 'presentDel1'", ImageView.class));
    target.presentEditCom = Utils.findRequiredViewAsType(source, R.id.play_present_edit_com, "field 'presentEditCom'", TextView.class);

    View tourDel = Utils.findRequiredView(source, R.id.tour_del, "method 'tourDel'");
    clickViews = new View[] {target.tourVertical, target.tourHorizontal, target.tourPreset, target.presentPositions1,
        target.presentPositions2, target.presentPositions3, target.presentPositions4, target.presentPositions5,
        target.presentDel1.get(0), target.presentDel1.get(1), target.presentDel1.get(2), target.presentDel1.get(3),
        target.presentDel1.get(4), target.presentEditCom, tourDel};
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        int id = v.getId();
        if (id == R.id.tour_vertical) {
          target.tourVertical();
        } else if (id == R.id.tour_horizontal) {
          target.tourHorizontal();
        } else if (id == R.id.tour_preset) {
          target.tourPreset();
        } else if (id == R.id.play_present_edit_com) {
          target.editor();
        } else if (id == R.id.tour_del) {
          target.tourDel();
        } else if (target.presentDel1.contains(v)) {
          target.presentPositionsDel(v);
        } else {
          target.presentPositions(v);
        }
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    target.tourVertical = null;
    target.tourHorizontal = null;
    target.tourPreset = null;
    target.presentPositions1 = null;
    target.presentPositions2 = null;
    target.presentPositions3 = null;
    target.presentPositions4 = null;
    target.presentPositions5 = null;
    target.presentDel1 = null;
    target.presentEditCom = null;
    target = null;
  }
}

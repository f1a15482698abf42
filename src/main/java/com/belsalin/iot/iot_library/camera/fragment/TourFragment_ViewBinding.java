/*
 * Binds TourFragment's tour mode buttons, editor button, five preset slot images and five delete
 * icons, all looked up as required views. Tour vertical, horizontal, preset, editor and tour
 * delete each call their own no-argument method. The slot images and delete icons pass the clicked
 * view to presentPositions and presentPositionsDel. The delete icons are also gathered into the
 * presentDel1 list. unbind nulls the fragment's fields, then detaches every listener, and may run
 * only once.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * Connects TourFragment's annotated fields and click handlers to the views of its layout, and
 * undoes that in unbind().
 */
public class TourFragment_ViewBinding implements Unbinder {
  private TourFragment target;

  /**
   * Each clicked view is kept so unbind() can remove its listener.
   */
  private View viewTourVertical;

  /**
   * Each stored view pairs with one setOnClickListener(null) in unbind, so adding a click binding
   * means adding a field here too.
   */
  private View viewTourHorizontal;

  private View viewTourPreset;

  /**
   * Holds play_present_edit_com and is named after its handler, editor.
   */
  private View viewEditor;

  /**
   * These are the five slot images, matching the fields presentPositions1 to presentPositions5.
   */
  private View viewPresentPosition1;

  private View viewPresentPosition2;

  private View viewPresentPosition3;

  private View viewPresentPosition4;

  private View viewPresentPosition5;

  /**
   * These are the five delete icons play_present_edit_1iv to play_present_edit_5iv, kept here
   * because the fragment holds them only through presentDel1.
   */
  private View viewPresentEdit1;

  private View viewPresentEdit2;

  private View viewPresentEdit3;

  private View viewPresentEdit4;

  private View viewPresentEdit5;

  /**
   * tour_del calls tourDel and has no fragment field.
   */
  private View viewTourDel;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than leaving
   * a null field.
   */
  public TourFragment_ViewBinding(final TourFragment target, View source) {
    // The listeners below capture the final parameter target, so they reach the fragment even
    // after this field is cleared, until unbind detaches them.
    this.target = target;

    View view;
    // The quoted text names both the field and the method, so a missing id reports each binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tour_vertical, "field 'tourVertical' and method 'tourVertical'");
    // castView checks that the found view is a TextView, and the same object gets the listener
    // next.
    target.tourVertical = Utils.castView(view, R.id.tour_vertical, "field 'tourVertical'", TextView.class);
    viewTourVertical = view;
    // The debouncing listener drops rapid repeated taps, so one tap triggers one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tourVertical takes no argument, so the handler cannot see which view was tapped; each
        // tour mode has its own method.
        target.tourVertical();
      }
    });
    // Horizontal and preset follow the same pattern: a required TextView, a stored view and their
    // own no-argument handler.
    view = Utils.findRequiredView(source, R.id.tour_horizontal, "field 'tourHorizontal' and method 'tourHorizontal'");
    target.tourHorizontal = Utils.castView(view, R.id.tour_horizontal, "field 'tourHorizontal'", TextView.class);
    viewTourHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tourHorizontal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tour_preset, "field 'tourPreset' and method 'tourPreset'");
    target.tourPreset = Utils.castView(view, R.id.tour_preset, "field 'tourPreset'", TextView.class);
    viewTourPreset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tourPreset();
      }
    });
    // The editor button is the TextView field presentEditCom on the fragment and calls editor.
    view = Utils.findRequiredView(source, R.id.play_present_edit_com, "field 'presentEditCom' and method 'editor'");
    target.presentEditCom = Utils.castView(view, R.id.play_present_edit_com, "field 'presentEditCom'", TextView.class);
    viewEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editor();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_position_1iv, "field 'presentPositions1' and method 'presentPositions'");
    // The slot images are cast to ImageView, unlike the TextView tour buttons.
    target.presentPositions1 = Utils.castView(view, R.id.play_present_position_1iv, "field 'presentPositions1'", ImageView.class);
    viewPresentPosition1 = view;
    // All five slot images share presentPositions(View). The view is passed so the fragment can
    // tell the slots apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositions(p0);
      }
    });
    // Slot 2 repeats slot 1's binding with its own id and field; a sixth slot would need a field,
    // a stored view and an unbind step.
    view = Utils.findRequiredView(source, R.id.play_present_position_2iv, "field 'presentPositions2' and method 'presentPositions'");
    target.presentPositions2 = Utils.castView(view, R.id.play_present_position_2iv, "field 'presentPositions2'", ImageView.class);
    viewPresentPosition2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_position_3iv, "field 'presentPositions3' and method 'presentPositions'");
    target.presentPositions3 = Utils.castView(view, R.id.play_present_position_3iv, "field 'presentPositions3'", ImageView.class);
    viewPresentPosition3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_position_4iv, "field 'presentPositions4' and method 'presentPositions'");
    target.presentPositions4 = Utils.castView(view, R.id.play_present_position_4iv, "field 'presentPositions4'", ImageView.class);
    viewPresentPosition4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_position_5iv, "field 'presentPositions5' and method 'presentPositions'");
    target.presentPositions5 = Utils.castView(view, R.id.play_present_position_5iv, "field 'presentPositions5'", ImageView.class);
    viewPresentPosition5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositions(p0);
      }
    });
    // The delete icons have no single fields. They are wired for clicks here and collected into
    // presentDel1 at the end.
    view = Utils.findRequiredView(source, R.id.play_present_edit_1iv, "method 'presentPositionsDel'");
    // This view is fetched again by id for presentDel1, so the list entry and the listener's view
    // are the same object.
    viewPresentEdit1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // presentPositionsDel gets the clicked icon, so one method serves all five.
        target.presentPositionsDel(p0);
      }
    });
    // Each delete icon is bound the same way; an icon with a different id here than in the list
    // below would get a listener without a list entry.
    view = Utils.findRequiredView(source, R.id.play_present_edit_2iv, "method 'presentPositionsDel'");
    viewPresentEdit2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositionsDel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_edit_3iv, "method 'presentPositionsDel'");
    viewPresentEdit3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositionsDel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_edit_4iv, "method 'presentPositionsDel'");
    viewPresentEdit4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositionsDel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_present_edit_5iv, "method 'presentPositionsDel'");
    viewPresentEdit5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presentPositionsDel(p0);
      }
    });
    // This is the last click binding; the list of delete icons is built after it.
    view = Utils.findRequiredView(source, R.id.tour_del, "method 'tourDel'");
    viewTourDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tourDel();
      }
    });
    // The order here maps list indices 0–4 to slots 1–5. Since each lookup is required, no null can
    // occur and the list always holds five entries.
    target.presentDel1 = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.play_present_edit_1iv, "field 'presentDel1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.play_present_edit_2iv, "field 'presentDel1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.play_present_edit_3iv, "field 'presentDel1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.play_present_edit_4iv, "field 'presentDel1'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.play_present_edit_5iv, "field 'presentDel1'", ImageView.class));
  }

  @Override
  public void unbind() {
    // Requires a finished constructor, since each stored view below is used without a null check.
    TourFragment target = this.target;
    // A second unbind() is rejected. The target is cleared first, which is what makes this check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment release its views once its view is gone.
    target.tourVertical = null;
    target.tourHorizontal = null;
    target.tourPreset = null;
    target.presentEditCom = null;
    // The five slot fields are cleared one by one; their listeners are removed below.
    target.presentPositions1 = null;
    target.presentPositions2 = null;
    target.presentPositions3 = null;
    target.presentPositions4 = null;
    target.presentPositions5 = null;
    // Nulling the list drops the fragment's only references to the delete icons.
    target.presentDel1 = null;

    // Each listener holds the fragment. Removing them stops the views from calling or keeping it
    // after unbind.
    viewTourVertical.setOnClickListener(null);
    viewTourVertical = null;
    viewTourHorizontal.setOnClickListener(null);
    viewTourHorizontal = null;
    viewTourPreset.setOnClickListener(null);
    viewTourPreset = null;
    viewEditor.setOnClickListener(null);
    viewEditor = null;
    // The slot image listeners go next, in the same order they were bound.
    viewPresentPosition1.setOnClickListener(null);
    viewPresentPosition1 = null;
    viewPresentPosition2.setOnClickListener(null);
    viewPresentPosition2 = null;
    viewPresentPosition3.setOnClickListener(null);
    viewPresentPosition3 = null;
    viewPresentPosition4.setOnClickListener(null);
    viewPresentPosition4 = null;
    viewPresentPosition5.setOnClickListener(null);
    viewPresentPosition5 = null;
    // The delete icons are detached through the views stored here, because presentDel1 is already
    // null.
    viewPresentEdit1.setOnClickListener(null);
    viewPresentEdit1 = null;
    viewPresentEdit2.setOnClickListener(null);
    viewPresentEdit2 = null;
    viewPresentEdit3.setOnClickListener(null);
    viewPresentEdit3 = null;
    viewPresentEdit4.setOnClickListener(null);
    viewPresentEdit4 = null;
    viewPresentEdit5.setOnClickListener(null);
    viewPresentEdit5 = null;
    // After this the binding holds no views and no fragment, so binding again needs a new
    // instance.
    viewTourDel.setOnClickListener(null);
    viewTourDel = null;
  }
}

/*
 * Connects CameraListFragment to its layout: it fills the three view fields and attaches
 * debouncing click listeners that call titleBack, addCamera (from two separate buttons) and
 * listVideoImg. The one-argument constructor uses the window's decor view as the search root.
 * unbind undoes all of this and may be called once.
 */
package com.peldelia.activity.ipc;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class CameraListFragment_ViewBinding implements Unbinder {
  private CameraListFragment target;

  private View pressBackView;

  private View btnAddView;

  private View listCameraAddView;

  private View openListVideoImgView;

  public CameraListFragment_ViewBinding(CameraListFragment target) {
    // Searching from the decor view covers the whole window content, so this form suits an
    // activity that has already called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CameraListFragment_ViewBinding(final CameraListFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing from the layout or the view has
    // the wrong type, so a mismatch fails here rather than later with a null field.
    target.listCameraRv = Utils.findRequiredViewAsType(source, R.id.list_camera, "field 'listCameraRv'", RecyclerView.class);
    target.noFindLl = Utils.findRequiredViewAsType(source, R.id.ll_no_find, "field 'noFindLl'", LinearLayout.class);
    target.listCameraSv = Utils.findRequiredViewAsType(source, R.id.list_camera_scrollview, "field 'listCameraSv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.press_back, "method 'titleBack'");
    pressBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addCamera'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCamera();
      }
    });
    // A second view is wired to the same addCamera method; both references are kept so that unbind
    // can detach each of them.
    view = Utils.findRequiredView(source, R.id.list_camera_add, "method 'addCamera'");
    listCameraAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_list_video_img, "method 'listVideoImg'");
    openListVideoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listVideoImg();
      }
    });
  }

  @Override
  public void unbind() {
    CameraListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields and listeners are cleared so that neither the activity nor its views stay
    // referenced after unbinding.
    target.listCameraRv = null;
    target.noFindLl = null;
    target.listCameraSv = null;

    pressBackView.setOnClickListener(null);
    pressBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    listCameraAddView.setOnClickListener(null);
    listCameraAddView = null;
    openListVideoImgView.setOnClickListener(null);
    openListVideoImgView = null;
  }
}

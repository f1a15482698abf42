/*
 * Binds the album list screen's views to fields of FamilyAlbumListActivity and routes taps on four
 * of them to the activity's single onClick(View). The constructor assigns the refresh layout,
 * recycler view and progress widgets directly. The add, back, manage and cancel views also get a
 * debouncing click listener and are kept in this class as well. unbind clears the activity fields,
 * then detaches those four listeners, and may run only once per binding.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.peldelia.widget.smartRefreshLayout.SmartRefreshLayout;

/**
 * Desc: 家庭相册列表
 */

public class FamilyAlbumListActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
    private FamilyAlbumListActivity target;

    /**
     * These references exist only so that unbind can remove each click listener from the same view
     * instance it was set on.
     */
    private View addClickView;
    private View backClickView;
    private View manageClickView;
    private View cancelClickView;

    public FamilyAlbumListActivity_ViewBinding(FamilyAlbumListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it, so a listener keeps
     * calling this activity until unbind removes it.
     */
    public FamilyAlbumListActivity_ViewBinding(final FamilyAlbumListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.album_load_more, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.album_recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The lookup and the type check are split so the same view can fill the field and receive
        // the listener; the description names both in any missing-view error.
        view = Utils.findRequiredView(source, R.id.album_add, "field 'addImg' and method 'onClick'");
        target.addImg = Utils.castView(view, R.id.album_add, "field 'addImg'", ImageView.class);
        addClickView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after another
        // and passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          @Override
            public void doClick(View p0) {
            // Each listener has its own Robust hook; when a patch handles the click, the
            // activity's onClick is not called.
            if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6431, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
            }
          // All four listeners call the same target.onClick, passing the tapped view p0 so that
          // one method can tell which view was pressed.
          target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'backLayout' and method 'onClick'");
        target.backLayout = Utils.castView(view, R.id.return_btn, "field 'backLayout'", RelativeLayout.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          @Override
            public void doClick(View p0) {
            if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6432, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
            }
          target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.album_manage, "field 'manageTV' and method 'onClick'");
        target.manageTV = Utils.castView(view, R.id.album_manage, "field 'manageTV'", TextView.class);
        manageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          @Override
            public void doClick(View p0) {
            if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6433, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
            }
          target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.album_cancel, "field 'cancelTV' and method 'onClick'");
        target.cancelTV = Utils.castView(view, R.id.album_cancel, "field 'cancelTV'", TextView.class);
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          @Override
            public void doClick(View p0) {
            if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6434, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
            }
          target.onClick(p0);

            }
        });
        // The progress widgets get no listener, so unbind only has to null their fields.
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.album_progress, "field 'progressBar'", ProgressBar.class);
        target.progressNumTV = Utils.findRequiredViewAsType(source, R.id.album_progress_num, "field 'progressNumTV'", TextView.class);
    }

    @Override
    public void unbind() {
      // If a patch handles this call, nothing is cleared and the listeners stay attached.
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6430, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      FamilyAlbumListActivity target = this.target;
        // Throws on a repeat call, so unbind must run at most once per binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The saved click views are separate references, so nulling the activity fields first does
        // not lose the views whose listeners still have to be removed.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.addImg = null;
        target.backLayout = null;
        target.manageTV = null;
        target.cancelTV = null;
        target.progressLayout = null;
        target.progressBar = null;
        target.progressNumTV = null;

        // Clearing the listener drops the anonymous listener from the view, and with it the
        // listener's captured reference to the activity.
        addClickView.setOnClickListener(null);
        addClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        manageClickView.setOnClickListener(null);
        manageClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
    }
}

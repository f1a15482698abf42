/*
 * Binds the views of an album image screen to fields of FamilyAlbumImgeActivity and later releases
 * them. The constructor looks up each required view by id under a source view, which defaults to
 * the activity window's decor view. unbind must follow at most once: it clears those fields and
 * the stored target.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.me.familyalbum.ui.widget.ViewPagerBanner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 相册图片
 */

public class FamilyAlbumImgeActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
    private FamilyAlbumImgeActivity target;

    public FamilyAlbumImgeActivity_ViewBinding(FamilyAlbumImgeActivity target) {
        // With no source given, every id below is searched for under the decor view, so it may sit
        // anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public FamilyAlbumImgeActivity_ViewBinding(FamilyAlbumImgeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name goes into that error message.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_album_img_layout, "field 'titleLayout'", RelativeLayout.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'backLayout'", RelativeLayout.class);
        target.deleteTV = Utils.findRequiredViewAsType(source, R.id.title_album_delete, "field 'deleteTV'", TextView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_album_img_tv, "field 'titleTV'", TextView.class);
        target.numTV = Utils.findRequiredViewAsType(source, R.id.title_album_img_num, "field 'numTV'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.album_banner, "field 'banner'", ViewPagerBanner.class);
    }

    @Override
    public void unbind() {
      // If a Robust patch is installed and reports it handled this call, the patch replaces the
      // body and nothing below is cleared.
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6370, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      FamilyAlbumImgeActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from keeping its views alive after unbinding.
        target.titleLayout = null;
        target.backLayout = null;
        target.deleteTV = null;
        target.titleTV = null;
        target.numTV = null;
        target.banner = null;
    }
}

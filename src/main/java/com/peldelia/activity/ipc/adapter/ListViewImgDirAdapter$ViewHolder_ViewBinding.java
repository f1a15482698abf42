/*
 * Fills the ViewHolder's cover, name, count and point views from the given row by id, throwing if
 * any is missing or of the wrong type, and unbind clears those fields once, throwing
 * IllegalStateException if called again after the bindings are cleared.
 */
package com.peldelia.activity.ipc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class ListViewImgDirAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListViewImgDirAdapter.ViewHolder target;

  public ListViewImgDirAdapter$ViewHolder_ViewBinding(ListViewImgDirAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_dir_cover, "field 'cover'", ImageView.class);
    target.dirName = Utils.findRequiredViewAsType(source, R.id.tv_dir_name, "field 'dirName'", TextView.class);
    target.dirCount = Utils.findRequiredViewAsType(source, R.id.tv_dir_count, "field 'dirCount'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.dir_point, "field 'point'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling the target first makes a second call fail fast instead of touching
    // cleared fields.
    ListViewImgDirAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.dirName = null;
    target.dirCount = null;
    target.point = null;
  }
}

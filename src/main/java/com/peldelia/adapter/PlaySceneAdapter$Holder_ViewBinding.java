/*
 * Links a PlaySceneAdapter.Holder's three view fields to views found by id in the row, and fails
 * if a view is missing or has the wrong type. unbind clears those fields and the target. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.peldelia.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class PlaySceneAdapter$Holder_ViewBinding implements Unbinder {
  private PlaySceneAdapter.Holder target;

  public PlaySceneAdapter$Holder_ViewBinding(PlaySceneAdapter.Holder target, View source) {
    this.target = target;

    target.sceneRoomNameMark = Utils.findRequiredViewAsType(source, R.id.play_scene_corner_mark_tv, "field 'sceneRoomNameMark'", TextView.class);
    target.sceneName = Utils.findRequiredViewAsType(source, R.id.play_scene_room_tv, "field 'sceneName'", TextView.class);
    target.sceneCornerMarkBg = Utils.findRequiredViewAsType(source, R.id.play_scene_fl, "field 'sceneCornerMarkBg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local before nulling the field lets the clearing lines below still
    // reach the holder.
    PlaySceneAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneRoomNameMark = null;
    target.sceneName = null;
    target.sceneCornerMarkBg = null;
  }
}

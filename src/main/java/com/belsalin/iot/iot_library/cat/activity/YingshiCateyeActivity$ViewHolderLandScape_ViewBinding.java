/*
 * Fills a ViewHolderLandScape's fifteen view fields from a root the caller passes in, such as an
 * inflated landscape layout. It sets no click handlers, so taps must be wired elsewhere. There is
 * no decor-view constructor.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class YingshiCateyeActivity$ViewHolderLandScape_ViewBinding implements Unbinder {
  private YingshiCateyeActivity.ViewHolderLandScape target;

  public YingshiCateyeActivity$ViewHolderLandScape_ViewBinding(final YingshiCateyeActivity.ViewHolderLandScape target, View source) {
    this.target = target;
    // Every lookup is optional: an id absent from the root leaves that field null.
    target.recordTV = source.findViewById(R.id.recordTV);
    target.loadingLL = source.findViewById(R.id.loadingLL);
    target.loadingIV = source.findViewById(R.id.loadingIV);
    target.loadingTV = source.findViewById(R.id.loadingTV);
    target.videoSV = source.findViewById(R.id.videoSV);
    target.cameraIV = source.findViewById(R.id.cameraIV);
    target.recordIV = source.findViewById(R.id.recordIV);
    target.micIV = source.findViewById(R.id.micIV);
    target.micIV1 = source.findViewById(R.id.micIV1);
    target.speakerIV = source.findViewById(R.id.speakerIV);
    target.backTV = source.findViewById(R.id.backTV);
    target.backIV = source.findViewById(R.id.backIV);
    target.landscapeIV = source.findViewById(R.id.landscapeIV);
    target.bottomLL = source.findViewById(R.id.bottomLL);
    target.rightLL = source.findViewById(R.id.rightLL);
  }

  @Override
  public void unbind() {
    // Only the holder reference is dropped; the fields already assigned keep their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

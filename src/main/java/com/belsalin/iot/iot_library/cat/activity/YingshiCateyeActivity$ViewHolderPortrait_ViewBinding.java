/*
 * Fills a ViewHolderPortrait's twenty view fields from a root the caller supplies, with no click
 * wiring, and unbind later drops the holder once. It uses the same ids as the landscape holder for
 * videoSV, recordIV, micIV and others, so each holder reads those ids from its own root.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;

import com.belsalin.iot.iot_library.R;

public class YingshiCateyeActivity$ViewHolderPortrait_ViewBinding implements Unbinder {
  private YingshiCateyeActivity.ViewHolderPortrait target;

  public YingshiCateyeActivity$ViewHolderPortrait_ViewBinding(final YingshiCateyeActivity.ViewHolderPortrait target, View source) {
    this.target = target;
    // A field stays null when its id is not under the root. Code using the holder must therefore
    // cope with nulls for any view a given layout lacks.
    target.recordTV = source.findViewById(R.id.recordTV);
    target.loadingLL = source.findViewById(R.id.loadingLL);
    target.loadingIV = source.findViewById(R.id.loadingIV);
    target.loadingTV = source.findViewById(R.id.loadingTV);
    target.titleTV = source.findViewById(R.id.titleTV);
    target.videoSV = source.findViewById(R.id.videoSV);
    target.screenshotLL = source.findViewById(R.id.screenshotLL);
    target.recordLL = source.findViewById(R.id.recordLL);
    target.micLL = source.findViewById(R.id.micLL);
    target.settingsLL = source.findViewById(R.id.settingsLL);
    target.cameraIV = source.findViewById(R.id.cameraIV);
    target.recordIV = source.findViewById(R.id.recordIV);
    target.micIV = source.findViewById(R.id.micIV);
    target.micIV1 = source.findViewById(R.id.micIV1);
    target.backIV = source.findViewById(R.id.backIV);
    target.speakerIV = source.findViewById(R.id.speakerIV);
    target.landscapeIV = source.findViewById(R.id.landscapeIV);
    target.doorbellRecordLL = source.findViewById(R.id.doorbellRecordLL);
    target.doorbellRecordTV = source.findViewById(R.id.doorbellRecordTV);
    target.settingIV = source.findViewById(R.id.settingIV);
  }

  @Override
  public void unbind() {
    // Throws on a second call, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

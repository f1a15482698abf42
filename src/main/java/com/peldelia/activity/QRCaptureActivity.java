/*
 * Zxing-based QR scanner screen that records one tracking event per visit. Start time and fixed
 * page codes are set when it is created, and on destroy the end time is filled in and the event is
 * passed to EventTrack.
 */
package com.peldelia.activity;

import android.os.Bundle;

import com.renvelor.brc.util.EventTrack;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class QRCaptureActivity extends CaptureActivity {

  private EventTrack.Event mEvent = new EventTrack.Event();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mEvent.startTime = System.currentTimeMillis();
    mEvent.fromPageCode = "00035";
    mEvent.currentPageCode = "00083";
    mEvent.fullPathCode = "/00/00035/00083";
    mEvent.level = 2;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mEvent.endTime = System.currentTimeMillis();
    EventTrack.getInstance().writeEvent(mEvent);
  }
}

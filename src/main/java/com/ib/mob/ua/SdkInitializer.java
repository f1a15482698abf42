/*
 * Both the constructor and init do nothing, so they can be called in any order and any number of
 * times.
 */
package com.ib.mob.ua;

import android.content.Context;

/**
 * Start-up of the ad SDK. No ad service is there to register with, so init has nothing to do and
 * every ad request answers that no ad is available.
 */
public class SdkInitializer {
    public SdkInitializer(Context context) {
    }

    public void init() {
    }
}

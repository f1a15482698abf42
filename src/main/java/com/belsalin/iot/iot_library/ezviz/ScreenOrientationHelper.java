/*
 * Locks the activity to portrait or landscape through setRequestedOrientation and keeps the
 * full-screen button's checked state in step, so the button reads as checked whenever the screen
 * is not portrait. The two buttons work from construction on; the sensor listener drives the
 * screen only after enableSensorOrientation and stops at disableSensorOrientation or postOnStop.
 */
package com.belsalin.iot.iot_library.ezviz;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

import com.videogo.widget.CheckTextButton;

/**
 * Switches a live-view screen between portrait and full-screen landscape: by the full-screen
 * button, the full-screen title bar's back button, or (while enabled) by turning the phone.
 */
public class ScreenOrientationHelper {
    private final Activity activity;
    private final CheckTextButton fullscreenButton;
    private final OrientationEventListener orientationListener;

    public ScreenOrientationHelper(Activity activity, CheckTextButton fullscreenButton, CheckTextButton fullScreenTitleBarBackBtn) {
        this.activity = activity;
        this.fullscreenButton = fullscreenButton;
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked button means the screen is already landscape, so a click returns
                    // to portrait; otherwise it goes to landscape.
                    if (ScreenOrientationHelper.this.fullscreenButton.isChecked()) {
                        portrait();
                    } else {
                        landscape();
                    }
                }
            });
        }
        if (fullScreenTitleBarBackBtn != null) {
            fullScreenTitleBarBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    portrait();
                }
            });
        }
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Unknown comes when the phone lies flat; the current orientation is kept.
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Only three bands act: 90 degrees gives reverse landscape and 270 gives
                // landscape, while angles between the bands, such as 45 or 200, leave the
                // orientation unchanged.
                if (degrees > 60 && degrees < 120) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degrees > 240 && degrees < 300) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees < 30 || degrees > 330) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
    }

    private void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
        // Both landscape values set the button checked; only portrait clears it.
        if (fullscreenButton != null) {
            fullscreenButton.setChecked(orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void portrait() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void landscape() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void enableSensorOrientation() {
        // On a device without a usable sensor the listener stays off, and only the buttons change
        // orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void disableSensorOrientation() {
        orientationListener.disable();
    }

    public void postOnStop() {
        orientationListener.disable();
    }
}

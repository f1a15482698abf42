/*
 * Binds VideoCallActivity's views and click handlers by resource id under Butterknife's Unbinder
 * contract. The constructor stores the surface view and two buttons into the activity's fields and
 * wires four buttons to mute, onBackPressed, capture and doorLock through debouncing listeners.
 * unbind reverses all of it and may be called once.
 */
package com.peldelia.activity.eques;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class VideoCallActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings were already released.
     */
    private VideoCallActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View muteView;
    private View hangupCallView;
    private View captureView;
    private View doorLockView;

    public VideoCallActivity_ViewBinding(VideoCallActivity target)
    {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source)
    {
        this.target = target;

        // The required lookups throw with the quoted description when the id is missing or has
        // another type, so a layout mismatch fails at bind time.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        target.btnSoundSwitch = Utils.findRequiredViewAsType(source, R.id.btn_soundSwitch, "field 'btnSoundSwitch'", Button.class);

        View view;
        // One lookup serves both the btnMute field and the mute click handler.
        view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'mute'");
        target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", Button.class);
        muteView = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so a fast
        // double tap calls mute once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.mute();
            }
        });

        // Hang-up goes through onBackPressed, the same exit path as the back key.
        view = Utils.findRequiredView(source, R.id.btn_hangupCall, "method 'onBackPressed'");
        hangupCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBackPressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_capture, "method 'capture'");
        captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.capture();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_doorlock, "method 'doorLock'");
        doorLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.doorLock();
            }
        });
    }

    @Override
    public void unbind()
    {
        VideoCallActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.btnSoundSwitch = null;
        target.btnMute = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        muteView.setOnClickListener(null);
        muteView = null;
        hangupCallView.setOnClickListener(null);
        hangupCallView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        doorLockView.setOnClickListener(null);
        doorLockView = null;
    }
}

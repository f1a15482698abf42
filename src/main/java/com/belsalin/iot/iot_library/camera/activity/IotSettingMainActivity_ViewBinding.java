package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * @Description: Butterknife注解辅助类
 */
public class IotSettingMainActivity_ViewBinding implements Unbinder {
    private IotSettingMainActivity target;
    private View clickView;


    public IotSettingMainActivity_ViewBinding(IotSettingMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds only set_camera_title_back. One tap on it calls titleBack, paramsSetting,
     * cameraRestart, save and delete in that order. The debouncing listener drops repeat clicks
     * that come in quick succession.
     */
    public IotSettingMainActivity_ViewBinding(final IotSettingMainActivity target, View source) {
        this.target = target;
        clickView = Utils.findRequiredView(source, R.id.set_camera_title_back,
                "method 'titleBack', method 'paramsSetting', method 'cameraRestart', method 'save', and method 'delete'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.titleBack();
                target.paramsSetting();
                target.cameraRestart();
                target.save();
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the listener drops the view's reference to the activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}

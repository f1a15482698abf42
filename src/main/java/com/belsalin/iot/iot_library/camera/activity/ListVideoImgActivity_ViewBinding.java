package com.belsalin.iot.iot_library.camera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * @Description: Butterknife注解辅助类
 */
public class ListVideoImgActivity_ViewBinding implements Unbinder {
    private ListVideoImgActivity target;
    private View clickView;


    public ListVideoImgActivity_ViewBinding(ListVideoImgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds only list_video_img_back. One tap calls titleBack, titleEdit and selectType in that
     * order, each with the tapped view.
     */
    public ListVideoImgActivity_ViewBinding(final ListVideoImgActivity target, View source) {
        this.target = target;
        clickView = Utils.findRequiredView(source, R.id.list_video_img_back,
                "method 'titleBack', method 'titleEdit', and method 'selectType'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.titleBack(view);
                target.titleEdit(view);
                target.selectType(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}

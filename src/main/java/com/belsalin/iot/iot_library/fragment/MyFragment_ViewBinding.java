package com.belsalin.iot.iot_library.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

/**
 * 个人中心fragment ViewBinding
 *
 */
public class MyFragment_ViewBinding implements Unbinder{
    private MyFragment target;
    private View view;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        //view控件绑定
        view = Utils.findRequiredView(source, R.id.backIV, "method 'clickBack', method 'goToManageHouses', and method 'gotoSecurityReport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
                target.goToManageHouses();
                target.gotoSecurityReport();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view.setOnClickListener(null);
        view = null;
    }
}

/*
 * Attaches MyFragment's views by id and wires the back button and two menu rows to their click
 * methods. Each listener is a DebouncingOnClickListener, which drops rapid repeat clicks so that,
 * for example, a double tap does not start two activities.
 */
package com.belsalin.iot.iot_library.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
    /**
     * Kept so that unbind can remove the back button's listener.
     */
    private View view;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        //view控件绑定
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'imgBack'", ImageView.class);
        target.userHeadIV = Utils.findRequiredViewAsType(source, R.id.userHeadIV, "field 'userHeadIV'", ImageView.class);
        target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
        target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tvHouseNum, "field 'tvHouseNum'", TextView.class);
        // The back image serves both as the imgBack field and as the click target for clickBack.
        view = target.imgBack;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        // The two rows are looked up only to attach listeners, so no field keeps them and unbind
        // does not touch them.
        Utils.findRequiredView(source, R.id.manageHousesRL, "method 'goToManageHouses'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToManageHouses();
            }
        });
        Utils.findRequiredView(source, R.id.securityReportRL, "method 'gotoSecurityReport'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoSecurityReport();
            }
        });
    }

    @Override
    public void unbind() {
        // After the first unbind target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the back button's listener is cleared here.
        view.setOnClickListener(null);
        view = null;
    }
}

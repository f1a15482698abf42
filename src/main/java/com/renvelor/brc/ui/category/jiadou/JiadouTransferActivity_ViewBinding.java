/*
 * Connects JiadouTransferActivity's annotated fields to views looked up by id, and routes
 * submit-button clicks to its onClick. unbind reverses this and may run only once.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class JiadouTransferActivity_ViewBinding implements Unbinder {
    private JiadouTransferActivity target;

    private View btnSubmitView;

    public JiadouTransferActivity_ViewBinding(JiadouTransferActivity target) {
        // Uses the activity's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public JiadouTransferActivity_ViewBinding(final JiadouTransferActivity target, View source) {
        this.target = target;

        target.tvAvailableNum = Utils.findRequiredViewAsType(source, R.id.tv_available_num, "field 'tvAvailableNum'", TextView.class);
        target.tvCurNum = Utils.findRequiredViewAsType(source, R.id.tv_cur_num, "field 'tvCurNum'", TextView.class);
        target.rvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'rvPhoneList'", RecyclerView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
        // Required lookups fail with an error naming the field if a view id is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // Clicks arrive through a debouncing listener, so rapid repeat taps don't reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        JiadouTransferActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvailableNum = null;
        target.tvCurNum = null;
        target.rvPhoneList = null;
        target.tvAction = null;
        target.actionBtn = null;
        target.btnSubmit = null;

        // Removes the listener so the view no longer holds a reference to the activity.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}

/*
 * Connects CheckPhoneNumActivity's view fields to the views in its layout and routes clicks on the
 * clear icon and the next button to its onViewClicked. The constructor looks up every view by id
 * and assigns it into the activity. unbind later reverses this and may run only once. The two
 * clickable views are also kept here so their listeners can be removed on unbind.
 */
package com.renvelor.brc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckPhoneNumActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;  //插桩代码的快速修复开关

    /**
     * Activity being filled in; it becomes null after unbind, and that null is what marks the
     * bindings as cleared.
     */
    private CheckPhoneNumActivity target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View clearRegistPhoneView;
    private View btnNextView;

    public CheckPhoneNumActivity_ViewBinding(CheckPhoneNumActivity target) {
        // Uses the window's decor view as the search root, so every id must be present somewhere
        // in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public CheckPhoneNumActivity_ViewBinding(final CheckPhoneNumActivity target, View source) {
        this.target = target;
        View view;
        // Each findRequired call throws when the id is missing or the view has the wrong type; the
        // string names the field for that error message.
        target.registPhone = Utils.findRequiredViewAsType(source, R.id.regist_phone, "field 'registPhone'", EditText.class);
        // The clear icon is both a field and a click target, so it is looked up once as a plain
        // View, cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.clear_regist_phone, "field 'clearRegistPhone' and method 'onViewClicked'");
        target.clearRegistPhone = Utils.castView(view, R.id.clear_regist_phone, "field 'clearRegistPhone'", ImageView.class);
                clearRegistPhoneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2282, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
                                                    }
                                                });
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
        target.passwordTip = Utils.findRequiredViewAsType(source, R.id.password_tip, "field 'passwordTip'", TextView.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
        target.hideOrShowPassworld = Utils.findRequiredViewAsType(source, R.id.hide_or_show_passworld, "field 'hideOrShowPassworld'", CheckBox.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
        target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
                btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2283, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
                                                    }
                                                });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // target is cleared before the fields, so a second call fails with IllegalStateException
        // instead of touching the already nulled click views.
        CheckPhoneNumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.registPhone = null;
        target.clearRegistPhone = null;
        target.phoneLayout = null;
        target.phoneLine = null;
        target.passwordTip = null;
        target.pwdEdit = null;
        target.hideOrShowPassworld = null;
        target.passwordLayout = null;
        target.passwordLine = null;
        target.btnNext = null;

        // Removing the listeners drops their references to the activity, so these views no longer
        // keep it reachable.
        clearRegistPhoneView.setOnClickListener(null);
        clearRegistPhoneView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}

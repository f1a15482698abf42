/*
 * Connects six views in a FaceActivity's layout to that activity's fields and click handlers, and
 * later undoes the connection. The constructor looks up each view by id, casts it into the
 * matching target field and sets a debouncing click listener that forwards to the activity's
 * method. It also keeps each view here so unbind can detach it. unbind clears the activity's
 * fields and these references and removes every listener; it may run only once per binding. Every
 * method first defers to PatchProxy and returns early when a loaded patch handles the call.
 */
package com.renvelor.brc.module.face.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private FaceActivity target;

    /**
     * These six references exist only so unbind can remove the click listeners from the same views
     * they were attached to.
     */
    private View avatarView;
    private View deleteView;
    private View agreeView;
    private View agreementTextView;
    private View submitView;
    private View changePicView;

    public FaceActivity_ViewBinding(FaceActivity target) {
        // Uses the activity's decor view as the search root, so the activity's content view must
        // already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public FaceActivity_ViewBinding(final FaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatarClick'");
        // castView throws if the found view is not of the expected type, for example if iv_avatar
        // were laid out as a TextView.
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener drops clicks that arrive before the current one has finished
        // posting, so a double tap within the same frame calls avatarClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Inside this listener, this refers to the listener object, so a patch receives
                // the listener rather than the binding as its receiver.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 768, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.avatarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 769, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.deleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'agreeClick'");
        target.cbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 770, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.agreeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_text, "field 'tvAgreementText' and method 'agreementClick'");
        target.tvAgreementText = Utils.castView(view, R.id.tv_agreement_text, "field 'tvAgreementText'", TextView.class);
        agreementTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 771, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.agreementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 772, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.submitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_pic, "field 'btnChangePic' and method 'changePicClick'");
        target.btnChangePic = Utils.castView(view, R.id.btn_change_pic, "field 'btnChangePic'", Button.class);
        changePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 773, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.changePicClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], void.class).isSupported) {
            return;
        }
        FaceActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the view references already
        // cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected even if the activity object
        // outlives them.
        target.ivAvatar = null;
        target.ivDelete = null;
        target.cbAgreement = null;
        target.tvAgreementText = null;
        target.btnSubmit = null;
        target.btnChangePic = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        agreementTextView.setOnClickListener(null);
        agreementTextView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        changePicView.setOnClickListener(null);
        changePicView = null;
    }
}

/*
 * Attaches debounced click handlers to the face-entry screen's input button and back icon. Both
 * pass the clicked view to onViewClicked, which tells them apart by id. No view fields are
 * assigned on the activity, and unbind removes both listeners.
 */
package com.belsalin.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class GuestLiveFaceEntryActivity_ViewBinding implements Unbinder {
    private GuestLiveFaceEntryActivity target;

    private View viewBtnInput;
    private View viewBackIV;

    public GuestLiveFaceEntryActivity_ViewBinding(GuestLiveFaceEntryActivity target) {
        // Uses the decor view as the root, so the content view must already be set for the
        // required lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public GuestLiveFaceEntryActivity_ViewBinding(final GuestLiveFaceEntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the text names the handler only for that
        // error message.
        view = Utils.findRequiredView(source, R.id.btn_Input, "method 'onViewClicked'");
        viewBtnInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'");
        viewBackIV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        GuestLiveFaceEntryActivity target = this.target;
        // A second unbind throws, because target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners releases the anonymous handlers, and with them their references
        // to the activity.
        viewBtnInput.setOnClickListener(null);
        viewBtnInput = null;
        viewBackIV.setOnClickListener(null);
        viewBackIV = null;
    }
}

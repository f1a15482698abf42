/*
 * Binds RepairOrderAddActivity's views, and so also ComplaintsAndPraiseActivity2's, which extends
 * it. The constructor assigns nine view fields, one per annotated field, and adds four listeners.
 * The clear-time and submit clicks and the time-row click go through debounced listeners, and a
 * TextWatcher calls onTextChanged after each edit of the reason field. unbind nulls every field
 * and removes each of the four listeners, using the views saved for that purpose; a second call
 * throws.
 */
package com.renvelor.brc.module.repair.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RepairOrderAddActivity_ViewBinding implements Unbinder {
    private RepairOrderAddActivity target;

    /**
     * These four views are kept only so unbind can detach the listeners attached to them.
     */
    private View clearTimeView;
    private View submitView;
    private View reasonView;
    private View timeView;

    /**
     * The watcher instance must be kept because removeTextChangedListener needs the same object
     * that was added.
     */
    private TextWatcher reasonTextWatcher;

    public RepairOrderAddActivity_ViewBinding(RepairOrderAddActivity target) {
        // The lookup root is the window's decor view, so setContentView must have run first, or
        // findRequiredView throws for the first missing id.
        this(target, target.getWindow().getDecorView());
    }

    public RepairOrderAddActivity_ViewBinding(final RepairOrderAddActivity target, View source) {
        this.target = target;

        View view;
        target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // tv_clear_time is both a field and a click target, so it is found once and then cast,
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.tv_clear_time, "field 'tvClearTime' and method 'clearServiceTime'");
        target.tvClearTime = Utils.castView(view, R.id.tv_clear_time, "field 'tvClearTime'", TextView.class);
        clearTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clearServiceTime takes no argument, so the clicked view is dropped, unlike
                // submitClick and timeClick.
                target.clearServiceTime();
            }
        });
        // Category tags and their sub-class list are only assigned here; any listeners on them are
        // set up by the activity.
        target.tflClasses = Utils.findRequiredViewAsType(source, R.id.tfl_classes, "field 'tflClasses'", TagFlowLayout.class);
        target.rvSubClasses = Utils.findRequiredViewAsType(source, R.id.rv_sub_classes, "field 'rvSubClasses'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.et_reason, "field 'etReason' and method 'onTextChanged'");
        target.etReason = Utils.castView(view, R.id.et_reason, "field 'etReason'", EditText.class);
        reasonView = view;
        reasonTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable p0) {
                // Only afterTextChanged forwards to the activity, so onTextChanged there sees the
                // edited text.
                target.onTextChanged();
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        };
        ((TextView) view).addTextChangedListener(reasonTextWatcher);
        target.rvRepairPhoto = Utils.findRequiredViewAsType(source, R.id.rv_repair_photo, "field 'rvRepairPhoto'", RecyclerView.class);
        target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
        // The submit button is both stored as btnSubmit and wired to submitClick through the same
        // lookup.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // Debouncing drops repeat taps made before the current click has been handled, so a quick
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick(p0);
            }
        });
        // ll_time has no field in the activity; it is only a click target for timeClick. Hiding
        // it, as ComplaintsAndPraiseActivity2 does, removes that entry point.
        view = Utils.findRequiredView(source, R.id.ll_time, "method 'timeClick'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RepairOrderAddActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity keeps no view
        // references after unbinding.
        target.tvResource = null;
        target.tvTime = null;
        target.tvClearTime = null;
        target.tflClasses = null;
        target.rvSubClasses = null;
        target.etReason = null;
        target.rvRepairPhoto = null;
        target.tvInputNum = null;
        target.btnSubmit = null;

        // Each listener is removed before its saved view is dropped, in the same order the
        // constructor attached them.
        clearTimeView.setOnClickListener(null);
        clearTimeView = null;

        ((TextView) reasonView).removeTextChangedListener(reasonTextWatcher);
        reasonTextWatcher = null;
        reasonView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        timeView.setOnClickListener(null);
        timeView = null;
    }
}

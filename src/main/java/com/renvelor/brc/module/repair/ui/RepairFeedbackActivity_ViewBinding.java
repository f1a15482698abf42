/*
 * Binds RepairFeedbackActivity's views. The constructor looks up each required view by id and
 * stores it in the activity's fields. It attaches a TextWatcher that calls onTextChanged after
 * every edit, and a debounced click listener on the submit button that calls submitClick. unbind
 * undoes all of this and may run only once per binding.
 */
package com.renvelor.brc.module.repair.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class RepairFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RepairFeedbackActivity target;

    private View reasonView;

    /**
     * The same watcher instance is kept, with its view, so that unbind can remove exactly this
     * listener.
     */
    private TextWatcher reasonTextWatcher;

    private View submitView;

    public RepairFeedbackActivity_ViewBinding(RepairFeedbackActivity target) {
        // Views are searched under the window's decor view, so the activity's layout must already
        // be set. Butter Knife's findRequiredView throws when an id is not found.
        this(target, target.getWindow().getDecorView());
    }

    public RepairFeedbackActivity_ViewBinding(final RepairFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Found and assigned only; the rating's change listener is set by the activity's initView.
        target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
        view = Utils.findRequiredView(source, R.id.et_reason, "field 'etReason' and method 'onTextChanged'");
        target.etReason = Utils.castView(view, R.id.et_reason, "field 'etReason'", EditText.class);
        reasonView = view;
        reasonTextWatcher = new TextWatcher() {
            // Only afterTextChanged forwards, so the counter reads the text after the change has
            // been applied.
            public void afterTextChanged(Editable p0) {
                target.onTextChanged();
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        };
        ((TextView) view).addTextChangedListener(reasonTextWatcher);
        target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
        submitView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive before the current click
        // finishes, which keeps a double tap from posting the evaluation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RepairFeedbackActivity target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity no longer holds the view tree after
        // unbinding.
        target.rbScore = null;
        target.etReason = null;
        target.tvInputNum = null;

        ((TextView) reasonView).removeTextChangedListener(reasonTextWatcher);
        reasonTextWatcher = null;
        reasonView = null;

        // The submit button has no activity field, so submitView is the only handle for detaching
        // its listener.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

/*
 * Binds fl_content and tv_share into X5OpenFileActivity and routes tv_share clicks through a
 * debounced listener to onViewClicked. unbind clears both fields and the listener once.
 */
package com.renvelor.brc.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

/**
 * Created by ButterKnife when the activity binds, and released through unbind.
 */
public class X5OpenFileActivity_ViewBinding implements Unbinder {
    private X5OpenFileActivity target;
    private View view_tv_share;

    public X5OpenFileActivity_ViewBinding(X5OpenFileActivity target) {
        // Uses the decor view, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    public X5OpenFileActivity_ViewBinding(final X5OpenFileActivity target, View source) {
        this.target = target;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // Throws with this description if tv_share is missing.
        View view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        view_tv_share = view;
        // The debounce drops a repeated tap that comes before the first is handled, so the chooser
        // opens once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        X5OpenFileActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flContent = null;
        target.tvShare = null;
        // Removing the listener frees the captured activity.
        view_tv_share.setOnClickListener(null);
        view_tv_share = null;
    }
}

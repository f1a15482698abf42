/*
 * Binds the detail activity's views from a root view and wires the capture image to showImg, then
 * undoes both in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each view is looked up by id and cast to its field type, and Utils.findRequiredView throws an
 * exception naming the field when an id is missing. unbind may run only once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.renvelor.brc.ui.me.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlarmMessageDetailActivity_ViewBinding implements Unbinder {

    private AlarmMessageDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View captureImageView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AlarmMessageDetailActivity_ViewBinding(AlarmMessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmMessageDetailActivity_ViewBinding(final AlarmMessageDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        // The image view is fetched untyped first because the same view is both cast into
        // ivCaptureImage and given the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_capture_image, "field 'ivCaptureImage' and method 'showImg'");
        target.ivCaptureImage = Utils.castView(view, R.id.iv_capture_image, "field 'ivCaptureImage'", ImageView.class);
        captureImageView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 6683, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.showImg();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCaptureTime = Utils.findRequiredViewAsType(source, R.id.tv_capture_time, "field 'tvCaptureTime'", TextView.class);
        target.tvCaptureSite = Utils.findRequiredViewAsType(source, R.id.tv_capture_site, "field 'tvCaptureSite'", TextView.class);
        target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlarmMessageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvDes = null;
        target.llType1 = null;
        target.tvTitle1 = null;
        target.ivCaptureImage = null;
        target.tvName = null;
        target.tvCaptureTime = null;
        target.tvCaptureSite = null;
        target.llType2 = null;

        // Removing the listener drops the view's reference to the target held through it.
        captureImageView.setOnClickListener(null);
        captureImageView = null;
    }
}

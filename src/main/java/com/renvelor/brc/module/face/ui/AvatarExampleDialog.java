/*
 * Dialog fragment that shows the dialog_avatar_example layout with no title bar, on a transparent
 * window, with one confirm view. The caller registers an IConfirmListener before showing it.
 * Tapping tv_confirm runs that listener, if one is set, and then dismisses the dialog. Each
 * lifecycle method first asks PatchProxy; when a loaded patch handles the call, the patch's result
 * is returned and the body is skipped.
 */
package com.renvelor.brc.module.face.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AvatarExampleDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held only in this instance and not in the saved state, so a fragment the system recreates
     * has no listener, and confirm then just dismisses.
     */
    private IConfirmListener mConfirmListener;

    public interface IConfirmListener {
        void confirm();
    }

    public void setConfirmListener(IConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 715, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requesting no title has to happen before the dialog gets its content view, which is why
        // it is done here rather than after onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 使对话框透明
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 716, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(R.layout.dialog_avatar_example, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 717, new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 718, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // A null listener is allowed; the dialog is dismissed either way.
            if (mConfirmListener != null) mConfirmListener.confirm();
            dismiss();
        });
    }
}

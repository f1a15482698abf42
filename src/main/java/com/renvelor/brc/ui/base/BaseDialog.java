/*
 * Base for DialogFragment dialogs: subclasses supply a layout id and may override hooks for
 * position, alpha, dim, animation, Back handling and outside-touch cancelling. The framework calls
 * them in lifecycle order: onAttach stores the context, onCreate sets the style and passes any
 * arguments to initBundle, onCreateDialog applies size and window attributes, onCreateView sets
 * background, animation and optional Back blocking before inflating the layout, onViewCreated
 * calls initView, and onDestroyView notifies the dismiss listener. showSelf and dismissSelf add
 * and remove the fragment without failing after the state has been saved. Each method first lets
 * PatchProxy take over the call when a redirect is installed.
 */
package com.renvelor.brc.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;

    /**
     * Optional; called with no arguments from onDestroyView, and replaced by each
     * setOnDismissListener call.
     */
    private OnDismissListener mOnDismissListener;

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Subclasses return true to swallow the Back key; read once, in onCreateView.
     */
    public boolean isIgnoreBack() {
        return false;
    }

    /**
     * Passed to setCanceledOnTouchOutside in onCreateDialog; the default false keeps the dialog
     * open when the area outside it is touched.
     */
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    //取消
    public void dismissSelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2777, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2777, new Class[0], Void.TYPE);
        } else if (isResumed()) {
            dismiss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public void showSelf(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 2778, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 2778, new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else if (!isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(BaseDialog.this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2779, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 2779, new Class[]{Context.class}, Void.TYPE);
        } else {
            super.onAttach(context);
            // Subclasses can use mContext from onAttach onward.
            this.mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2780, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2780, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // 设置 dialog 样式
            setStyle(DialogFragment.STYLE_NORMAL, R.style.style_fragment_dialog);
            Bundle bundle = getArguments();
            // getArguments is null when no arguments were set, so initBundle only ever receives a
            // real Bundle.
            if (bundle != null) {
                initBundle(bundle);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2781, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2781, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // A fully transparent background lets the inflated layout draw its own shape instead
            // of the default window frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().setWindowAnimations(getDialogAnimations());
            if (isIgnoreBack()) {
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returns true only for KEYCODE_BACK, consuming both its down and up
                        // events so the dialog stays open; every other key returns false and is
                        // handled normally.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }

            // A layout id of 0 means the subclass supplies no layout, so the default
            // DialogFragment view is returned instead.
            if (getLayoutId() != 0) {

                super.onCreateView(inflater, container, savedInstanceState);
                return inflater.inflate(getLayoutId(), container);
            } else {
                return super.onCreateView(inflater, container, savedInstanceState);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2782, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2782, new Class[]{Bundle.class}, Dialog.class);
        } else {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Read once here, so a subclass must decide its outside-touch behavior before the
            // dialog is built.
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            // WRAP_CONTENT sizes the window to the inflated layout instead of the default dialog
            // width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // With the defaults the window is fully opaque (alpha 1.0), centered, and the area
            // behind is darkened by 0.1.
            params.alpha = getDialogAlpha();
            params.gravity = getDialogPosition();
            params.dimAmount = getDialogDim();
            dialog.getWindow().setAttributes(params);
            // FLAG_DIM_BEHIND is what makes the dimAmount above take effect.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            return dialog;
        }
    }

    /**
     * 获得Dialog的位置。
     *
     * @return
     */
    public int getDialogPosition() {
        return Gravity.CENTER;
    }

    /**
     * 获得Dialog的透明度。
     *
     * @return
     */
    public float getDialogAlpha() {
        return 1.0f;
    }

    /**
     * 获得阴影度，0.0-1.0，0，没有阴影
     *
     * @return
     */
    public float getDialogDim() {
        return 0.1f;
    }

    /**
     * 获得Dialog动画。
     *
     * @return
     */
    public int getDialogAnimations() {
        return android.R.style.Animation_Dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2783, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2783, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // initView receives the view returned by onCreateView, after super.onViewCreated.
            initView(view);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2784, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            // Since this runs from onDestroyView, the listener fires whenever the dialog's view is
            // torn down, not only after dismissSelf.
            if (mOnDismissListener != null) {
                mOnDismissListener .onDismiss();
            }
        }
    }

    /**
     * 唯一接口，用来初始化 View，取代 onViewCreated
     *
     * @param view
     */
    public void initView(View view) {
    }

    /**
     * 初始化Bundle
     *
     * @param bundle
     */
    public void initBundle(Bundle bundle) {

    }

    /**
     * 获得呈现的View。
     *
     * @return
     */
    public abstract int getLayoutId();

    public interface OnDismissListener {
        void onDismiss();
    }

}

// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView): a bottom panel with
// cancel, title and submit above the wheels, shown in a dialog (isDialog) or over the activity's
// content. Submit hands the result on (onSubmit) and closes; cancel calls cancelListener and closes.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    /** The wheels go in here, side by side. */
    protected final LinearLayout wheelsLayout;
    protected final Button btnSubmit;
    protected final Button btnCancel;
    protected final TextView tvTitle;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog mDialog;
    private View clickView;
    private boolean showing;

    public BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnCancel.setText(pickerOptions.textContentCancel);
        btnCancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
            dismiss();
        });
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(pickerOptions.textContentTitle);
        btnSubmit = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnSubmit.setText(pickerOptions.textContentConfirm);
        btnSubmit.setOnClickListener(v -> {
            onSubmit(clickView);
            dismiss();
        });
        topBar.addView(btnCancel);
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit);
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        contentContainer.addView(topBar);
        contentContainer.addView(wheelsLayout);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (pickerOptions.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setOnDismissListener(d -> showing = false);
        } else {
            rootView.setBackgroundColor(0x60000000);
            // Taps on the dimmed area are swallowed and never close the picker here; the library
            // closes it on an outside tap when it is cancelable.
            rootView.setClickable(true);
        }
    }

    /** Called with the view given to show(View) when submit is pressed. */
    protected abstract void onSubmit(View clickView);

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    /**
     * The panel appears and goes at once in this stub; the library slides it in from the bottom
     * and out again with an animation.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (!showing) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView);
        }
        showing = true;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (showing) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The dialog, when built with isDialog(true); else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel (top bar and wheels); its layout params are FrameLayout.LayoutParams. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}

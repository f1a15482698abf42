/*
 * Shows a modal loading dialog with a spinning image and an optional message. The constructors
 * prepare a looping rotation and a window animation. show() installs the layout, starts the
 * rotation and applies any message set earlier by setMsg(). dismiss() stops the rotation before
 * the dialog closes.
 */
package com.renvelor.brc.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;

public class CommonLoading extends AlertDialog {
    private ImageView progress;
    private TextView tvMsg;
    private String mMsg;
    private RotateAnimation mAnim;

    public CommonLoading(Context context, boolean cancelable, OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public CommonLoading(Context context, int theme) {
        super(context, theme);
        init();
    }

    public CommonLoading(Context context) {
        // Only this constructor applies DialogTheme. The other constructors use the theme or
        // defaults their caller gives.
        super(context,R.style.DialogTheme);
        init();
    }

    private void init() {
        initAnim();
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }


    private void initAnim() {
        mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mAnim.setDuration(1000);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        LinearInterpolator lin = new LinearInterpolator();
        mAnim.setInterpolator(lin);
        mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    /**
     * Read only by show(), so a message set while the dialog is showing appears only on the next
     * show().
     */
    public void setMsg(String msg) {
        mMsg = msg;
    }

    @Override
    public void show() {
        super.show();
        // The content is set after super.show() so it replaces the AlertDialog's own content, and
        // the views are looked up again on every show.
        setContentView(R.layout.common_loading_layout);
        progress = (ImageView) findViewById(R.id.progress);
        progress.startAnimation(mAnim);
        tvMsg = (TextView) findViewById(R.id.msg);
        // A null or empty message keeps the layout's default text.
        if(!TextUtils.isEmpty(mMsg)){
            tvMsg.setText(mMsg);
        }
    }

    @Override
    public void dismiss() {
        // The looping rotation is cancelled first so it stops before the window goes away.
        mAnim.cancel();
        super.dismiss();
    }

}

/*
 * Shows a loading dialog whose image spins while it is visible. The constructor applies the
 * loading_dialog style, inflates the layout and finds the image. show builds a fresh rotation
 * animation, starts it on that image and then shows the dialog. stopAnim, dismiss and the static
 * dismissDialog all close the dialog.
 */
package com.galsatix.jiabaoproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.renvelor.brc.R;

public class LoadingProgressDialog extends Dialog {
    private Context mContext;
    private ImageView mImgProgress;
    private Animation mRefreshAnim;
    private AnimationDrawable fightnimation;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.activity_progress_dialog);
        mImgProgress = (ImageView) findViewById(R.id.img_loading_progress);
        initAnim();
    }

    private void initAnim() {
        mRefreshAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_refresh);
    }

    public void stopAnim() {
        super.dismiss();
    }

    @Override
    public void show() {
        // A new animation is built on each show: one full turn about the image centre every 900
        // ms, repeating forever at constant speed. It replaces the animation loaded in initAnim.
        mRefreshAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRefreshAnim.setDuration(900);
        mRefreshAnim.setRepeatCount(Animation.INFINITE); // 设置为无限循环
        mRefreshAnim.setRepeatMode(Animation.RESTART);
        mRefreshAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator(); // 设置插值器 - 匀速效果
        mRefreshAnim.setInterpolator(lin);
        mImgProgress.startAnimation(mRefreshAnim);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Null-tolerant helper, so callers can dismiss a dialog that may never have been created.
     */
    public static void dismissDialog(LoadingProgressDialog dialog) {
        if (dialog == null)
            return;
        dialog.dismiss();
    }
}

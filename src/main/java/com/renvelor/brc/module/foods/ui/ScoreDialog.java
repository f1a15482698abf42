/*
 * Shows a full-width dialog at the bottom of the screen in which the user picks a star count, and
 * hands that count to a listener when they confirm. ScoreImageView writes each selection into
 * mStar; OK dismisses and then notifies the listener, while cancel, back or a tap outside only
 * dismisses.
 */
package com.renvelor.brc.module.foods.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.ScoreImageView;

public class ScoreDialog extends Dialog {
    private StarAssureListener mStarAssureListener;
    /**
     * Starts at 5, so confirming without touching the stars submits 5; it keeps the last selection
     * while the same instance is reused.
     */
    private int mStar;

    public ScoreDialog(Activity activity) {
        super(activity);
        mStar = 5;
    }

    public ScoreDialog setStarAssureListener(StarAssureListener starAssureListener) {
        this.mStarAssureListener = starAssureListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_score);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        ScoreImageView scoreImageView = findViewById(R.id.sim_score);
        scoreImageView.setmOnStarSelectedListener(star -> mStar = star);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> this.dismiss());
        // The dialog is dismissed before the callback runs; with no listener set, the choice is
        // dropped.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            this.dismiss();
            if (mStarAssureListener != null)
                mStarAssureListener.starAssure(mStar);
        });
    }

    public interface StarAssureListener {
        void starAssure(int star);
    }
}

/*
 * Draws a four-stage progress indicator: a progress bar plus an icon and a label for each stage.
 * init inflates the layout into this FrameLayout, looks up the views and starts at STEP_CREATED.
 * setStatus then maps a status code to one of four methods. Each of those sets the bar value,
 * every icon and every label color at once, so nothing from an earlier call carries over. Any
 * value other than 1, 2 or 3 renders the finished state.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RepairProgressView extends FrameLayout {
    public static final int STEP_CREATED = 1;//已创建
    public static final int STEP_PENDING = 2;//待确认
    public static final int STEP_DOING = 3;//进行中
    public static final int STEP_DONE = 4;//已完成
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressBar mProgressBar;
    private ImageView mIvStep1;
    private ImageView mIvStep2;
    private ImageView mIvStep3;
    private ImageView mIvStep4;
    private TextView mTvStep1;
    private TextView mTvStep2;
    private TextView mTvStep3;
    private TextView mTvStep4;

    public RepairProgressView(Context context) {
        super(context);
        init(context);
    }

    public RepairProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RepairProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8083, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_repair_progress, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        mIvStep1 = (ImageView) findViewById(R.id.iv_step1);
        mIvStep2 = (ImageView) findViewById(R.id.iv_step2);
        mIvStep3 = (ImageView) findViewById(R.id.iv_step3);
        mIvStep4 = (ImageView) findViewById(R.id.iv_step4);
        mTvStep1 = (TextView) findViewById(R.id.tv_step1);
        mTvStep2 = (TextView) findViewById(R.id.tv_step2);
        mTvStep3 = (TextView) findViewById(R.id.tv_step3);
        mTvStep4 = (TextView) findViewById(R.id.tv_step4);
        // A new view shows the first stage until a caller sets another status.
        setStatus(STEP_CREATED);
    }

    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 8084, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (status) {
            case STEP_CREATED:
                stepCrated();
                break;
            case STEP_PENDING:
                stepPending();
                break;
            case STEP_DOING:
                stepDoing();
                break;
            case STEP_DONE:
                stepDone();
                break;
            // Unknown codes, including 0 and negative values, show the completed state rather than
            // the created one.
            default:
                stepDone();
        }
    }

    private void stepCrated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bar values rise in steps of 332 from this first value of 166: 166, then 498, then 830,
        // and finally 1000 for the last stage.
        mProgressBar.setProgress(166);
        // Stage 1 gets the done icon and its label gets the current-stage color color_2bb2c1; the
        // later stages get the undo icon and color_999999.
        mIvStep1.setImageResource(R.drawable.ic_repair_done);
        mIvStep2.setImageResource(R.drawable.ic_repair_undo);
        mIvStep3.setImageResource(R.drawable.ic_repair_undo);
        mIvStep4.setImageResource(R.drawable.ic_repair_undo);
        mTvStep1.setTextColor(getResources().getColor(R.color.color_2bb2c1));
        mTvStep2.setTextColor(getResources().getColor(R.color.color_999999));
        mTvStep3.setTextColor(getResources().getColor(R.color.color_999999));
        mTvStep4.setTextColor(getResources().getColor(R.color.color_999999));
    }

    private void stepPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Earlier stages get done icons with color_666666 labels, the current stage gets the ing
        // icon with color_2bb2c1, and later stages get undo icons with color_999999. stepDoing
        // applies the same pattern one stage further on.
        mProgressBar.setProgress(498);
        mIvStep1.setImageResource(R.drawable.ic_repair_done);
        mIvStep2.setImageResource(R.drawable.ic_repair_ing);
        mIvStep3.setImageResource(R.drawable.ic_repair_undo);
        mIvStep4.setImageResource(R.drawable.ic_repair_undo);
        mTvStep1.setTextColor(getResources().getColor(R.color.color_666666));
        mTvStep2.setTextColor(getResources().getColor(R.color.color_2bb2c1));
        mTvStep3.setTextColor(getResources().getColor(R.color.color_999999));
        mTvStep4.setTextColor(getResources().getColor(R.color.color_999999));
    }

    private void stepDoing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setProgress(830);
        mIvStep1.setImageResource(R.drawable.ic_repair_done);
        mIvStep2.setImageResource(R.drawable.ic_repair_done);
        mIvStep3.setImageResource(R.drawable.ic_repair_ing);
        mIvStep4.setImageResource(R.drawable.ic_repair_undo);
        mTvStep1.setTextColor(getResources().getColor(R.color.color_666666));
        mTvStep2.setTextColor(getResources().getColor(R.color.color_666666));
        mTvStep3.setTextColor(getResources().getColor(R.color.color_2bb2c1));
        mTvStep4.setTextColor(getResources().getColor(R.color.color_999999));
    }

    private void stepDone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 1000 is the largest value any stage sets; every icon shows done, and only the last label
        // keeps color_2bb2c1.
        mProgressBar.setProgress(1000);
        mIvStep1.setImageResource(R.drawable.ic_repair_done);
        mIvStep2.setImageResource(R.drawable.ic_repair_done);
        mIvStep3.setImageResource(R.drawable.ic_repair_done);
        mIvStep4.setImageResource(R.drawable.ic_repair_done);
        mTvStep1.setTextColor(getResources().getColor(R.color.color_666666));
        mTvStep2.setTextColor(getResources().getColor(R.color.color_666666));
        mTvStep3.setTextColor(getResources().getColor(R.color.color_666666));
        mTvStep4.setTextColor(getResources().getColor(R.color.color_2bb2c1));
    }
}

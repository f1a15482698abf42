/*
 * Provides a list footer that asks for more data and shows a spinning icon and a status text for a
 * four-value loading state. A tap on the footer, or autoLoading(), moves the state to LOADING and
 * calls the registered LoadMoreListener. The owner must then call loadingComplete(),
 * loadingError() or noMoreData(), because no new load can start while the state is LOADING. The
 * view starts GONE, so the owner has to make it visible itself.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;

/**
 * 底部加载更多
 */

public class CommonFooterView extends FrameLayout {
    /**
     * One rotation is built in init() and reused for every load.
     */
    private RotateAnimation mAnim;
    private ImageView loading_im;
    private TextView loading_hit;
    private View footerView;
    private Context context;
    private RelativeLayout rayRoot;
    public static final int CLICK_LOADMORE = 0;
    public static final int LOADING = 1;
    public static final int NOMOERDATA = 2;
    public static final int LOAD_ERROE_CLICK = 3;
    /**
     * Starts in CLICK_LOADMORE so the first tap can start a load.
     */
    private int loadingState = CLICK_LOADMORE;

    public CommonFooterView(Context context) {
        super(context);
        init(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        footerView = LayoutInflater.from(context).inflate(R.layout.common_footer_view_layout, null);
        rayRoot = (RelativeLayout) footerView.findViewById(R.id.ray_root);
        loading_im = (ImageView) footerView.findViewById(R.id.loading_im);
        // The icon stays hidden until the first load starts.
        loading_im.setVisibility(View.GONE);
        loading_hit = (TextView) footerView.findViewById(R.id.loading_hit);
        initAnim();
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap starts a load only from CLICK_LOADMORE with a listener set, or from
                // LOAD_ERROE_CLICK. loading() checks the listener again, so without one the tap
                // does nothing, and taps in LOADING or NOMOERDATA are ignored.
                if ((listener != null && loadingState == CLICK_LOADMORE) || loadingState == LOAD_ERROE_CLICK) {
                    loading();
                }
            }
        });
        addView(footerView);
        // The outer frame is hidden at construction, and nothing in this class shows it again.
        setVisibility(GONE);
    }

    private LoadMoreListener listener;

    /**
     * The state is set to LOADING before the listener runs. A listener that finishes at once and
     * calls loadingComplete() inside the callback therefore leaves the state at CLICK_LOADMORE,
     * not LOADING.
     */
    private void loading() {
        if (listener != null && (loadingState == CLICK_LOADMORE || loadingState == LOAD_ERROE_CLICK)) {
            loadingState = LOADING;
            loading_im.setVisibility(View.VISIBLE);
            loading_im.startAnimation(mAnim);
            loading_hit.setVisibility(VISIBLE);
            loading_hit.setText("正在加载中...");
            listener.loading();
        }
    }


    private void initAnim() {
        // Turns the icon a full 360 degrees about its centre, once per 1000 ms. It repeats forever
        // at constant speed until cancelled.
        mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mAnim.setDuration(1000);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        LinearInterpolator lin = new LinearInterpolator();
        mAnim.setInterpolator(lin);
        mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    /**
     * 加载完成
     */
    public void loadingComplete() {
        // Goes back to the tappable state. INVISIBLE, unlike the GONE set in init(), keeps the
        // icon's space in the layout.
        loadingState = CLICK_LOADMORE;
        mAnim.cancel();
        loading_im.clearAnimation();
        loading_im.setVisibility(View.INVISIBLE);
        loading_hit.setVisibility(VISIBLE);
        loading_hit.setText("点击加载更多");
    }

    public void loadingError() {
        // Allows a retry by tap, and a tap in this state passes the first check even without a
        // listener.
        loadingState = LOAD_ERROE_CLICK;
        mAnim.cancel();
        loading_im.clearAnimation();
        loading_im.setVisibility(View.INVISIBLE);
        loading_hit.setVisibility(VISIBLE);
        loading_hit.setText("加载失败！点击重新加载");
    }

    /**
     * 无更多数据
     */
    public void noMoreData() {
        // Further taps and autoLoading() calls do nothing until reset() or loadingComplete()
        // brings back a loadable state.
        loadingState = NOMOERDATA;
        loading_im.clearAnimation();
        loading_im.setVisibility(View.INVISIBLE);
        loading_hit.setVisibility(VISIBLE);
        loading_hit.setText("无更多数据");
    }

    /**
     * Passing false does nothing. Passing true does what noMoreData() does and also hides the
     * inner footer content, while the outer frame's visibility is left as it is.
     */
    public void noMoreData(boolean issHow) {
        if (!issHow) {
            return;
        }
        loadingState = NOMOERDATA;
        loading_im.clearAnimation();
        loading_im.setVisibility(View.INVISIBLE);
        loading_hit.setVisibility(VISIBLE);
        loading_hit.setText("无更多数据");
        footerView.setVisibility(GONE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner ray_root view instead of this frame.
        rayRoot.setBackgroundColor(color);
    }

    /**
     * 复原最初状态
     */
    public void reset() {
        // Shows the inner content again, which undoes noMoreData(true), and then goes back to
        // CLICK_LOADMORE through loadingComplete().
        footerView.setVisibility(VISIBLE);
        loadingComplete();
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 自动加载数据
     */
    public void autoLoading() {
        // Has an effect only from CLICK_LOADMORE or LOAD_ERROE_CLICK, because loading() applies
        // its own state guard.
        if (listener != null) {
            loading();
        }
    }

    public int getLoadingState() {
        return loadingState;
    }

    /**
     * Called once for each move into LOADING, and never for a tap or an autoLoading() call that
     * the state guard turns down.
     */
    public interface LoadMoreListener {
        void loading();
    }

}

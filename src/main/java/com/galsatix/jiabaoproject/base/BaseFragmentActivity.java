/*
 * Base activity for the app's screens. onCreate sets a shared layout with a title bar and a
 * content frame, then adds the subclass's main view from initSuccessView. It then calls initView,
 * wires the optional error and empty views, and finally calls initData, in that order. Title-bar
 * clicks and clicks on the error or empty view all reach onClick, which dispatches by view id. The
 * error and empty views are only wired if setIsOpenPromptView has run before
 * initErrorAndEmptyView, that is, from initSuccessView or initView.
 */
package com.galsatix.jiabaoproject.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.galsatix.jiabaoproject.Common.RefreshNessaryDataInterface;
import com.galsatix.jiabaoproject.view.LoadingProgressDialog;

/**
 * Activity的基类
 *
 */
public abstract class BaseFragmentActivity extends BaseActivity implements
        RefreshNessaryDataInterface, View.OnClickListener {

    /**
     * Set from getApplication() in onCreate; the cast fails if the application object is not an
     * AppContext.
     */
    public AppContext mContext;

    /** Loading dialog **/
    public LoadingProgressDialog mLoadingDialog;

    protected LayoutInflater mLayoutInflater;

    public TextView mTvTitle;

    public RelativeLayout mDoback;

    public FrameLayout mFlContentBase;

    // 查询失败时展示的错误界面
    protected View mErrorView;
    // 请求的数据没有,空的时候展示空错误界面
    protected View mEmptyView;

    /**
     * Title-bar views stay null until onCreate has called setContentView, so the title helpers
     * below only work after that.
     */
    public ImageView mIvBack, mIvLogin, mIvMore;
    public TextView mTvMore;

    // 是否开启错误界面以及空界面
    protected boolean isOpenErrorView = false;
    /**
     * Read by initErrorAndEmptyView during onCreate and by the visibility setters; changing them
     * after onCreate does not look up or wire any view.
     */
    protected boolean isOpenEmptyView = false;
    /**
     * Joined with the refresh suffix into emptyPrompt when the empty view is initialised.
     */
    private String prompt;
    protected RefreshNessaryDataInterface refreshNessaryDataInterface;
    /**
     * Set only when the empty view is opened; the two-argument setEmptyVisiable looks it up again
     * if it is still null.
     */
    TextView tv_empty;

    /**
     * 子类通过实现这个方法提供自己的View作为主界面
     */
    protected abstract View initSuccessView(Bundle savedInstanceState);

    /**
     * Runs last in onCreate, after the error and empty views are wired, so work started here can
     * already use the loading dialog and the visibility setters.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Runs right after the main view is added and before initErrorAndEmptyView, which makes it a
     * place where setIsOpenPromptView still takes effect.
     */
    protected abstract void initView(Bundle savedInstanceState);

    public RelativeLayout getRlDoback() {
        return mDoback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (AppContext) getApplication();

        // 移除原先标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before setContentView, because Android rejects
        // window feature requests once content is set.
        if (Build.VERSION.SDK_INT >= 9) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
        }
        setContentView(R.layout.activity_base);

        mLayoutInflater = getLayoutInflater();

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvLogin = (ImageView) findViewById(R.id.iv_login);
        mDoback = (RelativeLayout) findViewById(R.id.rl_doback);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mTvMore = (TextView) findViewById(R.id.tv_more);

        mFlContentBase = (FrameLayout) findViewById(R.id.fl_content_base);

        // The back area and both "more" views share this activity's onClick.
        mDoback.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvMore.setOnClickListener(this);

        // Created up front; showDefaultLoadingDialog still builds a new one if this field is later
        // null.
        mLoadingDialog = new LoadingProgressDialog(this);

        // 添加主界面
        mFlContentBase.addView(initSuccessView(savedInstanceState));
        // 初始化控件
        initView(savedInstanceState);

        // 初始化错误以及空页面
        initErrorAndEmptyView();

        // 初始化数据
        initData(savedInstanceState);
    }

    /**
     * Only delegates, so the hardware back key does not play the slide animation that doBack uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 设置是否开启错误界面以及空界面
     */
    public void setIsOpenPromptView(boolean isOpenErrorView,
                                    boolean isOpenEmptyView,
                                    RefreshNessaryDataInterface refreshNessaryDataInterface,
                                    String prompt) {
        // The content frame stays hidden until setContentVisiable(true) is called. mFlContentBase
        // is assigned before initSuccessView, so calling this from there or from initView works.
        if (isOpenEmptyView) {
            mFlContentBase.setVisibility(View.GONE);

        }
        this.isOpenErrorView = isOpenErrorView;
        this.isOpenEmptyView = isOpenEmptyView;
        this.prompt = prompt;
        this.refreshNessaryDataInterface = refreshNessaryDataInterface;

    }


    /**
     * 初始化错误以及空页面
     */
    protected void initErrorAndEmptyView() {
        // A failed lookup is printed and swallowed. mErrorView or mEmptyView is then left null,
        // and the visibility setters do nothing for that view.
        try {
            if (isOpenErrorView) {
                mErrorView = findViewById(R.id.layout_error);
                TextView tv_error = (TextView) findViewById(R.id.tv_error);
                tv_error.setText("查询失败,点击重试");
                mErrorView.setOnClickListener(this);
            }
            if (isOpenEmptyView) {
                mEmptyView = findViewById(R.id.layout_empty);
                tv_empty = (TextView) findViewById(R.id.tv_empty);
                // Only the text is prepared here. setEmptyVisiable(true) puts it into tv_empty;
                // for example, prompt "No orders" becomes "No orders,点击刷新".
                emptyPrompt = prompt + ",点击刷新";
                mEmptyView.setOnClickListener(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取消加载Dialog
     *
     */
    protected void dismissLoadingDialog() {
        // Does nothing when there is no dialog, it is already hidden, or the activity is
        // finishing, so it can be called more than once.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()
                && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示默认加载Dialog
     *
     */
    protected void showDefaultLoadingDialog() {
        // Does not show the dialog while the activity is finishing, because its window is going
        // away.
        if (!isFinishing()) {
            if (null != mLoadingDialog) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog = new LoadingProgressDialog(this);
                mLoadingDialog.show();
            }
        }
    }

    public void setCustomTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Sets or clears one bit and keeps the rest; with flags 0 and on true, flags becomes exactly
     * FLAG_TRANSLUCENT_STATUS.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void doBack() {
        this.finish();
        this.overridePendingTransition(R.anim.pre_enter_anim,
                R.anim.pre_exit_anim);
    }

    /**
     * Uses the "pre" animation pair, the same one as doBack, whereas nextActivtiy uses the "next"
     * pair.
     */
    public void preActivtiy(Class clazz) {
        this.startActivity(new Intent(this, clazz));
        this.overridePendingTransition(R.anim.pre_enter_anim,
                R.anim.pre_exit_anim);
    }

    public void nextActivtiy(Class clazz) {
        this.startActivity(new Intent(this, clazz));
        this.overridePendingTransition(R.anim.next_enter_anim,
                R.anim.next_exit_anim);
    }

    /**
     * Hides the icon but leaves the text view's own visibility as it is; setMoreText also forces
     * the text visible.
     */
    public void setArea(String text) {
        mIvMore.setVisibility(View.GONE);
        mTvMore.setText(text);
    }

    public void setAreaAndShowImage(String text) {
        mTvMore.setText(text);
    }

    public void setMoreHide() {
        mIvMore.setVisibility(View.GONE);
        mTvMore.setVisibility(View.GONE);
    }

    public void hideBackImage() {
        mIvLogin.setVisibility(View.GONE);
        mIvBack.setVisibility(View.GONE);
    }

    public void setMoreText(String text) {
        mIvMore.setVisibility(View.GONE);
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Compares ids rather than view references, so any view with one of these ids that uses
        // this listener takes the same path.
        int viewId = view.getId();
        if (viewId == R.id.rl_doback) {
            doBack();
        } else if (viewId == R.id.iv_more || viewId == R.id.tv_more) {
            titleBarDoMore(view);
        }else if (viewId == R.id.layout_error||
                viewId == R.id.layout_empty) {
            // Both the error view and the empty view retry through the same path.
            refreshNecessaryData();
        }
    }

    /**
     * 子类如果要处理更多，点击，需要重写该方法
     */
    protected void titleBarDoMore(View view) {
        //子类处理
    }


    /**
     * 设置ContentView的显示与隐藏
     *
     */
    protected void setContentVisiable(boolean bool) {
        // Guards calls made before onCreate has found the frame.
        if (mFlContentBase == null) {
            return;
        }
        mFlContentBase.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置errorView的显示与隐藏
     *
     */
    protected void setErrorVisiable(boolean bool) {
        // Does nothing unless the error view was opened and found, so screens without it can call
        // this freely.
        if (isOpenErrorView && mErrorView != null) {
            if (bool) {
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置emptyView的显示与隐藏
     *
     */
    protected void setEmptyVisiable(boolean bool) {
        if (isOpenEmptyView && mEmptyView != null) {
            if (bool) {
                tv_empty.setText(emptyPrompt);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Variant that takes the text per call instead of using emptyPrompt.
     */
    protected void setEmptyVisiable(boolean bool, String emptyPrompt) {
        if (isOpenEmptyView && mEmptyView != null) {
            if (bool) {
                mEmptyView.setVisibility(View.VISIBLE);
                if (tv_empty == null)
                    tv_empty = (TextView) findViewById(R.id.tv_empty);
                tv_empty.setText(emptyPrompt);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重新加载数据
     *
     */
    @Override
    public void refreshNessaryData() {
    }


    /**
     * Shows the loading dialog, then calls the interface passed to setIsOpenPromptView. This
     * class's own empty refreshNessaryData runs only if the activity passed itself.
     */
    protected void refreshNecessaryData() {
        showDefaultLoadingDialog();
        refreshNessaryDataInterface.refreshNessaryData();
    }

    /**
     * Filled by initErrorAndEmptyView and shown by the one-argument setEmptyVisiable.
     */
    String emptyPrompt;
}

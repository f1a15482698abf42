/*
 * Base fragment for MVP screens: it builds its content view once and keeps it, binds views with
 * ButterKnife, attaches a presenter made by the subclass, and switches an in-layout state area
 * between loading, error and empty pages. The lifecycle runs onCreate (injector, then presenter),
 * then onCreateView (inflate, bind, attach, initViews), then onDestroy (presenter, subscriptions,
 * bindings). The state-page methods share fields that initErrorPage looks up lazily, so they need
 * onCreateView to have run first. A separate loading dialog is handled by showLoading and
 * hideLoading.
 */
package com.renvelor.brc.mvp.ui.fragment.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;
import com.renvelor.brc.util.NetUtil;
import com.renvelor.brc.widget.CommonLoading;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment<V extends IView, P extends IPresenter<V>> extends Fragment implements IView {

    protected Context mContext;
    protected P mPresenter;
    private View mViewContent;
    private Unbinder mUnBinder;
    /**
     * Collects subclass subscriptions so onDestroy can cancel them together; in RxJava 1 a
     * composite that has been unsubscribed cancels anything added to it later at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInjector runs before createPresenter so a subclass can prepare whatever
        // createPresenter relies on.
        initInjector();
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls reuse it, so binding, presenter
        // attach and initViews run once per fragment instance.
        if (mViewContent == null) {
            mContext = getActivity();
            mViewContent = inflater.inflate(getLayoutId(), container, false);
            mViewContent.setBackgroundColor(getResources().getColor(R.color.white));
            mUnBinder = ButterKnife.bind(this, mViewContent);
            if (mPresenter != null) {
                // Unchecked cast: the concrete subclass must itself implement V.
                mPresenter.attachView((V) this);
                mPresenter.onCreate();
            }
            initViews(mViewContent);
        } else {
            // reuse the cached view: detach it from its previous parent first
            ViewGroup parent = (ViewGroup) mViewContent.getParent();
            // A View can have only one parent, so it is removed from the old container before the
            // framework adds it again, which would otherwise throw.
            if (parent != null)
                parent.removeView(mViewContent);
        }
        return mViewContent;
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);
    public void initInjector() {}
    public abstract P createPresenter();

    @Override
    public void showLoadPage() {
        showLoadingPage();
    }

    @Override
    public void hideLoadPage() {
        hideLoadingPage();
    }

    @Override
    public void showError(String errorMessage) {
        // The toast always appears; the page below is extra and can be switched off through
        // isShowErrPage.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();

        if (isShowErrPage()) {
            // With a network available the failure is shown as a code error page; with no network,
            // the network error page is shown instead.
            if (NetUtil.isNetworkAvailable()) {
                showCodeErrorPage();
            } else {
                showNetErrorPage();
            }
        }
    }

    /**
     * 把所有的订阅都解除
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then every pending subscription is cancelled, then the
        // ButterKnife bindings are cleared.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mCompositeSubscription.unsubscribe();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * Subclasses return false to keep the error toast but skip the error pages.
     */
    public boolean isShowErrPage() {
        return true;
    }


    @Override
    public void showRefreshPage() {

    }

    @Override
    public void hideRefreshPage() {

    }


    /*******************************    common_page_state  *********************************************/

    /*通用页面*/
    public RelativeLayout common_page_state;
    public ImageView loading_animation;
    public AnimationDrawable animationDrawable;
    public LinearLayout common_loading_error;
    public LinearLayout common_loading;
    public ImageView loading_error_iv;
    public TextView loading_error_tip;
    public TextView reLoading_hit;
    public Button reLoading;
    protected CommonLoading loading;


    /**
     * Relies on initErrorPage making every part visible first, then hides only what this state
     * does not use.
     */
    public void showNetErrorPage() {
        this.initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_nonetwork);
        loading_error_tip.setText("\u7f51\u7edc\u597d\u50cf\u51fa\u95ee\u9898\u4e86\uff01");
        reLoading_hit.setText("\u8bf7\u70b9\u51fb\u6309\u94ae\u91cd\u65b0\u52a0\u8f7d");
    }

    public void showCodeErrorPage() {
        this.initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_fail);
        loading_error_tip.setText("\u9875\u9762\u52a0\u8f7d\u9519\u8bef\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5\uff01");
        reLoading_hit.setText("");
    }

    /**
     * Hides the tip and retry button, leaving the image and hint line, and returns the state
     * container itself.
     */
    public View showBlankPagePage() {
        this.initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_tip.setVisibility(View.GONE);
        reLoading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.empty_tips);
        reLoading_hit.setText("\u6682\u65e0\u6570\u636e\u54e6\uff01");
        return common_page_state;
    }

    public void showLoadingPage() {
        this.initErrorPage();
        common_loading_error.setVisibility(View.GONE);
        // The loading_animation image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) loading_animation.getDrawable();
        animationDrawable.start();
    }

    public void hideLoadingPage() {
        // Called only so the fields get looked up; its visibility changes are undone at once when
        // the whole container is hidden.
        this.initErrorPage();
        animationDrawable = (AnimationDrawable) loading_animation.getDrawable();
        common_page_state.setVisibility(View.GONE);
        animationDrawable.stop();
    }


    public void initErrorPage() {
        // Lookups happen once and are cached; the content layout must contain
        // R.id.common_page_state, since every child is found through it.
        if (common_page_state == null) {
            common_page_state = (RelativeLayout) mViewContent.findViewById(R.id.common_page_state);
            common_loading_error = (LinearLayout) common_page_state.findViewById(R.id.common_loading_error);
            loading_error_iv = (ImageView) common_page_state.findViewById(R.id.loading_error_iv);
            loading_error_tip = (TextView) common_page_state.findViewById(R.id.loading_error_tip);
            reLoading_hit = (TextView) common_page_state.findViewById(R.id.reLoading_hit);
            reLoading = (Button) common_page_state.findViewById(R.id.reLoading);
            // The retry button forwards to reLoading, which does nothing here unless a subclass
            // overrides it.
            reLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (common_page_state != null) {
                        reLoading();
                    }
                }
            });

            common_loading = (LinearLayout) common_page_state.findViewById(R.id.common_loading);
            loading_animation = (ImageView) common_page_state.findViewById(R.id.loading_animation);
        }

        // Each call resets the container and all its children to visible, so every show method
        // starts from the same state whatever was shown before.
        common_page_state.setVisibility(View.VISIBLE);

        common_loading_error.setVisibility(View.VISIBLE);
        loading_error_iv.setVisibility(View.VISIBLE);
        loading_error_tip.setVisibility(View.VISIBLE);
        reLoading_hit.setVisibility(View.VISIBLE);
        reLoading.setVisibility(View.VISIBLE);

        common_loading.setVisibility(View.VISIBLE);
        loading_animation.setVisibility(View.VISIBLE);
    }

    public void reLoading() {

    }

    public void showLoading() {
        // Created lazily and shown only when not already showing, so repeated calls never stack
        // dialogs; the back key may cancel it, outside taps may not.
        if (loading == null) {
            loading = new CommonLoading(getActivity());
            loading.show();
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
        } else {
            if (!loading.isShowing()) {
                loading.show();
            }
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            // Dropping the reference makes the next showLoading build a fresh dialog.
            loading = null;
        }
    }


}

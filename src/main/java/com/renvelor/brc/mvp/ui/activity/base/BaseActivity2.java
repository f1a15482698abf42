/*
 * Runs the shared lifecycle for presenter-driven screens. onCreate locks portrait orientation,
 * sets the layout when asked, lets subclasses inject, creates the presenter, binds views with
 * ButterKnife, attaches this activity to the presenter, then calls initView, initData and
 * initTitleBar in that order. onDestroy releases the presenter, the Rx subscriptions and the view
 * bindings. Subclasses fill in hooks such as loadData, refreshData, loadMore and the title ids; a
 * title id of -1 means no title. initListView connects a pull-to-refresh list to refreshData and
 * loadMore.
 */
package com.renvelor.brc.mvp.ui.activity.base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;
import com.renvelor.brc.ui.PermissionActivity;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类 MVP基类
 */
public abstract class BaseActivity2<V extends IView, P extends IPresenter<V>> extends PermissionActivity implements IView {

    /**
     * Built by createPresenter in onCreate and null when a subclass returns null, which every use
     * in this class checks first.
     */
    protected P mPresenter;

    private Unbinder mUnBinder;

    /**
     * Subclasses add their Rx subscriptions here; onDestroy unsubscribes all of them at once so
     * pending work stops reaching a destroyed screen.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected ProgressDialog mProgressDialog;

    @Override
    public  void hideRefreshPage() {
    }

    @Override
    public void showRefreshPage() {

    }

    /**
     * Runs once from onCreate after initView, so loadData can use views that are already bound;
     * reLoading reaches the same loadData.
     */
    public void initData() {
        loadData();
    }

    @Override
    public void initListView(BaseAdapter adapter, PullToRefreshListView plView,
                             View EmptyView) {
        // With a null list view nothing is wired, and the adapter is not set either.
        if (plView != null) {

            // The footer is added here, before setAdapter at the end, because older ListView
            // versions accept footers only before an adapter is set.
            lv_footer = makeView(R.layout.listview_footer);
            plView.getRefreshableView().addFooterView(lv_footer);

            get_more_layout = (LinearLayout) lv_footer
                    .findViewById(R.id.get_moretweet_layout);
            tv_foot_more = ((TextView) lv_footer
                    .findViewById(R.id.listview_foot_more));
            loadMore = ((ProgressBar) lv_footer
                    .findViewById(R.id.load_more_pg));

            plView.setEmptyView(EmptyView);

            // Each pull stamps the current time as an abbreviated date and time into the
            // last-updated label, then hands off to refreshData.
            plView.setOnRefreshListener((PullToRefreshBase<ListView> refreshView) -> {
                // 列表刷新
                String label = DateUtils.formatDateTime(activity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                refreshData();
            });

            // Reaching the end of the list calls loadMore, where subclasses fetch the next page.
            plView.setOnLastItemVisibleListener(() -> {
                // 加载更多
                loadMore();
            });

            plView.setAdapter(adapter);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reLoading() {
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initActivityComponent();
        setStatusBarTranslucent();
        if (isSetContentView()) {
            // The layout has to be in place before ButterKnife.bind below, or the bound fields
            // stay null.
            setContentView(getLayoutId());
        }
        // Runs before createPresenter so that injected components are ready when the presenter is
        // built.
        initInjector();

        mPresenter = createPresenter();
        mUnBinder = ButterKnife.bind(this);
        if (mPresenter != null) {
            // The unchecked cast relies on the subclass implementing the view type V it declares.
            mPresenter.attachView((V) this);
            mPresenter.onCreate();
        }
        // initView comes after binding and presenter attach, and initData after initView, so
        // loading finds both views and presenter ready.
        initView();
        initData();
        initTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initTitleBar() {

        View titleLayout = findViewById(R.id.title_layout);
        if (titleLayout != null) {
            View rightBtn = titleLayout.findViewById(R.id.return_btn);
            View backBtn = titleLayout.findViewById(R.id.action_btn);
            final TextView title = (TextView) titleLayout.findViewById(R.id.tv_title);
            TextView backTxt = (TextView) titleLayout.findViewById(R.id.tv_action);


            if (rightBtn != null) {
                // Pressing the return_btn view calls backClick, which finishes the activity unless
                // a subclass overrides it.
                rightBtn.setOnClickListener(v -> backClick());
            }

            final int backTitle = getRightTitle();

            // A value of -1 keeps the action button as the layout has it; any other value is a
            // string resource for tv_action, and the button is shown and sent to actionClick.
            if (backBtn != null && backTitle != -1) {
                backTxt.setText(backTitle);
                backBtn.setVisibility(View.VISIBLE);
                backBtn.setOnClickListener(v -> actionClick());

            }

            final int currentTitle = getCurrentTitle();
            // The title text is changed only when a subclass returns a real string resource
            // instead of -1.
            if (title != null && currentTitle != -1) {
                title.setText(currentTitle);
            }
        }
    }


    public abstract P createPresenter();

    @LayoutRes
    public abstract int getLayoutId();

    public void backClick() {

        finish();

    }

    public void actionClick() {

    }

    public int getCurrentTitle() {
        return -1;
    }

    public int getRightTitle() {
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then the subscriptions, then the view bindings.
        if (mPresenter != null)
            mPresenter.onDestroy();
        mCompositeSubscription.unsubscribe();
        if (mUnBinder != null)
            mUnBinder.unbind();
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    public void showMsg(int resId) {
        // The string resource is resolved and passed to showError, so it appears as a toast.
        showError(getResources().getString(resId));
    }

    @Override
    public void showLoadPage() {
        showLoadingPage();
    }

    @Override
    public void hideLoadPage() {
        hideLoadingPage();
    }

    /**
     * 是否由基类调用setContentView设置布局
     */
    public boolean isSetContentView()
    {
        // Returning false skips setContentView in onCreate, leaving the subclass to supply the
        // content itself.
        return true;
    }

    /**
     * 提供子类在创建Presenter前注入需要的组件
     */
    public void initInjector() {

    }

    public void setStatusBarTranslucent() {
    }

    private void initActivityComponent() {
    }

    public void onBeforeFinish() {

    }

    /**
     * 子类初始化view
     */
    public abstract void initView();

    /**
     * 子类初始化数据
     */
    public void loadData() {

    }

    /**
     * 子类加载更多
     */
    public void loadMore() {

    }

    /**
     * 子类刷新数据
     */
    public void refreshData() {
    }

}

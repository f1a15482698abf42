/*
 * Base activity that in onCreate locks portrait orientation, can inflate getLayoutId and bind
 * views with ButterKnife, then calls initView, initData and initTitleBar in that order. onDestroy
 * releases the binding. The title bar is filled from overridable getters, where -1 or an empty
 * string means nothing is set.
 */
package com.renvelor.brc.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvelor.brc.R;

public abstract class BaseTitleBarActivity extends PermissionActivity {
    protected RelativeLayout mTitleBar;
    protected RelativeLayout mRLAction;
    protected TextView mTitle;
    protected TextView mAction;
    protected Unbinder mUnBinder;

    public int getCurrentTitle() {
        return -1;
    }

    public String getTitleStr() {
        return "";
    }

    public int getRightTitle() {
        return -1;
    }

    public boolean isSetContentView() {
        return true;
    }

    public abstract int getLayoutId();

    public void initTitleBar() {
        mTitleBar = (RelativeLayout) findViewById(R.id.title_layout);
        if (mTitleBar != null) {
            View backBtn = mTitleBar.findViewById(R.id.return_btn);
            mRLAction = mTitleBar.findViewById(R.id.action_btn);
            mTitle = (TextView) mTitleBar.findViewById(R.id.tv_title);
            mAction = (TextView) mTitleBar.findViewById(R.id.tv_action);
            if (backBtn != null) {
                backBtn.setOnClickListener(view -> backClick());
            }

            int rtitle = getRightTitle();
            // This assumes that a layout with action_btn also has tv_action, because mAction is
            // used without a null check.
            if (mRLAction != null && rtitle != -1) {
                mAction.setText(rtitle);
                mRLAction.setVisibility(View.VISIBLE);
            }

            if (mRLAction != null) {
                mRLAction.setOnClickListener(view -> rightActionClick());
            }
            // A string resource id wins; getTitleStr is used only when the id is -1 or the title
            // view is missing.
            int text = getCurrentTitle();
            if (mTitle != null && text != -1) {
                mTitle.setText(text);
            } else {
                String title = getTitleStr();
                if(mTitle != null && !TextUtils.isEmpty(title)){
                    mTitle.setText(title);
                }
            }
        }
    }

    public void initData() {

    }

    public void initView() {

    }

    public void backClick() {
        finish();
    }

    public void rightActionClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When this returns false the subclass sets its own content, mUnBinder stays null, and the
        // lookups in initTitleBar find nothing unless that content has the title views.
        if (isSetContentView()) {
            setContentView(getLayoutId());
            mUnBinder = ButterKnife.bind(this);
        }
        // initTitleBar runs last, so the title fields are still null during initView and initData.
        initView();
        initData();
        initTitleBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Nulling the binder stops a second unbind.
            mUnBinder = null;
        }
    }
}

/*
 * Base fragment with lazy loading. Subclasses supply the view through getView(LayoutInflater),
 * ButterKnife binds it, and then initView runs. lazyDo runs whenever the fragment is visible, its
 * activity has been created and data is not yet marked as loaded. That check repeats on activity
 * creation, on resume, on a visibility hint and on hidden changes. The class also holds show and
 * hide helpers for a progress dialog and a loading dialog.
 */
package com.belsalin.iot.iot_library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsalin.iot.iot_library.util.L;
import com.belsalin.community.view.CustomProgressDialog;
import com.belsalin.iot.iot_library.view.IotCommonLoading;

public abstract class BaseV4Fragment extends Fragment {
    public Unbinder unbinder;

    /**
     * Starts false, and in this class only setUserVisibleHint and onHiddenChanged set it, so
     * lazyDo waits until one of them reports the fragment as visible.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    /**
     * Starts false and this class only reads it. While it stays false, every passing check calls
     * lazyDo again, for example once on resume and again on a visibility change.
     */
    protected boolean isDataInitiated = false;

    protected CustomProgressDialog pd;

    protected IotCommonLoading loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView(inflater);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the unbinder stored in onCreateView.
        unbinder.unbind();
    }

    public void initView(View view) {

    }

    public abstract View getView(LayoutInflater inflater);

    protected abstract void lazyDo();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        L.e("BaseV4 isViewInitiated value : " + isViewInitiated);
        prepareFetchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("BaseV4 onResume");
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        L.e("BaseV4 isVisibleToUser value : " + isVisibleToUser);
        prepareFetchData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
        L.e("BaseV4  onHiddenChanged isVisibleToUser value : " + isVisibleToUser);
        prepareFetchData();

    }

    private boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    private boolean prepareFetchData(boolean forceUpdate) {

        L.e("BaseV4 isDataInitiated value : " + isDataInitiated + " forceUpdate "+forceUpdate +" isViewInitiated :" + isViewInitiated + " isVisibleToUser: " + isVisibleToUser);
        // For example, when the fragment is visible, its activity has been created and data is not
        // loaded, lazyDo is called and the method returns true. forceUpdate true skips the
        // isDataInitiated test.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            lazyDo();
            return true;
        }
        return false;
    }

    /**
     * Reuses one dialog per fragment and only calls show when the dialog is not already showing.
     */
    protected void showDialog() {
        if (pd == null) {
            pd = CustomProgressDialog.createDialog(getContext());
        }
        if (!pd.isShowing()) {
            pd.show();
        }

    }

    protected void cancelDialog() {
        if (pd != null) {
            pd.cancel();
        }
    }


    /**
     * The first call builds and shows the dialog; the back key can cancel it but a touch outside
     * cannot.
     */
    public void showLoading() {//显示自定义加载对话框dialog
        if (loading == null) {
            loading = new IotCommonLoading(getActivity());
            loading.show();
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
        } else if (!loading.isShowing()) {
            loading.show();
        }
    }


    public void hideLoading() {//取消加载对话框dialog
        if (loading != null && loading.isShowing()) {
            // Dropping the reference makes the next showLoading build a new dialog.
            loading.dismiss();
            loading = null;
        }
    }
}

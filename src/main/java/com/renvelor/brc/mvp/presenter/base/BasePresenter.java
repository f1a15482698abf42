/*
 * Base presenter that holds its view through a weak reference and turns request callbacks into
 * changes to the view's indicators. getView returns null until attachView is called and again
 * after onDestroy, so every callback checks for null first. The protected flags mIsLoad and
 * mIsRefresh choose whether the load page or the refresh page is shown on beforeRequest and hidden
 * on onSuccess or onError; load wins if both are set. onDestroy drops the view and unsubscribes
 * everything collected in mCompositeSubscription.
 */
package com.renvelor.brc.mvp.presenter.base;

import com.renvelor.brc.mvp.callBack.RequestCallBack;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter <V extends IView,E> implements IPresenter<V>,RequestCallBack<E>{
    /**
     * Weak so the presenter does not keep a destroyed view alive; get() can return null once the
     * view is collected.
     */
    private WeakReference<V> mViewRef;
    protected CompositeSubscription mCompositeSubscription=new CompositeSubscription();
    protected boolean mIsLoad,mIsRefresh;
@Override
    public void attachView(V view) {
       mViewRef=new WeakReference<V>(view);
    }
    public V getView(){
        return mViewRef!=null?mViewRef.get():null;
    }
@Override
    public void onCreate() {

    }
@Override
    public void onDestroy() {
if (mViewRef!=null){
mViewRef.clear();
mViewRef=null;
}
        // An unsubscribed CompositeSubscription cancels anything added to it later at once, so
        // requests started after onDestroy do not run.
        mCompositeSubscription.unsubscribe();
    }
@Override
    public void beforeRequest() {
    V view = getView();
    if (view!=null){
// With neither flag set, nothing is shown.
if (mIsLoad)
view.showLoadPage();
else if (mIsRefresh)view.showRefreshPage();
    }
    }
@Override
    public void onSuccess(E data) {
    V view = getView();
    if (view!=null){
if (mIsLoad)view.hideLoadPage();
else if (mIsRefresh)view.hideRefreshPage();
    }
    }
@Override
    public void onError(String errorMsg) {
    V view = getView();
    if (view!=null){
if (mIsLoad)view.hideLoadPage();
else if (mIsRefresh)view.hideRefreshPage();
// The error reaches the view even when neither flag is set.
view.showError(errorMsg);
    }
    }
}

/*
 * Lifecycle contract for a presenter: bind a view, then create and destroy hooks.
 */
package com.renvelor.brc.mvp.presenter.base;

public interface IPresenter<V extends IView> {
    void attachView(V view);
    void onCreate();
    void onDestroy();
}

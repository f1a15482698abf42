/*
 * View contract for fragments, typed by its presenter, that supplies a layout id and a content
 * view and sets up widgets and events.
 */
package com.belsalin.iot.iot_library.message.base.fragment;

import android.view.View;

import com.belsalin.iot.iot_library.message.base.BaseView;

public interface BaseFragmentView<Presenter extends BaseFragmentPresenter> extends BaseView<Presenter> {

    View getContentView();

    int getLayoutId();

    void initView();

    void bindEvent();
}

/*
 * Activity view contract that adds a layout id, view setup against the hosting activity, and event
 * binding.
 */
package com.belsalin.iot.iot_library.message.base.activity;

import com.belsalin.iot.iot_library.message.base.BaseView;

public interface BaseActivityView<Presenter extends BaseActivityPresenter> extends BaseView<Presenter> {

    //布局id
    int getLayoutId();

    //初始化View
    void initView(BaseActivity activity);


    void bindEvent();

}

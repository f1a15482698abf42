/*
 * View half of the view–presenter pair; it receives its presenter through setPresenter.
 */
package com.belsalin.iot.iot_library.message.base;

public interface BaseView<Presenter extends BasePresenter> {

    void setPresenter(Presenter presenter);
}

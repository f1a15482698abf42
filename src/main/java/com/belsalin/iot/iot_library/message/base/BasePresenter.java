/*
 * Empty marker interface that bounds the presenter type accepted by BaseView.
 */
package com.belsalin.iot.iot_library.message.base;

public interface BasePresenter {


}

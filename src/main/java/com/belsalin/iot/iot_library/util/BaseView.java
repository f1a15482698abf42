/*
 * Contract for views that are handed a presenter of type T.
 */
package com.belsalin.iot.iot_library.util;

public interface BaseView<T> {
    void setPresenter(T presenter);
}

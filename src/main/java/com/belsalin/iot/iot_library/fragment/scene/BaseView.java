/*
 * Base view contract that receives its presenter of type T.
 */
package com.belsalin.iot.iot_library.fragment.scene;

/**
 * View基类接口
 * <p>
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}

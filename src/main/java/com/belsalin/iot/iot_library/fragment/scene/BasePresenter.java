/*
 * Base presenter contract with a single start entry point.
 */
package com.belsalin.iot.iot_library.fragment.scene;

/**
 * Presenter的基类接口
 * <p>
 */
public interface BasePresenter {

    void start();
}

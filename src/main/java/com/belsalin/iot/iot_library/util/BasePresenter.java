/*
 * Contract for presenters whose work begins when start is called.
 */
package com.belsalin.iot.iot_library.util;

public interface BasePresenter {
    void start();
}

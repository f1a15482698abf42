/*
 * Result callback: onSuccess with the parsed value, or onFail with a message.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

/**
 * 情景模式接口Response回调
 * <p>
 */

public interface ResponseCallback<T> {
    void onSuccess(T t);

    void onFail(String msg);
}

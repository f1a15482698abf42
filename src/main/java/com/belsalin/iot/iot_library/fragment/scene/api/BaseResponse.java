/*
 * Generic reply envelope holding a numeric code, a message and typed data.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

public class BaseResponse<T> {
    public int code;
    public String message;

    public T data;
}

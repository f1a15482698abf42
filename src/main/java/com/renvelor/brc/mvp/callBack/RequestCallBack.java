/*
 * Generic callback for a request: beforeRequest, then either onSuccess with a T or onError with
 * only a message string.
 */
package com.renvelor.brc.mvp.callBack;

public interface RequestCallBack<T> {
    void beforeRequest();

    void onSuccess(T t);

    void onError(String error);

}

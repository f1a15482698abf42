/*
 * Result callback: onFailed gets an error code and message, onResponse the parsed result.
 */
package com.peldelia.sdk;

public interface ICallBack<T>{
    void onFailed(int errorCode, String errorMessage);
    void onResponse(T result);

}

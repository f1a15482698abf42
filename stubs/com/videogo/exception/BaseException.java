// Stand-in for com.videogo.exception.BaseException of the EZVIZ open SDK (not served here):
// an SDK failure carrying an ErrorInfo.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {

    private final ErrorInfo errorInfo;

    public BaseException(String description, int errorCode) {
        super(description);
        errorInfo = new ErrorInfo(errorCode, description);
    }

    public int getErrorCode() {
        return errorInfo.errorCode;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public Object getObject() {
        return errorInfo;
    }
}

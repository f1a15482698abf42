// Stand-in for com.videogo.exception.InnerException of the EZVIZ open SDK (not served here): a local (not network) failure.
package com.videogo.exception;

public class InnerException extends BaseException {

    public InnerException(String description, int errorCode) {
        super(description, errorCode);
    }
}

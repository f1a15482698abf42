/*
 * Carries a reply's non-success status alongside its message so handlers can branch on the code.
 */
package com.belsalin.iot.net.exception;

/**
 * A BRC reply whose status is not 200.
 */
public class ApiException extends RuntimeException {
    private final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

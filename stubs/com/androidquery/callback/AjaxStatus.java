// Stand-in for android-query's AjaxStatus (com.androidquery.callback.AjaxStatus); the served
// 0.25.9 jar lacks members the app calls. Outcome of one request: the HTTP code (or a negative
// code when no usable answer came), its message, and the error body or cause.
package com.androidquery.callback;

public class AjaxStatus {
    public static final int NETWORK_ERROR = -101;
    public static final int TRANSFORM_ERROR = -103;

    private final int code;
    private final String message;
    private final String error;

    public AjaxStatus(int code, String message, String error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}

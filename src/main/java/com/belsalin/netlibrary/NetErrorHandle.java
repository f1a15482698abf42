/*
 * Error listener whose specific hooks all funnel into commonHandler with a numeric code, so a
 * subclass can override one case or handle every case in one place.
 */
package com.belsalin.netlibrary;

public class NetErrorHandle {
    /**
     * req timeout
     */
    public final static int REQUEST_TIMEOUT = 0;
    /**
     * bad data format
     */
    public final static int BAD_DATA_FORMAT = 1;
    /**
     * Unauthorized
     */
    public final static int UNAUTHORIZED = 401;
    /**
     * Forbidden
     */
    public final static int FORBIDDEN = 403;
    /**
     * Not Found
     */
    public final static int NOTFOUND = 404;

    /**
     * other error
     */
    public final static int OTHER = -1;

    public void onRequestTimeout(String msg) {
        commonHandler(msg, REQUEST_TIMEOUT);
    }

    public void onBadDataFormat(String msg) {
        commonHandler(msg, BAD_DATA_FORMAT);
    }

    public void onUnauthorized(String msg) {
        commonHandler(msg, UNAUTHORIZED);
    }

    public void onForbidden(String msg) {
        commonHandler(msg, FORBIDDEN);
    }

    public void onNotfound(String msg) {
        commonHandler(msg, NOTFOUND);
    }

    /**
     * Empty by default; 401, 403 and 404 match HTTP statuses, 0 and 1 are local codes for timeout
     * and bad data, and no hook here passes OTHER.
     */
    public void commonHandler(String msg, int code) {

    }
}

// Stand-in for the Umeng Social SDK 4.x error type (com.umeng.socialize.exception.SocializeException), not served.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}

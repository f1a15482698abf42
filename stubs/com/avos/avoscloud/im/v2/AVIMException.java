// Stand-in for the LeanCloud IM v2 error (com.avos.avoscloud.im.v2.AVIMException), not served.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}

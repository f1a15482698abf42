// Stand-in for com.videogo.util.LocalValidate of the EZVIZ open SDK (not served here): checks a device serial
// number before it is sent anywhere.
package com.videogo.util;

import com.videogo.exception.BaseException;

public class LocalValidate {

    private static final int SERIAL_NO_INVALID = -1;

    /** A serial number is a non-empty run of letters and digits. */
    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (serialNo == null || !serialNo.matches("[A-Za-z0-9]+")) {
            throw new BaseException("invalid serial number: " + serialNo, SERIAL_NO_INVALID);
        }
    }
}

// Stand-in for the QQ Connect SDK constants (com.tencent.connect.common.Constants), not served.
package com.tencent.connect.common;

public class Constants {
    /** Activity request code of a QQ login. */
    public static final int REQUEST_LOGIN = 11101;
}

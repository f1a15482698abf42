// Stand-in for the Umeng Social SDK 4.x single sign-on handler base (com.umeng.socialize.sso.UMSsoHandler), not served.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /** The activity request code that this handler's sign-on uses. */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * No sign-on client can be reached here, so no sign-on was started and a result for this
     * request code has nothing to complete.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

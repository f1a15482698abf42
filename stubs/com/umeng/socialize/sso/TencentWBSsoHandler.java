// Stand-in for the Umeng Social SDK 4.x Tencent Weibo sign-on handler (com.umeng.socialize.sso.TencentWBSsoHandler), not served.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
    public TencentWBSsoHandler() {
        super(5658);
    }
}

// Stand-in for the Umeng Social SDK 4.x platform list (com.umeng.socialize.bean.SHARE_MEDIA), not served.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, RENREN, DOUBAN
}

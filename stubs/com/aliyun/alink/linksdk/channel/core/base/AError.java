// Stand-in for com.aliyun.alink.linksdk.channel.core.base.AError of the Aliyun Link SDK (not served here).
package com.aliyun.alink.linksdk.channel.core.base;

public class AError {

    private final String msg;

    public AError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}

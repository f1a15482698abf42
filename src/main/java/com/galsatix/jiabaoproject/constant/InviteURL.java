/*
 * Lists the invitation service endpoints. Start, cancel, history and delay share one host, port
 * and path prefix and differ only in the last segment, while SMS sending uses a separate host.
 */
package com.galsatix.jiabaoproject.constant;

public class InviteURL {
    public static final String START_INVITE_URL = "http://203.0.113.10:30001/jcp/visitors/invite/start";// 开始邀请
    // 取消邀请
    public static final String CANCEL_INVITE_URL = "http://203.0.113.10:30001/jcp/visitors/invite/cancel";
    // 查询历史邀请
    public static final String QUERY_HISTORY_INVITE_URL = "http://203.0.113.10:30001/jcp/visitors/invite/history";
    // 延期访客
    public static final String DELAY_INVITE_URL = "http://203.0.113.10:30001/jcp/visitors/invite/delay";
    // 短信发送
    public static final String URL_SMS = "http://sms.property-service.example/api.php?c=v1&a=send";

}

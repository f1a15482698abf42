// Stand-in for the LeanCloud IM v2 message (com.avos.avoscloud.im.v2.AVIMMessage), not served.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    public enum AVIMMessageStatus {
        AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusFailed
    }

    protected String from;
    protected String content;
    protected String messageId;
    protected long timestamp;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    /** The sender's client id. */
    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    /** Set by the server once the message is sent; empty before. */
    public String getMessageId() {
        return messageId;
    }

    /** Milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }
}

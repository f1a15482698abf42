// Stand-in for the LeanCloud IM v2 voice message (com.avos.avoscloud.im.v2.messages.AVIMAudioMessage), not served.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMAudioMessage extends AVIMTypedMessage {
    private double duration;
    private String fileUrl;

    public AVIMAudioMessage() {
        super(AVIMReservedMessageType.AudioMessageType.getType());
    }

    /** Length in seconds. */
    public double getDuration() {
        return duration;
    }

    /** Where the uploaded voice file can be fetched; null until it is sent. */
    public String getFileUrl() {
        return fileUrl;
    }
}

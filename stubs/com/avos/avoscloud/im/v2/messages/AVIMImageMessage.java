// Stand-in for the LeanCloud IM v2 image message (com.avos.avoscloud.im.v2.messages.AVIMImageMessage), not served.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.HashMap;
import java.util.Map;

public class AVIMImageMessage extends AVIMTypedMessage {
    private String fileUrl;
    private final Map<String, Object> attrs = new HashMap<>();

    public AVIMImageMessage() {
        super(AVIMReservedMessageType.ImageMessageType.getType());
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /** The message's own attributes, e.g. "localfile". */
    public Map<String, Object> getAttrs() {
        return attrs;
    }
}

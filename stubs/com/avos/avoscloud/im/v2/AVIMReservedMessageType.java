// Stand-in for the LeanCloud IM v2 built-in message types (com.avos.avoscloud.im.v2.AVIMReservedMessageType), not served.
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    UnsupportedMessageType(0), TextMessageType(-1), ImageMessageType(-2), AudioMessageType(-3), FileMessageType(-6);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The built-in type with this number, or UnsupportedMessageType. */
    public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
        for (AVIMReservedMessageType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return UnsupportedMessageType;
    }
}

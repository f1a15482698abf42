// Stand-in for the LeanCloud IM v2 typed message (com.avos.avoscloud.im.v2.AVIMTypedMessage), not served.
package com.avos.avoscloud.im.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class AVIMTypedMessage extends AVIMMessage implements Parcelable {
    private final int messageType;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    /** One of AVIMReservedMessageType's numbers. */
    public int getMessageType() {
        return messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(messageType);
        out.writeString(from);
        out.writeString(content);
        out.writeString(messageId);
        out.writeLong(timestamp);
        out.writeInt(status.ordinal());
    }

    public static final Creator<AVIMTypedMessage> CREATOR = new Creator<AVIMTypedMessage>() {
        @Override
        public AVIMTypedMessage createFromParcel(Parcel in) {
            AVIMTypedMessage message = new AVIMTypedMessage(in.readInt());
            message.from = in.readString();
            message.content = in.readString();
            message.messageId = in.readString();
            message.timestamp = in.readLong();
            message.status = AVIMMessageStatus.values()[in.readInt()];
            return message;
        }

        @Override
        public AVIMTypedMessage[] newArray(int size) {
            return new AVIMTypedMessage[size];
        }
    };
}

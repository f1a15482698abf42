/*
 * Chooses a room's icon resource from its picture key and whether the room should be highlighted.
 */
package com.belsalin.iot.iot_library.util;

import com.belsalin.iot.iot_library.R;

/**
 * The icon of a room picture key ("1" living room .. "5" bathroom, as CreateRoomActivity offers
 * them): the highlighted icon for a room with devices or a checked room, the plain one otherwise.
 */
public class RoomResMap {

    /**
     * Rooms that hold devices are highlighted: ("3", 0) gives room_icon_bedroom_jb_n, while ("3",
     * 2) gives room_bkicon_bedroom_n.
     */
    public static int getImgRes(String picture, int deviceCount) {
        return getImgRes(picture, deviceCount > 0);
    }

    public static int getImgRes(String picture, boolean highlighted) {
        // picture must not be null, since a switch on a null String throws NullPointerException;
        // "1" and any unknown key fall through to the living-room icons.
        switch (picture) {
            case "2":
                return highlighted ? R.mipmap.room_bkicon_kitchen_n : R.mipmap.room_icon_kitchen_jb_n;
            case "3":
                return highlighted ? R.mipmap.room_bkicon_bedroom_n : R.mipmap.room_icon_bedroom_jb_n;
            case "4":
                return highlighted ? R.mipmap.room_icon_ciroom_n_bk : R.mipmap.room_icon_ciroom_n;
            case "5":
                return highlighted ? R.mipmap.room_icon_bathroom_n_bk : R.mipmap.room_icon_bathroom_n;
            default:
                return highlighted ? R.mipmap.room_bkicon_living_n : R.mipmap.room_icon_living_jb_n;
        }
    }
}

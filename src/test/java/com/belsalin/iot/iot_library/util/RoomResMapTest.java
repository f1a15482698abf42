/*
 * Checks how RoomResMap.getImgRes turns a picture key plus a device count or a checked flag into a
 * room icon. Each key has a highlighted icon (count above zero or true) and a plain one (zero or
 * false). It also checks that DeviceResMap.getImgurl returns null for a product key it does not
 * know.
 */
package com.belsalin.iot.iot_library.util;

import static org.junit.Assert.*;

import com.belsalin.iot.iot_library.R;
import org.junit.Test;

/** Room icons by picture key: highlighted when the room has devices or is checked; the living room otherwise. */
public class RoomResMapTest {

    @Test
    public void iconByPictureAndState() {
        // Key "2" with a count of 3 gives the highlighted kitchen icon, and the same key with 0
        // gives the plain one.
        assertEquals(R.mipmap.room_bkicon_kitchen_n, RoomResMap.getImgRes("2", 3));
        assertEquals(R.mipmap.room_icon_kitchen_jb_n, RoomResMap.getImgRes("2", 0));
        assertEquals(R.mipmap.room_bkicon_bedroom_n, RoomResMap.getImgRes("3", true));
        assertEquals(R.mipmap.room_icon_ciroom_n, RoomResMap.getImgRes("4", false));
        assertEquals(R.mipmap.room_icon_bathroom_n_bk, RoomResMap.getImgRes("5", 1));
        assertEquals(R.mipmap.room_bkicon_living_n, RoomResMap.getImgRes("1", 2));
        // Key "9" has no room of its own, so it falls back to the plain living-room icon.
        assertEquals(R.mipmap.room_icon_living_jb_n, RoomResMap.getImgRes("9", 0));
        assertNull(DeviceResMap.getImgurl("unknownPk"));
    }
}

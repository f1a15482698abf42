/*
 * Key names for stored preferences: the last location and its coordinates, event-tracking data,
 * push message settings and a shop ID.
 */
package com.renvelor.brc.constant;

public class PreferenceConstants {

    public static final String LOCATION_LATITUDE = "latitude";//纬度

    public static final String LOCATION_LONGITUDE = "longitude";//经度

    public static final String LOCATION_LAST = "location_last";

    public static final String EVENT_TRACK_KEY = "EVENT_TRACK";

    public static final String EVENT_TRACK_DATA = "EVENT_TRACK_DATA";


    public static final String PUSH_MSG = "PUSH_MSG";// 是否显示推送消息

    /**
     * Sound and vibration use keys separate from PUSH_MSG, so each setting is stored and read on
     * its own.
     */
    public static final String PUSH_MSG_SOUND_TAG = "PUSH_MSG_SOUND_TAG";//记录消息声音是否开启
    public static final String PUSH_MSG_VIBRATOR_TAG = "PUSH_MSG_VIBRATOR_TAG";//记录消息震动是否开启

    public static final String SHOP_ID = "ShopId";
}

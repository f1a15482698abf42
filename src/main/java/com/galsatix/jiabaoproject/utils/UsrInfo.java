/*
 * Holds the current user's details in static fields for use across the app. initValue loads the
 * login phone through SpUtil and resets both IDs to fixed values, and it must run before USR_PHONE
 * is read.
 */
package com.galsatix.jiabaoproject.utils;

import android.content.Context;

import com.renvelor.brc.util.SpUtil;

/**
 * 个人信息类
 */
public class UsrInfo {
    public static String USR_ID = "";
    public static String USR_PHONE = "";
    public static String PARK_ID = "0000005429";
    public static String AREA_ID = "0000005429";

    public static void initValue(Context context){
        SpUtil spUtil = new SpUtil(context);
        USR_PHONE = spUtil.getStringValue("loginPhone");
        AREA_ID = "0000005429"; //写死
        PARK_ID = "0000005429";
    }
}

/*
 * Holds the logged-in session as static fields that the whole library shares. Login sets token and
 * user, house screens fill houses, currentHouse and brcHouses, and the device list feeds the
 * cat-eye lookup. Readers go through the getters, which cope with a missing house, and clearDatas
 * returns everything to the logged-out state.
 */
package com.belsalin.iot.iot_library.util;

import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart-home session: the BRC login (token, user), the Aliyun houses with the current one, the
 * BRC houses paired with them and the BRC device list of the current house.
 */
public class RequestDatas {
    /** productKey under which the BRC backend registers an Ezviz ("Yingshi") cat-eye. */
    private static final String YINGSHI_CATEYE_PK = "ysmy";

    public static String token;
    public static User user;
    public static String brcid;
    public static String authCode;
    public static boolean authLogSuccessful;
    public static boolean isCateyeLogin;
    public static List<House> houses = new ArrayList<>();
    public static House currentHouse;
    public static List<BrcHouseInfo> brcHouses = new ArrayList<>();
    private static List<DeviceBean> deviceBeans = new ArrayList<>();

    /**
     * Header value for authorized requests; it is read at call time, so it follows the current
     * token.
     */
    public static String getAuthorization() {
        return "Bearer " + token;
    }

    public static String getCurrentHouseId() {
        return currentHouse == null ? null : currentHouse.getHouseId();
    }

    public static String getCurrentHouseName() {
        return currentHouse == null ? null : currentHouse.getHouseName();
    }

    /**
     * The user's role in the current house: 1 is the administrator. 0 when there is no house.
     */
    public static int getCurrentHouseRole() {
        return currentHouse == null ? 0 : currentHouse.getRole();
    }

    /**
     * Null becomes an empty list so getYingshiCateye never iterates null; a non-null list is kept
     * as given, not copied.
     */
    public static void setDeviceBeans(List<DeviceBean> beans) {
        deviceBeans = beans == null ? new ArrayList<>() : beans;
    }

    /**
     * The Ezviz cat-eyes among the BRC devices of the current house.
     */
    public static List<DeviceBean> getYingshiCateye() {
        // A new list on each call, empty when no device matches; the stored list is not changed.
        List<DeviceBean> cateyes = new ArrayList<>();
        for (DeviceBean bean : deviceBeans) {
            if (YINGSHI_CATEYE_PK.equals(bean.getProductKey())) {
                cateyes.add(bean);
            }
        }
        return cateyes;
    }

    /**
     * Lists are replaced with new ones rather than cleared, so lists handed out earlier keep their
     * contents.
     */
    public static void clearDatas() {
        token = null;
        user = null;
        brcid = null;
        authCode = null;
        authLogSuccessful = false;
        isCateyeLogin = false;
        houses = new ArrayList<>();
        currentHouse = null;
        brcHouses = new ArrayList<>();
        deviceBeans = new ArrayList<>();
    }
}

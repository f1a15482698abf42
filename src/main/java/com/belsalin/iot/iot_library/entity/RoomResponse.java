/*
 * Holds a room-sharing response, made of a content block with rooms and a scene count plus a QR
 * code string, and turns such content into short count tags for display. Each converter walks the
 * room list once and sums device counts over at most six rooms. It then emits tags in insertion
 * order from a LinkedHashMap as two-element arrays whose second slot is always empty. A mock
 * factory builds sample data in the same shape.
 */
package com.belsalin.iot.iot_library.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomResponse {
    public static class RoomShareContent {
        @SerializedName("roomInfo")
        List<RoomInfoBean> roomInfo;
        @SerializedName("sceneCount")
        int sceneCount;

        /**
         * Static and package-private, so mock can create entries without an outer instance.
         */
        static class RoomInfoBean {
            @SerializedName("roomName")
            public String roomName;
            @SerializedName("deviceCount")
            public int deviceCount;
        }
    }

    /**
     * A list of up to six rooms is summed in full. A longer list is cut to its first five rooms,
     * because the limit minus one is used.
     */
    private static final int MAX_VISIBLE_COUNT = 6;
    public RoomShareContent content;
    public String qrCode;

    /**
     * Returns the device, room and scene tags in that order. It returns only the scene tag when
     * roomInfo is null or empty, and an empty list for null input. Example: eight rooms with 1 to
     * 8 devices and ten scenes sum only rooms one to five, giving 15台设备, 8个房间 and 10个场景. Null room
     * entries add nothing but still count as rooms.
     */
    public static List<String[]> convertToMap(RoomShareContent shareContent) throws IndexOutOfBoundsException {
        List<String[]> listTag = new ArrayList<>();
        Map<String, String> map = new LinkedHashMap<>();
        if (shareContent == null) {
            return listTag;
        }
        int sceneCount = shareContent.sceneCount;
        if (shareContent.roomInfo != null && !shareContent.roomInfo.isEmpty()) {
            int deviceCount = 0;
            int tempCount = shareContent.roomInfo.size();
            if (tempCount > MAX_VISIBLE_COUNT) {
                tempCount = MAX_VISIBLE_COUNT - 1;
            }
            for (int i = 0; i < tempCount; i++) {
                RoomShareContent.RoomInfoBean roomInfoBean = shareContent.roomInfo.get(i);
                if (roomInfoBean != null) {
                    deviceCount = deviceCount + roomInfoBean.deviceCount;
                }
            }
            int roomCount = shareContent.roomInfo.size();
            map.put(String.format("%d台设备", deviceCount), "");
            map.put(String.format("%d个房间", roomCount), "");
        }
        map.put(String.format("%d个场景", sceneCount), "");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            listTag.add(new String[]{entry.getKey(), entry.getValue()});
        }
        return listTag;
    }

    /**
     * Gives a blank tag and then the device tag, with no room or scene tag. When roomInfo is null
     * or empty, the list is empty. The sum uses the same cap of five rooms out of many as
     * convertToMap.
     */
    public static List<String[]> convertToMapForRoom(RoomShareContent shareContent) throws IndexOutOfBoundsException {
        List<String[]> listTag = new ArrayList<>();
        Map<String, String> map = new LinkedHashMap<>();
        if (shareContent == null) {
            return listTag;
        }
        if (shareContent.roomInfo != null && !shareContent.roomInfo.isEmpty()) {
            int deviceCount = 0;
            int tempCount = shareContent.roomInfo.size();
            if (tempCount > MAX_VISIBLE_COUNT) {
                tempCount = MAX_VISIBLE_COUNT - 1;
            }
            for (int i = 0; i < tempCount; i++) {
                RoomShareContent.RoomInfoBean roomInfoBean = shareContent.roomInfo.get(i);
                if (roomInfoBean != null) {
                    deviceCount = deviceCount + roomInfoBean.deviceCount;
                }
            }
            int roomCount = shareContent.roomInfo.size();
            map.put(" ", "");
            map.put(String.format("%d台设备", deviceCount), "");
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            listTag.add(new String[]{entry.getKey(), entry.getValue()});
        }
        return listTag;
    }

    /**
     * Same rules as the other convertToMap, read through the QrcodeBean getters.
     */
    public static List<String[]> convertToMap(QrcodeBean.ContentBean shareContent) throws IndexOutOfBoundsException {
        List<String[]> listTag = new ArrayList<>();
        Map<String, String> map = new LinkedHashMap<>();
        if (shareContent == null) {
            return listTag;
        }
        int sceneCount = shareContent.getSceneCount();
        if (shareContent.getRoomInfo() != null && !shareContent.getRoomInfo().isEmpty()) {
            int deviceCount = 0;
            int tempCount = shareContent.getRoomInfo().size();
            if (tempCount > MAX_VISIBLE_COUNT) {
                tempCount = MAX_VISIBLE_COUNT - 1;
            }
            for (int i = 0; i < tempCount; i++) {
                QrcodeBean.ContentBean.RoomInfoBean roomInfoBean = shareContent.getRoomInfo().get(i);
                if (roomInfoBean != null) {
                    deviceCount = deviceCount + roomInfoBean.getDeviceCount();
                }
            }
            int roomCount = shareContent.getRoomInfo().size();
            map.put(String.format("%d台设备", deviceCount), "");
            map.put(String.format("%d个房间", roomCount), "");
        }
        map.put(String.format("%d个场景", sceneCount), "");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            listTag.add(new String[]{entry.getKey(), entry.getValue()});
        }
        return listTag;
    }

    /**
     * Room i gets i devices and the scene count is fixed at 10, so mock(3) yields a device tag of
     * 6 from convertToMap.
     */
    public static RoomResponse mock(int roomCount) {
        RoomResponse response = new RoomResponse();
        RoomShareContent shareContent = new RoomShareContent();
        List<RoomShareContent.RoomInfoBean> roomInfoBeans = new ArrayList<>();
        for (int i = 1; i <= roomCount; i++) {
            RoomShareContent.RoomInfoBean roomInfoBean = new RoomShareContent.RoomInfoBean();
            roomInfoBean.roomName = "房间" + i;
            roomInfoBean.deviceCount = i;
            roomInfoBeans.add(roomInfoBean);
        }
        shareContent.roomInfo = roomInfoBeans;
        shareContent.sceneCount = 10;
        response.content = shareContent;
        response.qrCode = "https://www.taobao.com";
        return response;
    }
}

/*
 * Maps the share QR code reply into a code string and a nested content object that holds the
 * shared rooms and the scene count. Any part the reply leaves out stays null or zero, so content
 * and its room list need a null check before use.
 */
package com.belsalin.iot.iot_library.entity;

import java.util.List;

/**
 * The reply of a share QR code request: the code and what it shares.
 */
public class QrcodeBean {
    private String qrCode;
    private ContentBean content;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }
    
    /**
     * What a share holds: its rooms and the number of scenes.
     */
    public static class ContentBean {
        private List<RoomInfoBean> roomInfo;
        /**
         * Counts scenes only; the scenes themselves are not listed in this object.
         */
        private int sceneCount;
    
        public List<RoomInfoBean> getRoomInfo() {
            return roomInfo;
        }
    
        public void setRoomInfo(List<RoomInfoBean> roomInfo) {
            this.roomInfo = roomInfo;
        }
    
        public int getSceneCount() {
            return sceneCount;
        }
    
        public void setSceneCount(int sceneCount) {
            this.sceneCount = sceneCount;
        }
    
        /**
         * One shared room; only its device count is kept here.
         */
        public static class RoomInfoBean {
            private int deviceCount;
    
            public int getDeviceCount() {
                return deviceCount;
            }
    
            public void setDeviceCount(int deviceCount) {
                this.deviceCount = deviceCount;
            }
        }
    }
}

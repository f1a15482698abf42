/*
 * Declares the callback through which playback video frames arrive, with buffer, sizes,
 * dimensions, index, user id and timestamp.
 */
package com.belsalin.iot.iot_library.camera;

public interface IpcBridgeServiceInterface {
    public interface CustomPlayBackTFInterface {
        void callBackPlaybackVideoData(byte[] videoBuffer, int h264Data, int videoBufSize, int width, int height,
                                       int len, int index, int myUserId, float timestamp, float version);
    }

}

/*
 * Routes reports from the camera P2P library to the screens that are listening at the moment.
 * Every listener kind has one static slot. Its setter overwrites the slot and a null clears it, so
 * at most one screen of each kind hears reports and a newer registration displaces an older one.
 * The static report methods read the matching slots and forward to each non-null one, and drop the
 * report when nobody listens. PPPPMsgNotify fans a single session message out to three kinds.
 */
package com.peldelia.activity.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belsalin.iot.iot_library.camera.IpcBridgeServiceInterface;

/**
 * Background service that stays up while cameras are in use; the camera P2P library reports to
 * the screens registered here (one of each kind at a time, null to unregister).
 */
public class BridgeService extends Service {
    /** LAN search hits. */
    public interface AddCameraInterface {
        void callBackSearchResultData(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port);
    }

    /** Connection state, messages and snapshots of the listed cameras. */
    public interface IpcamClientInterface {
        void BSMsgNotifyData(String did, int msgType, int param);

        void BSSnapshotNotify(String did, byte[] bImage, int len);

        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);

        void CameraStatus(String did, int status);
    }

    /** Camera accounts and the outcome of changing them. */
    public interface UserInterface {
        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);

        void callBackSetSystemParamsResult(String did, int paramType, int result);

        void callBackPPPPMsgNotifyData(String did, int type, int param);
    }

    /** Pages of the TF-card recording list. */
    public interface PlayBackTFInterface {
        void callBackRecordFileSearchResult(String did, String filename, int filesize, int recordcount, int pagecount,
                                            int pageindex, int pagesize, int bEnd);
    }

    /** Replies to CGI commands, e.g. the TF card state. */
    public interface CallBackMessageInterface {
        void CallBackGetStatus(String did, String resultPbuf, int cmd);
    }

    /** Live picture and sound of the camera being watched. */
    public interface PlayInterface {
        void callBackVideoData(byte[] videobuf, int h264Data, int len, int width, int height);

        void callBackAudioData(byte[] pcm, int len);

        void callBackH264Data(byte[] h264, int type, int size);

        void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int sharpness, int flip, int mode);

        void callBackMessageNotify(String did, int msgType, int param);
    }

    /** Marker for the screen that wants the camera's alarm settings (PlayActivity registers it). */
    public interface CallBack_AlarmParamsInterface {
    }

    /**
     * The slots are static so the library's static report methods can reach them without a service
     * instance. Each slot holds at most one screen, and a report that arrives while its slot is
     * null is dropped.
     */
    static AddCameraInterface addCameraInterface;
    static IpcamClientInterface ipcamClientInterface;
    static UserInterface userInterface;
    static PlayBackTFInterface playBackTFInterface;
    static IpcBridgeServiceInterface.CustomPlayBackTFInterface customPlayBackInterface;
    static CallBackMessageInterface callBackMessage;
    static PlayInterface playInterface;
    static CallBack_AlarmParamsInterface alarmParamsInterface;

    /**
     * Each setter overwrites its slot, so registering a second screen of the same kind silently
     * replaces the first. Passing null unregisters, which PlayActivity does in onDestroy.
     */
    public static void setAddCameraInterface(AddCameraInterface i) {
        addCameraInterface = i;
    }

    public static void setIpcamClientInterface(IpcamClientInterface i) {
        ipcamClientInterface = i;
    }

    public static void setUserInterface(UserInterface i) {
        userInterface = i;
    }

    public static void setPlayBackTFInterface(PlayBackTFInterface i) {
        playBackTFInterface = i;
    }

    public static void setCustomPlayBackInterface(IpcBridgeServiceInterface.CustomPlayBackTFInterface i) {
        customPlayBackInterface = i;
    }

    public static void setCallBackMessage(CallBackMessageInterface i) {
        callBackMessage = i;
    }

    public static void setPlayInterface(PlayInterface i) {
        playInterface = i;
    }

    public static void setCallBack_AlarmParamsInterface(CallBack_AlarmParamsInterface i) {
        alarmParamsInterface = i;
    }

    // What the camera P2P library (vstc2.nativecaller.NativeCaller) reports, on the thread it
    // reports from; each report goes to the screens registered for it.

    /** A session's message: type 0 is its connection status (2 = connected), type 2 the stream codec. */
    public static void PPPPMsgNotify(String did, int type, int param) {
        // Each slot is read once into a local. A screen unregistering on another thread between
        // the null check and the call therefore cannot turn the call into a null dereference.
        IpcamClientInterface client = ipcamClientInterface;
        // The same message reaches the list screen, the user screen and the player independently,
        // in that order. A missing listener skips only its own delivery.
        if (client != null) client.BSMsgNotifyData(did, type, param);
        UserInterface user = userInterface;
        if (user != null) user.callBackPPPPMsgNotifyData(did, type, param);
        PlayInterface play = playInterface;
        if (play != null) play.callBackMessageNotify(did, type, param);
    }

    /** The outcome of a setting sent to the camera (1 = done). */
    public static void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
        UserInterface user = userInterface;
        // Only the UserInterface slot receives setting results.
        if (user != null) user.callBackSetSystemParamsResult(did, paramType, result);
    }

    /** A reply to a CGI command, lines of "var name=value;" (0x6001: the device status). */
    public static void CallBackGetStatus(String did, String resultPbuf, int cmd) {
        CallBackMessageInterface message = callBackMessage;
        if (message != null) message.CallBackGetStatus(did, resultPbuf, cmd);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered. onBind returns null, so screens use the static setters instead
        // of a binder.
        return null;
    }
}

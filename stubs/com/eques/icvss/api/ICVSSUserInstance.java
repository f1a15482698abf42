// Stand-in for com.eques.icvss.api.ICVSSUserInstance of the Eques ICVSS door-peephole SDK (not served here).
// The Eques server cannot be reached from here: logging in reports a lost connection through the
// listener, nobody is ever logged in, so requests send nothing and get no answer, and no file URL,
// call or pairing code can be had.
package com.eques.icvss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.net.URL;

public class ICVSSUserInstance {

    /** Reported to onDisconnect when the server cannot be reached. */
    public static final int ERROR_SERVER_UNREACHABLE = -1;

    private final ICVSSListener listener;

    ICVSSUserInstance(ICVSSListener listener) {
        this.listener = listener;
    }

    public void equesLogin(Context context, String server, String userName, String appKey) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onDisconnect(ERROR_SERVER_UNREACHABLE));
        }
    }

    public boolean equesIsLogin() {
        return false;
    }

    public void equesUserLogOut() {
    }

    public void equesGetDeviceList() {
    }

    public void equesGetDeviceInfo(String uid) {
    }

    public void equesDelDevice(String bid) {
    }

    public void equesSetDeviceNick(String bid, String nick) {
    }

    public void equesRestartDevice(String uid) {
    }

    public void equesUpgradeDevice(String uid) {
    }

    public void equesAckAddResponse(String reqId, int accept) {
    }

    public void equesSetDoorbellLight(String uid, int on) {
    }

    public void equesSetDoorbellRingtone(String uid, int ringtone) {
    }

    public void equesGetDevicePirInfo(String uid) {
    }

    public void equesSetDevicePirInfo(String uid, int senseTime, int sensitivity, int ringtone, int volume, int captureNum, int format) {
    }

    public void equesSetPirEnable(String uid, int enable) {
    }

    public void equesGetAlarmMessageList(String bid, long begin, long end, int limit) {
    }

    public void equesDelAlarmMessage(String bid, String[] aids, int flag) {
    }

    public void equesGetRingRecordList(String bid, long begin, long end, int limit) {
    }

    public void equesDelRingRecord(String bid, String[] fids, int flag) {
    }

    public URL equesGetRingPictureUrl(String fid, String bid) {
        return null;
    }

    public URL equesGetAlarmfileUrl(String fid, String bid) {
        return null;
    }

    public URL equesGetThumbUrl(String pvid, String bid) {
        return null;
    }

    public Bitmap equesCreateQrcode(String ssid, String password, String appKey, String userName, int type, int size) {
        return null;
    }

    /** Returns the call id, or null when no call could be opened. */
    public String equesOpenCall(String uid, Surface surface, boolean audioOnly) {
        return null;
    }

    public void equesCloseCall(String callId) {
    }

    public void equesAudioPlayEnable(boolean enable, String callId) {
    }

    public void equesAudioRecordEnable(boolean enable, String callId) {
    }

    public void equesSnapCapture(int type, String path) {
    }
}

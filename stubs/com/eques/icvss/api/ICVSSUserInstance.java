// Stand-in for com.eques.icvss.api.ICVSSUserInstance of the Eques ICVSS door-peephole SDK (not served here).
// It plays the Eques service with no server behind it: a login succeeds (the listener gets method
// "login", code 4000) and holds the account it was given until logout; the device list ("bdylist")
// names the peepholes it holds, which are none unless a test's own call adds one (addDeviceForTest),
// each online; deleting one removes it ("rmbdy_result"); a call gets an id, with no picture or sound;
// the Wi-Fi pairing QR code is drawn from its text with zxing. Other requests are taken and get no
// answer, and no file URL can be had. Answers reach the listener on the main looper, as the SDK's do.
package com.eques.icvss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ICVSSUserInstance {

    /** The reply code of a request that succeeded. */
    public static final int CODE_OK = 4000;

    /** The peepholes bound to the account, as {bid, name, nick}. */
    private static final List<String[]> devices = new CopyOnWriteArrayList<>();

    private final ICVSSListener listener;
    private String userName;

    ICVSSUserInstance(ICVSSListener listener) {
        this.listener = listener;
    }

    /** A peephole bound to the account, as one paired with the QR code would be (tests only). */
    public static void addDeviceForTest(String bid, String name, String nick) {
        devices.add(new String[]{bid, name, nick});
    }

    /** Unbinds every peephole (tests only). */
    public static void clearDevicesForTest() {
        devices.clear();
    }

    private void answer(JSONObject message) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onMeaasgeResponse(message));
        }
    }

    /** A JSON object of the given name/value pairs. */
    private static JSONObject object(Object... pairs) {
        JSONObject m = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                m.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    public void equesLogin(Context context, String server, String userName, String appKey) {
        this.userName = userName;
        answer(object("method", "login", "code", CODE_OK));
    }

    public boolean equesIsLogin() {
        return userName != null;
    }

    public void equesUserLogOut() {
        userName = null;
    }

    public void equesGetDeviceList() {
        if (userName == null) {
            return;
        }
        JSONArray bound = new JSONArray();
        JSONArray onlines = new JSONArray();
        for (String[] d : devices) {
            bound.put(object("bid", d[0], "name", d[1], "nick", d[2], "role", 0));
            onlines.put(object("bid", d[0], "uid", d[0], "nid", d[1], "status", 1));
        }
        answer(object("method", "bdylist", "bdylist", bound, "onlines", onlines));
    }

    public void equesGetDeviceInfo(String uid) {
    }

    public void equesDelDevice(String bid) {
        for (String[] d : devices) {
            if (d[0].equals(bid)) {
                devices.remove(d);
                answer(object("method", "rmbdy_result", "code", CODE_OK, "bid", bid));
            }
        }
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

    /** The QR code a peephole reads to join the Wi-Fi and the account, size pixels square (null if it cannot be drawn). */
    public Bitmap equesCreateQrcode(String ssid, String password, String appKey, String userName, int type, int size) {
        String text = object("ssid", ssid, "pwd", password, "key", appKey, "user", userName, "type", type).toString();
        try {
            return new BarcodeEncoder().createBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the call id. */
    public String equesOpenCall(String uid, Surface surface, boolean audioOnly) {
        return UUID.randomUUID().toString();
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

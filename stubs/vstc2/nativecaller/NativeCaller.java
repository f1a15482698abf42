// Stand-in for vstc2.nativecaller.NativeCaller of the VStarcam P2P camera SDK (not served here; the real
// class is JNI over a native library). It plays a camera that is there, with no picture or sound: a
// session reports itself connected, a user setting is reported done, and the device status says it
// holds no TF card (so no recordings). Reports go to the app through BridgeService, as the library's
// do. A LAN search finds nothing; other commands are taken and give no report.
package vstc2.nativecaller;

import com.peldelia.activity.ipc.BridgeService;

public class NativeCaller {

    /** Message type of a session's status, and the status of a connected session. */
    private static final int MSG_STATUS = 0;
    private static final int STATUS_ON_LINE = 2;
    /** System-params request for the device status, its CGI reply code, and a setting done. */
    private static final int PARAMS_DEV_STATUS = 13;
    private static final int CGI_DEV_STATUS = 0x6001;
    private static final int RESULT_DONE = 1;

    public static void Init() {
    }

    public static void Free() {
    }

    public static void SetAPPDataPath(String path) {
    }

    public static void PPPPInitialOther(String server) {
    }

    public static void StartSearch() {
    }

    public static void StopSearch() {
    }

    public static void StartPPPP(String did, String user, String pwd, int bEnableLanSearch, String accountName, int p2pType) {
        BridgeService.PPPPMsgNotify(did, MSG_STATUS, STATUS_ON_LINE);
    }

    public static void StartPPPPExt(String did, String user, String pwd, int bEnableLanSearch, String accountName, String server, int p2pType) {
        BridgeService.PPPPMsgNotify(did, MSG_STATUS, STATUS_ON_LINE);
    }

    public static int StopPPPP(String did) {
        return 0;
    }

    public static void StartPPPPLivestream(String did, int streamId, int substream) {
    }

    public static void StopPPPPLivestream(String did) {
    }

    public static void PPPPStartAudio(String did) {
    }

    public static void PPPPStopAudio(String did) {
    }

    public static void PPPPStartTalk(String did) {
    }

    public static void PPPPStopTalk(String did) {
    }

    public static void PPPPTalkAudioData(String did, byte[] data, int len) {
    }

    public static void PPPPPTZControl(String did, int command) {
    }

    public static void PPPPCameraControl(String did, int param, int value) {
    }

    public static void PPPPGetSystemParams(String did, int paramType) {
        if (paramType == PARAMS_DEV_STATUS) {
            BridgeService.CallBackGetStatus(did, "var record_sd_status=0;", CGI_DEV_STATUS);
        }
    }

    public static void PPPPRebootDevice(String did) {
    }

    public static void PPPPUserSetting(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
        BridgeService.CallBack_SetSystemParamsResult(did, 0, RESULT_DONE);
    }

    public static void PPPPAlarmSetting(String did, Object... settings) {
    }

    public static void PPPPGetSDCardRecordFileList(String did, int from, int to) {
    }

    public static void StartPlayBack(String did, String fileName, int offset, int clearBuffer, String cacheDir, int sdkInt, int memory) {
    }

    public static void StopPlayBack(String did) {
    }

    public static void PausePlayBack(String did, int pause) {
    }

    /** Returns the position to seek to, or 0 when nothing is playing back. */
    public static long PlayBackMovePos(String did, float fraction) {
        return 0;
    }

    public static void SetPlayBackPos(String did, long pos) {
    }

    public static void RecordLocal(String did, String fileName, int start) {
    }

    /** Converts a planar YUV 4:2:0 (I420) frame to RGB 565, two bytes per pixel, low byte first. */
    public static void YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int uv = (j / 2) * (width / 2) + i / 2;
                int y = (yuv[j * width + i] & 0xff) - 16;
                int u = (yuv[frame + uv] & 0xff) - 128;
                int v = (yuv[frame + frame / 4 + uv] & 0xff) - 128;
                int r = Math.max(0, Math.min(255, (298 * y + 409 * v + 128) >> 8));
                int g = Math.max(0, Math.min(255, (298 * y - 100 * u - 208 * v + 128) >> 8));
                int b = Math.max(0, Math.min(255, (298 * y + 516 * u + 128) >> 8));
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                int k = (j * width + i) * 2;
                rgb[k] = (byte) pixel;
                rgb[k + 1] = (byte) (pixel >> 8);
            }
        }
    }
}

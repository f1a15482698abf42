/*
 * Turns one raw text message into a JSONObject and hands it either to a waiting response listener
 * or to a handler chosen by its category and name. decode requires the marker prefix, drops an
 * eight-character header, and reads msg_class, msg_id, msg_type and the optional end flag. For
 * responses it looks up the listener stored under msg_id in ResponseHelper and posts the callback
 * to the main thread. When no listener matches, or the message is not a response, parseMsgClass
 * picks a category method by msg_class, and that method picks a handler class by msg_name and
 * passes it the whole object. Any JSONException from malformed text or a missing required key goes
 * back to the caller of decode.
 */
package com.peldelia.controller.decoder;

import android.os.Handler;
import android.os.Looper;

import com.peldelia.controller.AppAuth.AppHeartbeat;
import com.peldelia.controller.AppAuth.ForceLogout2;
import com.peldelia.controller.AppAuth.ResetPwd;
import com.peldelia.controller.AppAuth.SmsCode;
import com.peldelia.controller.AppAuth.SzTokenLogin;
import com.peldelia.controller.AppAuth.TokenLogout;
import com.peldelia.controller.AppAuth.UserLogin;
import com.peldelia.controller.AppAuth.UserLoginToken;
import com.peldelia.controller.AppAuth.UserReg;
import com.peldelia.controller.AppAuth.UserRegCheck;
import com.peldelia.controller.ControlMgmt.DeviceControl;
import com.peldelia.controller.ControlMgmt.DeviceStateGet;
import com.peldelia.controller.ControlMgmt.DeviceStateReport;
import com.peldelia.controller.ControlMgmt.IRLearn;
import com.peldelia.controller.ControlMgmt.Identify;
import com.peldelia.controller.ControlMgmt.VoiceControl;
import com.peldelia.controller.DeviceMgmt.BaudQuery;
import com.peldelia.controller.DeviceMgmt.BaudSet;
import com.peldelia.controller.DeviceMgmt.DeviceAdd;
import com.peldelia.controller.DeviceMgmt.DeviceCmdQuery;
import com.peldelia.controller.DeviceMgmt.DeviceDel;
import com.peldelia.controller.DeviceMgmt.DeviceEdit;
import com.peldelia.controller.DeviceMgmt.DeviceInfoReport;
import com.peldelia.controller.DeviceMgmt.DeviceQuery;
import com.peldelia.controller.DeviceMgmt.DeviceReport;
import com.peldelia.controller.DeviceMgmt.DoorLockIDAdd;
import com.peldelia.controller.DeviceMgmt.DoorLockIDDel;
import com.peldelia.controller.DeviceMgmt.DoorLockIDEdit;
import com.peldelia.controller.DeviceMgmt.DoorLockIDQuery;
import com.peldelia.controller.DeviceMgmt.IRDataTransportDeviceEdit;
import com.peldelia.controller.DeviceMgmt.UndefDLidReport;
import com.peldelia.controller.DeviceMgmt.WorkModeConfig;
import com.peldelia.controller.DeviceMgmt.WorkModeGet;
import com.peldelia.controller.GatewayMgmt.GwAliasSet;
import com.peldelia.controller.GatewayMgmt.SetLanguage;
import com.peldelia.controller.GatewayMgmt.ZbNetOpen;
import com.peldelia.controller.GwAppMgmt.GWHeartBeat;
import com.peldelia.controller.GwAppMgmt.GwAppBind;
import com.peldelia.controller.GwAppMgmt.GwAppEdit;
import com.peldelia.controller.GwAppMgmt.GwAppQuery;
import com.peldelia.controller.GwAppMgmt.GwAppQueryToken;
import com.peldelia.controller.GwAppMgmt.GwAppUnBind;
import com.peldelia.controller.GwUserMgmt.GwUser2Admin;
import com.peldelia.controller.GwUserMgmt.GwUserAdd;
import com.peldelia.controller.GwUserMgmt.GwUserDel;
import com.peldelia.controller.GwUserMgmt.GwUserEdit;
import com.peldelia.controller.GwUserMgmt.GwUserList;
import com.peldelia.controller.GwUserMgmt.GwUserQuit;
import com.peldelia.controller.LinkageMgmt.LinkageAdd;
import com.peldelia.controller.LinkageMgmt.LinkageControl;
import com.peldelia.controller.LinkageMgmt.LinkageDel;
import com.peldelia.controller.LinkageMgmt.LinkageEdit;
import com.peldelia.controller.LinkageMgmt.LinkageQuery;
import com.peldelia.controller.MsgMgmt.GetEmail;
import com.peldelia.controller.MsgMgmt.GetsmsBalance;
import com.peldelia.controller.MsgMgmt.MsgPushGetConfig;
import com.peldelia.controller.MsgMgmt.MsgPushSetConfig;
import com.peldelia.controller.MsgMgmt.MsgQuery;
import com.peldelia.controller.MsgMgmt.MsgReport;
import com.peldelia.controller.MsgMgmt.SetEmail;
import com.peldelia.controller.MsgMgmt.UnReadNumGet;
import com.peldelia.controller.PowerMgmt.PowerRecordQuery;
import com.peldelia.controller.RoomMgmt.RoomAdd;
import com.peldelia.controller.RoomMgmt.RoomDel;
import com.peldelia.controller.RoomMgmt.RoomEdit;
import com.peldelia.controller.RoomMgmt.RoomQuery;
import com.peldelia.controller.SceneMgmt.SceneAdd;
import com.peldelia.controller.SceneMgmt.SceneDel;
import com.peldelia.controller.SceneMgmt.SceneDevAddReport;
import com.peldelia.controller.SceneMgmt.SceneEdit;
import com.peldelia.controller.SceneMgmt.SceneExe;
import com.peldelia.controller.SceneMgmt.SceneQuery;
import com.peldelia.controller.TimerMgmt.TimerAdd;
import com.peldelia.controller.TimerMgmt.TimerControl;
import com.peldelia.controller.TimerMgmt.TimerDel;
import com.peldelia.controller.TimerMgmt.TimerEdit;
import com.peldelia.controller.TimerMgmt.TimerQuery;
import com.peldelia.controller.UserMgmt.ForceLogout;
import com.peldelia.controller.UserMgmt.GwUserLogin;
import com.peldelia.controller.UserMgmt.TimeSync;
import com.peldelia.controller.UserMgmt.UserPermissionGet;
import com.peldelia.controller.UserMgmt.UserPermissionSet;
import com.peldelia.controller.UserMgmt.UserQuery;
import com.peldelia.controller.VersionMgmt.CfgVerQuery;
import com.peldelia.controller.VersionMgmt.HardVerQuery;
import com.peldelia.controller.VersionMgmt.RequestGwUpdate;
import com.peldelia.controller.VersionMgmt.RequestHubUpdate;
import com.peldelia.controller.ZoneMgmt.ZoneEdit;
import com.peldelia.controller.ZoneMgmt.ZoneQuery;
import com.peldelia.controller.ZoneMgmt.ZoneSwitch;
import com.peldelia.network.ResponseHelper;
import com.peldelia.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one received message and routes it. The raw string is set only in the constructor and
 * decode changes no state, so calling decode twice on one instance repeats the same routing,
 * including a second listener callback for a non-final part.
 */
public class CommandDecoder {
    /**
     * The raw message as received, header included; nothing in this class reassigns it after
     * construction.
     */
    private String data;

    public CommandDecoder(String data) {
        this.data = data;
    }

    /**
     * Throws JSONException when the text after the header is not a JSON object or lacks msg_class
     * or msg_type. msg_id and end are optional and stay null when they are absent or hold JSON
     * null.
     */
    public void decode() throws JSONException {
        // Null or empty input is dropped silently, as is any string without the marker prefix, so
        // only framed messages reach the JSON parser. A framed string shorter than eight
        // characters makes the substring call throw StringIndexOutOfBoundsException, not
        // JSONException.
        if (data != null && !data.equals("")) {
            if (data.startsWith("@#$%")) {
                // the JSON payload starts after an 8-character header
                String payload = data.substring(8);
                // json is final because the anonymous Runnables posted below capture it; the same
                // object is later passed unchanged to whichever handler is chosen.
                final JSONObject json = new JSONObject(payload);
                final String msgClass = json.getString("msg_class");
                String msgId = null;
                // isNull is true both for a missing key and for JSON null, so either case leaves
                // msgId null, and ResponseHelper is then asked for the listener stored under null.
                if (!json.isNull("msg_id")) {
                    msgId = json.getString("msg_id");
                }
                String msgType = json.getString("msg_type");
                // end is boxed so that a missing flag can be told apart from 0. A missing flag is
                // treated like 1, that is, as the last or only part of a response.
                Integer end = null;
                if (!json.isNull("end")) {
                    end = json.getInt("end");
                }

                // Only a msg_type of exactly "response" is matched against listeners. Every other
                // msg_type goes straight to the category parsers, and a registered listener never
                // sees it.
                if ("response".equals(msgType)) {

                    // end is null-checked before it is unboxed for the comparison. Trace: end = 0
                    // or end = 2 takes this branch and only fetches the listener. end = 1 or no
                    // end takes the else branch, where the listener is removed, so the final part
                    // is the last one that listener gets.
                    if (end != null && end != 1) {
                        // more parts follow, so the listener stays registered
                        final ResponseListener listener = ResponseHelper.getListenerWithIndex(msgId);
                        if (listener != null) {
                            // Posting through a Handler on the main looper makes onResponse run on
                            // the UI thread after decode returns, whatever thread decode was
                            // called on. Any exception thrown by the listener is raised there, not
                            // here.
                            Handler mHander = new Handler(Looper.getMainLooper());
                            mHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponse(json);
                                }
                            });
                        } else {
                            // With no listener for this msg_id, an intermediate part is still
                            // handled, by the category parser on the current thread, so a response
                            // whose request set no listener is not lost.
                            parseMsgClass(json, msgClass);
                        }
                    } else {
                        // Removing rather than only fetching means a later final response with the
                        // same msg_id finds no listener and falls through to parseMsgClass instead
                        // of calling the listener a second time.
                        final ResponseListener listener = ResponseHelper.removeListenerWithIndex(msgId);
                        if (listener != null) {
                            Handler mHander = new Handler(Looper.getMainLooper());
                            mHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponse(json);
                                }
                            });
                        } else {
                            parseMsgClass(json, msgClass);
                        }
                    }
                } else {
                    parseMsgClass(json, msgClass);
                }
            }
        }
    }

    /**
     * Selects a category method by msg_class. An unknown class matches default and is ignored
     * without error. Each category method receives the whole message object, not a sub-object, and
     * reads msg_name from it itself.
     */
    private void parseMsgClass(JSONObject object, String msgClass) throws JSONException {
        switch (msgClass) {
            case "app_auth":
                appAuthDecoder(object);
                break;
            case "app_common":
                appCommonDecoder(object);
                break;
            case "gateway_mgmt":
                gatewayMgmt(object);
                break;
            case "user_mgmt":
                userMgmt(object);
                break;
            case "device_mgmt":
                deviceMgmt(object);
                break;
            case "room_mgmt":
                roomMgmt(object);
                break;
            case "scene_mgmt":
                sceneMgmt(object);
                break;
            case "timer_mgmt":
                timerMgmt(object);
                break;
            case "zone_mgmt":
                zoneMgmt(object);
                break;
            case "linkage_mgmt":
                linkageMgmt(object);
                break;
            case "control_mgmt":
                controlMgmt(object);
                break;
            case "gwapp_mgmt":
                gwAppMgmt(object);
                break;
            case "gwuser_mgmt":
                gwUserMgmt(object);
                break;
            case "version_mgmt":
                versionMgmt(object);
                break;
            case "msg_mgmt":
                msgMgmt(object);
                break;
            case "wifi_mgmt":
                wifiMgmt(object);
                break;
            case "power_mgmt":
                powerMgmt(object);
                break;
            case "gw_common":
                gwCommon(object);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only two names. force_logout here uses the same ForceLogout2 handler as the app_auth
     * category, not the ForceLogout class used under user_mgmt.
     */
    private void appCommonDecoder(JSONObject object) throws JSONException {
        // The same guard opens every category method. A null object returns quietly, but a missing
        // msg_name makes getString throw JSONException, which reaches the caller of decode.
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "force_logout":
                new ForceLogout2().parserForeLogoutData(object);
                break;
            case "app_heartbeat":
                new AppHeartbeat().parserAppHeartbeat(object);
                break;
            default:
                break;
        }
    }

    /**
     * Each handler in this and the other category methods is a fresh instance created for this one
     * message, so no handler state carries over from one message to the next. The one exception is
     * user_login under app_auth.
     */
    private void gatewayMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "zb_net_open":
                new ZbNetOpen().parserZbNetOpenData(object);
                break;
            case "gw_alias_set":
                new GwAliasSet().parserGwAliasSetData(object);
                break;
            case "set_language":
                new SetLanguage().parserSetLanguage(object);
                break;
            default:
                break;
        }
    }

    /**
     * Only power_record_query is recognised. Any other name falls through and the method returns
     * with nothing handled.
     */
    private void powerMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        if (msgName.equals("power_record_query")) {
            new PowerRecordQuery().parserPowerRecordQueryData(object);
        }
    }

    /**
     * Only gw_heartbeat is recognised. Its handler comes from the GwAppMgmt package even though
     * the category is gw_common.
     */
    private void gwCommon(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        if (msgName.equals("gw_heartbeat")) {
            new GWHeartBeat().parserGWHeartBeat(object);
        }
    }

    /**
     * msg_name is still read, so a wifi_mgmt message without that key throws JSONException even
     * though no handler is ever called for this category.
     */
    private void wifiMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        // no wifi_mgmt message is handled; the check has no effect
        if (msgName.hashCode() == -587202145) {
            msgName.equals("device_query");
        }
    }

    /**
     * Each case uses return instead of break. Nothing follows the switch, so the effect is the
     * same, and unknown names are ignored.
     */
    private void msgMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "msg_query":
                new MsgQuery().parserMsgQueryData(object);
                return;
            case "unread_num_get":
                new UnReadNumGet().parserUnReadNumGetData(object);
                return;
            case "msg_report":
                new MsgReport().parserMsgReportData(object);
                return;
            case "msgpush_getconfig":
                new MsgPushGetConfig().parseMsgPushGetConfig(object);
                return;
            case "msgpush_setconfig":
                new MsgPushSetConfig().parseMsgPushSetConfig(object);
                return;
            case "msgpush_getsmsbalance":
                new GetsmsBalance().parseGetsmsBalance(object);
                return;
            case "get_email":
                new GetEmail().parseGetEmail(object);
                return;
            case "set_email":
                new SetEmail().parseSetEmail(object);
                return;
            default:
                return;
        }
    }

    /**
     * Each control message name maps to exactly one handler, and the payload is not inspected
     * before dispatch, unlike the edit cases in the linkage, timer and device categories.
     */
    private void controlMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "device_state_get":
                new DeviceStateGet().parserDeviceStateData(object);
                return;
            case "device_state_report":
                new DeviceStateReport().parserDeviceStateReportData(object);
                return;
            case "ir_learn":
                new IRLearn().parserIRLearnData(object);
                return;
            case "device_control":
                new DeviceControl().parserDeviceControlData(object);
                return;
            case "identify":
                new Identify().parserIdentifyData(object);
                return;
            case "voice_control":
                new VoiceControl().parserVoiceControlData(object);
                return;
            default:
                return;
        }
    }

    /**
     * The only payload-based choice here is linkage_edit, which is split between two handler
     * classes by the fields present in its linkage object.
     */
    private void linkageMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "linkage_query":
                new LinkageQuery().parserLinkageData(object);
                return;
            case "linkage_edit":
                // a full edit carries both "origin" and "link"; otherwise it is an enable/disable control
                JSONObject linkage = object.getJSONObject("linkage");
                // Example: a linkage with both origin and link goes to LinkageEdit. One with
                // origin but no link, or with neither, goes to LinkageControl. A key holding JSON
                // null counts as absent.
                if (!linkage.isNull("origin") && !linkage.isNull("link")) {
                    new LinkageEdit().parserLinkageEditData(object);
                } else {
                    new LinkageControl().parserLinkageControlData(object);
                }
                return;
            case "linkage_add":
                new LinkageAdd().parserLinkageAddData(object);
                return;
            case "linkage_del":
                new LinkageDel().parserLinkageDelData(object);
                return;
            default:
                return;
        }
    }

    /**
     * Zone messages are routed by name alone. Names outside these three are ignored.
     */
    private void zoneMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "zone_query":
                new ZoneQuery().parserZoneData(object);
                return;
            case "zone_edit":
                new ZoneEdit().parserZoneEditData(object);
                return;
            case "zone_switch":
                new ZoneSwitch().parserZoneSwitchData(object);
                return;
            default:
                return;
        }
    }

    /**
     * timer_edit is the only name here whose handler depends on the payload. The others map
     * one-to-one to a handler class.
     */
    private void timerMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "timer_query":
                new TimerQuery().parserTimerData(object);
                return;
            case "timer_add":
                new TimerAdd().parserTimerAddData(object);
                return;
            case "timer_edit":
                // an edit without "instruct_list" only switches the timer
                JSONObject timer = object.getJSONObject("timer");
                // Example: a timer with instruct_list missing, or set to JSON null, goes to
                // TimerControl. Any other value, including an empty array, counts as present and
                // goes to TimerEdit.
                if (timer.isNull("instruct_list")) {
                    new TimerControl().parserTimerControlData(object);
                } else {
                    new TimerEdit().parserTimerEditData(object);
                }
                return;
            case "timer_del":
                new TimerDel().parserTimerDelData(object);
                return;
            default:
                return;
        }
    }

    /**
     * Scene messages are routed by name alone. scene_dev_add_report is handled here, in the scene
     * category, not under device_mgmt.
     */
    private void sceneMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "scene_query":
                new SceneQuery().parserSceneData(object);
                return;
            case "scene_del":
                new SceneDel().parserSceneDelData(object);
                return;
            case "scene_add":
                new SceneAdd().parserSceneAddData(object);
                return;
            case "scene_edit":
                new SceneEdit().parserSceneEditData(object);
                return;
            case "scene_exe":
                new SceneExe().parserSceneExeData(object);
                return;
            case "scene_dev_add_report":
                new SceneDevAddReport().parserSceneDevAddReportData(object);
                return;
            default:
                return;
        }
    }

    /**
     * Room messages are routed by name alone. Names outside these four are ignored.
     */
    private void roomMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "room_query":
                new RoomQuery().parserRoomData(object);
                return;
            case "room_add":
                new RoomAdd().parserRoomAddData(object);
                return;
            case "room_del":
                new RoomDel().parserRoomDelData(object);
                return;
            case "room_edit":
                new RoomEdit().parserRoomEditData(object);
                return;
            default:
                return;
        }
    }

    /**
     * This is the largest category. device_edit is its only payload-based choice; every other name
     * maps to one handler.
     */
    private void deviceMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "device_query":
                new DeviceQuery().parserDeviceData(object);
                return;
            case "device_report":
                new DeviceReport().parserDeviceReportData(object);
                return;
            case "device_add":
                new DeviceAdd().parserDeviceAddData(object);
                return;
            case "device_del":
                new DeviceDel().parserDeviceDelData(object);
                return;
            case "device_edit":
                // an edit with "cmd_list" belongs to an IR data transport device
                JSONObject device = object.getJSONObject("device");
                // Example: a device with no cmd_list, or a JSON null cmd_list, goes to DeviceEdit.
                // Any other cmd_list value, even an empty array, sends it to
                // IRDataTransportDeviceEdit.
                if (device.isNull("cmd_list")) {
                    new DeviceEdit().parserDeviceEditData(object);
                } else {
                    new IRDataTransportDeviceEdit().parserIRDataTransportDeviceEditData(object);
                }
                return;
            case "baud_query":
                new BaudQuery().parserBaudQueryData(object);
                return;
            case "baud_set":
                new BaudSet().parserBaudSetData(object);
                return;
            case "device_cmd_query":
                new DeviceCmdQuery().parserDeviceCmdQueryData(object);
                return;
            case "dev_info_report":
                new DeviceInfoReport().parserDeviceInfoReport(object);
                return;
            case "workmode_config":
                new WorkModeConfig().parserWorkModeConfigData(object);
                return;
            case "workmode_get":
                new WorkModeGet().parserWorkModeData(object);
                return;
            // String switch matching is case-sensitive, so the door lock names must arrive with
            // the exact mixed case shown, such as DL_id_query. undef_DL_id differs from the others
            // in word order.
            case "DL_id_query":
                new DoorLockIDQuery().parserDoorLockIDQueryData(object);
                return;
            case "DL_id_edit":
                new DoorLockIDEdit().parserDoorLockIDEditData(object);
                return;
            case "DL_id_del":
                new DoorLockIDDel().parserDoorLockIDDelData(object);
                return;
            case "undef_DL_id":
                new UndefDLidReport().parserUndefDLIdData(object);
                return;
            case "DL_id_add":
                new DoorLockIDAdd().parserDoorLockIDAddData(object);
                return;
            default:
                return;
        }
    }

    /**
     * Public, unlike most category methods, so other code can hand it an already-parsed object.
     * That path skips the header check and the listener lookup done in decode.
     */
    public void appAuthDecoder(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "user_login":
                // Only this name uses a shared instance from UserLogin.getInstance(). Every other
                // name in every category creates a new handler object.
                UserLogin.getInstance().parserUserLoginData(object);
                return;
            case "token_login":
                new UserLoginToken().parserTokenLoginData(object);
                return;
            case "user_reg":
                new UserReg().parserUserRegData(object);
                return;
            case "user_regcheck":
                new UserRegCheck().parserUserRegCheckData(object);
                return;
            case "smscode":
                new SmsCode().parserSmsCodeData(object);
                return;
            case "reset_pwd":
                new ResetPwd().parserResetPwdData(object);
                return;
            // app_auth, app_common and user_mgmt all accept force_logout. The first two use
            // ForceLogout2, and user_mgmt uses ForceLogout.
            case "force_logout":
                new ForceLogout2().parserForeLogoutData(object);
                return;
            case "token_logout":
                new TokenLogout().parserTokenLogoutData(object);
                return;
            case "sz_token_login":
                new SzTokenLogin().parserSzTokenLogin(object);
                return;
            default:
                return;
        }
    }

    /**
     * Public like appAuthDecoder, so it can be called directly with a parsed message. It still
     * requires msg_name in the object.
     */
    public void gwAppMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "gwapp_query":
                new GwAppQuery().parserGwQueryData(object);
                return;
            case "gwapp_query_token":
                new GwAppQueryToken().parserGwQueryToken(object);
                return;
            case "gwapp_bind":
                new GwAppBind().parserGwBindData(object);
                return;
            case "gwapp_edit":
                new GwAppEdit().parserGwEditData(object);
                return;
            case "gwapp_unbind":
                new GwAppUnBind().parserGwUnBindData(object);
                return;
            default:
                return;
        }
    }

    /**
     * Routes gateway user messages by name. gw_set2admin is the only name here that does not share
     * the gw_user_ prefix pattern.
     */
    public void gwUserMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "gw_userlist":
                new GwUserList().parserUserListData(object);
                return;
            case "gw_user_del":
                new GwUserDel().parserGwUserDelData(object);
                return;
            case "gw_user_add":
                new GwUserAdd().parserGwUserAddData(object);
                return;
            case "gw_user_edit":
                new GwUserEdit().parserGwUserEditData(object);
                return;
            case "gw_user_quit":
                new GwUserQuit().parserGwUserQuitData(object);
                return;
            case "gw_set2admin":
                new GwUser2Admin().parserGwUser2AdminData(object);
                return;
            default:
                return;
        }
    }

    /**
     * user_login here goes to GwUserLogin, not the UserLogin singleton used by app_auth. The same
     * name is routed by msg_class before msg_name.
     */
    public void userMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "user_login":
                new GwUserLogin().parserUserLoginData(object);
                return;
            case "user_permission_get":
                new UserPermissionGet().parserUserPermissionData(object);
                return;
            case "user_permission_set":
                new UserPermissionSet().parserUserPermissionSetData(object);
                return;
            case "user_query":
                new UserQuery().parserUserQueryData(object);
                return;
            case "force_logout":
                new ForceLogout().parserForeLogoutData(object);
                return;
            case "time_sync":
                new TimeSync().parserTimeSyncData(object);
                return;
            default:
                return;
        }
    }

    /**
     * Version messages are routed by name alone. Names outside these four are ignored.
     */
    private void versionMgmt(JSONObject object) throws JSONException {
        if (object == null || object.toString().equals("")) {
            return;
        }
        String msgName = object.getString("msg_name");
        switch (msgName) {
            case "cfg_ver_query":
                new CfgVerQuery().parserCfgVerQueryData(object);
                return;
            case "hard_ver_query":
                new HardVerQuery().parserHardVerQueryData(object);
                return;
            case "request_gw_update":
                new RequestGwUpdate().parserRequestGwUpdateData(object);
                return;
            case "request_hub_update":
                new RequestHubUpdate().parserRequestHubUpdateData(object);
                return;
            default:
                return;
        }
    }
}

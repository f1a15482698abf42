/*
 * Builds JSON command messages for a remote server and for a gateway, and replaces cached gateway
 * data in an xUtils SQLite database. Each cmd_ method fills one envelope (api_version "0.1", from,
 * to, msg_id, msg_class, msg_name, msg_type, usually token), adds a body, and passes
 * data.toString() through BwInstructCreator.createFinalInstruction. cmd_remote_ methods send the
 * result with NetworkManager.sendCmdToServer and an empty "to"; the others use
 * NetworkManager.sendClientCmd with the gateway serial as "to". Each insert method deletes rows,
 * then calls saveBindingId on the new list, and returns false on a DbException.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.bean.Version;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.dao.IGwDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Holds no fields and each call creates its own JSONObject and BwInstructCreator, so its methods
 * need no setup and can be called in any order.
 */
public class GwDao implements IGwDao {
    /**
     * Asks the server for the user's gateway list by password: the password goes inside a "user"
     * object and the token field is sent empty, unlike cmd_remote_query_gw_list_token, which sends
     * only the token.
     */
    @Override
    public void cmd_remote_query_gw_list(String msg_id, String userTel, String user_pwd) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        // "to" is empty in every server-bound message in this class; the gateway-bound messages
        // put the gateway serial here instead.
        data.put("to", "");
        data.put("msg_id", msg_id);
        data.put("msg_class", "gwapp_mgmt");
        data.put("msg_name", "gwapp_query");
        data.put("msg_type", "get");
        data.put("token", "");
        JSONObject mUser = new JSONObject();
        mUser.put("user_pwd", user_pwd);
        data.put("user", mUser);
       /*
        远程查询网关列表
         */
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        // Goes out through sendCmdToServer, not the sendClientCmd used by the gateway commands
        // further down.
        NetworkManager.sendCmdToServer(finalmsg);
    }

    /**
     * Token variant of the gateway list query: no user object is added, so the request is only the
     * envelope, with msg_name gwapp_query_token and the token filled in.
     */
    @Override
    public void cmd_remote_query_gw_list_token(String msg_id, String userTel, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", "");
        data.put("msg_id", msg_id);
        data.put("msg_class", "gwapp_mgmt");
        data.put("msg_name", "gwapp_query_token");
        data.put("msg_type", "get");
        data.put("token", token);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendCmdToServer(finalmsg);
    }

    /**
     * Binds a gateway to the user on the server. The serial is sent under the "user" key as {"sn":
     * gwsn}, not under "gateway" as cmd_remote_edit_gw does.
     */
    @Override
    public void cmd_remote_bind_gw(String msg_id, String userTel, String token, String gwsn) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", "");
        data.put("msg_id", msg_id);
        data.put("msg_class", "gwapp_mgmt");
        data.put("msg_name", "gwapp_bind");
        // msg_type stays "get" here and in the unbind request, while user-quit, set2admin and edit
        // send "set".
        data.put("msg_type", "get");
        data.put("token", token);
        JSONObject Gateway = new JSONObject();
        Gateway.put("sn", gwsn);
        data.put("user", Gateway);
       /*
        * 远程绑定网关
        * */

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());

        NetworkManager.sendCmdToServer(finalmsg);

    }

    /**
     * Same body shape as cmd_remote_bind_gw ("user": {"sn": gwsn}); only msg_name differs, being
     * gwapp_unbind.
     */
    @Override
    public void cmd_remote_unbind_gw(String msgId, String userTel, String token, String gwsn) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", "");
        data.put("msg_id", msgId);
        data.put("msg_class", "gwapp_mgmt");
        data.put("msg_name", "gwapp_unbind");
        data.put("msg_type", "get");
        data.put("token", token);
        JSONObject Gateway = new JSONObject();
        Gateway.put("sn", gwsn);
        data.put("user", Gateway);
       /*
        * 远程解绑网关
        * */

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());

        NetworkManager.sendCmdToServer(finalmsg);
    }

    /**
     * Removes the user from a gateway on the server under msg_class gwuser_mgmt with msg_type
     * "set"; gwImei is sent as "sn" inside the "user" object.
     */
    @Override
    public void cmd_remote_gw_user_quit(String msgId, String userTel, String token, String gwImei) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", "");
        data.put("msg_id", msgId);
        data.put("msg_class", "gwuser_mgmt");
        data.put("msg_name", "gw_user_quit");
        data.put("msg_type", "set");
        data.put("token", token);
        JSONObject Gateway = new JSONObject();
        Gateway.put("sn", gwImei);
        data.put("user", Gateway);

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());

        NetworkManager.sendCmdToServer(finalmsg);
    }

    /**
     * Same envelope as cmd_remote_gw_user_quit, but the user object also carries phone_num, which
     * is filled from the nickName argument as passed.
     */
    @Override
    public void cmd_remote_gw_set2admin(String msgId, String userTel, String token, String gwImei, String nickName) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", "");
        data.put("msg_id", msgId);
        data.put("msg_class", "gwuser_mgmt");
        data.put("msg_name", "gw_set2admin");
        data.put("msg_type", "set");
        data.put("token", token);
        JSONObject Gateway = new JSONObject();
        Gateway.put("sn", gwImei);
        Gateway.put("phone_num", nickName);
        data.put("user", Gateway);

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());

        NetworkManager.sendCmdToServer(finalmsg);
    }

    /**
     * Replaces only the cached devices of one product type: rows whose product_type equals
     * productType are deleted, then every model in deviceList is saved, and rows of other types
     * stay as they were. The delete and the save are separate calls, so a DbException thrown by
     * the save returns false after that type's rows have already been removed.
     */
    @Override
    public boolean updateDeviceInfoByProductType(DbManager dataBaseManager, ArrayList<DeviceModel> deviceList, String productType) {
        try {
            dataBaseManager.delete(DeviceModel.class, WhereBuilder.b("product_type", "=", productType));
            return dataBaseManager.saveBindingId(deviceList);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renames a gateway on the server. "from" is left empty because no user phone is passed in,
     * and the serial and new alias go together in a "gateway" object.
     */
    @Override
    public void cmd_remote_edit_gw(String msgId, String token, String gwImei, String gwAlias) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", "");
        data.put("to", "");
        data.put("msg_id", msgId);
        data.put("msg_class", "gwapp_mgmt");
        data.put("msg_name", "gwapp_edit");
        data.put("msg_type", "set");
        data.put("token", token);
        JSONObject Gateway = new JSONObject();
        Gateway.put("sn", gwImei);
        Gateway.put("alias", gwAlias);
        data.put("gateway", Gateway);

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());

        // Sent through sendCmdToServer like the other cmd_remote_ methods, whereas
        // GwMgmtDao.cmd_gw_alias_set sends a gw_alias_set request to the gateway through
        // sendClientCmd.
        NetworkManager.sendCmdToServer(finalmsg);
    }

    /**
     * Logs the user into the gateway itself ("to" is gwsn) and sends through sendClientCmd. The
     * request carries either the token or the password, never both, and appId is "010" in both
     * branches.
     */
    @Override
    public void cmd_gateway_login(String msg_id, String userTel, String gwsn, String token, String user_pwd) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwsn);
        data.put("msg_id", msg_id);
        data.put("msg_class", "user_mgmt");
        data.put("msg_name", "user_login");
        data.put("msg_type", "get");
        /**
         * 有token时用token登录，否则用密码登录
         */
        if (token != null && !token.equals("")) {
            data.put("token", token);
            JSONObject mUser = new JSONObject();
            mUser.put("appId", "010");
            data.put("user", mUser);
        } else {
            JSONObject mUser_pwd = new JSONObject();
            mUser_pwd.put("user_pwd", user_pwd);
            mUser_pwd.put("appId", "010");
            data.put("user", mUser_pwd);
        }
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        // Gateway-bound, so from here on the commands use sendClientCmd instead of
        // sendCmdToServer.
        NetworkManager.sendClientCmd(finalmsg);
    }

    //版本文件查询
    @Override
    public void cmd_gateway_cfg_ver_query(String msg_id, String userTel, String gwImei, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "version_mgmt");
        data.put("msg_name", "cfg_ver_query");
        data.put("msg_type", "get");
        data.put("token", token);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //设备查询
    @Override
    public void cmd_gateway_device_query(String msg_id, String userTel, String gwImei, String token, String product_type) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "device_mgmt");
        data.put("msg_name", "device_query");
        data.put("msg_type", "get");
        data.put("token", token);
        // type_list is always sent. It holds one {"product_type": ...} entry only when
        // product_type is non-empty, so "" sends an empty list. A null product_type throws
        // NullPointerException at the equals check, before anything is sent.
        JSONArray type_list = new JSONArray();
        JSONObject product = new JSONObject();
        product.put("product_type", product_type);
        if (!product_type.equals("")) {
            type_list.put(product);
        }
        data.put("type_list", type_list);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //房间查询
    @Override
    public void cmd_gateway_room_query(String msg_id, String userTel, String gwImei, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "room_mgmt");
        data.put("msg_name", "room_query");
        data.put("msg_type", "get");
        data.put("token", token);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //场景查询
    @Override
    public void cmd_gateway_scene_query(String msg_id, String userTel, String gwImei, String token, int id) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "scene_mgmt");
        data.put("msg_name", "scene_query");
        data.put("msg_type", "get");
        data.put("token", token);
        // An id of 0 sends an empty scene_list; any other id, for example 7, sends [{"id": 7}].
        // The timer, zone and linkage queries below follow the same rule.
        JSONArray scenelist = new JSONArray();
        JSONObject sceneid = new JSONObject();
        sceneid.put("id", id);
        if (id != 0) {
            scenelist.put(sceneid);
        }
        data.put("scene_list", scenelist);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //定时器查询
    @Override
    public void cmd_gateway_timer_query(String msg_id, String userTel, String gwImei, String token, int id) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "timer_mgmt");
        data.put("msg_name", "timer_query");
        data.put("msg_type", "get");
        data.put("token", token);
        JSONArray timerlist = new JSONArray();
        JSONObject timerid = new JSONObject();
        timerid.put("id", id);
        if (id != 0) {
            timerlist.put(timerid);
        }
        data.put("timer_list", timerlist);

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //布防区域查询
    @Override
    public void cmd_gateway_zone_query(String msg_id, String userTel, String gwImei, String token, int id) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "zone_mgmt");
        data.put("msg_name", "zone_query");
        data.put("msg_type", "get");
        data.put("token", token);
        JSONArray zoneList = new JSONArray();
        JSONObject zoneid = new JSONObject();
        zoneid.put("id", id);
        if (id != 0) {
            zoneList.put(zoneid);
        }
        data.put("zone_list", zoneList);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //联动查询
    @Override
    public void cmd_gateway_linkage_query(String msg_id, String userTel, String gwImei, String token, int id) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "linkage_mgmt");
        data.put("msg_name", "linkage_query");
        data.put("msg_type", "get");
        data.put("token", token);
        JSONArray linkageList = new JSONArray();
        JSONObject linkageid = new JSONObject();
        linkageid.put("id", id);
        if (id != 0) {
            linkageList.put(linkageid);
        }
        data.put("linkage_list", linkageList);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //设备状态查询（通过设备类型查询）
    @Override
    public void cmd_gateway_device_state_get_type(String msg_id, String userTel, String gwImei, String token, String type) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "control_mgmt");
        data.put("msg_name", "device_state_get");
        data.put("msg_type", "get");
        data.put("token", token);
        JSONObject typeItem = new JSONObject();
        typeItem.put("type", type);
        data.put("device", typeItem);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    //设备状态查询（通过设备Id查询）
    @Override
    public void cmd_gateway_device_state_get_Id(String msg_id, String userTel, String gwImei, String token, int device_id) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "control_mgmt");
        data.put("msg_name", "device_state_get");
        data.put("msg_type", "get");
        data.put("token", token);
        /*Device*/
        JSONArray device_list = new JSONArray();
        JSONObject deviceId = new JSONObject();
        deviceId.put("device_id", device_id);
        device_list.put(deviceId);
        data.put("device_list", device_list);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    /**
     * Replaces the cached gateways of the user named by the first list entry. The delete uses only
     * gatewayList.get(0).getUserTel(), so old rows for other users in the list are not cleared
     * before the save. An empty or null list skips the delete but still reaches saveBindingId.
     */
    @Override
    public boolean insertGwTable(DbManager dataBaseManager, List<GatewayInfo> gatewayList) {
        try {
          /*
          **先删除本地用户数据
           */
            if (gatewayList != null && gatewayList.size() > 0) {
                // The or clause also deletes rows whose userTel is null, so gateways stored
                // without a user are cleared together with the current user's rows.
                dataBaseManager.delete(GatewayInfo.class, WhereBuilder.b().and("userTel", "=", gatewayList.get(0).getUserTel()).or("userTel", "=", null));
            }
         /*
         *存入新数据
          */
            return dataBaseManager.saveBindingId(gatewayList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    @Override
    public int updateGwTable(DbManager dataBaseManager, List<GatewayInfo> gatewayList) {
        return 0;
    }

    /**
     * Returns the cached gateways for userTel. A DbException yields null, while a
     * NullPointerException (for example from a null dataBaseManager) yields an empty list, so
     * callers must handle both a null and an empty result.
     */
    @Override
    public List<GatewayInfo> queryAllGwTable(DbManager dataBaseManager, String userTel) {
        try {
            /**
             * 返回网关数据
             */
            return dataBaseManager.selector(GatewayInfo.class).where("userTel", "=", userTel).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            return new ArrayList<GatewayInfo>();
        }
    }

    /**
     * Deletes the whole Version table before saving, so after a successful call the stored
     * versions are exactly versionList.
     */
    @Override
    public boolean insertVersionInfo(DbManager dataBaseManager, List<Version> versionList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(Version.class);
            return dataBaseManager.saveBindingId(versionList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike updateDeviceInfoByProductType, this clears every cached device, whatever its product
     * type, before saving mDeviceList.
     */
    @Override
    public boolean insertDeviceInfo(DbManager dataBaseManager, List<DeviceModel> mDeviceList) {
        try {
            dataBaseManager.delete(DeviceModel.class);
            /**
             * 存入新数据
             */
            return dataBaseManager.saveBindingId(mDeviceList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Full replace of the Room table: the same delete-then-save pattern as the other insert
     * methods, returning false on a DbException.
     */
    @Override
    public boolean insertRoomInfo(DbManager dataBaseManager, List<Room> mRoomList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(Room.class);
            return dataBaseManager.saveBindingId(mRoomList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Timers and their contents live in two tables that are replaced by separate calls (this one
     * and insertTimerModelContentInfo), and each call clears only its own table.
     */
    @Override
    public boolean insertTimerModelInfo(DbManager dataBaseManager, List<TimerModel> mTimerModelList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(TimerModel.class);
            return dataBaseManager.saveBindingId(mTimerModelList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean insertTimerModelContentInfo(DbManager dataBaseManager, List<TimerModelContent> mTimerModelContentList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(TimerModelContent.class);
            return dataBaseManager.saveBindingId(mTimerModelContentList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Clears both scene tables first, then saves the scenes and then their contents. The returned
     * boolean comes only from saving mSceneModelContentList; the result of saving mSceneModelList
     * is discarded, though a DbException from either save still returns false.
     */
    @Override
    public boolean insertSceneInfo(DbManager dataBaseManager, List<SceneModel> mSceneModelList, List<SceneModelContent> mSceneModelContentList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(SceneModel.class);
            dataBaseManager.delete(SceneModelContent.class);
            dataBaseManager.saveBindingId(mSceneModelList);
            return dataBaseManager.saveBindingId(mSceneModelContentList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * The linkage data is split over four tables (links, origins, linkages, time settings). Each
     * has its own insert method, and each of those clears only its own table.
     */
    @Override
    public boolean insertLinkageModelLinkInfo(DbManager dataBaseManager, List<LinkageModelLink> mLinkageModelLinkList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(LinkageModelLink.class);
            return dataBaseManager.saveBindingId(mLinkageModelLinkList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean insertLinkageModelOriginInfo(DbManager dataBaseManager, List<LinkageModelOrigin> mLinkageModelOriginList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(LinkageModelOrigin.class);
            return dataBaseManager.saveBindingId(mLinkageModelOriginList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean insertLinkageModelInfo(DbManager dataBaseManager, List<LinkageModel> mLinkageModelList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(LinkageModel.class);
            return dataBaseManager.saveBindingId(mLinkageModelList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Clears and refills only the linkage time-setting table; the other linkage tables are left as
     * they are.
     */
    @Override
    public boolean insertLinckageTimeSettingModelInfo(DbManager dataBaseManager, List<LinckageTimeSettingModel> mLinckageTimeSettingModelList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(LinckageTimeSettingModel.class);
            return dataBaseManager.saveBindingId(mLinckageTimeSettingModelList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Same shape as insertSceneInfo: both zone tables are cleared, zones are saved, and only the
     * result of saving the sensor list is returned.
     */
    @Override
    public boolean insertZoneInfo(DbManager dataBaseManager, List<ZoneModel> mZoneModelList, List<ZoneModelSensorList> mZoneModelSensorList) {
        try {
            /**
             * 存入新数据
             */
            dataBaseManager.delete(ZoneModel.class);
            dataBaseManager.delete(ZoneModelSensorList.class);
            dataBaseManager.saveBindingId(mZoneModelList);
            return dataBaseManager.saveBindingId(mZoneModelSensorList);
        } catch (DbException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Sends the time string unchanged as a top-level "time" field with msg_type "set"; its format
     * is whatever the caller supplies.
     */
    @Override
    public void cmd_gateway_need_sync_time(String msg_id, String userTel, String gwImei, String token, String time) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "user_mgmt");
        data.put("msg_name", "time_sync");
        data.put("msg_type", "set");
        data.put("token", token);
        data.put("time", time);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);

    }

    /**
     * Logs the user out of the gateway without sending a token; userTel fills both "from" and
     * phone_num in the user object.
     */
    @Override
    public void cmd_gateway_user_logout(String msg_id, String userTel, String gwImei) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "user_mgmt");
        data.put("msg_name", "user_logout");
        data.put("msg_type", "set");
        JSONObject user = new JSONObject();
        user.put("phone_num", userTel);
        data.put("user", user);

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);

    }
}

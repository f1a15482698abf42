/*
 * Declares the gateway data layer in two halves: remote and local gateway commands, and storage
 * methods that work through an xUtils DbManager. The cmd_remote_ methods take a server URL and
 * session id, while the cmd_gateway_ methods take an ip, port and key for reaching the gateway
 * itself. Every command method declares JSONException, so callers must catch it. The insert and
 * update-by-type methods return a boolean, updateGwTable returns an int, and queryAllGwTable
 * returns GatewayInfo rows for one user.
 */
package com.peldelia.dao;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public interface IGwDao {
    /**
     * The remote bind, edit, quit and unbind calls share one parameter shape: server URL, session
     * id, user and token.
     */
    void cmd_remote_bind_gw(String server_url, String sessionId, String user,
                            String token) throws JSONException;

    void cmd_remote_edit_gw(String server_url, String sessionId, String user,
                            String token) throws JSONException;

    /**
     * 智能网关用户推出
     */
    void cmd_remote_gw_user_quit(String server_url, String sessionId, String user,
                                 String token) throws JSONException;

    /**
     * 查询用户绑定的设备列表
     */
    void cmd_remote_query_gw_list(String server_url, String sessionId, String systemKey) throws JSONException;

    /**
     * 查询用户绑定的设备列表
     */
    void cmd_remote_query_gw_list_token(String server_url, String sessionId, String systemKey) throws JSONException;

    /**
     * 解除用户与设备的绑定
     */
    void cmd_remote_unbind_gw(String server_url, String sessionId, String user,
                              String token) throws JSONException;

    /**
     * Same shape as the other remote user calls, plus gw_id naming the gateway.
     */
    void cmd_remote_gw_set2admin(String server_url, String sessionId, String usr, String token, String gw_id) throws JSONException;

    void cmd_gateway_user_logout(String ip, String port, String token) throws JSONException ;

    /**
     * Login is the only local command given systemKey and timeStamp instead of a token; every
     * other cmd_gateway_ call takes a token.
     */
    void cmd_gateway_login(String ip, String port, String key, String systemKey, String timeStamp) throws JSONException;

    void cmd_gateway_device_query(String ip, String port, String key, String token, String dev_type) throws JSONException ;

    /**
     * The zone, linkage, scene and timer queries take an int offset, while the device, room and
     * version queries do not.
     */
    void cmd_gateway_zone_query(String ip, String port, String key, String token, int offset) throws JSONException ;

    void cmd_gateway_linkage_query(String ip, String port, String key, String token, int offset) throws JSONException ;

    void cmd_gateway_scene_query(String ip, String port, String key, String token, int offset) throws JSONException;

    void cmd_gateway_device_state_get_type(String ip, String port, String key, String token, String dev_type) throws JSONException ;

    /**
     * Device state can be requested either for a whole dev_type string or for one dev_id number.
     */
    void cmd_gateway_device_state_get_Id(String ip, String port, String key, String token, int dev_id) throws JSONException ;

    void cmd_gateway_room_query(String ip, String port, String key, String token) throws JSONException ;

    void cmd_gateway_timer_query(String ip, String port, String key, String token, int offset) throws JSONException ;

    /**
     * time_now is passed as a String, so its format is set by the caller.
     */
    void cmd_gateway_need_sync_time(String ip, String port, String key, String token, String time_now) throws JSONException;

    void cmd_gateway_cfg_ver_query(String ip, String port, String key, String token) throws JSONException ;


    /**
     * 插入、更新 zone 和 sensor 中的数据
     * @param dbManager
     * @param zoneLists
     * @param sensorLists
     */
    boolean insertZoneInfo(DbManager dbManager, List<ZoneModel> zoneLists, List<ZoneModelSensorList> sensorLists);

    /**
     * 插入、更新 linkage 中的数据
     * @param dbManager
     * @param linkageModels
     */
    boolean insertLinkageModelInfo(DbManager dbManager, List<LinkageModel> linkageModels);

    /**
     * 插入、更新 plantask 中的数据
     * @param dbManager
     * @param plantaskList
     */
    boolean insertLinckageTimeSettingModelInfo(DbManager dbManager, List<LinckageTimeSettingModel> plantaskList);

    /**
     * 插入、更新 scenelist 和 content 中的数据
     * @param dbManager
     * @param sceneLists
     * @param contentLists
     */
    boolean insertSceneInfo(DbManager dbManager, List<SceneModel> sceneLists, List<SceneModelContent> contentLists);

    /**
     * 插入、更新设备中的数据
     * @param dbManager
     * @param devices
     */
    boolean insertDeviceInfo(DbManager dbManager, List<DeviceModel> devices);

    /**
     * Unlike the insert methods, this takes an ArrayList rather than a List, together with a
     * product_type string.
     */
    boolean  updateDeviceInfoByProductType(DbManager dbManager, ArrayList<DeviceModel> lists,String product_type);

    boolean insertVersionInfo(DbManager dbManager, List<Version> versionLists);

    boolean insertRoomInfo(DbManager dbManager, List<Room> rooms);

    boolean insertGwTable(DbManager dbManager, List<GatewayInfo> gw_list);

    int updateGwTable(DbManager dbManager, List<GatewayInfo> gw_list);

    /**
     * user is the only filter parameter, so gateways are listed per user.
     */
    List<GatewayInfo> queryAllGwTable(DbManager dbManager, String user);

    boolean insertLinkageModelOriginInfo(DbManager dbManager, List<LinkageModelOrigin> originLists);

    boolean insertLinkageModelLinkInfo(DbManager dbManager, List<LinkageModelLink> linkLists);

    /**
     * Timer rows and their content rows are stored by separate calls, as are the origin and link
     * lists of linkages above.
     */
    boolean insertTimerModelInfo(DbManager dbManager, List<TimerModel> timerLists);

    boolean insertTimerModelContentInfo(DbManager dbManager, List<TimerModelContent> contentLists);
}

/*
 * Declares the gateway service contract in two groups of methods. The cmd_ methods send commands
 * addressed by ip and port for a userId, and most also carry a gateway token. They return void and
 * may throw JSONException, so a caller gets no reply value back from them. The remaining methods
 * work on an xUtils DbManager that the caller passes in: they write lists of gateway, version,
 * device, room, scene, zone, timer and linkage records, or read gateway rows back. The interface
 * holds no state, so every call gets its database or address through its parameters.
 */
package com.peldelia.service;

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

public interface IGwService {

	public void cmd_remote_query_gw_list(String ip, String port, String userId) throws JSONException;
	
	public void cmd_remote_query_gw_list_token(String ip, String port, String userId) throws JSONException;
	
	/**
	 * data is a single string rather than a typed bean, so its format is set by the
	 * implementation, not by this signature.
	 */
	public void cmd_remote_bind_gw(String ip, String port, String userId, String data) throws JSONException;
	
	public void cmd_remote_unbind_gw(String ip, String port, String userId, String gwId) throws JSONException;
	
	public void cmd_remote_gw_user_quit(String ip, String port, String userId, String gwId) throws JSONException;
	
	public void cmd_remote_gw_set2admin(String ip, String port, String userId, String gwId, String telPhone) throws JSONException;
	
	public void cmd_remote_edit_gw(String ip, String port, String userId, String data) throws JSONException;
	
	/**
	 * Takes a token as input, like the later cmd_gateway_ calls, plus the encryption setting as
	 * the string ecryption.
	 */
	public void cmd_gateway_login(String ip, String port, String userId, String token, String ecryption) throws JSONException;
	
	public void cmd_gateway_cfg_ver_query(String ip, String port, String userId, String token) throws JSONException;
	
	/**
	 * version is a String here, while the scene, timer, zone and linkage queries below take an int
	 * actionTag instead.
	 */
	public void cmd_gateway_device_query(String ip, String port, String userId, String token, String version) throws JSONException;
	
	public void cmd_gateway_room_query(String ip, String port, String userId, String token) throws JSONException;
	
	public void cmd_gateway_scene_query(String ip, String port, String userId, String token, int actionTag) throws JSONException;
	
	public void cmd_gateway_timer_query(String ip, String port, String userId, String token, int actionTag) throws JSONException;
	
	public void cmd_gateway_zone_query(String ip, String port, String userId, String token, int actionTag) throws JSONException;
	
	public void cmd_gateway_linkage_query(String ip, String port, String userId, String token, int actionTag) throws JSONException;
	
	/**
	 * State lookup by a deviceType string; the next method looks up a single device by its int
	 * deviceId.
	 */
	public void cmd_gateway_device_state_get_type(String ip, String port, String userId, String token, String deviceType) throws JSONException;
	
	public void cmd_gateway_device_state_get_Id(String ip, String port, String userId, String token, int deviceId) throws JSONException;
	
	public void cmd_gateway_need_sync_time(String ip, String port, String userId, String token, String local) throws JSONException;
	

	/**
	 * Returns an int, unlike the boolean insert methods; what the number means is left to the
	 * implementation.
	 */
	public int updateGwTable(DbManager db, List<GatewayInfo> gatewayInfos);

	public boolean insertGwTable(DbManager db, List<GatewayInfo> gatewayInfos);

	public boolean insertVersionInfo(DbManager db, List<Version> version);

	public boolean insertDeviceInfo(DbManager db, List<DeviceModel> deviceModels);

	public boolean insertRoomInfo(DbManager db, List<Room> rooms);

	/**
	 * final on an interface parameter is not part of the signature, so implementations may drop
	 * it; scene rows and their content rows arrive as two separate lists.
	 */
	public boolean insertSceneInfo(final DbManager db, List<SceneModel> sceneInfos,
			List<SceneModelContent> sceneContents);

	public boolean insertZoneInfo(DbManager db, List<ZoneModel> zoneModels,
			List<ZoneModelSensorList> zoneModelSensors);

	public boolean insertTimerModelInfo(DbManager db, List<TimerModel> timerModels);

	public boolean insertTimerModelContentInfo(DbManager db, List<TimerModelContent> timerModelContents);

	public boolean insertLinkageModelInfo(DbManager db, List<LinkageModel> linkageModels);

	public boolean insertLinkageModelOriginInfo(DbManager db, List<LinkageModelOrigin> linkageModelOrigins);

	public boolean insertLinkageModelLinkInfo(DbManager db, List<LinkageModelLink> linkageModelLinks);

	public boolean insertLinckageTimeSettingModelInfo(DbManager db, List<LinckageTimeSettingModel> linckageTimeSettingModels);

	/**
	 * Reads gateway rows back from the given DbManager; the String narrows the query, and its role
	 * is defined by the implementation.
	 */
	public List<GatewayInfo> queryAllGwTable(DbManager db, String dbName);
	
	
	/**
	 * 登出网关之后
	 * @param ip
	 * @param port
	 * @param id
	 */
	public void cmd_gateway_user_logout(String ip, String port, String id) throws JSONException;
	
	/**
	 * 更新数据库内不同产品id对应的状态
	 * @param db
	 * @param mdms
	 */
	public void updateDeviceInfoByProductType(DbManager db, ArrayList<DeviceModel> mdms,String type);

	
}

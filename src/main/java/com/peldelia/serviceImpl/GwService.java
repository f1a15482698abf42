/*
 * Implements IGwService by forwarding every method, one to one, to a GwDao that it creates itself.
 * No method checks, converts or caches anything. Return values therefore come straight from the
 * DAO, and a JSONException from any command call reaches the caller untouched. Command methods
 * send requests for the given ip, port and user, while the DbManager methods write or read
 * gateway-related tables in the database the caller supplies.
 */
package com.peldelia.serviceImpl;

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
import com.peldelia.daoImpl.GwDao;
import com.peldelia.service.IGwService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class GwService implements IGwService {
	
	/**
	 * Private to this instance and built once when the service is created, so two GwService
	 * objects never share a DAO through this field.
	 */
	private IGwDao dao = new GwDao(); 

	/**
	 * Same three arguments as the token variant below, each forwarded unchanged.
	 */
	@Override
	public void cmd_remote_query_gw_list(String ip, String port, String userId) 
			throws JSONException {
		dao.cmd_remote_query_gw_list(ip, port, userId);
	}

	@Override
	public void cmd_remote_query_gw_list_token(String ip, String port, String userId) 
			throws JSONException {
		dao.cmd_remote_query_gw_list_token(ip, port, userId);
	}

	@Override
	public void cmd_remote_bind_gw(String ip, String port, String userId, String data) 
			throws JSONException {
		dao.cmd_remote_bind_gw(ip, port, userId, data);
	}

	@Override
	public void cmd_remote_unbind_gw(String ip, String port, String userId, String gwId) 
			throws JSONException {
		dao.cmd_remote_unbind_gw(ip, port, userId, gwId);
	}

	@Override
	public void cmd_remote_gw_user_quit(String ip, String port, String userId, String gwId) 
			throws JSONException {
		dao.cmd_remote_gw_user_quit(ip, port, userId, gwId);
	}

	/**
	 * telPhone is the only argument beyond gwId for the admin change.
	 */
	@Override
	public void cmd_remote_gw_set2admin(String ip, String port, String userId, String gwId, String telPhone) throws JSONException {
		dao.cmd_remote_gw_set2admin(ip, port, userId, gwId, telPhone);
	}

	/**
	 * The interface calls this argument data; here it is named gateWayInfoString but is forwarded
	 * unchanged.
	 */
	@Override
	public void cmd_remote_edit_gw(String ip, String port, String userId, String gateWayInfoString) 
			throws JSONException {
		dao.cmd_remote_edit_gw(ip, port, userId, gateWayInfoString);
	}

	/**
	 * Named encryption here and ecryption in the interface; only the name differs.
	 */
	@Override
	public void cmd_gateway_login(String ip, String port, String userId, String token, String encryption) 
			throws JSONException {
		dao.cmd_gateway_login(ip, port, userId, token, encryption);
	}

	@Override
	public void cmd_gateway_cfg_ver_query(String ip, String port, String userId, String token) 
			throws JSONException {
		dao.cmd_gateway_cfg_ver_query(ip, port, userId, token);
	}

	/**
	 * The interface's version string arrives as cfgVersion and goes to the DAO unchanged.
	 */
	@Override
	public void cmd_gateway_device_query(String ip, String port, String userId, String token, 
			String cfgVersion) throws JSONException {
		dao.cmd_gateway_device_query(ip, port, userId, token, cfgVersion);

	}

	@Override
	public void cmd_gateway_room_query(String ip, String port, String userId, String token) 
			throws JSONException {
		dao.cmd_gateway_room_query(ip, port, userId, token);
	}

	/**
	 * The int named cfgVersion here is the interface's actionTag; the timer, zone and linkage
	 * queries below use the same naming.
	 */
	@Override
	public void cmd_gateway_scene_query(String ip, String port, String userId, String token, int cfgVersion) 
			throws JSONException {
		dao.cmd_gateway_scene_query(ip, port, userId, token, cfgVersion);
	}

	@Override
	public void cmd_gateway_timer_query(String ip, String port, String userId, String token, int cfgVersion) 
			throws JSONException {
		dao.cmd_gateway_timer_query(ip, port, userId, token, cfgVersion);
	}

	@Override
	public void cmd_gateway_zone_query(String ip, String port, String userId, String token, int cfgVersion) 
			throws JSONException {
		dao.cmd_gateway_zone_query(ip, port, userId, token, cfgVersion);
	}

	@Override
	public void cmd_gateway_linkage_query(String ip, String port, String userId, String token, int cfgVersion) 
			throws JSONException {
		dao.cmd_gateway_linkage_query(ip, port, userId, token, cfgVersion);
	}

	@Override
	public void cmd_gateway_device_state_get_type(String ip, String port, String userId, String token, 
			String type) throws JSONException {
		dao.cmd_gateway_device_state_get_type(ip, port, userId, token, type);
	}

	/**
	 * deviceId is a primitive int, so no null id can reach the DAO.
	 */
	@Override
	public void cmd_gateway_device_state_get_Id(String ip, String port, String userId, String token, 
			int deviceId) throws JSONException {
		dao.cmd_gateway_device_state_get_Id(ip, port, userId, token, deviceId);
	}

	@Override
	public void cmd_gateway_need_sync_time(String ip, String port, String userId, String token, String local) 
			throws JSONException {
		dao.cmd_gateway_need_sync_time(ip, port, userId, token, local);
	}

	/**
	 * Passes the DAO's int straight back; its meaning is set in GwDao.
	 */
	@Override
	public int updateGwTable(DbManager db, List<GatewayInfo> gatewayInfos) {
		return dao.updateGwTable(db, gatewayInfos);
	}

	/**
	 * The boolean from GwDao is returned as is; the other insert methods below do the same for
	 * their tables.
	 */
	@Override
	public boolean insertGwTable(DbManager db, List<GatewayInfo> gatewayInfos) {
		return dao.insertGwTable(db, gatewayInfos);
	}

	@Override
	public boolean insertVersionInfo(DbManager db, List<Version> version) {
		return dao.insertVersionInfo(db, version);
	}

	@Override
	public boolean insertDeviceInfo(DbManager db, List<DeviceModel> deviceModels) {
		return dao.insertDeviceInfo(db, deviceModels);
	}

	@Override
	public boolean insertRoomInfo(DbManager db, List<Room> rooms) {
		return dao.insertRoomInfo(db, rooms);
	}

	/**
	 * Scene rows and content rows go to the DAO in one call, so a single boolean covers both
	 * lists; insertZoneInfo pairs zones with sensors the same way.
	 */
	@Override
	public boolean insertSceneInfo(DbManager db, List<SceneModel> sceneInfos,
			List<SceneModelContent> sceneContents) {
		return dao.insertSceneInfo(db, sceneInfos, sceneContents);
	}

	@Override
	public boolean insertZoneInfo(DbManager db, List<ZoneModel> zoneModels,
			List<ZoneModelSensorList> zoneModelSensors) {
		return dao.insertZoneInfo(db, zoneModels, zoneModelSensors);
	}

	@Override
	public boolean insertTimerModelInfo(DbManager db, List<TimerModel> timerModels) {
		return dao.insertTimerModelInfo(db, timerModels);
	}

	@Override
	public boolean insertTimerModelContentInfo(DbManager db, List<TimerModelContent> timerModelContents) {
		return dao.insertTimerModelContentInfo(db, timerModelContents);
	}

	@Override
	public boolean insertLinkageModelInfo(DbManager db, List<LinkageModel> linkageModels) {
		return dao.insertLinkageModelInfo(db, linkageModels);
	}

	@Override
	public boolean insertLinkageModelOriginInfo(DbManager db, List<LinkageModelOrigin> linkageModelOrigins) {
		return dao.insertLinkageModelOriginInfo(db, linkageModelOrigins);
	}

	@Override
	public boolean insertLinkageModelLinkInfo(DbManager db, List<LinkageModelLink> linkageModelLinks) {
		return dao.insertLinkageModelLinkInfo(db, linkageModelLinks);
	}

	@Override
	public boolean insertLinckageTimeSettingModelInfo(DbManager db,
			List<LinckageTimeSettingModel> linckageTimeSettingModels) {
		return dao.insertLinckageTimeSettingModelInfo(db, linckageTimeSettingModels);
	}

	/**
	 * The interface names this argument dbName; here it is typename, passed to the DAO untouched.
	 */
	@Override
	public List<GatewayInfo> queryAllGwTable(DbManager db, String typename) {
		return dao.queryAllGwTable(db, typename);
	}

	/**
	 * Logout needs no token, only the address and the user id.
	 */
	@Override
	public void cmd_gateway_user_logout(String ip, String port, String userId) throws JSONException {
		dao.cmd_gateway_user_logout(ip, port, userId);
	}

	/**
	 * Takes a concrete ArrayList, as the interface does, and a product type string named pType
	 * here and type in the interface.
	 */
	@Override
	public void updateDeviceInfoByProductType(DbManager db, ArrayList<DeviceModel> mdms, String pType) {
		dao.updateDeviceInfoByProductType(db, mdms, pType);
	}
}

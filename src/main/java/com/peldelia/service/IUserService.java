/*
 * User and session contract. Heartbeats, push ID upload, logout, permissions, registration,
 * password change and reset, SMS codes, logins, the gateway user list and user queries are sent as
 * commands taking a host, each able to throw JSONException. The DbManager methods keep BwUser rows
 * locally.
 */
package com.peldelia.service;

import com.peldelia.bean.BwUser;
import com.peldelia.bean.Permission;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IUserService {
	void cmd_remote_app_heartbeat(String host,String token, String gwId, String uid) throws JSONException;
	void cmd_gateway_app_heartbeat(String host,String token, String gwId, String uid) throws JSONException;
	void cmd_remote_jpush_regid_upload(String host,String token, String gwId, String uid, String regID) throws JSONException;
	void cmd_remote_token_logout(String host,String token, String gwId, String uid) throws JSONException;
	void cmd_gateway_user_permission_get(String host,String token, String gwId, String uid, String user_id) throws JSONException;
	void cmd_gateway_user_permission_set(String host,String token, String gwId, String uid, Permission permission) throws JSONException;
	/**
	 * cmd_remote_user_reg, reg_check, sms_code, reset_pwd and user_login take no token. The two
	 * token logins take one in place of credentials.
	 */
	void cmd_remote_user_reg(String host,String uid, String pwd) throws JSONException;
	/**
	 * old_pwd and new_pwd are adjacent Strings, so swapping them still compiles.
	 */
	void cmd_remote_user_change_pwd(String host,String uid, String old_pwd, String new_pwd, String mac) throws JSONException;
	void cmd_remote_user_reg_check(String host,String uid, String mac, String phoneNum) throws JSONException;
	void cmd_remote_gw_userlist(String host,String token, String gwId, String uid, String mac) throws JSONException;
	void cmd_remote_gw_user_add(String host,String token, String gwId, String uid, String mac, BwUser user) throws JSONException;
	void cmd_remote_gw_user_del(String host,String token, String gwId, String uid, String mac, BwUser user) throws JSONException;
	void cmd_remote_gw_user_edit(String host,String token, String gwId, String uid, String mac, BwUser user) throws JSONException;
	void cmd_remote_sms_code(String host,String uid, int type) throws JSONException;
	void cmd_remote_reset_pwd(String host,String uid, String mac, String phoneNum) throws JSONException;
	void cmd_remote_user_login(String host,String uid, String mac, String pwd, String phoneNum) throws JSONException;
	void cmd_remote_user_login_token(String host,String token, String uid) throws JSONException;
	void cmd_remote_sz_token_login(String host,String token, String info) throws JSONException;
	/**
	 * Takes an array of user IDs, where permission_get takes a single user_id.
	 */
	void cmd_gateway_user_query(String host,String token, String gwId, String uid,String[] user_id) throws JSONException;
	void addGwUserList(DbManager dbManager, List<BwUser> list);
	void addGwUserInfo(DbManager dbManager, BwUser data);
	List<BwUser> getAllGwUser(DbManager dbManager);
	void updateUserInfo(DbManager dbManager, BwUser user);
	/**
	 * Deletes by uid String, while updateUserInfo takes the whole BwUser.
	 */
	void deleteUserInfo(DbManager dbManager, String uid);
}

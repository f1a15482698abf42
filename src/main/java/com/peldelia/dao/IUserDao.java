/*
 * Account, gateway-user and session operations. The account methods (registration, SMS code,
 * password reset, login) carry no recipient, while the gateway-user methods add recipient, token
 * and the gateway serial sn. The DbManager methods keep a local copy of gateway users.
 */
package com.peldelia.dao;

import com.peldelia.bean.BwUser;
import com.peldelia.bean.Permission;
import java.util.List;
import org.json.JSONException;

public interface IUserDao {
	void cmd_remote_user_reg(String msg_id, String from, String user_pwd) throws JSONException;
	void cmd_remote_user_reg_check(String msg_id, String from, String phone_num, String sms_code) throws JSONException;
	void cmd_remote_sms_code(String msg_id, String from, int type) throws JSONException;
	void cmd_remote_reset_pwd(String msg_id, String from, String sms_code, String pwd) throws JSONException;
	void cmd_remote_user_change_pwd(String msg_id, String from, String new_pwd, String old_pwd, String old_token) throws JSONException;
	/**
	 * Password login also takes appId and channelID; cmd_remote_user_login_token and
	 * cmd_remote_sz_token_login take only an existing token.
	 */
	void cmd_remote_user_login(String msg_id, String from, String user_pwd, String appId, String channelID) throws JSONException;
	void cmd_remote_user_login_token(String msg_id, String from, String token) throws JSONException;
	void cmd_remote_gw_userlist(String msg_id, String from, String to, String token, String sn) throws JSONException;
	void cmd_remote_gw_user_add(String msg_id, String from, String to, String token, String sn, BwUser user) throws JSONException;
	void cmd_remote_gw_user_del(String msg_id, String from, String to, String token, String sn, BwUser user) throws JSONException;
	void cmd_remote_gw_user_edit(String msg_id, String from, String to, String token, String sn, BwUser user) throws JSONException;
	void cmd_gateway_user_query(String msg_id, String from, String to, String token, String users[]) throws JSONException;
	void addGwUserList(org.xutils.DbManager db, List<BwUser> gw_users);
	List<BwUser> getAllGwUser(org.xutils.DbManager db);
	void addGwUserInfo(org.xutils.DbManager db, BwUser gwUser);
	void updateUserInfo(org.xutils.DbManager db, BwUser user);
	/**
	 * Local deletion is keyed by the phone string, not by a BwUser.
	 */
	void deleteUserInfo(org.xutils.DbManager db, String phone);
	void cmd_gateway_user_permission_get(String msg_id, String from, String to, String token, String phoneNum) throws JSONException;
	void cmd_gateway_user_permission_set(String msg_id, String from, String to, String token, Permission permission) throws JSONException;
	void cmd_remote_token_logout(String msg_id, String from, String to, String token) throws JSONException;
	void cmd_remote_jpush_regid_upload(String msg_id, String from, String token, String jpush_regid, String appId) throws JSONException;
	/**
	 * GatewayNettyClientHandler sends this on an idle gateway channel with the current sn as
	 * recipient and the gateway token. RemoteNettyClient sends the remote variant below with an
	 * empty recipient and the remote token.
	 */
	void cmd_gateway_app_heartbeat(String msg_id, String from, String to, String token) throws JSONException;
	void cmd_remote_app_heartbeat(String msg_id, String from, String to, String token) throws JSONException;
	void cmd_remote_sz_token_login(String msg_id, String from, String token) throws JSONException;
}

/*
 * Forwards user, session and gateway-user operations to a UserDao created per instance, passing
 * every argument in its original order and adding no checks. Most cmd_ methods carry host, token,
 * gwId and uid. The registration, login, password and SMS methods take host and uid but no token.
 * cmd_remote_user_login_token takes host, token and uid, and cmd_remote_sz_token_login takes host,
 * token and info. Every cmd_ method returns void and declares JSONException. The DbManager methods
 * handle BwUser data through the caller's database handle.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.BwUser;
import com.peldelia.bean.Permission;
import com.peldelia.dao.IUserDao;
import com.peldelia.daoImpl.UserDao;
import com.peldelia.service.IUserService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class UserService implements IUserService {
    private IUserDao dao = new UserDao();

    @Override
    public void cmd_remote_app_heartbeat(String host,String token, String gwId, String uid) throws JSONException {
        dao.cmd_remote_app_heartbeat(host,token, gwId, uid);
    }

    @Override
    public void cmd_gateway_app_heartbeat(String host,String token, String gwId, String uid) throws JSONException {
        dao.cmd_gateway_app_heartbeat(host,token, gwId, uid);
    }

    @Override
    public void cmd_remote_jpush_regid_upload(String host,String token, String gwId, String uid, String regID) throws JSONException {
        dao.cmd_remote_jpush_regid_upload(host,token, gwId, uid, regID);
    }

    @Override
    public void cmd_remote_token_logout(String host,String token, String gwId, String uid) throws JSONException {
        dao.cmd_remote_token_logout(host,token, gwId, uid);
    }

    @Override
    public void cmd_gateway_user_permission_get(String host,String token, String gwId, String uid, String user_id) throws JSONException {
        dao.cmd_gateway_user_permission_get(host,token, gwId, uid, user_id);
    }

    @Override
    public void cmd_gateway_user_permission_set(String host,String token, String gwId, String uid, Permission permission) throws JSONException {
        dao.cmd_gateway_user_permission_set(host,token, gwId, uid, permission);
    }

    @Override
    public void cmd_remote_user_reg(String host,String uid, String pwd) throws JSONException {
        dao.cmd_remote_user_reg(host,uid, pwd);
    }

    @Override
    public void cmd_remote_user_change_pwd(String host,String uid, String old_pwd, String new_pwd, String mac) throws JSONException {
        dao.cmd_remote_user_change_pwd(host,uid, old_pwd, new_pwd, mac);
    }

    @Override
    public void cmd_remote_user_reg_check(String host,String uid, String mac, String phoneNum) throws JSONException {
        dao.cmd_remote_user_reg_check(host,uid, mac,phoneNum);
    }

    @Override
    public void cmd_remote_gw_userlist(String host,String token, String gwId, String uid, String mac) throws JSONException {
        dao.cmd_remote_gw_userlist(host,token, gwId, uid, mac);
    }

    @Override
    public void cmd_remote_gw_user_add(String host,String token, String gwId, String uid, String mac, BwUser user) throws JSONException {
        dao.cmd_remote_gw_user_add(host,token, gwId, uid, mac, user);
    }

    @Override
    public void cmd_remote_gw_user_del(String host,String token, String gwId, String uid, String mac, BwUser user) throws JSONException {
        dao.cmd_remote_gw_user_del(host,token, gwId, uid, mac, user);
    }

    @Override
    public void cmd_remote_gw_user_edit(String host,String token, String gwId, String uid, String mac, BwUser user) throws JSONException {
        dao.cmd_remote_gw_user_edit(host,token, gwId, uid, mac, user);
    }

    @Override
    public void cmd_remote_sms_code(String host,String uid, int type) throws JSONException {
        dao.cmd_remote_sms_code(host,uid, type);
    }

    @Override
    public void cmd_remote_reset_pwd(String host,String uid, String mac, String phoneNum) throws JSONException {
        dao.cmd_remote_reset_pwd(host,uid, mac,phoneNum);
    }

    @Override
    public void cmd_remote_user_login(String host,String uid, String mac, String pwd, String phoneNum) throws JSONException {
        dao.cmd_remote_user_login(host,uid, mac, pwd,phoneNum);
    }

    @Override
    public void cmd_remote_user_login_token(String host,String token, String uid) throws JSONException {
        dao.cmd_remote_user_login_token(host,token, uid);
    }

    @Override
    public void cmd_remote_sz_token_login(String host,String token, String info) throws JSONException {
        dao.cmd_remote_sz_token_login(host,token, info);
    }

    @Override
    public void cmd_gateway_user_query(String host,String token, String gwId, String uid,String[] user_id) throws JSONException {
        dao.cmd_gateway_user_query(host,token, gwId, uid,user_id);
    }

    @Override
    public void addGwUserList(DbManager dbManager, List<BwUser> list) {
        dao.addGwUserList(dbManager,list);
    }

    @Override
    public void addGwUserInfo(DbManager dbManager, BwUser data) {
        dao.addGwUserInfo(dbManager,data);
    }

    @Override
    public List<BwUser> getAllGwUser(DbManager dbManager) {
        return dao.getAllGwUser(dbManager);
    }

    @Override
    public void updateUserInfo(DbManager dbManager, BwUser user) {
        dao.updateUserInfo(dbManager,user);
    }

    @Override
    public void deleteUserInfo(DbManager dbManager, String uid) {
        dao.deleteUserInfo(dbManager,uid);
    }
}

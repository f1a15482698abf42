/*
 * Logs the app into the platform's web API and forwards the other platform calls to a JBDaoImp.
 * Login asks the DAO for a token through a ResponseListener callback. On success it stores the
 * account and token in the userInfo preferences and in Config, then records the outcome in a login
 * state that all instances share. Callers read that state through getLoginServerState to learn
 * whether the platform login has finished.
 */
package com.peldelia.serviceImpl;

import com.renvelor.brc.AppContext;
import com.peldelia.bean.Config;
import com.peldelia.dao.IJBDao;
import com.peldelia.daoImpl.JBDaoImp;
import com.peldelia.network.ResponseListener;
import com.peldelia.service.IJBService;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;

import org.json.JSONObject;

public class JBService implements IJBService {

    /**
     * 平台WEB服务账号类型和设备类型
     */
    public static final String USER_TYPE = "312";

    public static final int SERVER_NO_LOGINED = 0; //接口服务器：未登录
    public static final int SERVER_LOGIN_ING = 1;   //接口服务器：登录中
    public static final int SERVER_LOGINED = 2;     //接口服务器：已经登录

    /**
     * Static, so every JBService shares one state. It starts at 0, which is SERVER_NO_LOGINED, and
     * changes only through setLoginServerState.
     */
    private static int loginServerState; //接口服务登录的状态，可能刚启动未登录，可能在登录中，可能已经登录。

    public static void setLoginServerState(int loginServerState) {
        JBService.loginServerState = loginServerState;
    }

    public static int getLoginServerState() {
        return loginServerState;
    }

    /**
     * 1.登录接口服务器
     *
     * @param tel      手机号
     * @param password 密码
     */
    public void jb_app_loginToServer(final String tel, final String password) {
        // One message id ties the request to its listener. The phone number is sent as both
        // account and user, together with the fixed USER_TYPE.
        String msgId = MsgTool.buildMsgId();
        JBService jbService = new JBService();
        //1.用户登录_获取Token接口
        jbService.jb_app_gettoken(msgId, tel, tel, password, USER_TYPE, new ResponseListener(msgId) {

            @Override
            public void timeout() {
                setLoginServerState(SERVER_NO_LOGINED);     //接口服务器：未登录
            }

            @Override
            public void onResponse(JSONObject response) {
                // optInt gives 0 when status is missing, so a response without a status takes the
                // success branch.
                int status = response.optInt("status");
                if (status == 0) {
                    /**
                     * 登录平台成功
                     */
                    // 保存登录信息
                    JSONObject result = response.optJSONObject("result");
                    // Status 0 without a result object returns here and leaves the login state
                    // unchanged.
                    if (result == null) {
                        return;
                    }
                    String remoteToken = result.optString("token");
                    SharedPreferenceHelper sphUserInfo = SharedPreferenceHelper.getInstance
                            (AppContext.getInstance(), "userInfo");
                    sphUserInfo.putString("userTel", tel);
                    sphUserInfo.putString("userPwd", password);
                    sphUserInfo.putString("contactId", result.optString("contactId"));
                    sphUserInfo.putString("remote_token", remoteToken);

                    Config.getInstance().setRemoteToken(remoteToken);
                    Config.getInstance().setUserName(tel);
                    Config.getInstance().setPassWord(password);

                    setLoginServerState(SERVER_LOGINED);    //接口服务器：已经登录
                } else {
                    setLoginServerState(SERVER_NO_LOGINED);     //接口服务器：未登录
                }
            }
        });
    }

    /**
     * Every instance gets its own DAO, including the one built inside jb_app_loginToServer, which
     * does the token request.
     */
    IJBDao dao = new JBDaoImp();

    @Override
    public void jb_app_gettoken(String msgId, String account, String user, String password, String usertype, ResponseListener responseListener) {
        dao.jb_app_gettoken(msgId, account, user, password, usertype, responseListener);
    }

    @Override
    public void jb_app_residlist(String msgId, String token, String user, String username, ResponseListener responseListener) {
        dao.jb_app_residlist(msgId, token, user, username, responseListener);
    }

    @Override
    public void jb_gw_list(String msgId, String token, String username, ResponseListener responseListener) {
        dao.jb_gw_list(msgId, token, username, responseListener);
    }

    @Override
    public void jbgwapp_bind(String msgId, String token, String user, String username, String name, String remark, String repose, String out, ResponseListener responseListener) {
        dao.jbgwapp_bind(msgId, token, user, username, name, remark, repose, out, responseListener);
    }
}

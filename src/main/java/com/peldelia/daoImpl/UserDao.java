/*
 * Turns user, authentication, gateway-user and permission requests into JSON command messages and
 * sends them, and keeps a local table of gateway users through an xUtils DbManager supplied by
 * each caller. The command builders fill a common header (api_version "0.1", from, to, msg_id,
 * msg_class, msg_name, msg_type, token) and attach an optional payload object. They serialize it,
 * pass the text through BwInstructCreator.createFinalInstruction, and hand the result to a
 * NetworkManager send route or to GatewayNettyClient.insertCmd. The database methods work only on
 * the DbManager argument and print any DbException instead of throwing, so callers cannot tell a
 * failed write from a successful one.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.BwUser;
import com.peldelia.bean.Permission;
import com.peldelia.dao.IUserDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class UserDao implements IUserDao{
    private org.xutils.DbManager db;


    /**
     * Sends a registration request to the server route. The header carries no recipient or token.
     * The user payload pairs the password with a fixed appId "010" and channelID "030", whereas
     * cmd_remote_user_login takes those two values from its caller. No phone number is part of
     * this payload.
     */
    @Override
    public void cmd_remote_user_reg(String msg_id, String from, String user_pwd) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "user_reg");
        httpObj.put("msg_type", "get");
        httpObj.put("token", "");

        JSONObject userInfo = new JSONObject();
        userInfo.put("user_pwd", user_pwd);
        userInfo.put("appId", "010");
        userInfo.put("channelID", "030");
        httpObj.put("user", userInfo);

        // Serialization comes before framing: createFinalInstruction receives the finished JSON
        // text, so every field must be put into httpObj before this toString. The same three-step
        // tail repeats in the other builders.
        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * The user payload holds only phone_num; no password or app identifiers are sent in this step.
     */
    @Override
    public void cmd_remote_user_reg_check(String msg_id, String from, String phone_num, String sms_code) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "user_regcheck");
        httpObj.put("msg_type", "get");
        httpObj.put("token", sms_code);  //token = smsCode

        JSONObject userInfo = new JSONObject();
        userInfo.put("phone_num", phone_num);
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * The integer type is the whole payload. It is written as a JSON number under an "sms" object
     * rather than "user", and the header token stays empty.
     */
    @Override
    public void cmd_remote_sms_code(String msg_id, String from, int type) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "smscode");
        httpObj.put("msg_type", "get");
        httpObj.put("token", "");

        JSONObject userInfo = new JSONObject();
        userInfo.put("type", type);
        httpObj.put("sms", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * Here the SMS code goes inside the user payload under "code", beside new_pwd, while the
     * header token stays empty. Compare cmd_remote_user_reg_check, which puts its code in the
     * token field. No phone number is sent.
     */
    @Override
    public void cmd_remote_reset_pwd(String msg_id, String from, String sms_code, String pwd) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "reset_pwd");
        httpObj.put("msg_type", "get");
        httpObj.put("token", "");

        JSONObject userInfo = new JSONObject();
        userInfo.put("code", sms_code);
        userInfo.put("new_pwd", pwd);
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    @Override
    public void cmd_remote_user_change_pwd(String msg_id, String from, String new_pwd, String old_pwd, String old_token) throws JSONException {
    }

    /**
     * Password login uses the same header as registration, but appId and channelID come from the
     * arguments instead of fixed values. A null appId or channelID is left out of the payload,
     * since org.json's put removes a key whose value is null.
     */
    @Override
    public void cmd_remote_user_login(String msg_id, String from, String user_pwd, String appId, String channelID) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "user_login");
        httpObj.put("msg_type", "get");
        httpObj.put("token", "");

        JSONObject userInfo = new JSONObject();
        userInfo.put("user_pwd", user_pwd);
        userInfo.put("appId", appId);
        userInfo.put("channelID", channelID);
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * Token login sends no payload object; the token argument in the header is the only credential
     * in the message.
     */
    @Override
    public void cmd_remote_user_login_token(String msg_id, String from, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "token_login");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * Starts the gateway-user group. Here msg_class becomes "gwuser_mgmt", the recipient and token
     * come from the caller, and the gateway serial number is wrapped in a "gateway" object rather
     * than "user". The framed text still goes to sendCmdToServer.
     */
    @Override
    public void cmd_remote_gw_userlist(String msg_id, String from, String to, String token, String sn)
        throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "gwuser_mgmt");
        httpObj.put("msg_name", "gw_userlist");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("sn", sn);
        httpObj.put("gateway", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * user must be non-null, because its getters are called directly. The payload combines the
     * gateway sn with four BwUser fields. A null alias or validity time is omitted from the JSON,
     * because org.json's put drops null values, so the receiver sees a missing key rather than an
     * empty string.
     */
    @Override
    public void cmd_remote_gw_user_add(String msg_id, String from, String to, String token, String sn, BwUser user)
        throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "gwuser_mgmt");
        httpObj.put("msg_name", "gw_user_add");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("sn", sn);
        userInfo.put("phone_num", user.getPhoneNum());
        userInfo.put("user_alias", user.getUserAlias());
        userInfo.put("valid_time_start", user.getValidTimeStart());
        userInfo.put("valid_time", user.getValidTime());
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * Only sn and phone_num identify the user to remove; the alias and validity times on the
     * passed BwUser are ignored.
     */
    @Override
    public void cmd_remote_gw_user_del(String msg_id, String from, String to, String token, String sn, BwUser user)
        throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "gwuser_mgmt");
        httpObj.put("msg_name", "gw_user_del");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("sn", sn);
        userInfo.put("phone_num", user.getPhoneNum());
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * The payload matches cmd_remote_gw_user_add key for key, including the omission of null
     * values. Only msg_name differs, so a layout change to one payload usually belongs in both.
     */
    @Override
    public void cmd_remote_gw_user_edit(String msg_id, String from, String to, String token, String sn, BwUser user)
        throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "gwuser_mgmt");
        httpObj.put("msg_name", "gw_user_edit");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("sn", sn);
        userInfo.put("phone_num", user.getPhoneNum());
        userInfo.put("user_alias", user.getUserAlias());
        userInfo.put("valid_time_start", user.getValidTimeStart());
        userInfo.put("valid_time", user.getValidTime());
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * Differs from the gwuser_mgmt builders in two ways: msg_class is "user_mgmt", and the framed
     * text is handed to the GatewayNettyClient singleton through insertCmd instead of any
     * NetworkManager route.
     */
    @Override
    public void cmd_gateway_user_query(String msg_id, String from, String to, String token, String users[]) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "user_mgmt");
        httpObj.put("msg_name", "user_query");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        JSONArray userInfo = new JSONArray();
        // A null array still yields an empty JSON array, so the "users" key is always present. For
        // example, {"a", "b"} becomes ["a","b"] in the same order.
        if(users!=null){
            for (String user : users) {
                userInfo.put(user);
            }
        }
        httpObj.put("users", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        GatewayNettyClient.getInstance().insertCmd(finalSendMsg);
    }

    /**
     * 更新原有与网关绑定用户手机号
     *
     */
    @Override
    public void addGwUserList(org.xutils.DbManager db, List<BwUser> gw_users){
        // A null list leaves the table alone; any non-null list, even an empty one, replaces all
        // stored BwUser rows. The delete runs before the save, so if saving throws, the table is
        // left empty and the error is only printed.
        if(gw_users!=null){
            try {
                db.delete(BwUser.class);
                db.saveBindingId(gw_users);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows come back in ascending createTime order, since the second orderBy argument is the
     * descending flag. Then the first user with privilege 0 is moved to index 0 while the others
     * keep their order; for example, privileges [2, 0, 1, 0] become [0, 2, 1, 0]. On DbException
     * the empty list created first is returned, and a null result from findAll is returned
     * unchanged.
     */
    @Override
    public List<BwUser> getAllGwUser(org.xutils.DbManager db) {
        List<BwUser> userList = new ArrayList<>();
        try {
            userList = db.selector(BwUser.class).orderBy("createTime", false).findAll();
            //管理员在首位
            if(userList != null){
                for (int i = 0; i < userList.size(); i++) {
                    BwUser tempUser = userList.get(i);
                    if(tempUser.getPrivilege() == 0){
                        tempUser = userList.get(i);
                        // Removing and reinserting shifts later indices, which is harmless only
                        // because the loop breaks immediately afterwards.
                        userList.remove(i);
                        userList.add(0, tempUser);
                        break;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Adds one row without clearing the table, unlike addGwUserList. A null user is ignored, and a
     * DbException is only printed.
     */
    @Override
    public void addGwUserInfo(org.xutils.DbManager db, BwUser gwUser){
        if(gwUser!=null){
            try {
                db.saveBindingId(gwUser);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every row whose phoneNum equals the user's number has these three columns overwritten, and
     * other columns are untouched. A number with no row changes nothing. user must be non-null.
     */
    @Override
    public void updateUserInfo(org.xutils.DbManager db, BwUser user) {
        try {
            WhereBuilder b = WhereBuilder.b();
            b.and("phoneNum", "=", user.getPhoneNum());
            String validTimeStart = user.getValidTimeStart();
            String validTime = user.getValidTime();
            String userAlias = user.getUserAlias();
            // Null validity times are stored as empty strings, but userAlias is written exactly as
            // given, null included. For example, validTimeStart null and validTime "x" store ""
            // and "x".
            if(validTimeStart==null)validTimeStart = "";
            if(validTime==null) validTime = "";
            db.update(BwUser.class, b, new KeyValue("validTimeStart", validTimeStart), new KeyValue("validTime", validTime), new KeyValue("userAlias", userAlias));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every BwUser row whose phoneNum equals phone; a number with no match deletes nothing
     * and raises no error.
     */
    @Override
    public void deleteUserInfo(org.xutils.DbManager db, String phone) {
        try {
            WhereBuilder b = WhereBuilder.b();
            b.and("phoneNum", "=", phone);
            db.delete(BwUser.class, b);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for one user's permissions by phone_num under msg_class "user_mgmt". Unlike the auth
     * messages, it is sent through NetworkManager.sendClientCmd, the same route used by
     * permission_set and by the version and zone commands.
     */
    @Override
    public void cmd_gateway_user_permission_get(String msg_id, String from, String to, String token, String phoneNum) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "user_mgmt");
        httpObj.put("msg_name", "user_permission_get");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("phone_num", phoneNum);
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }
    /**
     * Uses msg_type "set". phone_num, lock_user_id and permission are always written, while
     * device_list is attached only when permission is above 0 and the list has entries.
     */
    @Override
    public void cmd_gateway_user_permission_set(String msg_id, String from, String to, String token, Permission permission) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "user_mgmt");
        httpObj.put("msg_name", "user_permission_set");
        httpObj.put("msg_type", "set");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("phone_num", permission.getPhoneNum());
        userInfo.put("lock_user_id", permission.getLock_user_id());
        userInfo.put("permission", permission.getPermission());
        // For example, permission 0 sends no device_list, and permission 2 with devices [4, 9]
        // sends "device_list":[{"device_id":4},{"device_id":9}]. Permission 2 with a null or empty
        // list also omits the key rather than sending [].
        if(permission.getPermission()>0){
            JSONArray deviceArray = new JSONArray();
            List<Integer> device_list = permission.getDeviceList();
            if(device_list!=null&&device_list.size()>0){
                for (int i = 0; i < device_list.size(); i++) {
                    Integer deviceId = device_list.get(i);
                    JSONObject deviceJob = new JSONObject();
                    deviceJob.put("device_id", deviceId);
                    deviceArray.put(deviceJob);
                }
                userInfo.put("device_list", deviceArray);
            }
        }

        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }

    /**
     * Unlike the other app_auth messages, the recipient is taken from the caller instead of being
     * empty; no payload follows the header.
     */
    @Override
    public void cmd_remote_token_logout(String msg_id, String from, String to, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "token_logout");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * No "to" key is written at all, and msg_type is "set". The appId argument is stored under the
     * channelID key of the user payload.
     */
    @Override
    public void cmd_remote_jpush_regid_upload(String msg_id, String from, String token, String jpush_regid, String appId) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "jpush_regid_upload");
        httpObj.put("msg_type", "set");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("jpush_regid", jpush_regid);
        userInfo.put("channelID", appId);
        httpObj.put("user", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * The only builder sent through NetworkManager.sendCmdToGateway. It uses msg_class "gw_common"
     * and msg_type "ping" with no payload, and cmd_remote_app_heartbeat below is its server-route
     * counterpart.
     */
    @Override
    public void cmd_gateway_app_heartbeat(String msg_id, String from, String to, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "gw_common");
        httpObj.put("msg_name", "gw_heartbeat");
        httpObj.put("msg_type", "ping");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToGateway(finalSendMsg);
    }

    /**
     * Sends a header-only heartbeat to the server route, with msg_class "app_common" and msg_type
     * "get".
     */
    @Override
    public void cmd_remote_app_heartbeat(String msg_id, String from, String to, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_common");
        httpObj.put("msg_name", "app_heartbeat");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

    /**
     * Same layout and route as cmd_remote_user_login_token; only msg_name differs.
     */
    @Override
    public void cmd_remote_sz_token_login(String msg_id, String from, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", "");
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "app_auth");
        httpObj.put("msg_name", "sz_token_login");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendCmdToServer(finalSendMsg);
    }

}

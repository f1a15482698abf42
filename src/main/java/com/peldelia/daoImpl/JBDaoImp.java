/*
 * Builds jb_mgmt request messages as JSON, converts them with
 * BwInstructCreator.createFinalInstruction, and queues them on the shared RemoteNettyClient. Each
 * request carries the caller's ResponseListener so the reply is delivered to it. A JSONException
 * is caught and printed inside each method, in which case nothing is queued and the listener is
 * not passed on. The token request also sets JBService's login state before it is queued.
 */
package com.peldelia.daoImpl;

import com.peldelia.dao.IJBDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.network.ResponseListener;
import com.peldelia.serviceImpl.JBService;

import org.json.JSONException;
import org.json.JSONObject;

public class JBDaoImp implements IJBDao{

    @Override
    public void jb_app_gettoken(String msg_id, String from,String username,String xingetoken,String appid,
                                final ResponseListener listener) {

        JSONObject j = new JSONObject();
        try {
            j.put("api_version", "0.1");
            j.put("from", from);
            j.put("to", "");
            j.put("msg_id", msg_id);
            j.put("msg_class", "jb_mgmt");
            j.put("msg_name", "jb_app_gettoken");
            j.put("msg_type", "get");
            // The token is empty because this request is the one that obtains it.
            j.put("token", "");
            JSONObject param = new JSONObject();
            param.put("xingeToken",xingetoken);
            param.put("loginName", username);
            // The password is the fixed literal, whatever the method's arguments are.
            param.put("password", "123");
            param.put("appId", appid);
            j.put("param", param);
            String s = j.toString();

            BwInstructCreator bwInsturctCreator = new BwInstructCreator();
            s = bwInsturctCreator.createFinalInstruction(s);

            // Set only after the message has been built, so a JSONException earlier leaves the
            // login state unchanged. It is also set before queueing, so the state already reads
            // SERVER_LOGIN_ING when any reply reaches the listener.
            JBService.setLoginServerState(JBService.SERVER_LOGIN_ING);
            RemoteNettyClient.getInstance().insertCmd(s, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jb_app_residlist(String msg_id, String from,String token,String loginname,final ResponseListener listener) {
        JSONObject j = new JSONObject();
        try {
            j.put("api_version", "0.1");
            j.put("from", from);
            j.put("to", "");
            j.put("msg_id", msg_id);
            j.put("msg_class", "jb_mgmt");
            j.put("msg_name", "jb_app_residlist");
            j.put("msg_type", "get");
            j.put("token", token);

            JSONObject param = new JSONObject();
            // The login name is sent under the key contactId.
            param.put("contactId", loginname);
            j.put("param", param);

            String s = j.toString();

            BwInstructCreator bwInsturctCreator = new BwInstructCreator();
            s = bwInsturctCreator.createFinalInstruction(s);

            RemoteNettyClient.getInstance().insertCmd(s, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void jb_gw_list(String msg_id, String from,String token,final ResponseListener listener) {
        JSONObject j = new JSONObject();
        try {
            j.put("api_version", "0.1");
            j.put("from", from);
            j.put("to", "");
            j.put("msg_id", msg_id);
            j.put("msg_class", "jb_mgmt");
            // The message name is jb_app_gwlist, not the method's name, and no param object is
            // attached.
            j.put("msg_name", "jb_app_gwlist");
            j.put("msg_type", "get");
            j.put("token", token);

            String s = j.toString();

            BwInstructCreator bwInsturctCreator = new BwInstructCreator();
            s = bwInsturctCreator.createFinalInstruction(s);

            RemoteNettyClient.getInstance().insertCmd(s, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void jbgwapp_bind(final String msg_id, String from,String token,String proj_id,String proj_name,String res_id,String res_name,String sn,final ResponseListener listener) {

        JSONObject j = new JSONObject();
        try {
            j.put("api_version", "0.1");
            j.put("from", from);
            j.put("to", "");
            j.put("msg_id", msg_id);
            j.put("msg_class", "jb_mgmt");
            j.put("msg_name", "jb_app_gwbind");
            // This binding request is sent with msg_type "get", like the other requests in this
            // class.
            j.put("msg_type", "get");
            j.put("token", token);
            JSONObject param = new JSONObject();
            // The five arguments go into param unchanged.
            param.put("proj_id", proj_id);
            param.put("proj_name", proj_name);
            param.put("res_id", res_id);
            param.put("res_name", res_name);
            param.put("sn", sn);

            j.put("param", param);
            String s = j.toString();

            BwInstructCreator bwInsturctCreator = new BwInstructCreator();
            s = bwInsturctCreator.createFinalInstruction(s);

            RemoteNettyClient.getInstance().insertCmd(s, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}

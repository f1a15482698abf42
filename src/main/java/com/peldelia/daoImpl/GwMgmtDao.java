/*
 * Sends gateway management and control commands straight to a gateway. Each method fills the same
 * envelope as GwDao (api_version "0.1", from userTel, to gwImei, msg_id, token), adds a small
 * body, wraps data.toString() with BwInstructCreator.createFinalInstruction and passes it to
 * NetworkManager.sendClientCmd.
 */
package com.peldelia.daoImpl;

import com.peldelia.dao.IGwMgmtDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GwMgmtDao implements IGwMgmtDao {
    /**
     * Sends zb_net_open with accept_new_dev stored in the top-level "time" field; no nested body
     * object is added.
     */
    @Override
    public void cmd_gateway_zb_net_open(String msg_id, String userTel, String gwImei, String token, int accept_new_dev) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "gateway_mgmt");
        data.put("msg_name", "zb_net_open");
        data.put("msg_type", "set");
        data.put("token", token);
        data.put("time", accept_new_dev);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    /**
     * The new alias goes in a "gateway" object. The gateway is identified only by "to" here,
     * unlike cmd_remote_edit_gw, which puts the serial in the body.
     */
    @Override
    public void cmd_gw_alias_set(String msg_id, String userTel, String gwImei, String token, String newName) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "gateway_mgmt");
        data.put("msg_name", "gw_alias_set");
        data.put("msg_type", "set");
        data.put("token", token);
        JSONObject obj = new JSONObject();
        obj.put("alias", newName);
        data.put("gateway", obj);

        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    /**
     * device_id and time are boxed Integers placed in the "device" object. With org.json, putting
     * a null value removes the key, so a null argument leaves that field out of the message.
     */
    @Override
    public void cmd_gw_identify(String msg_id, String userTel, String gwImei, String token, Integer device_id, Integer time) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "control_mgmt");
        data.put("msg_name", "identify");
        data.put("msg_type", "set");
        data.put("token", token);

        JSONObject tempjo = new JSONObject();
        tempjo.put("device_id", device_id);
        tempjo.put("time", time);
        data.put("device", tempjo);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }

    /**
     * Sent under gateway_mgmt as set_language, with the language string passed unchanged inside a
     * "gateway" object.
     */
    @Override
    public void cmd_set_lauguage(String msg_id, String userTel, String gwImei, String token, String language) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api_version", "0.1");
        data.put("from", userTel);
        data.put("to", gwImei);
        data.put("msg_id", msg_id);
        data.put("msg_class", "gateway_mgmt");
        data.put("msg_name", "set_language");
        data.put("msg_type", "set");
        data.put("token", token);
        JSONObject obj = new JSONObject();
        obj.put("language", language);
        data.put("gateway", obj);
        String finalmsg = (new BwInstructCreator()).createFinalInstruction(data.toString());
        NetworkManager.sendClientCmd(finalmsg);
    }
}

/*
 * Builds three version_mgmt commands, one hardware-version query and two update requests, each
 * carrying only the common header with the caller's recipient and token. Each is serialized,
 * passed through BwInstructCreator.createFinalInstruction and sent with
 * NetworkManager.sendClientCmd; nothing is stored or returned.
 */
package com.peldelia.daoImpl;

import com.peldelia.dao.IVersionDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionDao implements IVersionDao {

    /**
     * The query form uses msg_type "get" and has no payload object, so the message names neither a
     * device nor a version.
     */
    @Override
    public void cmd_hard_ver_query(String msg_id, String from, String to, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "version_mgmt");
        httpObj.put("msg_name", "hard_ver_query");
        httpObj.put("msg_type", "get");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }

    /**
     * Same header as the query except msg_type "set". There is still no payload, so the message
     * names no target version or file.
     */
    @Override
    public void cmd_request_gw_update(String msg_id, String from, String to, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "version_mgmt");
        httpObj.put("msg_name", "request_gw_update");
        httpObj.put("msg_type", "set");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }

    /**
     * Sends msg_name "request_hub_update"; apart from that name, the message is identical to
     * cmd_request_gw_update.
     */
    @Override
    public void cmd_request_hun_update(String msg_id, String from, String to, String token) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "version_mgmt");
        httpObj.put("msg_name", "request_hub_update");
        httpObj.put("msg_type", "set");
        httpObj.put("token", token);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }
}

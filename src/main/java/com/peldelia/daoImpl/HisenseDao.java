/*
 * Builds hisense_mgmt request messages as JSON and queues them for sending. Each method fills the
 * same envelope, adds a nested hiParm object with its own arguments, and passes the serialized
 * text through BwInstructCreator.createFinalInstruction. It then hands the result to the shared
 * RemoteNettyClient singleton. No response listener is registered, and any JSONException from
 * building the message propagates to the caller before anything is queued.
 */
package com.peldelia.daoImpl;

import com.peldelia.dao.IHisenseDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.RemoteNettyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so an instance can be shared; every call builds its own JSONObject and its own
 * BwInstructCreator.
 */
public class HisenseDao implements IHisenseDao{

    @Override
    public void cmd_hisense_getwifiids(String msg_id, String token, String from,String gatewaySn)
            throws JSONException {

        // The envelope is identical across methods apart from msg_name and msg_type. api_version
        // is "0.1" and the recipient is an empty string, not an absent key.
        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        // With org.json, putting a null value removes the key, so a null from, msg_id or token is
        // left out of the message rather than written as null.
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        j.put("msg_name", "hisense_getwifiids");
        j.put("msg_type", "set");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("gatewaySn", gatewaySn);
        // The request-specific arguments go inside hiParm, not at the top level of the envelope.
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        // The creator's return value replaces s, so only the transformed instruction is queued,
        // never the raw JSON.
        s = bwInsturctCreator.createFinalInstruction(s);

        // This overload takes no ResponseListener, so the method gives the caller no reply and
        // returns once the command is handed to the client.
        RemoteNettyClient.getInstance().insertCmd(s);
    }

    @Override
    public void cmd_hisense_setalias(String msg_id, String token, String from,String wifiId,String gatewaySn,String alias,String roomId)
            throws JSONException {

        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        j.put("msg_name", "hisense_setalias");
        j.put("msg_type", "set");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("wifiId", wifiId);
        hiParm.put("gatewaySn", gatewaySn);
        hiParm.put("alias", alias);
        // Key spelling is mixed, with room_id beside camelCase wifiId. Each key string is sent as
        // written, so renaming one changes the message.
        hiParm.put("room_id", roomId);
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        s = bwInsturctCreator.createFinalInstruction(s);

        RemoteNettyClient.getInstance().insertCmd(s);
    }

    @Override
    public void cmd_hisense_addbinduser(String msg_id, String token, String from,String wifiId,String gatewaySn,String alias,String roomId)
            throws JSONException {

        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        // Builds the same hiParm as setalias; only msg_name differs.
        j.put("msg_name", "hisense_addbinduser");
        j.put("msg_type", "set");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("wifiId", wifiId);
        hiParm.put("gatewaySn", gatewaySn);
        hiParm.put("alias", alias);
        hiParm.put("room_id", roomId);
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        s = bwInsturctCreator.createFinalInstruction(s);

        RemoteNettyClient.getInstance().insertCmd(s);
    }

    @Override
    public void cmd_hisense_deletebinduser(String msg_id, String token, String from,String wifiId,String gatewaySn)
            throws JSONException {

        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        j.put("msg_name", "hisense_deletebinduser");
        j.put("msg_type", "set");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("wifiId", wifiId);
        hiParm.put("gatewaySn", gatewaySn);
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        s = bwInsturctCreator.createFinalInstruction(s);

        RemoteNettyClient.getInstance().insertCmd(s);
    }
    @Override
    public void cmd_hisense_getwifistatus(String msg_id, String token, String from,String wifiId)
            throws JSONException {

        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        j.put("msg_name", "hisense_getwifistatus");
        // Status queries use msg_type "get", while the commands that change state use "set".
        j.put("msg_type", "get");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("wifiId", wifiId);
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        s = bwInsturctCreator.createFinalInstruction(s);

        RemoteNettyClient.getInstance().insertCmd(s);
    }

    @Override
    public void cmd_hisense_getdevicestatus(String msg_id, String token, String from,String wifiId,String deviceId,String gatewaySn)
            throws JSONException {

        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        j.put("msg_name", "hisense_getdevicestatus");
        j.put("msg_type", "get");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("wifiId", wifiId);
        hiParm.put("deviceId", deviceId);
        hiParm.put("gatewaySn", gatewaySn);
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        s = bwInsturctCreator.createFinalInstruction(s);

        RemoteNettyClient.getInstance().insertCmd(s);
    }

    // Sends a hisense_uploadremotecmd request despite the method name.
    @Override
    public void cmd_hisense_deletebinduser(String msg_id, String token, String from,String wifiId,String deviceId,String gatewaySn,int cmdCode,int cmdParm,int autoflag)
            throws JSONException {

        JSONObject j = new JSONObject();
        j.put("api_version", "0.1");
        j.put("from", from);
        j.put("to", "");
        j.put("msg_id", msg_id);
        j.put("msg_class", "hisense_mgmt");
        j.put("msg_name", "hisense_uploadremotecmd");
        j.put("msg_type", "set");
        j.put("token", token);

        JSONObject hiParm = new JSONObject();
        hiParm.put("wifiId", wifiId);
        hiParm.put("deviceId", deviceId);
        hiParm.put("gatewaySn", gatewaySn);
        // The three int arguments are stored as JSON numbers, not strings. For example, cmdCode 3
        // serializes as "cmdCode":3.
        hiParm.put("cmdCode", cmdCode);
        hiParm.put("cmdParm", cmdParm);
        hiParm.put("autoflag", autoflag);
        j.put("hiParm", hiParm);

        String s = j.toString();

        BwInstructCreator bwInsturctCreator = new BwInstructCreator();
        s = bwInsturctCreator.createFinalInstruction(s);

        RemoteNettyClient.getInstance().insertCmd(s);
    }



}

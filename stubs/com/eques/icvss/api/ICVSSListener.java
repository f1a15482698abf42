// Stand-in for com.eques.icvss.api.ICVSSListener of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.api;

import org.json.JSONObject;

public interface ICVSSListener {

    void onMeaasgeResponse(JSONObject message);

    void onPingPong(int interval);

    void onDisconnect(int errorCode);
}

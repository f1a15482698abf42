/*
 * Serializable record of one house entry made of community, room and corp identifiers plus a
 * mobile string, with an isCheck selection flag. makeJSONObject writes the six string fields back
 * out under keys identical to the field names.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TWShopHouseListObj implements Serializable {
    private static final long serialVersionUID = -8518979361987068523L;
    public String RoomSign;
    public String CommName;
    public String RoomID;
    public String _Mobile;
    public String CommID;
    public String CorpID;

    /**
     * Selection state is kept only on the object; makeJSONObject does not write it out.
     */
    public boolean isCheck;

    /**
     * Null fields are dropped from the result by org.json's put. On JSONException it returns null
     * rather than a partial object.
     */
    public static JSONObject makeJSONObject(TWShopHouseListObj obj) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("RoomSign", obj.RoomSign);
            jsonObject.put("CommName", obj.CommName);
            jsonObject.put("RoomID", obj.RoomID);
            jsonObject.put("_Mobile", obj._Mobile);
            jsonObject.put("CommID", obj.CommID);
            jsonObject.put("CorpID", obj.CorpID);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}

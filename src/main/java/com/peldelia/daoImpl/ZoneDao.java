/*
 * Reads and rewrites locally stored zone and zone-sensor rows through a caller-supplied xUtils
 * DbManager, and builds zone_mgmt commands sent via NetworkManager.sendClientCmd. Zones and their
 * sensors are linked by the modelID column: sensor lookups filter on it, and updateZoneInfo uses
 * it to drop old rows before saving new ones. The read methods fall back to a default value when a
 * DbException is caught, and the write methods only print the exception.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.ZoneDataModel;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.dao.IZoneDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ZoneDao implements IZoneDao{

    /**
     * Zones come back in ascending id order, because the second orderBy argument is the descending
     * flag. On DbException, the empty list created first is returned.
     */
    @Override
    public List<ZoneModel> getAllZoneInfo(DbManager db) {
        List<ZoneModel> zoneList = new ArrayList<>();
        try {
            zoneList = db.selector(ZoneModel.class).orderBy("id", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return zoneList;
    }

    /**
     * Selects only the sensor rows whose modelID equals the argument; on DbException, the empty
     * list created first is returned.
     */
    @Override
    public List<ZoneModelSensorList> getAllZoneSensorInfo(DbManager db, String modelID) {
        List<ZoneModelSensorList> sensorLists = new ArrayList<>();
        try {
            sensorLists = db.selector(ZoneModelSensorList.class).where("modelID", "=", modelID).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sensorLists;
    }

    /**
     * If the query throws, the freshly constructed ZoneModel is returned, so the caller gets an
     * empty object instead of an exception.
     */
    @Override
    public ZoneModel getZoneModelInfo(DbManager db, Integer zone_id) {
        ZoneModel zoneModel = new ZoneModel();
        try {
            zoneModel = db.selector(ZoneModel.class).where("id", "=", zone_id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return zoneModel;
    }

    /**
     * zone.getZone() and zone.getSensorLists() must both be non-null, because their members are
     * read without checks. Each sensor contributes only its id and state, so two sensors yield a
     * two-element "sensor_list" array of {"id","state"} objects.
     */
    @Override
    public void cmd_gateway_zone_edit(String msg_id, String from, String to, String token, ZoneDataModel zone) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "zone_mgmt");
        httpObj.put("msg_name", "zone_edit");
        httpObj.put("msg_type", "set");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();

        ZoneModel zoneModel = zone.getZone();
        userInfo.put("id", zoneModel.getId());
        userInfo.put("name", zoneModel.getName());
        userInfo.put("state", zoneModel.getState());
        userInfo.put("delay", zoneModel.getDelay());

        //小防区中各个传感器的信息
        JSONArray statements = new JSONArray();
        List<ZoneModelSensorList> sensorLists = zone.getSensorLists();
        for (int j=0; j<sensorLists.size(); j++) {
            ZoneModelSensorList sensorInfo = sensorLists.get(j);
            JSONObject statementInfo = new JSONObject();
            statementInfo.put("id", sensorInfo.getId());
            statementInfo.put("state", sensorInfo.getState());
            statements.put(statementInfo);
        }
        userInfo.put("sensor_list", statements);
        httpObj.put("zone", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }

    /**
     * Replaces rather than updates. It looks up the stored zone by id to learn its modelID,
     * deletes every sensor row and zone row sharing that modelID, then saves the given zone and
     * sensors. Matching uses the stored modelID, not the new zone's, so old rows are removed even
     * if the modelID changed. Null arguments return before the database is touched.
     */
    @Override
    public void updateZoneInfo(DbManager db, ZoneModel zone, List<ZoneModelSensorList> zoneModelSensorLists) {
        if(zone==null||zoneModelSensorLists==null)return;
        WhereBuilder b = WhereBuilder.b();
        try {
            ZoneModel oZone = db.selector(ZoneModel.class).where("id", "=", zone.getId()).findFirst();
            String modelID = oZone.getModelID();
            b.and("modelID", "=", modelID);
            // Sensor rows are deleted before zone rows. If any step throws, the later steps are
            // skipped and the exception is only printed, so a failure after the deletes leaves
            // this modelID with no stored rows.
            db.delete(ZoneModelSensorList.class, b);
            db.delete(ZoneModel.class, b);
            db.saveBindingId(zone);
            db.saveBindingId(zoneModelSensorLists);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the zone id is sent; the matching local change is made separately by switchZoneInfo.
     */
    @Override
    public void cmd_gateway_zone_switch(String msg_id, String from, String to, String token, Integer zoneID) throws JSONException {
        JSONObject httpObj = new JSONObject();
        httpObj.put("api_version", "0.1");
        httpObj.put("from", from);
        httpObj.put("to", to);
        httpObj.put("msg_id", msg_id);
        httpObj.put("msg_class", "zone_mgmt");
        httpObj.put("msg_name", "zone_switch");
        httpObj.put("msg_type", "set");
        httpObj.put("token", token);

        JSONObject userInfo = new JSONObject();
        userInfo.put("id", zoneID);

        httpObj.put("zone", userInfo);

        String clientCmd = httpObj.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String finalSendMsg = bwInstructCreator.createFinalInstruction(clientCmd);
        NetworkManager.sendClientCmd(finalSendMsg);
    }

    /**
     * Makes the given zone the only one marked "on": first every "on" row is set to "off", then
     * the row with this id is set to "on". For example, with zone 1 on and zone 2 off, switching
     * to 2 gives 1 off and 2 on. Reversing the two updates would turn the target off again, and an
     * id with no row leaves all zones off.
     */
    @Override
    public void switchZoneInfo(DbManager db, int zone_id) {
        WhereBuilder b = WhereBuilder.b();
        b.and("state", "=", "on");
        try {
            db.update(ZoneModel.class, b, new KeyValue("state", "off"));
            WhereBuilder b2 = WhereBuilder.b();
            b2.and("id", "=", zone_id);
            db.update(ZoneModel.class, b2, new KeyValue("state", "on"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

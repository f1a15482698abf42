/*
 * Builds JSON command envelopes for message-management requests and sends them after
 * BwInstructCreator.createFinalInstruction wraps them; it also stores and reads alarm, door and
 * event records in a local xUtils database. Every command shares the same header keys: api_version
 * "0.1", from, to, msg_id, msg_class "msg_mgmt", msg_name, msg_type and token. Most commands also
 * add one nested object named message, config or user. Query, unread-count and read-mark commands
 * go through NetworkManager.sendClientCmd, while push-config, SMS-balance and email commands are
 * queued on RemoteNettyClient's shared instance via insertCmd. Each record type has a "parent"
 * method that lists the distinct date values in descending order and a "child" method that maps
 * each of those dates to its records, so callers run parent before child. JSON and database
 * failures are printed and swallowed, except in getReadMessageId, which passes DbException to its
 * caller.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.dao.IMessageDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;
import com.peldelia.network.RemoteNettyClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class MessageDao implements IMessageDao{

    /**
     * Sends a paged query where begin and count go into the message object unchanged, so begin 0
     * and count 20 become "begin":0,"count":20 next to type. A JSONException is caught before
     * sendClientCmd runs, so nothing is sent when building fails.
     */
    @Override
    public void cmd_msg_query(String msg_id,String from,String to,String token,String type,int begin,int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", to);
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "msg_query");
            json.put("msg_type", "get");
            json.put("token", token);
            JSONObject msg = new JSONObject();
            msg.put("type",type);
            msg.put("begin",begin);
            msg.put("count",count);
            json.put("message",msg);
            String cmd = json.toString();
            NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same envelope as the overload above and adds device_id as a fourth key of
     * message; the header and send path are identical.
     */
    @Override
    public void cmd_msg_query(String msg_id,String from,String to,String token,String type,int begin,int count,int device_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", to);
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "msg_query");
            json.put("msg_type", "get");
            json.put("token", token);
            JSONObject msg = new JSONObject();
            msg.put("type",type);
            msg.put("begin",begin);
            msg.put("count",count);
            msg.put("device_id",device_id);
            json.put("message",msg);
            String cmd = json.toString();
            NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a get request whose message object carries only type.
     */
    @Override
    public void cmd_unread_num_get(String msg_id, String from, String to, String token, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", to);
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "unread_num_get");
            json.put("msg_type", "get");
            json.put("token", token);
            JSONObject msg = new JSONObject();
            msg.put("type",type);
            json.put("message",msg);
            String cmd = json.toString();
            NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a set request whose message object pairs type with type_id under the key "id". A null
     * type_id leaves id out of message, because org.json's put removes the key when the value is
     * null.
     */
    @Override
    public void cmd_read_msgid_set(String msg_id,String from,String to,String token,String type,Integer type_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", to);
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "read_msgid_set");
            json.put("msg_type", "set");
            json.put("token", token);
            JSONObject msg = new JSONObject();
            msg.put("type",type);
            msg.put("id",type_id);
            json.put("message",msg);
            String cmd = json.toString();
            NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the other send path: the wrapped instruction is queued with
     * RemoteNettyClient.getInstance().insertCmd instead of NetworkManager. The nested object is
     * named config rather than message.
     */
    @Override
    public void cmd_msgpush_getconfig(String msg_id,String from,String to,String token,String phone_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", to);
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "msgpush_getconfig");
            json.put("msg_type", "get");
            json.put("token", token);
            JSONObject config = new JSONObject();
            config.put("type",phone_id);
            json.put("config",config);
            String cmd = json.toString();
            String afterCommand = new BwInstructCreator().createFinalInstruction(cmd);
            RemoteNettyClient.getInstance().insertCmd(afterCommand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends config with phone_id and the four int values exactly as given. The command uses the
     * same RemoteNettyClient queue as the getter above and msg_type "set".
     */
    @Override
    public void cmd_msgpush_setconfig(String msg_id,String from,String to,String token,String phone_id,int app,int sms,int wechat,int email) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", to);
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "msgpush_setconfig");
            json.put("msg_type", "set");
            json.put("token", token);
            JSONObject config = new JSONObject();
            config.put("type",phone_id);
            config.put("app",app);
            config.put("sms",sms);
            config.put("wechat",wechat);
            config.put("email",email);
            json.put("config",config);
            String cmd = json.toString();
            String afterCommand = new BwInstructCreator().createFinalInstruction(cmd);
            RemoteNettyClient.getInstance().insertCmd(afterCommand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no to parameter, so the header's to field is fixed by this method. The gateway is
     * identified only by gatewaySn inside config.
     */
    @Override
    public void cmd_msgpush_getsmsbalance(String msg_id,String from,String token,String gatewaySn) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", "");
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "msgpush_getsmsbalance");
            json.put("msg_type", "get");
            json.put("token", token);
            JSONObject config = new JSONObject();
            config.put("gatewaySn",gatewaySn);
            json.put("config",config);
            String cmd = json.toString();
            String afterCommand = new BwInstructCreator().createFinalInstruction(cmd);
            RemoteNettyClient.getInstance().insertCmd(afterCommand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the only command here with no nested object, so the envelope holds just the header
     * keys.
     */
    @Override
    public void cmd_get_email(String msg_id,String from, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", "");
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "get_email");
            json.put("msg_type", "get");
            json.put("token", token);
            String cmd = json.toString();
            String afterCommand = new BwInstructCreator().createFinalInstruction(cmd);
            RemoteNettyClient.getInstance().insertCmd(afterCommand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request name on the wire is "set_email", and the address travels in a nested object
     * named user. No other command here uses the user key.
     */
    @Override
    public void cmd_set_mail(String msg_id,String from, String token, String email) {
        JSONObject json = new JSONObject();
        try {
            json.put("api_version", "0.1");
            json.put("from",from);
            json.put("to", "");
            json.put("msg_id", msg_id);
            json.put("msg_class", "msg_mgmt");
            json.put("msg_name", "set_email");
            json.put("msg_type", "set");
            json.put("token", token);
            JSONObject user = new JSONObject();
            user.put("email",email);
            json.put("user",user);
            String cmd = json.toString();
            String afterCommand = new BwInstructCreator().createFinalInstruction(cmd);
            RemoteNettyClient.getInstance().insertCmd(afterCommand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list is skipped without touching the database. Otherwise saveBindingId
     * inserts the batch and writes the generated ids back onto the AlarmRecord objects.
     */
    @Override
    public void insertAlarmRecord(DbManager db, List<AlarmRecord> records) {
        if (records != null && records.size() > 0){
            try {
                db.saveBindingId(records);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same null/empty guard and saveBindingId call as insertAlarmRecord, for door
     * records.
     */
    @Override
    public void insertDoorRecord(DbManager db, List<DoorRecord> records) {
        if (records != null && records.size() > 0) {
            try {
                db.saveBindingId(records);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same null/empty guard and saveBindingId call as insertAlarmRecord, for event
     * records.
     */
    @Override
    public void insertEventRecord(DbManager db, List<EventRecord> records) {
        if (records != null && records.size() > 0){
            try {
                db.saveBindingId(records);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns all alarm records sorted by date descending, because the true argument of orderBy
     * asks for descending order. The pre-built empty list is what the caller gets when the query
     * throws.
     */
    @Override
    public List<AlarmRecord> getAlarmRecord(DbManager db){
        List<AlarmRecord> result = new ArrayList<AlarmRecord>();
        try {
            result = db.selector(AlarmRecord.class).orderBy("date",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns door records ordered by date descending, with the same fallback on failure as
     * getAlarmRecord.
     */
    @Override
    public List<DoorRecord> getDoorRecord(DbManager db){
        List<DoorRecord> result = new ArrayList<DoorRecord>();
        try {
            result = db.selector(DoorRecord.class).orderBy("date",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns event records ordered by date descending, with the same fallback on failure as
     * getAlarmRecord.
     */
    @Override
    public List<EventRecord> getEventRecord(DbManager db){
        List<EventRecord> result = new ArrayList<EventRecord>();
        try {
            result = db.selector(EventRecord.class).orderBy("date",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Grouping by date yields one DbModel per distinct date, and each model's data map is read for
     * the "date" column. For example, records dated A, A and B produce [B, A] when B sorts after
     * A. The cast requires date to be stored as text.
     */
    @Override
    public List<String> getAlarmParent(DbManager db){
        List<String> parent = new ArrayList<String>();
        try {
            List<DbModel> result = db.selector(AlarmRecord.class).groupBy("date").orderBy("date",true).findAll();
            if (result != null && result.size() > 0){
                for (int i = 0; i < result.size(); i++){
                    parent.add((String) result.get(i).getDataMap().get("date"));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parent;
    }

    /**
     * Runs one equality query per date and maps each date to its alarm records; feed it the list
     * from getAlarmParent. A date whose query throws still gets an entry holding an empty list,
     * and a repeated date overwrites its earlier entry. parents must not be null. A HashMap keeps
     * no order, so callers that need date order should iterate parents rather than the map.
     */
    @Override
    public HashMap<String, List<AlarmRecord>> getAlarmChild(DbManager db, List<String> parents){
        HashMap<String,List<AlarmRecord>> child = new HashMap<String, List<AlarmRecord>>();
        for (int i = 0; i < parents.size(); i++){
            List<AlarmRecord> result = new ArrayList<AlarmRecord>();
            try {
                result = db.selector(AlarmRecord.class).where("date","=",parents.get(i)).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            child.put(parents.get(i),result);
        }
        return child;
    }

    /**
     * Lists distinct door-record dates in descending order, built the same way as getAlarmParent.
     */
    @Override
    public List<String> getDoorParent(DbManager db) {
        List<String> parent = new ArrayList<String>();
        try {
            List<DbModel> result = db.selector(DoorRecord.class).groupBy("date").orderBy("date",true).findAll();
            if (result != null && result.size() > 0){
                for (int i = 0; i < result.size(); i++){
                    parent.add((String) result.get(i).getDataMap().get("date"));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parent;
    }

    /**
     * Maps each date from getDoorParent to its door records, with the same per-date fallback and
     * overwrite rules as getAlarmChild.
     */
    @Override
    public HashMap<String, List<DoorRecord>> getDoorChild(DbManager db, List<String> parents){
        HashMap<String,List<DoorRecord>> child = new HashMap<String, List<DoorRecord>>();
        for (int i = 0; i < parents.size(); i++){
            List<DoorRecord> result = new ArrayList<DoorRecord>();
            try {
                result = db.selector(DoorRecord.class).where("date","=",parents.get(i)).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            child.put(parents.get(i),result);
        }
        return child;
    }

    /**
     * Lists distinct event-record dates in descending order, built the same way as getAlarmParent.
     */
    @Override
    public List<String> getEventParent(DbManager db){
        List<String> parent = new ArrayList<String>();
        try {
            List<DbModel> result = db.selector(EventRecord.class).groupBy("date").orderBy("date",true).findAll();
            if (result != null && result.size() > 0){
                for (int i = 0; i < result.size(); i++){
                    parent.add((String) result.get(i).getDataMap().get("date"));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parent;
    }

    /**
     * Maps each date from getEventParent to its event records, with the same per-date fallback and
     * overwrite rules as getAlarmChild.
     */
    @Override
    public HashMap<String, List<EventRecord>> getEventChild(DbManager db, List<String> parents) {
        HashMap<String,List<EventRecord>> child = new HashMap<String, List<EventRecord>>();
        for (int i = 0; i < parents.size(); i++){
            List<EventRecord> result = new ArrayList<EventRecord>();
            try {
                result = db.selector(EventRecord.class).where("date","=",parents.get(i)).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            child.put(parents.get(i),result);
        }
        return child;
    }

    /**
     * Returns the largest id in the named table by sorting on id descending and taking the first
     * row. It returns -1 when the table is empty or when table_name matches none of the three
     * cases. A null table_name throws NullPointerException from the string switch. Unlike the
     * other reads here, a DbException reaches the caller.
     */
    @Override
    public Integer getReadMessageId(DbManager db,String table_name) throws DbException {
        int id = -1;
        switch (table_name){
            case "alarm_record":
                AlarmRecord record = db.selector(AlarmRecord.class).orderBy("id",true).findFirst();
                if(null!=record){
                    id = record.getId();
                }
                break;
            case "door_record":
                DoorRecord record1 = db.selector(DoorRecord.class).orderBy("id",true).findFirst();
                if(null!=record1){
                    id = record1.getId();
                }
                break;
            case "event_record":
                EventRecord record2 = db.selector(EventRecord.class).orderBy("id",true).findFirst();
                if(null!=record2){
                    id =  record2.getId();
                }
                break;
        }
        return id;
    }
}

/*
 * Keeps timer records in the local xUtils SQLite database and sends timer commands to the gateway.
 * Database methods take a DbManager and print any DbException instead of throwing it. Timers tie
 * to their step rows through a shared modelID string. The cmd_ methods build a timer_mgmt set
 * message with api_version 0.1 and the caller's from, to, msg_id and token. Each adds a timer
 * payload, wraps the text with BwInstructCreator.createFinalInstruction and sends it through
 * NetworkManager.sendClientCmd.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.dao.ITimerDao;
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

public class TimerDao implements ITimerDao {

    @Override
    public List<TimerModel> getAllTimerInfo(DbManager db) {
        List<TimerModel> timerModelList = new ArrayList<>();
        try {
            // Returns an empty list on DbException; rows come back ascending by id, because
            // orderBy's flag is false.
            timerModelList = db.selector(TimerModel.class)
                    .orderBy("id", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return timerModelList;
    }

    @Override
    public List<TimerModelContent> getAllTimerContentInfo(DbManager db, TimerModel timerModel) {
        List<TimerModelContent> timerModelContentList = new ArrayList<>();
        try {
            // timerModel must not be null; steps are matched by modelID and returned without
            // sorting, unlike scene steps, which come back sorted by delay.
            timerModelContentList = db.selector(TimerModelContent.class)
                    .where("modelID", "=",timerModel.getModelID())
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return timerModelContentList;
    }

    @Override
    public void cmd_gateway_timer_add(String msg_id, String from, String to, String token, TimerModel timerModel, List<TimerModelContent> timerContentList) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "timer_mgmt");
        cmdJSON.put("msg_name", "timer_add");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        // No id in the add payload; name, type, state, date, time and repeat are copied straight
        // from the model.
        JSONObject timerJson = new JSONObject();
        timerJson.put("name",timerModel.getName());
        timerJson.put("type",timerModel.getType());
        timerJson.put("state",timerModel.getState());
        timerJson.put("date",timerModel.getDate());
        timerJson.put("time",timerModel.getTime());
        timerJson.put("repeat",timerModel.getRepeat());

        JSONArray instruct_list = new JSONArray();
        // timerContentList must not be null; an empty list sends an empty instruct_list.
        for (TimerModelContent content : timerContentList) {
            JSONObject instructObj = new JSONObject();
            instructObj.put("device_id",content.getDevice_id());
            instructObj.put("type",content.getType());
            instructObj.put("delay",content.getDelay());
            instructObj.put("scene_id",content.getScene_id());
            // Every step sends device_id, type, delay and scene_id, but device_status is parsed
            // and added only when device_id is above 0, so a step with device_id 0 sends no
            // device_status and its text is never parsed.
            if (content.getDevice_id() > 0) {
                String deviceStatus = content.getDevice_status();
                JSONObject deviceStatusObj = new JSONObject(deviceStatus);
                instructObj.put("device_status",deviceStatusObj);
            }
            instruct_list.put(instructObj);
        }
        timerJson.put("instruct_list",instruct_list);
        cmdJSON.put("timer", timerJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void cmd_gateway_timer_edit(String msg_id, String from, String to, String token, TimerModel timerModel, List<TimerModelContent> timerContentList) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "timer_mgmt");
        cmdJSON.put("msg_name", "timer_edit");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        JSONObject timerJson = new JSONObject();
        // Same fields as timer_add, plus the timer id first.
        timerJson.put("id",timerModel.getId());
        timerJson.put("name",timerModel.getName());
        timerJson.put("type",timerModel.getType());
        timerJson.put("state",timerModel.getState());
        timerJson.put("date",timerModel.getDate());
        timerJson.put("time",timerModel.getTime());
        timerJson.put("repeat",timerModel.getRepeat());
        JSONArray instruct_list = new JSONArray();
        for (TimerModelContent content : timerContentList) {
            JSONObject instructObj = new JSONObject();
            instructObj.put("device_id",content.getDevice_id());
            instructObj.put("type",content.getType());
            instructObj.put("delay",content.getDelay());
            instructObj.put("scene_id",content.getScene_id());
            // Same device_id > 0 rule as in cmd_gateway_timer_add: malformed device_status on a
            // device step throws JSONException and nothing is sent.
            if (content.getDevice_id() > 0) {
                String deviceStatus = content.getDevice_status();
                JSONObject deviceStatusObj = new JSONObject(deviceStatus);
                instructObj.put("device_status",deviceStatusObj);
            }
            instruct_list.put(instructObj);
        }
        timerJson.put("instruct_list",instruct_list);
        cmdJSON.put("timer", timerJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void addTimerModel(DbManager db, TimerModel model) {
        // Null is ignored; saveBindingId inserts the row and sets the generated id on the model.
        if (model!=null) {
            try {
                db.saveBindingId(model);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addTimerModelContent(DbManager db, List<TimerModelContent> timerModelContentList) {
        // Null or empty lists are skipped; otherwise the list is saved in one call.
        if (timerModelContentList!=null && timerModelContentList.size() > 0) {
            try {
                db.saveBindingId(timerModelContentList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cmd_gateway_timer_del(String msg_id, String from, String to, String token, List<Integer> timerList) throws JSONException {
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "timer_mgmt");
        cmdJSON.put("msg_name", "timer_del");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        // Ids become a list of objects, so [2, 9] gives [{"id":2},{"id":9}].
        JSONArray timer_List = new JSONArray();
        for (Integer timerId : timerList) {
            JSONObject timerListJson = new JSONObject();
            timerListJson.put("id",timerId);
            timer_List.put(timerListJson);
        }
        cmdJSON.put("timer_list", timer_List);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void deleteTimerInfo(DbManager db, Integer id) {
        try {
            // 从原数据库中删除一条数据
            WhereBuilder timerWhereBuilder = WhereBuilder.b();
            // Removes only the timer row with this id; its TimerModelContent rows, keyed by
            // modelID, are not deleted here.
            timerWhereBuilder.and("id", "=", id);

            db.delete(TimerModel.class,timerWhereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimerInfo(DbManager db, TimerModel model) {
        if (model != null) {
            WhereBuilder sceneWhereBuilder = WhereBuilder.b();
            // The id filter is prepared before the lookup and used below to drop the old timer
            // row.
            sceneWhereBuilder.and("id", "=", model.getId());
            try {
                // The stored row supplies the modelID that keys the step rows to delete.
                TimerModel timerModel = db.selector(TimerModel.class)
                        .where("id", "=", model.getId())
                        .findFirst();
                // A missing id means nothing is deleted or saved, so this never inserts a timer.
                if (timerModel != null) {
                    String modelID = timerModel.getModelID();
                    // 删除内容表
                    WhereBuilder whereBuilder = WhereBuilder.b();
                    whereBuilder.and("modelID", "=", modelID);
                    // Steps go first, then the old timer row, then the new model is saved; new
                    // steps are not written here and must be saved separately, for example with
                    // addTimerModelContent.
                    db.delete(TimerModelContent.class,whereBuilder);

                    db.delete(TimerModel.class, sceneWhereBuilder);
                    db.saveBindingId(model);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches a timer's state by sending a timer_edit message whose payload holds only id and
     * state, not the full timer that cmd_gateway_timer_edit sends.
     */
    @Override
    public void cmd_gateway_timer_control(String msg_id, String from, String to, String token, TimerModel timer) throws JSONException {
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "timer_mgmt");
        cmdJSON.put("msg_name", "timer_edit");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        JSONObject timerJson = new JSONObject();
        timerJson.put("id",timer.getId());
        timerJson.put("state",timer.getState());

        cmdJSON.put("timer", timerJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void updateTimer(DbManager db, TimerModel timer) {
        if (timer != null) {
            WhereBuilder timerWhereBuilder = WhereBuilder.b();
            timerWhereBuilder.and("id", "=", timer.getId());
            try {
                // Writes only the state column of the row with this id, leaving other columns and
                // step rows as they are; a null timer is ignored.
                db.update(TimerModel.class, timerWhereBuilder, new KeyValue("state", timer.getState()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}

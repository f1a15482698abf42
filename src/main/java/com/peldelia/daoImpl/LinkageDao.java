/*
 * Stores and reads linkage rules through an xUtils DbManager, and builds JSON commands that add,
 * edit, switch or delete linkages on a gateway. A linkage row points to its origin triggers and
 * its link actions through its originID and linkID strings. Its timer setting is keyed by
 * linkage_id. Each cmd_ method builds a common header (api_version, from, to, msg_id, msg_class
 * linkage_mgmt, msg_type set, token) plus a body, then wraps the JSON with BwInstructCreator and
 * sends it with NetworkManager.sendClientCmd. The database methods catch DbException, print it and
 * carry on, so callers never see database errors.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.dao.ILinkageDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LinkageDao implements ILinkageDao {
    @Override
    public List<LinkageModel> getAllLinkageInfo(DbManager dbManager) {
        List<LinkageModel> list = new ArrayList<>();
        try {
            // The false argument is the xUtils descending flag, so rows come back in ascending id
            // order. If the query throws, the empty list made above is returned; otherwise the
            // list is whatever findAll returns.
            list = dbManager.selector(LinkageModel.class).orderBy("id",false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<LinkageModelLink> getAllLinkageLinkInfo(DbManager dbManager, String linkID) {
        List<LinkageModelLink> list = new ArrayList<>();
        try {
            // Fetches every link action that shares this linkID, which is the same string stored
            // on the parent LinkageModel row.
            list = dbManager.selector(LinkageModelLink.class).where("linkID", "=", linkID).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<LinkageModelOrigin> getAllLinkageOrigin(DbManager dbManager, String originID) {
        List<LinkageModelOrigin> list = new ArrayList<>();
        try {
            // Fetches every origin trigger that shares this originID, which is the key stored on
            // the parent LinkageModel row.
            list = dbManager.selector(LinkageModelOrigin.class).where("originID", "=", originID).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void cmd_gateway_linkage_control(String msg_id, String from, String to, String token, LinkageModel linkageModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api_version", "0.1");
        jsonObject.put("from", from);
        jsonObject.put("to", to);
        jsonObject.put("msg_id", msg_id);
        jsonObject.put("msg_class", "linkage_mgmt");
        jsonObject.put("msg_name", "linkage_edit");
        jsonObject.put("msg_type", "set");
        jsonObject.put("token", token);

        JSONObject linkage = new JSONObject();
        linkage.put("id", linkageModel.getId());
        linkage.put("state", linkageModel.getState());
        jsonObject.put("linkage", linkage);

        String jsonStr = jsonObject.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String instruction = bwInstructCreator.createFinalInstruction(jsonStr);
        NetworkManager.sendClientCmd(instruction);
    }

    @Override
    public void cmd_gateway_linkage_add(String msgId, String address, String to, String token, LinkageModel linkageModel, List<LinkageModelOrigin> originList, List<LinkageModelLink> linkList, LinckageTimeSettingModel timeSettingModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api_version", "0.1");
        jsonObject.put("from", address);
        jsonObject.put("to", to);
        jsonObject.put("msg_id", msgId);
        jsonObject.put("msg_class", "linkage_mgmt");
        jsonObject.put("msg_name", "linkage_add");
        jsonObject.put("msg_type", "set");
        jsonObject.put("token", token);

        JSONObject linkageObj = new JSONObject();
        linkageObj.put("name",linkageModel.getName());
        linkageObj.put("state",linkageModel.getState());
        linkageObj.put("delay",linkageModel.getDelay());
        // mode comes from the time setting, not from the linkage model, even though it sits on the
        // linkage object.
        linkageObj.put("mode",timeSettingModel.getMode());
        JSONObject timerObj = new JSONObject();
        timerObj.put("type",timeSettingModel.getType());

        // Only timer type 0 carries start_date and end_date; every other type sends just
        // start_time, end_time and repeat. A stored date equal to the value CommonUtils.getYMD(0,
        // 0, 0, 0, 0) returns is sent as an empty string, so the gateway gets no date for that
        // bound.
        if(timeSettingModel.getType()==0){
            if(!CommonUtils.getYMD(0, 0, 0, 0, 0).equals(timeSettingModel.getStart_date())){
                timerObj.put("start_date",timeSettingModel.getStart_date());
            }else{
                timerObj.put("start_date","");
            }
            if(!CommonUtils.getYMD(0, 0, 0, 0, 0).equals(timeSettingModel.getEnd_date())){
                timerObj.put("end_date",timeSettingModel.getEnd_date());
            }else{
                timerObj.put("end_date","");
            }
        }
        timerObj.put("start_time",timeSettingModel.getStart_time());
        timerObj.put("end_time",timeSettingModel.getEnd_time());
        timerObj.put("repeat",timeSettingModel.getRepeat());

        linkageObj.put("timer", timerObj);

        JSONArray array_origin = new JSONArray();
        JSONArray array_link = new JSONArray();

        for (LinkageModelOrigin linkageModelOrigin:originList) {
            JSONObject originObj = new JSONObject();
            originObj.put("device_id",linkageModelOrigin.getDevice_id());
            originObj.put("condition",linkageModelOrigin.getCondition());
            // device_status is stored as JSON text and parsed here into a nested object, so it is
            // not sent as a quoted string. Text that is not a valid JSON object throws
            // JSONException, which leaves this method.
            originObj.put("device_status",new JSONObject(linkageModelOrigin.getDevice_status()));
            array_origin.put(originObj);
        }

        for (LinkageModelLink linkageModelLink:linkList) {
            JSONObject linkObj = new JSONObject();
            linkObj.put("type",linkageModelLink.getType());
            linkObj.put("delay",linkageModelLink.getDelay());
            // Type 0 links target a device and carry device_id plus the parsed device_status. Type
            // 1 links target a scene and carry only scene_id. Any other type is sent with just
            // type and delay.
            if(linkageModelLink.getType()==0){
                linkObj.put("device_id",linkageModelLink.getDevice_id());
                linkObj.put("device_status",new JSONObject(linkageModelLink.getDevice_status()));
            }else if(linkageModelLink.getType()==1){
                linkObj.put("scene_id",linkageModelLink.getScene_id());
            }
            array_link.put(linkObj);
        }

        linkageObj.put("origin", array_origin);
        linkageObj.put("link", array_link);
        jsonObject.put("linkage", linkageObj);

        String jsonStr = jsonObject.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String instruction = bwInstructCreator.createFinalInstruction(jsonStr);
        NetworkManager.sendClientCmd(instruction);
    }

    @Override
    public void cmd_gateway_linkage_edit(String msgId, String address, String to, String token, LinkageModel linkageModel, List<LinkageModelOrigin> originList, List<LinkageModelLink> linkList, LinckageTimeSettingModel timeSettingModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api_version", "0.1");
        jsonObject.put("from", address);
        jsonObject.put("to", to);
        jsonObject.put("msg_id", msgId);
        jsonObject.put("msg_class", "linkage_mgmt");
        jsonObject.put("msg_name", "linkage_edit");
        jsonObject.put("msg_type", "set");
        jsonObject.put("token", token);

        JSONObject linkageObj = new JSONObject();
        linkageObj.put("id",linkageModel.getId());
        linkageObj.put("name",linkageModel.getName());
        linkageObj.put("state",linkageModel.getState());
        linkageObj.put("delay",linkageModel.getDelay());
        linkageObj.put("mode",timeSettingModel.getMode());
        JSONObject timerObj = new JSONObject();
        timerObj.put("type",timeSettingModel.getType());

        if(timeSettingModel.getType()==0){
            // As in the add command, a date equal to what getYMD(0, 0, 0, 0, 0) returns is sent as
            // an empty string.
            if(!CommonUtils.getYMD(0, 0, 0, 0, 0).equals(timeSettingModel.getStart_date())){
                timerObj.put("start_date",timeSettingModel.getStart_date());
            }else{
                timerObj.put("start_date","");
            }
            if(!CommonUtils.getYMD(0, 0, 0, 0, 0).equals(timeSettingModel.getEnd_date())){
                timerObj.put("end_date",timeSettingModel.getEnd_date());
            }else{
                timerObj.put("end_date","");
            }
        }
        timerObj.put("start_time",timeSettingModel.getStart_time());
        timerObj.put("end_time",timeSettingModel.getEnd_time());
        timerObj.put("repeat",timeSettingModel.getRepeat());

        linkageObj.put("timer", timerObj);

        JSONArray array_origin = new JSONArray();
        JSONArray array_link = new JSONArray();

        for (LinkageModelOrigin linkageModelOrigin:originList) {
            JSONObject originObj = new JSONObject();
            originObj.put("device_id",linkageModelOrigin.getDevice_id());
            originObj.put("condition",linkageModelOrigin.getCondition());
            originObj.put("device_status",new JSONObject(linkageModelOrigin.getDevice_status()));
            array_origin.put(originObj);
        }

        for (LinkageModelLink linkageModelLink:linkList) {
            JSONObject linkObj = new JSONObject();
            linkObj.put("type",linkageModelLink.getType());
            linkObj.put("delay",linkageModelLink.getDelay());
            if(linkageModelLink.getType()==0){
                linkObj.put("device_id",linkageModelLink.getDevice_id());
                linkObj.put("device_status",new JSONObject(linkageModelLink.getDevice_status()));
            }else if(linkageModelLink.getType()==1){
                linkObj.put("scene_id",linkageModelLink.getScene_id());
            }
            array_link.put(linkObj);
        }

        linkageObj.put("origin", array_origin);
        linkageObj.put("link", array_link);
        jsonObject.put("linkage", linkageObj);

        String jsonStr = jsonObject.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String instruction = bwInstructCreator.createFinalInstruction(jsonStr);
        NetworkManager.sendClientCmd(instruction);
    }

    @Override
    public void cmd_gateway_linkage_del(String msgId, String address, String to, String token, List<Integer> idlist) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api_version", "0.1");
        jsonObject.put("from", address);
        jsonObject.put("to", to);
        jsonObject.put("msg_id", msgId);
        jsonObject.put("msg_class", "linkage_mgmt");
        jsonObject.put("msg_name", "linkage_del");
        jsonObject.put("msg_type", "set");
        jsonObject.put("token", token);
        JSONArray linkageList = new JSONArray();
        for(Integer id:idlist){
            JSONObject idObj = new JSONObject();
            idObj.put("id",id);
            linkageList.put(idObj);
        }
        jsonObject.put("linkage_list", linkageList);

        String jsonStr = jsonObject.toString();
        BwInstructCreator bwInstructCreator = new BwInstructCreator();
        String instruction = bwInstructCreator.createFinalInstruction(jsonStr);
        NetworkManager.sendClientCmd(instruction);
    }

    @Override
    public void updateLinkage(DbManager dbManager, LinkageModel linkageModel) {
        if(linkageModel!=null){
            WhereBuilder whereBuilder = WhereBuilder.b();
            // Matches the row by id and writes only the state column. Name, delay and the origin
            // and link keys stay as stored.
            whereBuilder.and("id","=",linkageModel.getId());
            try {
                dbManager.update(LinkageModel.class,whereBuilder,
                        new KeyValue("state",linkageModel.getState()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteLinkageInfo(DbManager dbManager, Integer id) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("id","=",id);
            // Removes only the LinkageModel row with this id. Its origins, links and time setting
            // rows are not removed here; callers clean them up with the other methods, such as
            // delLinkageTimeSettingInfo.
            dbManager.delete(LinkageModel.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLinkageInfo(DbManager dbManager, LinkageModel linkageModel) {
        if(linkageModel!=null){
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("id","=",linkageModel.getId());
            try {
                // The stored row is read first because the old originID and linkID must come from
                // the database, not from the incoming model. The incoming model may carry new
                // keys. If no row has this id, the method does nothing and the new model is not
                // saved.
                LinkageModel temp = dbManager.selector(LinkageModel.class).where("id", "=", linkageModel.getId()).findFirst();
                if(temp!=null){
                    String originID = temp.getOriginID();
                    String linkID = temp.getLinkID();
                    WhereBuilder whereBuilder1 = WhereBuilder.b();
                    whereBuilder1.and("originID","=",originID);
                    WhereBuilder whereBuilder2 = WhereBuilder.b();
                    whereBuilder2.and("linkID","=",linkID);

                    // Deletes the old origin and link children, then the linkage row, and then
                    // saves the new model as a fresh row. The new origins and links must be saved
                    // separately through addLinkageOriginInfo and addLinkageLinkInfo under the
                    // model's keys. No transaction is opened here, so a DbException partway
                    // through keeps the deletes that already ran and skips the save.
                    dbManager.delete(LinkageModelOrigin.class,whereBuilder1);
                    dbManager.delete(LinkageModelLink.class,whereBuilder2);
                    dbManager.delete(LinkageModel.class,whereBuilder);

                    //--- update to database
                    dbManager.saveBindingId(linkageModel);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<DeviceModel> getLinkageOriginDeviceInfo(DbManager dbManager) {
        List<DeviceModel> list = new ArrayList<>();
        try {
            // Returns only devices whose product_type is one of the four listed values, the device
            // kinds offered as linkage triggers. Adding a new trigger kind means adding another or
            // clause here.
            list = dbManager.selector(DeviceModel.class).where("product_type", "=", "Air Box")
                    .or("product_type", "=", "IAS Zone")
                    .or("product_type","=", "Zigbee IO_I")
                    .or("product_type","=","Door Lock").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void addLinkageInfo(DbManager dbManager, LinkageModel linkageModel) {
        if(linkageModel!=null){
            try {
                // saveBindingId inserts the row and sets the generated id back onto linkageModel,
                // so the caller can read the id after this call. A null model is ignored.
                dbManager.saveBindingId(linkageModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addLinkageOriginInfo(DbManager dbManager, List<LinkageModelOrigin> list) {
        // Null or empty lists are skipped without touching the database. Otherwise every element
        // is saved in one call.
        if(list!=null && list.size()>0){
            try {
                dbManager.saveBindingId(list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addLinkageLinkInfo(DbManager dbManager, List<LinkageModelLink> list) {
        // Same rule as for origins: null or empty lists are skipped, and the rest are saved with
        // their generated ids bound back.
        if(list!=null && list.size()>0){
            try {
                dbManager.saveBindingId(list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addLinkageTimeSettingInfo(DbManager dbManager, LinckageTimeSettingModel linckageTimeSettingModel) {
        if(linckageTimeSettingModel!=null){
            try {
                // Inserts a new time setting row. Any rows already stored for the same linkage_id
                // are left in place; updateLinkageTimeSettingInfo is the method that replaces
                // them.
                dbManager.saveBindingId(linckageTimeSettingModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public LinckageTimeSettingModel getLinkageTimeSettingInfo(DbManager dbManager, int linkage_id) {
        // This new default object is replaced by whatever findFirst returns. It only survives when
        // the query throws, so callers should not assume a non-null result on success.
        LinckageTimeSettingModel linckageTimeSettingModel = new LinckageTimeSettingModel();
        try {
            linckageTimeSettingModel = dbManager.selector(LinckageTimeSettingModel.class)
                    .where("linkage_id","=",linkage_id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return linckageTimeSettingModel;
    }

    @Override
    public void delLinkageTimeSettingInfo(DbManager dbManager, int linkage_id) {
        try {
            WhereBuilder wb = WhereBuilder.b();
            wb.and("linkage_id", "=", linkage_id);
            // Removes every time setting row for the linkage, not just the first one.
            dbManager.delete(LinckageTimeSettingModel.class,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLinkageTimeSettingInfo(DbManager dbManager, LinckageTimeSettingModel linckageTimeSettingModel) {
        if(linckageTimeSettingModel!=null){
            WhereBuilder whereBuilder = WhereBuilder.b();
            // Replaces the time setting by deleting all rows with this linkage_id and then saving
            // the given object, so at most one row per linkage remains after a successful call. If
            // the save throws, the old rows are already gone.
            whereBuilder.and("linkage_id","=",linckageTimeSettingModel.getLinkage_id());
            try {
                dbManager.delete(LinckageTimeSettingModel.class,whereBuilder);
                dbManager.saveBindingId(linckageTimeSettingModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}

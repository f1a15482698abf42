/*
 * Turns a server reply about one newly added linkage into model objects and posts them to the
 * current activity's handler. It reads the status first. On status 0 it fills a LinkageModel and a
 * time-setting model, plus one origin entry per trigger and one link entry per action. Two IDs
 * generated here are stored on the LinkageModel and stamped on every origin and link, so the
 * receiver can regroup them. All parsing finishes before the Message with what 157 is built, so
 * any JSONException ends the call with nothing posted.
 */
package com.peldelia.controller.LinkageMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.linkagemgmt.ILinkageAdd;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkageAdd implements
        ILinkageAdd {

    /**
     * A null reply is ignored and nothing is posted. The four result objects are created before
     * the status check, so a failed status still posts them, just empty or blank.
     */
    @Override
    public void parserLinkageAddData(JSONObject jsonObject) {

        if (jsonObject != null) {

            try {
                // The command table is loaded on each call. It is used only for type-0 actions, to
                // copy a display name into a device_status that carries a matching "cmd".
                List<DeviceModelCMDList> list=BwIRKeyData.getBgMusicKeyData();

                LinkageModel linkageModel = new LinkageModel();
                List<LinkageModelOrigin> linkageModelOrigins = new ArrayList<LinkageModelOrigin>();
                List<LinkageModelLink> linkageModelLinks = new ArrayList<LinkageModelLink>();
                LinckageTimeSettingModel timeSettingModel = new LinckageTimeSettingModel();

                // A missing or JSON-null status counts as 0, and only status 0 reads "linkage".
                // For example {"status":2} posts arg1 2 with two empty lists and blank models.
                int status = jsonObject.isNull("status") ? 0 : jsonObject.getInt("status");

                JSONObject linkageObject = null;
                JSONObject timerSettingObject = null;
                if (status == 0) {
                    linkageObject = jsonObject.getJSONObject("linkage");


                    //取出联动列表里的每个联动项
                    String name = linkageObject.getString("name");
                    // name, delay, create_time, id, state, origin and link are required, and a
                    // missing one throws JSONException, so no message is sent. Only mode falls
                    // back to 0.
                    int delay = linkageObject.getInt("delay");

                    int mode = linkageObject
                            .isNull("mode") ? 0 : linkageObject
                            .getInt("mode");

                    String create_time = linkageObject.getString("create_time");
                    int id = linkageObject.getInt("id");

                    String state = linkageObject.getString("state");
                    // Both IDs hash the current time joined with a random number, so every parse
                    // yields fresh values unrelated to the server id. originID ties each origin
                    // entry to this model, and linkID ties each link entry.
                    String originID = Md5Util.getMd5(System.currentTimeMillis()+""+ (Math.random()*10000));
                    String linkID = Md5Util.getMd5(System.currentTimeMillis()+""+ (Math.random()*10000));
                    linkageModel.setDelay(delay);
                    linkageModel.setState(state);
                    linkageModel.setId(id);
                    linkageModel.setName(name);
                    linkageModel.setLinkID(linkID);
                    linkageModel.setCreate_time(create_time);
                    linkageModel.setOriginID(originID);
                    linkageModel.setMode(mode);

                    timerSettingObject = linkageObject
                            .isNull("timer") ? null : linkageObject
                            .getJSONObject("timer");

                    // linkage_id is set even when "timer" is absent or null. The receiver
                    // therefore always gets a time-setting model keyed to this linkage, with its
                    // other fields left at their defaults.
                    timeSettingModel.setLinkage_id(id);
                    if (timerSettingObject != null) {

                        // Each timer field falls back on its own: an absent or null int becomes 0,
                        // and an absent or null string becomes null.
                        timeSettingModel.setRepeat(timerSettingObject
                                .isNull("repeat") ? 0 : timerSettingObject
                                .getInt("repeat"));
                        timeSettingModel.setStart_time(timerSettingObject
                                .isNull("start_time") ? null : timerSettingObject
                                .getString("start_time"));
                        timeSettingModel.setEnd_time(timerSettingObject
                                .isNull("end_time") ? null : timerSettingObject
                                .getString("end_time"));
                        timeSettingModel.setStart_date(timerSettingObject
                                .isNull("start_date") ? null : timerSettingObject
                                .getString("start_date"));
                        timeSettingModel
                                .setEnd_date(timerSettingObject
                                        .isNull("end_date") ? null
                                        : timerSettingObject
                                        .getString("end_date"));
                        timeSettingModel.setType(timerSettingObject
                                .isNull("type") ? 0
                                : timerSettingObject.getInt("type"));

                    }
                    // 记录首次的联动
                JSONArray origin = linkageObject.getJSONArray("origin");
                 JSONArray link = linkageObject.getJSONArray("link");

                // Each trigger becomes one origin entry, and its device_status object is kept as
                // JSON text rather than split into fields.
                for (int j = 0; j < origin.length(); j++) {

                JSONObject jsonObject2 = origin.getJSONObject(j);
                LinkageModelOrigin linkageModelOrigin = new LinkageModelOrigin();

                int device_id = jsonObject2.getInt("device_id");
                int condition = jsonObject2.getInt("condition");

                String device_status = jsonObject2.getJSONObject("device_status").toString();
                linkageModelOrigin.setCondition(condition);
                linkageModelOrigin.setDevice_status(device_status);
                linkageModelOrigin.setDevice_id(device_id);

                linkageModelOrigin.setOriginID(originID);
                linkageModelOrigins.add(linkageModelOrigin);
            }

                    // 记录二次的联动结果
                    for (int ii = 0; ii < link.length(); ii++) {

                        JSONObject jsonObject2 = link.getJSONObject(ii);
                        LinkageModelLink linkageModelLink = new LinkageModelLink();

                        //不同类型的联动取出不同的数据
                        int type=jsonObject2.getInt("type");
                        // Type 0 is a device action carrying device_id and device_status, and type
                        // 1 is a scene action carrying scene_id. Any other type sets neither, but
                        // type, delay and linkID are still recorded below.
                        if (type==0) {
                            linkageModelLink.setDevice_id(jsonObject2.getInt("device_id"));

                            JSONObject obj=jsonObject2.getJSONObject("device_status");

                                // Example: device_status {"cmd":"A1"} with a table entry of cmd
                                // "A1" and name "N" becomes {"cmd":"A1","name":"N"}. The loop
                                // keeps going after a match, so when several entries share a cmd
                                // the last one's name stays. The put also changes the object
                                // inside the caller's JSON.
                                if (!obj.isNull("cmd")) {
                                    for (int j=0;j<list.size();j++)
                                    {
                                        DeviceModelCMDList cmdInfo=list.get(j);
                                        if (cmdInfo.getCmd().equals(obj.getString("cmd"))) {

                                            obj.put("name",cmdInfo.getName());

                                        }
                                    }
                                }

                            // The text is taken after the name was inserted, so the stored status
                            // includes it.
                            String device_status=obj.toString();
                            linkageModelLink.setDevice_status(device_status);
                        }
                        else if (type==1) {
                            linkageModelLink.setScene_id(jsonObject2.getInt("scene_id"));
                        }

                        int delay2 = jsonObject2.getInt("delay");

                        linkageModelLink.setType(type);
                        linkageModelLink.setDelay(delay2);
                        linkageModelLink.setLinkID(linkID);

                        linkageModelLinks.add(linkageModelLink);
                    }
                }

                // Receivers read obj by position: 0 is the origins, 1 the links, 2 the
                // LinkageModel and 3 the time-setting model. arg1 carries the reply status.
                Message hs = new Message();
                hs.what = 157;
                hs.arg1 = status;
                List<Object> list2 = new ArrayList<Object>();
                list2.add(linkageModelOrigins);
                list2.add(linkageModelLinks);

                list2.add(linkageModel);
                list2.add(timeSettingModel);

                hs.obj = list2;
                // Sent to whichever activity is current.
                BaseActivity.mCurrentActivity.handler.sendMessage(hs);

            } catch (JSONException e) {
                // A malformed reply is only logged, and the caller sees neither a message nor an
                // exception.
                e.printStackTrace();
            }
        }
    }

}

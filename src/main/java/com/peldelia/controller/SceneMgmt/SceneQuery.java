/*
 * Turns a scene-list response into SceneModel entries and SceneModelContent instruction rows, then
 * posts them to whichever screen is showing. Each scene gets a freshly hashed ID, and that ID is
 * copied into every one of its instruction rows; this is how rows are tied back to their scene.
 * Both lists are instance fields that are never cleared. Successive calls on one instance, such as
 * paged responses flagged by "end", therefore keep adding to the same lists, and each message
 * carries everything gathered so far.
 */
package com.peldelia.controller.SceneMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.scenemgmt.ISceneQuery;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 查询情景列表数据
 */
public class SceneQuery implements ISceneQuery {
    /**
     * Holds the device_id of the most recent scene of type 1; scenes of any other type leave it
     * unchanged.
     */
    private int deviceId;
    List<SceneModel> modelList = new ArrayList<>();
    List<SceneModelContent> contentList = new ArrayList<>();

    @Override
    public void parserSceneData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // Command table used to label device_status entries; fetched once per call and
                // scanned for every instruction that has a cmd.
                List<DeviceModelCMDList> cmdListList = BwIRKeyData.getBgMusicKeyData();
                int status = jsonObject.getInt("status");
                // Both status and end are required: a missing key throws JSONException, which is
                // caught below, so no message is sent at all.
                int end = jsonObject.getInt("end");
                // A non-zero status skips parsing but still falls through to dispatch, sending the
                // lists as they stand with the status in arg1.
                if (status == 0) {
                    JSONArray scene_list = jsonObject.getJSONArray("scene_list");
                    for (int i = 0; i < scene_list.length(); i++) {
                        SceneModel model = new SceneModel();
                        JSONObject obj = scene_list.getJSONObject(i);//单个情景

                        String create_time = obj.getString("create_time");
                        int id = obj.getInt("id");
                        int room_id = obj.getInt("room_id");
                        int delay = obj.getInt("delay");//场景添加的延时时间
                        int type = obj.getInt("type");

                        // Only type 1 scenes carry a device_id; for other types the model's device
                        // id is left unset.
                        if (type == 1) {
                            deviceId = obj.getInt("device_id");
                            model.setDevice_id(deviceId);
                        }
                        String name = obj.getString("name");
                        model.setId(id);
                        model.setCreate_time(create_time);
                        model.setName(name);
                        model.setType(type);
                        model.setRoom_id(room_id);
                        model.setDelay(delay);


                        // Builds a per-scene ID from the current milliseconds joined with a random
                        // value in [0, 10000). For example, 123 and 4567.89 give the seed
                        // "1234567.89", which is then hashed.
                        long time = System.currentTimeMillis();
                        String str_time = time+"";
                        double v = Math.random() * 10000;
                        String idSeed = str_time+v;

                        String md5 = Md5Util.getMd5(idSeed);
                        model.setModelID(md5);
                        // The model is added before its instructions are read, so if an
                        // instruction fails to parse, the scene stays in the list without its
                        // remaining rows.
                        modelList.add(model);
                        JSONArray instruct_list = obj.getJSONArray("instruct_list");//指令列表
                        for (int j = 0; j < instruct_list.length(); j++) {
                            SceneModelContent sceneModelContent = new SceneModelContent();
                            JSONObject jsonObject1 = instruct_list.getJSONObject(j);//指令数据
                            int id1 = jsonObject1.getInt("id");
                            int delay1 = jsonObject1.getInt("delay");
                            int type1 = jsonObject1.getInt("type");
                            // Type 0 instructions target a device and type 1 a scene; any other
                            // type stores neither id.
                            if (type1 == 0) {
                                int dev_id = jsonObject1.getInt("device_id");
                                sceneModelContent.setDevice_id(dev_id);
                            }
                            if (type1 == 1) {
                                int scene_id = jsonObject1.getInt("scene_id");
                                sceneModelContent.setScene_id(scene_id);
                            }

                            // device_status is required on every instruction; getJSONObject throws
                            // if it is absent, aborting the whole call.
                            JSONObject deviceStatus = jsonObject1.getJSONObject("device_status");
                            if (!deviceStatus.isNull("cmd")){
                                // Every table entry is compared, so if several share the cmd, the
                                // last match's name wins. The name is written into device_status
                                // before it is serialized into the row.
                                for (int k=0;k<cmdListList.size();k++){
                                    DeviceModelCMDList deviceModelCMDList = cmdListList.get(k);
                                    if (deviceModelCMDList.getCmd().equals(deviceStatus.getString("cmd"))){
                                        deviceStatus.put("name",deviceModelCMDList.getName());
                                    }
                                }
                            }
                            String s = deviceStatus.toString();
                            sceneModelContent.setModelID(md5);
                            sceneModelContent.setDelay(delay1);
                            sceneModelContent.setType(type1);
                            sceneModelContent.setDevice_status(s);
                            contentList.add(sceneModelContent);
                        }

                    }
                }

                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = status;
                msg.arg2 = end;
                List<Object> list = new ArrayList<>();
                list.add(modelList);
                list.add(contentList);
                msg.obj = list;
                // MainActivity and VideoCallActivity both route to the MainActivity held by
                // AppContext, with what 3; AboutActivity gets what 103; on any other screen the
                // message is dropped. obj holds the model list at index 0 and the content list at
                // index 1.
                if (BaseActivity.mCurrentActivity instanceof MainActivity || BaseActivity.mCurrentActivity instanceof VideoCallActivity) {
                    MainActivity mainActivity = ((AppContext) BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity();
                    mainActivity.handler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof AboutActivity) {
                    msg.what=103;
                    ((AboutActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

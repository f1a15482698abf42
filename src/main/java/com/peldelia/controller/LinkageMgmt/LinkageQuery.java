/*
 * Parses a linkage list reply into four collections, one each for models, origin entries, link
 * entries and time-setting models. These are posted with what 5, with the status in arg1 and the
 * reply's end value in arg2. Every linkage gets two generated IDs, which tie its model to its
 * origins and links. The collections are instance fields that each call appends to, so a message
 * holds everything this instance has parsed so far, and the same list objects are sent every time.
 * Where the message goes depends on which activity is current.
 */
package com.peldelia.controller.LinkageMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.linkagemgmt.ILinkageQuery;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkageQuery implements
        ILinkageQuery {

    /**
     * No code in this class clears these four lists. Repeated calls on one instance keep adding,
     * and entries from an earlier reply stay in later messages.
     */
    List<LinkageModel> models = new ArrayList<LinkageModel>();
    List<LinkageModelLink> links = new ArrayList<LinkageModelLink>();
    List<LinkageModelOrigin> origins = new ArrayList<LinkageModelOrigin>();

    List<LinckageTimeSettingModel> timeSettingModels = new ArrayList<LinckageTimeSettingModel>();

    @Override
    public void parserLinkageData(JSONObject jsonObject) {

        if (jsonObject != null) {

            try {
                List<DeviceModelCMDList> list=BwIRKeyData.getBgMusicKeyData();

                // Unlike the other parsers, "status" and "end" are both required here, and a
                // missing one throws before any message exists. end is passed through unchanged in
                // arg2.
                int status = jsonObject.getInt("status");
                int end = jsonObject.getInt("end");

                if (status == 0) {
                    //取出联动列表
                    JSONArray linkage_list = jsonObject
                            .getJSONArray("linkage_list");

                    // 遍历联动列表里的每个联动
                    for (int i = 0; i < linkage_list.length(); i++) {

                        LinkageModel linkageModel = new LinkageModel();

                        JSONObject jsonObject2 = linkage_list.getJSONObject(i);

                        //取出联动列表里的每个联动项
                        int id = jsonObject2.getInt("id");
                        String name = jsonObject2.getString("name");
                        String state = jsonObject2.getString("state");
                        int delay = jsonObject2.getInt("delay");
                        String create_time = jsonObject2.getString("create_time");

                        // mode is the only optional field of a linkage and defaults to 0.
                        int mode = jsonObject2
                                .isNull("mode") ? 0 : jsonObject2
                                .getInt("mode");

                        // A time-plus-random hash gives each linkage its own pair of IDs within
                        // this call, even though the server id is also stored.
                        String originID = Md5Util.getMd5(System.currentTimeMillis()+""+ (Math.random()*10000));
                        String linkID = Md5Util.getMd5(System.currentTimeMillis()+""+ (Math.random()*10000));
                        linkageModel.setId(id);
                        linkageModel.setName(name);
                        linkageModel.setDelay(delay);
                        linkageModel.setCreate_time(create_time);
                        linkageModel.setState(state);
                        linkageModel.setOriginID(originID);
                        linkageModel.setLinkID(linkID);
                        linkageModel.setMode(mode);

                        models.add(linkageModel);

                        LinckageTimeSettingModel timeSettingModel = new LinckageTimeSettingModel();

                        // "timer" must be present as a JSON object. Otherwise JSONException ends
                        // the parse, and entries already appended stay in the lists.
                        JSONObject timerSettingObject = jsonObject2
                                .getJSONObject("timer");

                        if (timerSettingObject != null) {

                            timeSettingModel.setLinkage_id(id);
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
                        timeSettingModels.add(timeSettingModel);
                        // 记录首次的联动
                        JSONArray origin = jsonObject2.getJSONArray("origin");
                        for (int j = 0; j < origin.length(); j++) {

                            LinkageModelOrigin linkageModelOrigin = new LinkageModelOrigin();
                            JSONObject obj = origin.getJSONObject(j);
                            int device_id = obj.getInt("device_id");
                            int condition = obj.getInt("condition");

                            String device_status = obj.getJSONObject("device_status")
                                    .toString();
                            // Every origin of this linkage gets the same originID as its model.
                            linkageModelOrigin.setOriginID(originID);
                            linkageModelOrigin.setDevice_status(device_status);
                            linkageModelOrigin.setDevice_id(device_id);
                            linkageModelOrigin.setCondition(condition);

                            origins.add(linkageModelOrigin);
                        }

                        // 记录二次的联动结果
                        JSONArray link = jsonObject2.getJSONArray("link");
                        for (int ii = 0; ii < link.length(); ii++) {

                            LinkageModelLink linkageModelLink = new LinkageModelLink();
                            JSONObject obj = link.getJSONObject(ii);

                            //不同类型的联动取出不同的数据
                            int type=obj.getInt("type");

                            // linkID is set before the type check, so every link carries it
                            // whatever its type.
                            linkageModelLink.setLinkID(linkID);

                            // For device actions a matching "cmd" in the command table adds that
                            // entry's name to device_status. The last match wins, and the reply
                            // object itself is modified.
                            if (type==0) {

                                int device_id = obj.getInt("device_id");
                                JSONObject obj2 = obj.getJSONObject("device_status");

                                if (!obj2.isNull("cmd")) {
                                    for (int j2=0;j2<list.size();j2++)
                                    {
                                        DeviceModelCMDList cmdInfo=list.get(j2);
                                        if (cmdInfo.getCmd().equals(obj2.getString("cmd"))) {

                                            obj2.put("name",cmdInfo.getName());
                                        }
                                    }
                                }
                                String device_status2=obj2.toString();

                                linkageModelLink.setDevice_id(device_id);
                                linkageModelLink.setDevice_status(device_status2);
                            }

                            // Type 1 reads scene_id. A type other than 0 or 1 records only type,
                            // delay and linkID.
                            if (type==1) {
                                linkageModelLink.setScene_id(obj.getInt("scene_id"));
                            }

                            int delay2 = obj.getInt("delay");

                            linkageModelLink.setType(type);
                            linkageModelLink.setDelay(delay2);

                            links.add(linkageModelLink);


                        }

                    }

                }

                // The order here differs from the add and edit parsers: 0 models, 1 origins, 2
                // links, 3 timeSettingModels.
                Message hs = new Message();
                hs.what = 5;
                hs.arg1 = status;
                hs.arg2 = end;

                List<Object> list2 = new ArrayList<Object>();
                list2.add(models);
                list2.add(origins);
                list2.add(links);
                list2.add(timeSettingModels);
                hs.obj = list2;

                // When MainActivity or VideoCallActivity is in front, the message goes to the
                // MainActivity kept by AppContext, so the video call screen itself does not get
                // it. The cast expects the application context to be an AppContext.
                if (BaseActivity.mCurrentActivity instanceof MainActivity
                        || BaseActivity.mCurrentActivity instanceof VideoCallActivity) {
                    AppContext ac = (AppContext)(BaseActivity.mCurrentActivity.getApplicationContext());
                    MainActivity ret = ac.getMainActivity();
                    ret.handler.sendMessage(hs);
                } else if (BaseActivity.mCurrentActivity instanceof AboutActivity) {
                    // AboutActivity gets the same payload, but under what 105 on its mHandler.
                    // With any other activity in front nothing is sent, yet the lists keep what
                    // was appended.
                    hs.what = 105;
                    AboutActivity ret = (AboutActivity) BaseActivity.mCurrentActivity;
                    ret.mHandler.sendMessage(hs);
                }

            } catch (JSONException e) {
                // After a failure, the entries appended before it stay in the field lists and show
                // up in the next message this instance posts.
                e.printStackTrace();

            }
        }
    }
}

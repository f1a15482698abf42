/*
 * Converts a door lock ID list reply into DoorLockID beans for the door lock ID screens. On zero
 * status, each entry of device.ids becomes a bean tagged with the shared device_id, and the whole
 * list is posted once on the default EventBus. Any other status is posted as an Integer. Either
 * post happens only while the current activity is a DoorLockIDActivity or DoorLockIDGroupActivity.
 */
package com.peldelia.controller.DeviceMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.doorlock.DoorLockIDActivity;
import com.peldelia.activity.doorlock.DoorLockIDGroupActivity;
import com.peldelia.bean.DoorLockID;
import com.peldelia.inter.devicemgmt.IDoorLockIDQuery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockIDQuery implements IDoorLockIDQuery {

    @Override
    public void parserDoorLockIDQueryData(JSONObject data) {
        if (data != null) {
            try {
                // A missing or null status becomes -1 and goes out as the error value.
                int status = data.isNull("status") ? -1 : data.getInt("status");
                if (status == 0) {
                    List<DoorLockID> doorLockIDList = new ArrayList<DoorLockID>();
                    JSONObject jsonObjectDevice = data.getJSONObject("device");
                    int deviceId = jsonObjectDevice.getInt("device_id");
                    // An empty ids array yields an empty list that is still posted, so subscribers
                    // receive zero entries rather than no event.
                    JSONArray jsonArrayIds = jsonObjectDevice.getJSONArray("ids");
                    for (int i = 0; i < jsonArrayIds.length(); i++) {
                        JSONObject jsonObject = jsonArrayIds.getJSONObject(i);
                        // Every entry must carry DL_id. If any entry lacks it, the exception ends
                        // the loop and no list is posted, not even the entries already built.
                        int doorLockID = jsonObject.getInt("DL_id");
                        // Absent or null optional fields get defaults: type 0, name null, and -1
                        // for both valid_date and valid_count.
                        int type = jsonObject.isNull("type") ? 0 : jsonObject.getInt("type");
                        String name = jsonObject.isNull("name") ? null : jsonObject.getString("name");
                        long validDate = jsonObject.isNull("valid_date") ? -1 : jsonObject.getLong("valid_date");
                        int validTime = jsonObject.isNull("valid_count") ? -1 : jsonObject.getInt("valid_count");


                        DoorLockID doorLockID1 = new DoorLockID();
                        doorLockID1.setType(type);
                        doorLockID1.setDevice_id(deviceId);
                        doorLockID1.setName(name);
                        doorLockID1.setDL_id(doorLockID);
                        doorLockID1.setValid_date(validDate);
                        doorLockID1.setValid_count(validTime);

                        doorLockIDList.add(doorLockID1);
                    }
                    if (BaseActivity.mCurrentActivity instanceof DoorLockIDActivity || BaseActivity.mCurrentActivity instanceof DoorLockIDGroupActivity) {
                        EventBus.getDefault().post(doorLockIDList);
                    }
                }else {
                    if (BaseActivity.mCurrentActivity instanceof DoorLockIDActivity || BaseActivity.mCurrentActivity instanceof DoorLockIDGroupActivity) {
                        EventBus.getDefault().post(status);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

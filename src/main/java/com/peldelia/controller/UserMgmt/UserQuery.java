/*
 * Parses a user query reply into a local list of BwUser objects, one per entry in users. Each
 * entry's phone number, user name as alias, type as privilege, and valid_time_start, valid_time
 * and create_time strings are copied. No message is built and nothing is sent to any activity.
 */
package com.peldelia.controller.UserMgmt;

import com.peldelia.bean.BwUser;
import com.peldelia.inter.usermgmt.IUserQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户信息并解析用户列表
 */
public class UserQuery implements IUserQuery {
    @Override
    public void parserUserQueryData(JSONObject data) {
        List<BwUser> users = new ArrayList<BwUser>();
        if (data != null) {
            try {
                int status = data.getInt("status");
                // A nonzero status skips parsing and leaves the list empty.
                if (status == 0) {
                    JSONArray usersArray = data.getJSONArray("users");
                    for (int i = 0; i < usersArray.length(); i++) {
                        final JSONObject obj = usersArray.getJSONObject(i);
                        BwUser user = new BwUser();
                        // Every field is read with a strict getter, so an entry missing any of
                        // them throws. Parsing then stops, with only the earlier users in the
                        // list.
                        String phoneNum = obj.getString("phone_num");
                        String userName = obj.getString("user_name");
                        int type = obj.getInt("type");
                        String valid_time_start = obj.getString("valid_time_start");
                        String valid_time = obj.getString("valid_time");
                        String create_time = obj.getString("create_time");
                        user.setPhoneNum(phoneNum);
                        user.setUserAlias(userName);
                        user.setPrivilege(type);
                        user.setValidTimeStart(valid_time_start);
                        user.setValidTime(valid_time);
                        user.setCreateTime(create_time);
                        users.add(user);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Parses a user-list reply into BwUser entries and sends them to UserManagerActivity's handler as
 * what 0, with the status in arg1 and the list in obj. Each user carries a phone number, an alias,
 * a privilege, and its valid-start, valid and create times as strings. A nonzero status sends an
 * empty list, and a null reply or any other screen sends nothing.
 */
package com.peldelia.controller.GwUserMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.UserManagerActivity;
import com.peldelia.bean.BwUser;
import com.peldelia.inter.gwusermgmt.IGwUserList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*获取用户列表*/
public class GwUserList implements IGwUserList{
    @Override
    public void parserUserListData(JSONObject jsonObject) {
        // A fresh list is made on each call, so each message owns its own list.
        List<BwUser> list = new ArrayList<BwUser>();
        if(jsonObject!=null){
            try{
                // Status is required; a reply without it throws before any message is built.
                int status = jsonObject.getInt("status");
                if(status == 0){
                    JSONArray jsonArray = jsonObject.getJSONArray("users");
                    for(int i=0; i<jsonArray.length(); i++){
                        // Every entry needs all six fields, with privilege as an int; a single
                        // missing field throws and drops the whole reply.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        BwUser b = new BwUser();
                        String phone_num = jsonObject1.getString("phone_num");
                        String user_alias = jsonObject1.getString("user_alias");
                        int privilege = jsonObject1.getInt("privilege");
                        String valid_time_start = jsonObject1.getString("valid_time_start");
                        String valid_time = jsonObject1.getString("valid_time");
                        String create_time = jsonObject1.getString("create_time");
                        b.setPhoneNum(phone_num);
                        b.setUserAlias(user_alias);
                        b.setPrivilege(privilege);
                        b.setValidTimeStart(valid_time_start);
                        b.setValidTime(valid_time);
                        b.setCreateTime(create_time);
                        list.add(b);
                    }
                }

                Message message = new Message();
                message.what = 0;
                message.arg1 = status;
                message.obj = list;
                if(BaseActivity.mCurrentActivity instanceof UserManagerActivity){
                    ((UserManagerActivity)BaseActivity.mCurrentActivity).handler.sendMessage(message);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}

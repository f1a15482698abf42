/*
 * Collects the linkage ids listed in a delete reply and posts them with what 10, carrying the
 * reply status in arg1. The message goes to the handler of LinkManagerActivity or
 * LinkageControlActivity, whichever is current. When neither is in front, the list is built but
 * never sent.
 */
package com.peldelia.controller.LinkageMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.LinkManagerActivity;
import com.peldelia.activity.LinkageControlActivity;
import com.peldelia.inter.linkagemgmt.ILinkageDel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkageDel implements
        ILinkageDel {

    @Override
    public void parserLinkageDelData(JSONObject jsonObject) {

        if (jsonObject != null) {

            try {
                List<Integer> linkageList=new ArrayList<Integer>();

                // A missing status means 0, and a non-zero status posts an empty list. For
                // {"status":0,"linkage_list":[{"id":4},{"id":7}]} obj becomes [4, 7], in array
                // order with duplicates kept.
                int status = jsonObject.isNull("status") ? 0 : jsonObject.getInt("status");
                if (status == 0) {
                    //取出联动列表里的每个联动Id
                    JSONArray linkage_list = jsonObject.getJSONArray("linkage_list");
                    for (int i = 0; i < linkage_list.length(); i++) {
                        JSONObject linkage = linkage_list.getJSONObject(i);
                        int id = linkage.getInt("id");
                        linkageList.add(id);
                    }
                }
                Message hs = new Message();
                hs.what = 10;
                hs.arg1 = status;
                hs.obj = linkageList;

                if (BaseActivity.mCurrentActivity instanceof LinkManagerActivity) {


                    LinkManagerActivity ret = (LinkManagerActivity) BaseActivity.mCurrentActivity;
                    ret.mHandler.sendMessage(hs);
                }
                else if (BaseActivity.mCurrentActivity instanceof LinkageControlActivity) {
                    LinkageControlActivity ret = (LinkageControlActivity) BaseActivity.mCurrentActivity;
                    ret.mHandler.sendMessage(hs);
                }

            } catch (JSONException e) {
                // One entry without an id aborts the whole list: the exception is logged and no
                // message is posted.
                e.printStackTrace();
            }
        }
    }

}

/*
 * Reads a reply about one linkage and, on status 0, copies its id and state into a LinkageModel.
 * The model is posted with what 1 and the status in arg1, but only when LinkageControlActivity is
 * the current activity. With any other activity in front the result is dropped.
 */
package com.peldelia.controller.LinkageMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.LinkageControlActivity;
import com.peldelia.bean.LinkageModel;
import com.peldelia.inter.linkagemgmt.ILinkageControl;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkageControl implements
        ILinkageControl {

    @Override
    public void parserLinkageControlData(JSONObject jsonObject) {

        if (jsonObject != null) {

            try {
                LinkageModel linkageModel = new LinkageModel();



                // A missing status counts as 0. Any other status posts a model with no id or state
                // set.
                int status = jsonObject.isNull("status") ? 0 : jsonObject.getInt("status");

                JSONObject linkageObject = null;

                if (status == 0) {
                    linkageObject = jsonObject.getJSONObject("linkage");

                    //取出联动列表里的每个联动项

                    int id = linkageObject.getInt("id");
                    String state = linkageObject.getString("state");

                    linkageModel.setId(id);
                    linkageModel.setState(state);



                }

                Message hs = new Message();
                hs.arg1 = status;

                hs.obj = linkageModel;
                hs.what=1;

                if (BaseActivity.mCurrentActivity instanceof LinkageControlActivity) {
                    LinkageControlActivity activity = (LinkageControlActivity) BaseActivity.mCurrentActivity;
                    activity.mHandler.sendMessage(hs);
                }

            } catch (JSONException e) {
                // If "linkage", "id" or "state" is missing, the JSONException is logged and
                // nothing is posted.
                e.printStackTrace();
            }
        }
    }
}

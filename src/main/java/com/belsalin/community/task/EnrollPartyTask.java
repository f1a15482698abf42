/*
 * Enrolls the current user in a party, or cancels that enrollment, on a background thread while a
 * progress dialog is shown. The request carries the user profile from BrcApplication.userInfo plus
 * the party id and opera, sent as "type". A reply with status 100 has its buttonMsg and
 * buttonStatus stored in fields, which are passed with opera to DoneListener.success. Any other
 * outcome shows a failure toast and calls fail.
 */
package com.belsalin.community.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsalin.community.BrcApplication;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.CustomProgressDialog;
import com.renvelor.brc.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollPartyTask extends AsyncTask<String, Integer, Boolean> {

    private int partyId;
    private Context context = null;
    private CustomProgressDialog pd = null;
    private DoneListener listener;
    private int opera;

    /**
     * Values for opera; the chosen one is sent unchanged as the "type" parameter.
     */
    public static final int CANCEL = 0;
    public static final int ENROLL = 1;

    /**
     * Set only on the success path in doInBackground; otherwise they stay 0 and null.
     */
    private int buttonStatus;
    private String buttonMsg;

    /**
     * The listener must not be null, because onPostExecute calls it on both outcomes without a
     * check.
     */
    public EnrollPartyTask(int partyId, Context context, int opera, DoneListener listener) {
        super();
        this.partyId = partyId;
        this.context = context;
        this.listener = listener;
        this.opera = opera;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        cancelDialog();
        // Never null here, since doInBackground only returns literal true or false.
        if (result) {
            Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show();
            listener.success(opera, buttonStatus, buttonMsg);
        } else {
            Toast.makeText(context, R.string.failure, Toast.LENGTH_SHORT).show();
            listener.fail();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(String... args) {
        HashMap<String, Object> params = Utils.emptyHashMap();
        params.put("uid", BrcApplication.userInfo.getUid());
        // Region and project are sent as strings, while id and type go in as ints.
        params.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
        params.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
        params.put("projectname", BrcApplication.userInfo.getProjectname());
        params.put("id", partyId);
        params.put("type", opera);
        params.put("uname", BrcApplication.userInfo.getUname());
        params.put("telephone", BrcApplication.userInfo.getTelephone());

        String respond = HttpConnaction.doPost("http://act.community.example/api/applyactivity", params);
        // An empty reply or any status other than 100 counts as failure.
        if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
            return false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(respond);
                // getString and getInt throw JSONException when a key is missing, which turns the
                // whole call into failure; these locals shadow the fields and are copied in
                // through the setters.
                String buttonMsg = jsonObject.getString("buttonMsg");
                int buttonStatus = jsonObject.getInt("buttonStatus");
                setButtonStatus(buttonStatus);
                setButtonMsg(buttonMsg);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    protected void showDialog() {
        if (pd == null) {
            pd = CustomProgressDialog.createDialog(context);
        }
        pd.show();
    }

    /**
     * Only cancels a dialog that was actually created.
     */
    protected void cancelDialog() {
        if (pd != null) {
            pd.cancel();
        }
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public interface DoneListener {
        void success(int opera, int buttonStatus, String buttonMsg);

        void fail();
    }
}

/*
 * Changes one attribute of a group, or uploads a file for it, with a multipart POST while a
 * progress dialog is shown. When file is empty the paramKey/value pair is sent as a form field
 * next to uid and gid; otherwise only the file path goes in the file list and paramKey and value
 * are not sent. The outcome is shown as a toast and, when a listener was supplied, reported
 * through success or fail.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description：修改群组信息异步执行器
 */
public class ModifyGroupInfoTask extends AsyncTask<String, Integer, Boolean> {

    private HttpListener listener;
    private Context context = null;
    private CustomProgressDialog pd = null;
    private int groupId;
    private String paramKey;
    private String value;
    private String file;

    /**
     * Leaves listener null, so callers using this form only get the toast.
     */
    public ModifyGroupInfoTask(Context context, int groupId, String paramKey, String value, String file) {
        super();
        this.context = context;
        this.paramKey = paramKey;
        this.value = value;
        this.file = file;
        this.groupId = groupId;
    }


    public ModifyGroupInfoTask(HttpListener listener, Context context, int groupId, String paramKey, String value, String file) {
        super();
        this.listener = listener;
        this.context = context;
        this.paramKey = paramKey;
        this.value = value;
        this.file = file;
        this.groupId = groupId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (pd == null) {
            pd = CustomProgressDialog.createDialog(context);
        }
        pd.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // gid is turned into a string because this map holds only strings.
        HashMap<String, String> paramsMap = Utils.emptyHashMap();
        paramsMap.put("uid", BrcApplication.userInfo.getUid());
        paramsMap.put("gid", String.valueOf(groupId));
        // Stays empty when no file is given, so that request carries only form fields.
        List<String> fileList = new ArrayList<>();
        // For example, file null with paramKey "name" and value "x" sends uid, gid and name=x; a
        // non-empty file path sends uid, gid and the file only.
        if (TextUtils.isEmpty(file)) {
            paramsMap.put(paramKey, value);
        } else {
            fileList.add(file);
        }
        String respond = HttpConnaction.doPostMultiFile("http://act.community.example/api/setgroupinfo", fileList, paramsMap);
        // An empty reply or any status other than 100 counts as failure.
        if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Dismisses the dialog before showing the result.
        if (pd != null) {
            pd.cancel();
        }
        if (result) {
            Toast.makeText(context, R.string.success, Toast.LENGTH_LONG).show();
            // Checked because the first constructor never sets a listener.
            if (listener != null) {
                listener.success();
            }
        } else {
            Toast.makeText(context, R.string.failure, Toast.LENGTH_LONG).show();
            if (listener != null) {
                listener.fail();
            }
        }
        super.onPostExecute(result);
    }

    public interface HttpListener {
        void success();

        void fail();
    }
}

/*
 * Downloads the party theme list on a background thread and, back on the main thread, stores it
 * through PartyThemePreference as a SparseArray keyed by theme id. Nothing is saved when the reply
 * is empty or its status is not 100, so the previously stored themes remain.
 */
package com.belsalin.community.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.PartyTheme;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PartyThemePreference;
import com.belsalin.community.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class GetPartyThemeTask extends AsyncTask<String, Integer, Boolean> {

    private List<PartyTheme> photoTagTemp = Utils.emptyArrayList();
    private Context context = null;

    public GetPartyThemeTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HashMap<String, Object> paramsMap = Utils.emptyHashMap();
        paramsMap.put("uid", BrcApplication.userInfo.getUid());
        String respond = HttpConnaction.doGet("http://act.community.example/api/activitythemebylist", paramsMap);
        if (TextUtils.isEmpty(respond) || ResponsePraseUtil.getStatusFromJson(respond) != 100) {
            return false;
        }
        // Reached only for a non-empty reply with status 100.
        String data = ResponsePraseUtil.getDataFromJson(respond);
        photoTagTemp.clear();
        photoTagTemp.addAll(JSON.parseArray(data,PartyTheme.class));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            // Built on the main thread from the list filled in doInBackground.
            SparseArray<PartyTheme> partyThemes = new SparseArray<>();
            for (PartyTheme photoTag : photoTagTemp) {
                // put replaces an existing key, so with two themes sharing id 3 the later one in
                // the list is kept.
                partyThemes.put(photoTag.getId(), photoTag);
            }
            PartyThemePreference partyThemePreference = new PartyThemePreference(context);
            partyThemePreference.savePartyTheme(partyThemes);
        }
        super.onPostExecute(aBoolean);
    }
}

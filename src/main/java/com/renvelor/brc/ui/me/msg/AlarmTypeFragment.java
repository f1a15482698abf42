/*
 * Paged list of alarm messages for the stored project, filtered by the status string given at
 * creation. ListFragment drives paging through queryData, pageNum and pageSize. Each answer
 * replaces the list on page 1 or is appended on later pages, and isMoreData stays true only while
 * pages come back full. A tap opens AlarmMessageDetailActivity with that Alarm, and an
 * AlarmMsgRead event on the main thread calls refreshData so the read marks update.
 */
package com.renvelor.brc.ui.me.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.bean.EventBus.AlarmMsgRead;
import com.renvelor.brc.ui.ListFragment;
import com.renvelor.brc.ui.me.msg.data.Alarm;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of the alarm messages: the messages of the current project with the given read status
 * ("" all, "1" read, "0" unread). A tap opens the detail, which marks the message read; the list
 * reloads when that is reported.
 */
public class AlarmTypeFragment extends ListFragment {
    /**
     * Sent as the status query parameter; it is the empty string when no argument was given.
     */
    private String mStatus;
    /**
     * The adapter reads this same list, so changes only need notifyDataSetChanged.
     */
    private final List<Alarm> mAlarms = new ArrayList<>();
    private AlarmAdapter mAdapter;

    /**
     * The status travels in the arguments bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static AlarmTypeFragment getInstance(String status) {
        AlarmTypeFragment fragment = new AlarmTypeFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments() != null ? getArguments().getString("status", "") : "";
        // BaseFragment registers this with EventBus (and unregisters it in onDestroy).
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmRead(AlarmMsgRead event) {
        // A read report for any message reloads this tab.
        refreshData();
    }

    @Override
    public void queryData() {
        // Requests the current page, with projectId from shared storage and the app key and secret
        // as headers.
        OkHttpUtils.get("https://api.example/communitycenter/api/app/community/list")
                .tag(this)
                .params("projectId", new SpUtil(mActivity).getStringValue("projectId"))
                .params("status", mStatus)
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .headers("appKey", "YOUR_APP_KEY")
                .headers("appSecret", "YOUR_APP_SECRET")
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        // loadCompleted runs first in both branches, so loading ends whatever the
                        // outcome.
                        loadCompleted();
                        showLoadFailedPage();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject t, Request request, Response response) {
                        loadCompleted();
                        // The status field in the body decides success, not the HTTP code; any
                        // value but 200 shows the failure page.
                        if (t.optInt("status") != 200) {
                            showLoadFailedPage();
                            return;
                        }
                        JSONArray data = t.optJSONArray("data");
                        // A missing data array counts as an empty page.
                        List<Alarm> list = data == null ? new ArrayList<>()
                                : new Gson().fromJson(data.toString(), new TypeToken<List<Alarm>>() {
                                }.getType());
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNum == 1) {
                            mAlarms.clear();
                        }
                        mAlarms.addAll(list);
                        // A full page means more may follow: with pageSize 20, a page of 20 rows
                        // keeps paging and a page of 7 stops it.
                        isMoreData = list.size() == pageSize;
                        getAdapter().notifyDataSetChanged();
                        showFooterIfNoMoreData();
                        if (mAlarms.size() > 0) {
                            showLoadSuccessPage();
                        } else {
                            showEmptyPage();
                        }
                    }
                });
    }

    @Override
    public BaseAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new AlarmAdapter(mAlarms);
        }
        return mAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header takes position 0.
        position -= 1;
        // Skips positions outside the data, such as the header itself, which becomes -1.
        if (position >= 0 && position < mAlarms.size()) {
            Intent intent = new Intent(mActivity, AlarmMessageDetailActivity.class);
            // The Alarm travels as an intent extra, so it has to be Serializable or Parcelable.
            intent.putExtra("data", mAlarms.get(position));
            startActivity(intent);
        }
    }

    class AlarmAdapter extends SimpleAdapter<Alarm> {

        AlarmAdapter(List<Alarm> data) {
            super(data, mActivity, R.layout.item_alarm_message);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given.
            View view = convertView != null ? convertView : makeView();
            Alarm alarm = getItem(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(alarm.getBtype());
            ((TextView) view.findViewById(R.id.tv_des)).setText(alarm.getDescription());
            ((TextView) view.findViewById(R.id.tv_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(alarm.getMsgTime()));
            // The unread dot shows only for status 0; INVISIBLE hides it while keeping the row
            // layout unchanged.
            view.findViewById(R.id.v_unread).setVisibility(alarm.getMessageStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}

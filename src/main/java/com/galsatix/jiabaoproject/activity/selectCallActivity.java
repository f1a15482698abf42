/*
 * Lists up to 50 of the most recent call-log entries and returns the one the user taps as a
 * guest's phone number and name. initData starts an asynchronous call-log query sorted newest
 * first. MyAsyncQueryHandler turns the returned rows into Contact objects, builds the adapter from
 * them, and switches between the list and the empty prompt. refreshNessaryData reruns the same
 * query. A tap on a row with a number of 11 or more characters returns a GuestInfo with result
 * code 10 and closes the screen; shorter numbers only show a message.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.RefreshNessaryDataInterface;
import com.galsatix.jiabaoproject.adapter.CallAdapter;
import com.galsatix.jiabaoproject.base.BaseFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.constant.Contact;
import com.galsatix.jiabaoproject.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class selectCallActivity extends BaseFragmentActivity implements RefreshNessaryDataInterface {
    private AsyncQueryHandler asyncQuery;
    private Uri uri;
    private String[] projection;
    private List<Contact> mContactList;
    private CallAdapter adapter;
    private ListView callLogListView;

    /**
     * Result code the caller checks to read the chosen GuestInfo from the result intent.
     */
    private final int RESULT_SELECT_CALL = 10;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("通话记录");
        setMoreHide();
    }

    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_select_call, null);
        callLogListView = (ListView) view.findViewById(R.id.lv_call);
        // Hands this activity, as a RefreshNessaryDataInterface, to the prompt view together with
        // the empty-state text.
        setIsOpenPromptView(false, true, this, "未查询到通话记录信息");
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        asyncQuery = new MyAsyncQueryHandler(getContentResolver());
        uri = CallLog.Calls.CONTENT_URI;// 外部数据库uri
        // Only these four columns are fetched; onQueryComplete looks each one up by name.
        projection = new String[]{
                CallLog.Calls.DATE,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE,
                CallLog.Calls.CACHED_NAME
        };
        // Token 0, no cookie, no selection, newest first, so the 50-row cap in onQueryComplete
        // keeps the latest calls.
        asyncQuery.startQuery(0, null, uri, projection, null, null, "date DESC");

        callLogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mContactList directly, which matches because the
                // adapter is built from that same list.
                Contact contact = mContactList.get(position);
                String tel = contact.number;
                // Numbers shorter than 11 characters are rejected. Longer ones keep their last 11
                // characters, so a 14-character number loses a 3-character prefix such as a
                // country code.
                if (tel.length() >= 11) {
                    if (tel.length() > 11) {
                        tel = tel.substring(tel.length() - 11);
                    }
                    Intent intent = new Intent();
                    GuestInfo guestInfo = new GuestInfo();
                    guestInfo.setGuestPhone(tel);
                    // The cached name can be null for numbers with no saved contact, and it is
                    // passed on as is.
                    guestInfo.setGuestName(contact.name);
                    intent.putExtra("guestInfo", guestInfo);
                    setResult(RESULT_SELECT_CALL, intent);
                    finish();
                } else {
                    T.showLong(mContext, "只支持手机号码邀请");
                }
            }
        });
    }

    @Override
    public void refreshNessaryData() {
       // Same query as initData; its completion replaces mContactList and the adapter.
       asyncQuery.startQuery(0, null, uri, projection, null, null, "date DESC");
    }

    private void setAdapter(List<Contact> list) {
        adapter = new CallAdapter(this, list);
        callLogListView.setAdapter(adapter);
    }

    /*********************
     * 查询通话记录
     ***************/
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            dismissLoadingDialog();
            if (cursor != null && cursor.getCount() > 0) {
                mContactList = new ArrayList<Contact>();
                // "hh" is the 12-hour field with no AM/PM marker, so a 14:05 call and a 02:05 call
                // both show 02:05.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd   hh:mm");
                cursor.moveToFirst(); // 游标移动到第一项
                int mCount = 0;
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Stops after 50 rows, so long call logs are truncated to the newest 50.
                    if (mCount >= 50) {
                        break;
                    }
                    cursor.moveToPosition(i);
                    Date callDate = new Date(cursor.getLong(cursor
                            .getColumnIndex(CallLog.Calls.DATE)));
                    String number = cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.NUMBER)); // 电话号码
                    int type = cursor.getInt(cursor
                            .getColumnIndex(CallLog.Calls.TYPE)); // 通话类型
                    String name = cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_NAME));
                    Contact contact = new Contact();
                    contact.number = number; // 电话号码
                    contact.name = name; // 联系人
                    contact.type = type; // 呼入呼出未接
                    // The date is stored pre-formatted as text, so the adapter only displays it.
                    contact.date = formatter.format(callDate);

                    mContactList.add(contact);
                    mCount++;
                }
                if (mContactList.size() > 0) {
                    setAdapter(mContactList);
                    setContentVisiable(true);
                    setEmptyVisiable(false);
                }
            } else {
                // A null or empty cursor shows the empty prompt; an earlier list and adapter are
                // left as they were.
                setEmptyVisiable(true,"未查询到通话记录信息");
            }
            if (cursor != null) {
                // Closed here because every needed value has already been copied into Contact
                // objects.
                cursor.close();
            }
            super.onQueryComplete(token, cookie, cursor);
        }

    }

}

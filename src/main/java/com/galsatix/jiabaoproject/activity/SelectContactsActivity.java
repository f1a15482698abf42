/*
 * Lists every address-book phone entry with a tick box, pre-ticks the entries whose digits-only
 * phone equals a guest passed in, and returns the ticked ones. mContacts and the ListView rows are
 * filled in the same loop, so list position i always means mContacts.get(i). initData relies on
 * the list view that initView finds.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsatix.jiabaoproject.base.BaseScrollFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.utils.StringUtils;
import com.renvelor.brc.R;

import java.util.ArrayList;

/**
 * Picks guests from the address book. Guests passed in GUEST_LIST start ticked; "完成" answers
 * with the ticked contacts in GUEST_LIST under the result code passed as "code".
 */
public class SelectContactsActivity extends BaseScrollFragmentActivity {

    private ListView mContactsListView;
    private final ArrayList<GuestInfo> mContacts = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_select_contacts);
        setCustomTitle("选择联系人");
        setMoreText("完成");
        mContactsListView = (ListView) findViewById(R.id.lv_contacts);
        // Multiple-choice mode is what lets setItemChecked and isItemChecked track ticks by
        // position.
        mContactsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        // The query gives one row per phone number, sorted by display name, so a contact with two
        // numbers appears as two rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GuestInfo guestInfo = new GuestInfo();
                guestInfo.setGuestName(cursor.getString(0));
                // Keeps digits only, so "+1 (555) 010-0000" becomes "15550100000"; a null number
                // becomes "".
                guestInfo.setGuestPhone(cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", ""));
                guestInfo.setGuestCarNo("");
                mContacts.add(guestInfo);
                rows.add(guestInfo.getGuestName() + "  " + guestInfo.getGuestPhone());
            }
            cursor.close();
        }
        mContactsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        ArrayList<GuestInfo> added = (ArrayList<GuestInfo>) getIntent().getSerializableExtra("GUEST_LIST");
        // The null check sits in the loop condition, so ticking is skipped when the extra is
        // absent. Every row is tested against every passed guest, so a passed phone must be
        // digits-only to match.
        for (int i = 0; added != null && i < mContacts.size(); i++) {
            for (GuestInfo guestInfo : added) {
                if (StringUtils.isEquals(guestInfo.getGuestPhone(), mContacts.get(i).getGuestPhone())) {
                    mContactsListView.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    protected void titleBarDoMore(View v) {
        ArrayList<GuestInfo> selected = new ArrayList<>();
        for (int i = 0; i < mContacts.size(); i++) {
            if (mContactsListView.isItemChecked(i)) {
                selected.add(mContacts.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("GUEST_LIST", selected);
        // The result code comes from the "code" extra and is 10 when that extra is absent; the
        // chosen guests go back under the same GUEST_LIST key.
        setResult(getIntent().getIntExtra("code", 10), intent);
        finish();
    }
}

/*
 * Hosts a single RoomFragment in fl_content and lets that fragment handle key presses first. A
 * fragment is created and added only on a fresh start. After recreation, the one the fragment
 * manager restored is looked up and reused.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.RoomFragment;

public class RoomActivity extends BaseFragmentActivity {

    private RoomFragment roomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_single_fragment);
        // After recreation the restored fragment is found by its container id, which avoids adding
        // a second copy on top of it.
        if (savedInstanceState != null)
            roomFragment = (RoomFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        boolean restored = roomFragment != null;
        if (!restored)
            init();
        getIntentData();
        if (!restored)
            addFragment();
    }

    private void getIntentData() {

    }

    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.fl_content, roomFragment);
        transaction.commit();
    }

    private void init()
    {
        roomFragment = new RoomFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // instanceof is also false while roomFragment is null; the fragment's onKeyDown returning
        // true consumes the key, otherwise the activity's default handling runs.
        if (roomFragment instanceof RoomFragment
        && roomFragment.onKeyDown(keyCode,event))
            return true;
        return super.onKeyDown(keyCode, event);
    }
}

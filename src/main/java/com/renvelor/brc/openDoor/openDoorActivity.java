/*
 * The screen drives LanOpenDoorUtils and learns its progress only through two in-app broadcasts:
 * one per door found during the search, and one carrying the connect result after an open. The
 * receiver is registered before the search starts, so no early result is lost, and it is removed
 * in onDestroy. A tapped row's position plus one is passed back as the door id. This works because
 * rows are appended in the order the door ids arrive.
 */
package com.renvelor.brc.openDoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

/**
 * Opens a Wi-Fi door of the kind in "DoorType" (1 front door, 2 cell door): lists the doors whose
 * Wi-Fi is in reach and opens the one tapped.
 */
public class openDoorActivity extends BaseActivity {
    private static final String ACTION_FOUND = "com.renvelor.brc.openDoor.SearchWifiReceiver";
    private static final String ACTION_CONNECT = "com.renvelor.brc.openDoor.SearchControllerSNReceiver";
    /**
     * Kept from the intent so the search and the later open use the same door type.
     */
    private int mDoorType;
    private TextView mStatus;
    private ArrayAdapter<String> mAdapter;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FOUND.equals(intent.getAction())) {
                // Doors arrive one by one with DoorID 1, 2, ...; DoorID 0 means none was found.
                if (intent.getIntExtra("DoorID", 0) == 0) {
                    // Any later door with a non-zero id clears this message again.
                    mStatus.setText(R.string.open_door_none);
                } else {
                    mStatus.setText("");
                    mAdapter.add(intent.getStringExtra("DoorName"));
                }
            } else if (intent.getIntExtra("flag", 0) == 0) {
                mStatus.setText(R.string.open_door_connect_failed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        // A missing extra falls back to 1.
        mDoorType = getIntent().getIntExtra("DoorType", 1);
        mStatus = findViewById(R.id.tv_status);
        ListView list = findViewById(R.id.lv_doors);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                LanOpenDoorUtils.getSingle(AppContext.getInstance()).openDoor(mDoorType, position + 1));
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        IntentFilter filter = new IntentFilter(ACTION_FOUND);
        filter.addAction(ACTION_CONNECT);
        // Not exported, so only broadcasts sent from inside the app reach this receiver.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        mStatus.setText(R.string.open_door_searching);
        LanOpenDoorUtils.getSingle(AppContext.getInstance()).startSearchSNWifi(mDoorType);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate; without it the activity would stay referenced
        // by the system after it is destroyed.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}

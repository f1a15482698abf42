/*
 * Hosts a ShareFragment and attaches a ShareViewPresenter configured from the launching Intent's
 * extras. The fragment is first looked up by its class-name tag, so a recreated activity reuses
 * the one the fragment manager restored instead of adding a second. bizType picks the presenter
 * constructor: MEMBER_ADD uses the room, device and scene id lists, while ROOM_SHARE, HOUSE_SHARE
 * and HOUSE_TRANSFER use group, room and house names. Any other bizType gets no presenter.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.ShareFragment;

import java.util.ArrayList;

public class ShareActivity extends BaseFragmentActivity {

    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_HOUSE_NAME = "houseName";
    public static final String KEY_ROOM_NAME = "roomName";
    public static final String KEY_BIZTYPE = "bizType";
    private ShareFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.share_activity);

        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        String roomId = getIntent().getStringExtra(KEY_ROOM_ID);
        String houseName = getIntent().getStringExtra(KEY_HOUSE_NAME);
        String roomName = getIntent().getStringExtra(KEY_ROOM_NAME);
        String bizType = getIntent().getStringExtra(KEY_BIZTYPE);
         // These list extras are read under literal keys rather than the KEY_ constants.
         ArrayList<String> roomIds = getIntent().getStringArrayListExtra("roomIds");
         ArrayList<String> deviceIds = getIntent().getStringArrayListExtra("deviceIds");
         ArrayList<String> sceneIds= getIntent().getStringArrayListExtra("sceneIds");


        fragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag(ShareFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new ShareFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, ShareFragment.class.getSimpleName())
                    .disallowAddToBackStack()
                    .commit();
        }
        if (bizType.equals("MEMBER_ADD")){
            // The presenter registers itself with the fragment through setPresenter in its
            // constructor; no reference to it is kept here.
            new ShareViewPresenter(bizType, groupId, roomIds != null?roomIds:null, deviceIds != null ?deviceIds:null, sceneIds!= null ? sceneIds:null, fragment);
        }
        else if (bizType.equals("ROOM_SHARE")){
            if (roomName == null) {
                // Supplies a default room name when the Intent carries none.
                roomName = "房间内";
            }
            new ShareViewPresenter(bizType, groupId, roomId, houseName, roomName, fragment);
        }
        else if (bizType.equals("HOUSE_SHARE") || bizType.equals("HOUSE_TRANSFER")) {
            new ShareViewPresenter(bizType, groupId, roomId, houseName, roomName, fragment);


        }

        // Result code 2 is set on every creation, whatever the bizType.
        setResult(2);


    }
}

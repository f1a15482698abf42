/*
 * Hosts the scene log screen for one group. start() launches it with the groupId as an extra.
 * onCreate reads that id and pairs a LogListFragment with a new LogListPresenter whose timestamp
 * is the current time. On first creation it adds the fragment; after recreation it reuses the
 * fragment found by its tag.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseFragmentActivity;
import com.belsalin.iot.iot_library.fragment.scene.Utils;
import com.belsalin.iot.iot_library.fragment.scene.data.SceneRepository;

public class LogListActivity extends BaseFragmentActivity {

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, LogListActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing instance of this screen and clears
        // activities above it, rather than creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_list_activity);
        String groupId = null;
        if(null != getIntent()) {
            groupId = getIntent().getStringExtra("groupId");
        }
        if (null == savedInstanceState) {
            LogListFragment fragment = new LogListFragment();
            Utils.checkNotNull(groupId);
            // The presenter's constructor calls setPresenter on the fragment, so the presenter
            // exists before the fragment's onViewCreated calls start.
            new LogListPresenter(SceneRepository.getInstance(), fragment, groupId,System.currentTimeMillis());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment,
                            LogListFragment.class.getSimpleName())
                    .disallowAddToBackStack()
                    .commit();
        } else {
            // The presenter is not kept in saved state, so after recreation a new one is bound to
            // the fragment found by its tag.
            LogListFragment fragment = (LogListFragment) getSupportFragmentManager()
                    .findFragmentByTag(LogListFragment.class.getSimpleName());
            if (null != fragment) {
                Utils.checkNotNull(groupId);
                // The restored fragment's view is created later, so the presenter is set in time.
                new LogListPresenter(SceneRepository.getInstance(), fragment, groupId,System.currentTimeMillis());
            }
        }
    }
}

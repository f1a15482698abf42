/*
 * Shows the scene list by hosting SceneListFragment in fl_content and building a
 * SceneListPresenter over it. The presenter gets the shared SceneRepository and the current house
 * id and role from RequestDatas. init must run before the isAdded check, because init is what sets
 * the fragment. On back, the result code tells the caller whether the list needs a refresh.
 */
package com.belsalin.iot.iot_library.fragment.scene.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseFragmentActivity;
import com.belsalin.iot.iot_library.fragment.scene.data.SceneRepository;
import com.belsalin.iot.iot_library.fragment.scene.list.SceneListFragment;
import com.belsalin.iot.iot_library.fragment.scene.list.SceneListPresenter;
import com.belsalin.iot.iot_library.util.RequestDatas;

/**
 * 情景模式列表
 */

public class SceneListActivity extends BaseFragmentActivity {

    private SceneListFragment sceneListFragment;
    private SceneListPresenter sceneListPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_has_single_fragment);

        init();

        getIntentData();

        // Adding only when the fragment is not already attached keeps a reused fragment from being
        // added a second time.
        if (!sceneListFragment.isAdded()) {
            addFragment();
        }
    }

    private void init() {
        // After the activity is recreated, the fragment manager may still hold the fragment in
        // fl_content. It is reused here instead of creating a new one.
        sceneListFragment = (SceneListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (sceneListFragment == null) {
            sceneListFragment = new SceneListFragment();
        }
        sceneListPresenter = new SceneListPresenter(SceneRepository.getInstance(),sceneListFragment, RequestDatas.getCurrentHouseId(), RequestDatas.getCurrentHouseRole());
    }

    private void getIntentData() {
    }

    private void addFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, sceneListFragment);
        fragmentTransaction.commit();
    }

    /**
     * 后退时如果{@link #sceneListFragment}需要刷新，则返回1，否则返回0
     */
    @Override
    public void onBackPressed() {
        if (sceneListFragment.isNeedRefresh) {
            // Result 1 asks the caller to refresh its list; 0 asks for no refresh.
            setResult(1);
        } else {
            setResult(0);
        }
        // Called after setResult because the default back handling finishes the activity, and the
        // result has to be set before that.
        super.onBackPressed();
    }
}

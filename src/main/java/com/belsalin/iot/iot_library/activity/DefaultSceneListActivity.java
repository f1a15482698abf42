/*
 * Hosts two pages: a list of preset scenes taken from the intent extra "defaultScenes", and a
 * SceneListFragment for custom scenes, switched by showPage. Tapping a scene's text shows a dialog
 * and asks PresetSceneInstance to switch to that scene; EventBus messages 1001, 1009 and 1002 then
 * confirm or undo the selection and close the dialog. Tapping a row opens
 * DefaultSceneDetailActivity for a result, and a returned position equal to the active scene
 * applies that scene again. The custom page's sort mode is entered and left through the sort
 * buttons and the fragment. The selected position is handed back to the caller on back.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.aliyun.iot.aep.component.router.Router;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.DefaultSceneWideAdapter;
import com.belsalin.iot.iot_library.entity.DefaultScene;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.fragment.scene.data.SceneRepository;
import com.belsalin.iot.iot_library.fragment.scene.list.SceneListFragment;
import com.belsalin.iot.iot_library.fragment.scene.list.SceneListPresenter;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.PresetSceneInstance;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultSceneListActivity extends BaseFragmentActivity {
    ListView defaultSceneLV;

    TextView installTV;
    TextView smartTV;

    ImageView addSceneIV;

    ImageView sortIV;

    LinearLayout sortIVLL;

    LinearLayout sortTextLL;

    private DefaultSceneWideAdapter adapter;
    /**
     * Checked in onActivityResult to recognise results coming back from the detail screen.
     */
    private static final int REQUEST_CODE_SCENE_DETAIL_ACTIVITY = 1001;

    /**
     * Result extra that carries currentSelectIndex back to the caller.
     */
    public static final String KEY_CURRENT_SELECT_SCENE_INDEX = "currentSelectSceneIndex";

    //当前点击的值
    private int currentClickIndex = -1;
    //当前选中的值,初始值为-1
    private int currentSelectIndex = -1;

    /**
     * 0 is the preset page and 1 the custom page; sortChange acts only when this is 1.
     */
    private int currentPage;

    private List<DefaultScene> defaultScenes;
    private FragmentManager fragmentManager;
    private SceneListFragment sceneListFragment;
    private SceneListPresenter sceneListPresenter;
    /**
     * Kept so that a return to the custom page shows the save and cancel controls again if sorting
     * was still in progress.
     */
    private boolean isSorting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_default_scene_list);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        Intent intent = this.getIntent();
        List<DefaultScene> dList = intent.getParcelableArrayListExtra("defaultScenes");
        defaultScenes = dList;

        // With a null or empty list, no adapter or listeners are set and the preset page stays
        // empty.
        if (dList != null && dList.size() != 0) {
            adapter = new DefaultSceneWideAdapter(this, R.layout.scene_wide_item, defaultScenes);
            adapter.setOnItemclickListener(new DefaultSceneWideAdapter.OnItemclickListener() {
                @Override
                public void onTextClick(int position) {
                    // Set before the switch completes; event 1001 then overwrites it with the
                    // index actually confirmed, and 1009 or 1002 restores the scene still in use.
                    currentSelectIndex = position;
                    showDialog();
                    PresetSceneInstance.getInstance().handleScene(position);
                }
            });
            defaultSceneLV.setAdapter(adapter);
            defaultSceneLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    L.i("position==" + i + " " + defaultScenes.get(i));
                    //跳转到场景详情页面
                    currentClickIndex = i;
                    Intent intent = new Intent(DefaultSceneListActivity.this, DefaultSceneDetailActivity.class);
                    intent.putExtra(DefaultSceneDetailActivity.KEY_DEFAULT_SCENE, defaultScenes.get(i));
                    intent.putExtra(DefaultSceneDetailActivity.KEY_CURRENT_INDEX, currentClickIndex);
                    startActivityForResult(intent, REQUEST_CODE_SCENE_DETAIL_ACTIVITY);
                }
            });

            // The initial selection is the first scene marked enabled. It stays -1 when no scene
            // is enabled.
            updateCurrentSelectIndex(defaultScenes);
        }


        // After the activity is recreated the fragment already exists in the container, so it is
        // reused and given the presenter instead of adding a second copy.
        sceneListFragment = (SceneListFragment) getSupportFragmentManager().findFragmentById(R.id.pageContainerFL);
        if (sceneListFragment == null) {
            sceneListFragment = new SceneListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("isHideHeader", 1);
            sceneListFragment.setArguments(bundle);
        }
        // A new presenter is created on each call and linked to the fragment, using the current
        // house id and role from RequestDatas.
        sceneListPresenter = new SceneListPresenter(SceneRepository.getInstance(),
                sceneListFragment, RequestDatas.getCurrentHouseId(), RequestDatas.getCurrentHouseRole());
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!sceneListFragment.isAdded()) {
            transaction.add(R.id.pageContainerFL, sceneListFragment);
        }
        transaction.commit();

        // The screen always opens on the preset page, with the fragment hidden.
        showPage(0);

    }

    private void showPage(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The selected tab gets white background and accent text, and the other tab the reverse.
        if (index == 0) {
            defaultSceneLV.setVisibility(View.VISIBLE);
            transaction.hide(sceneListFragment);
            installTV.setTextColor(getResources().getColor(R.color.color_2BB2C1));
            installTV.setBackgroundColor(Color.WHITE);
            smartTV.setTextColor(Color.WHITE);
            smartTV.setBackgroundColor(getResources().getColor(R.color.color_2BB2C1));

            sortIVLL.setVisibility(View.GONE);
            sortTextLL.setVisibility(View.GONE);
        } else {
            defaultSceneLV.setVisibility(View.GONE);
            transaction.show(sceneListFragment);
            smartTV.setTextColor(getResources().getColor(R.color.color_2BB2C1));
            smartTV.setBackgroundColor(Color.WHITE);
            installTV.setTextColor(Color.WHITE);
            installTV.setBackgroundColor(getResources().getColor(R.color.color_2BB2C1));

            // Sort controls appear only for role 1. Other users keep them hidden, because
            // showPage(0) hid them when the screen opened.
            if (RequestDatas.currentHouse != null
                    && RequestDatas.currentHouse.getRole() == 1) {
                if (isSorting) {
                    sortIVLL.setVisibility(View.GONE);
                    sortTextLL.setVisibility(View.VISIBLE);
                } else {
                    sortIVLL.setVisibility(View.VISIBLE);
                    sortTextLL.setVisibility(View.GONE);
                }
            }
        }

        transaction.commit();
        currentPage = index;
    }


    @OnClick(R2.id.addSceneIV)
    public void addScene() {
        // Sets the fragment's refresh flag before the scene editor is opened.
        if (sceneListFragment != null)
            sceneListFragment.shouleRefreshFragment = true;
        Bundle bundle = new Bundle();
        bundle.putString("sceneType", "hc");

        bundle.putString("groupId", sceneListPresenter.groupId());

        // Opens the scene editor with request code 2. onActivityResult here reacts only to
        // REQUEST_CODE_SCENE_DETAIL_ACTIVITY.
        Router.getInstance().toUrlForResult(this, "link://router/scene", 2, bundle);
    }

    @OnClick(R2.id.sortIV)
    public void sortChange() {
        // Sorting applies only to custom scenes, so a tap on the preset page is ignored.
        if (currentPage == 1) {
            isSorting = true;
            showOrHideSortText(true);
            sceneListFragment.toggleOrderMode(true);
        }

    }


    @OnClick(R2.id.saveTV)
    public void saveSort() {
        // Saving and cancelling both leave sort mode and bring back the sort icon.
        sceneListFragment.saveOrder();
        isSorting = false;
        showOrHideSortText(false);
    }


    @OnClick(R2.id.cancelTV)
    public void cancelSort() {
        sceneListFragment.cancelOrder();
        isSorting = false;
        showOrHideSortText(false);
    }


    private void showOrHideSortText(boolean isShow) {
        if (isShow) {
            sortIVLL.setVisibility(View.GONE);
            sortTextLL.setVisibility(View.VISIBLE);
        } else {
            sortIVLL.setVisibility(View.VISIBLE);
            sortTextLL.setVisibility(View.GONE);
        }
    }


    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    @OnClick(R2.id.defalutScenePage)
    public void defalutScenePage() {
        showPage(0);
    }

    @OnClick(R2.id.customScenePage)
    public void customScenePage() {
        showPage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }

        switch (eventMessage.type) {

            // The message is the scene position. Positions 0 to 3 each get their own toast, and
            // any position then becomes the only enabled scene before the dialog closes.
            case 1001: {

                int updateIndex = (int) eventMessage.message;
                switch (updateIndex) {
                    case 0: {
                        String text = getString(R.string.switch_scene_to_home_pattern);
                        L.toastLong(this, text);
                    }
                    break;
                    case 1: {
                        String text = getString(R.string.switch_scene_to_leave_pattern);
                        L.toastLong(this, text);
                    }
                    break;
                    case 2: {
                        String text = getString(R.string.switch_scene_to_sleep_pattern);
                        L.toastLong(this, text);
                    }
                    break;

                    case 3: {
                        String text = getString(R.string.switch_scene_to_relax_pattern);
                        L.toastLong(this, text);
                    }
                    break;
                }
                updatePresetSceneState(updateIndex);
                cancelDialog();
            }
            break;

            case 1009: {
                //处理失败
                String errorMsg = (String) eventMessage.message;
                L.t(this, errorMsg);
                // Clearing the index first means a list with no enabled scene leaves it at -1.
                currentSelectIndex = -1;
                updateCurrentSelectIndex(defaultScenes);
                cancelDialog();
            }
            break;

            // Shows a toast only: the dialog stays open and the selection is not changed.
            case 1004: {
                String errorMsg = getString(R.string.switch_scene_has_no_administrator_rights);
                L.t(this, errorMsg);
            }
            break;

            case 1002: {
                String errorMsg = getString(R.string.preset_scene_has_no_devices);
                L.t(this, errorMsg);
                currentSelectIndex = -1;
                updateCurrentSelectIndex(defaultScenes);
                cancelDialog();
            }
            break;
        }

    }

    //更新按钮状态
    private void updatePresetSceneState(int updateIndex) {
        currentSelectIndex = updateIndex;
        // For example, with four scenes and updateIndex 2, only scene 2 ends up enabled and the
        // other three are disabled, then the adapter is refilled.
        for (int index = 0; index < defaultScenes.size(); index++) {
            if (index == updateIndex) {
                defaultScenes.get(index).setEnable(true);
            } else {
                defaultScenes.get(index).setEnable(false);
            }
        }
        adapter.replaceAll(defaultScenes);
    }


    /**
     * Takes the first enabled, non-null scene. When none is enabled, currentSelectIndex keeps its
     * previous value.
     */
    private void updateCurrentSelectIndex(List<DefaultScene> dList) {
        int size = dList.size();
        DefaultScene defaultScene = null;
        for (int index = 0; index < size; index++) {
            defaultScene = dList.get(index);
            if (defaultScene != null && defaultScene.isEnable() == true) {
                currentSelectIndex = index;
                break;
            }
        }
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent();
        // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK.
        setResult(1, intent);
        intent.putExtra(KEY_CURRENT_SELECT_SCENE_INDEX, currentSelectIndex);

        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is the code the detail screen sets on back.
        if (RESULT_OK == resultCode
                && requestCode == REQUEST_CODE_SCENE_DETAIL_ACTIVITY) {
            if (data != null) {
                int index = data.getIntExtra(DefaultSceneDetailActivity.KEY_CURRENT_INDEX, -1);
                // Only the active scene is applied again. For example, with scene 1 selected, a
                // returned 1 calls handleScene(1), while a returned 2 or -1 does nothing.
                if (index >= 0 && index == currentSelectIndex) {
                    //当前场景，需要重新处理
                    showDialog();
                    PresetSceneInstance.getInstance().handleScene(index);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}

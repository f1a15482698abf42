/*
 * Builds the preset-scene list screen from DefaultScene objects passed in its intent and checks
 * each row's state label, the refused switch, the detail intent and the index reported on back.
 * The current house is a static field of RequestDatas, set by each test and cleared after it. The
 * ListView is measured and laid out by hand so its rows exist before they are read. The second
 * test checks that a scene with no name still gets a row.
 */
package com.belsalin.iot.iot_library.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.entity.DefaultScene;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.belsalin.iot.iot_library.util.RequestDatas;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The preset security scenes of the house: which is in use, switching without devices, the detail page, the one reported back. */
@RunWith(RobolectricTestRunner.class)
public class DefaultSceneListActivityTest {

    @After
    public void tearDown() {
        // currentHouse is static, so it must be cleared or the next test would start with this
        // house.
        RequestDatas.clearDatas();
    }

    @Test
    public void showsSceneInUseRefusesSwitchWithoutDevicesAndOpensDetail() {
        House home = HomeLinkSDKInitTest.house("a1", "Home");
        // Role 1 is the role under which the sort control appears on the custom-scene page further
        // down.
        home.setRole(1);
        RequestDatas.currentHouse = home;
        // As HouseFragment.sceneEntry passes them: sleep (2) is the house's current scene.
        ArrayList<DefaultScene> scenes = new ArrayList<>();
        String[] names = {"在家", "离家", "睡眠", "一键撤防"};
        for (int i = 0; i < names.length; i++) {
            DefaultScene s = new DefaultScene();
            s.setId(i);
            s.setName(names[i]);
            // Only index 2 is enabled, so only that row is marked in use.
            s.setEnable(i == 2);
            scenes.add(s);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSceneListActivity.class)
                .putParcelableArrayListExtra("defaultScenes", scenes);
        DefaultSceneListActivity a = Robolectric.buildActivity(DefaultSceneListActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.defaultSceneLV);
        // Without measure and layout the ListView has no child rows; a 1080 by 1920 area holds all
        // four.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        assertEquals(4, lv.getChildCount());
        // The enabled row reads in use and every other row reads switch.
        assertEquals("使用中", ((TextView) lv.getChildAt(2).findViewById(R.id.isSeletedTV)).getText().toString());
        assertEquals("切换", ((TextView) lv.getChildAt(0).findViewById(R.id.isSeletedTV)).getText().toString());

        // The house has no devices loaded, so no preset can be switched to.
        Tap.on(lv.getChildAt(0).findViewById(R.id.isSeletedTV));
        assertEquals(a.getString(R.string.preset_scene_has_no_devices), ShadowToast.getTextOfLatestToast());

        // A row opens its detail page with the scene and its index.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        // The detail page is started for a result, carrying the row index and the scene.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DefaultSceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra(DefaultSceneDetailActivity.KEY_CURRENT_INDEX, -1));
        assertEquals("离家", ((DefaultScene) detail.getParcelableExtra(DefaultSceneDetailActivity.KEY_DEFAULT_SCENE)).getName());

        // The custom-scene page offers sorting to the house admin only.
        assertEquals(View.GONE, a.findViewById(R.id.sortIVLL).getVisibility());
        Tap.on(a.findViewById(R.id.customScenePage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sortIVLL).getVisibility());

        // Back reports the scene still in use, not the one whose switch was refused.
        Tap.on(a.findViewById(R.id.backIV));
        // The result still holds index 2, the enabled scene.
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra(DefaultSceneListActivity.KEY_CURRENT_SELECT_SCENE_INDEX, -1));
    }

    @Test
    public void showsASceneWithoutAName() {
        // No role is set on this house.
        RequestDatas.currentHouse = HomeLinkSDKInitTest.house("a1", "Home");
        ArrayList<DefaultScene> scenes = new ArrayList<>();
        // The scene gets an id and is enabled but is never named; its row must still render as in
        // use.
        DefaultScene s = new DefaultScene();
        s.setId(0);
        s.setEnable(true);
        scenes.add(s);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSceneListActivity.class)
                .putParcelableArrayListExtra("defaultScenes", scenes);
        DefaultSceneListActivity a = Robolectric.buildActivity(DefaultSceneListActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.defaultSceneLV);
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 1920);
        assertEquals(1, lv.getChildCount());
        assertEquals("使用中", ((TextView) lv.getChildAt(0).findViewById(R.id.isSeletedTV)).getText().toString());
    }
}

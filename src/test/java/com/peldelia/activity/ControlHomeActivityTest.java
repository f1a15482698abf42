/*
 * Checks that the control home screen lists a stored device with product type Air Condition and
 * attribute UnitAC. Tapping its row must neither throw nor start any activity. Rooms and devices
 * are written to the xUtils database before the screen is built. tearDown clears them along with
 * ControlHomeActivity.pageRoom, which is static and so outlives the activity.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.peldelia.daoImpl.RoomDao;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

/** The home control screen: a room's page lists its devices, and tapping one opens its control. */
@RunWith(RobolectricTestRunner.class)
public class ControlHomeActivityTest {

    @After
    public void tearDown() throws Exception {
        // pageRoom is static, so it must be emptied here or the next test's screen would start
        // with this test's pages.
        ControlHomeActivity.pageRoom.clear();
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(DeviceModel.class);
        db.delete(Room.class);
    }

    @Test
    public void tappingAnAirConditionerOfAnotherProductTypeDoesNotCrash() throws Exception {
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        // Scenes are cleared too, so only the one room and device exist when the screen loads.
        db.delete(Room.class);
        db.delete(DeviceModel.class);
        db.delete(SceneModel.class);
        Room hall = new Room();
        hall.setId(2);
        hall.setName("Hall");
        new RoomDao().AddNewRoom(db, hall);
        DeviceModel ac = new DeviceModel();
        ac.setDevice_id(31);
        ac.setRoom_id(2);
        ac.setDevice_name("Bedroom AC");
        ac.setDevice_attr("UnitAC");
        ac.setProduct_type("Air Condition");
        db.saveBindingId(ac);

        ControlHomeActivity activity = Robolectric.buildActivity(ControlHomeActivity.class).setup().get();
        // Runs work the screen posted to the main looper during setup, so the list is filled
        // before it is read.
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.control_sort_list);
        // A ListView creates no child rows until it is measured and laid out; without this,
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getCount());
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        row.findViewById(R.id.rel_control_item).performClick();
        // A null next-started intent means the tap launched nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Checks that the door and window screen builds one tile per entry of the windLockSort extra,
 * taking each tile's data from the static state map. The lock is stored under device id 7 with no
 * lock mode set, room -1 and state off, and the sort list names the same id. The grid must then
 * hold exactly one child, whose name view shows the device name.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.bean.WindLockModel;
import com.renvelor.brc.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The door and window screen shows a tile for each wind lock of the room. */
@RunWith(RobolectricTestRunner.class)
public class WindLockActivityTest {

    @After
    public void tearDown() {
        // The state map is static, so the lock put here is removed to keep it out of other tests.
        BaseActivity.getStateMap().clear();
    }

    @Test
    public void aWindLockWithNoLockModeGetsItsTile() {
        WindLockModel lock = new WindLockModel();
        lock.setDevice_id(7);
        lock.setDevice_name("Window");
        lock.setRoom_id(-1);
        lock.setState("off");
        BaseActivity.getStateMap().put(7, lock);
        RoomDeviceSort sort = new RoomDeviceSort();
        sort.setDeviceId(7);
        ArrayList<RoomDeviceSort> sorted = new ArrayList<>();
        sorted.add(sort);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WindLockActivity.class).putParcelableArrayListExtra("windLockSort", sorted);
        WindLockActivity activity = Robolectric.buildActivity(WindLockActivity.class, start).setup().get();
        ViewGroup grid = activity.findViewById(R.id.grid_layout);
        assertEquals(1, grid.getChildCount());
        assertEquals("Window", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_windlock_name)).getText().toString());
    }
}

/*
 * Opens the live-view screen for one camera and its preset panel, backed by preset records stored
 * per camera user and UID. A record whose snapshot file is missing is purged when the panel shows.
 * Edit mode marks only the slots that have records, and deleting a slot removes both the snapshot
 * file and the record. Records of another camera are never touched, even when they point at the
 * same file.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.camera.activity.PlayActivity;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;

/** The live-view screen's five preset slots, kept per camera user and device in the local database. */
@RunWith(RobolectricTestRunner.class)
public class TourFragmentTest {

    @Test
    public void showsStoredPresetsPurgesStaleOnesAndDeletesFromEditMode() throws Exception {
        DbManager db = JiaBaoUtils.getDbManager();
        IPCameraService service = new IPCameraService();
        // Snapshot files live in the app cache directory; "gone.jpg" is never written, so slot 2
        // has no file.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File shot = new File(dir, "slot0.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        // Slot indexes are 0-based in the database: index 0 here is the panel's first slot, whose
        // view ids end in "1iv".
        service.savePresentPosition(db, new PresentPosition(0, "VSTC1", "admin", 30, 31, shot.getPath()));
        service.savePresentPosition(db, new PresentPosition(2, "VSTC1", "admin", 34, 35, new File(dir, "gone.jpg").getPath()));
        // The other camera's record points at the same snapshot file, so deleting VSTC1's slot
        // below removes the file this record uses while the record itself stays.
        service.savePresentPosition(db, new PresentPosition(1, "VSTC9", "admin", 32, 33, shot.getPath()));

        // As the camera list opens it.
        IPCamera cam = new IPCamera("Porch", "VSTC1", "admin", "pw", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("camera", cam);
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // The preset panel, with its purge of missing files, is shown only after this tap, so the
        // database checks come after it.
        Tap.on(a.findViewById(R.id.play_tour));

        // Slot 1 shows its snapshot; slot 3's file is gone, so its record is dropped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_present_edit_com).getVisibility());
        assertNotNull(service.getIndexPresentPosition(db, "admin", "VSTC1", 0));
        assertNull(service.getIndexPresentPosition(db, "admin", "VSTC1", 2));
        assertEquals(1, service.getAllPresentPosition(db, "admin", "VSTC1").size());

        // Edit mode marks only the stored slot.
        Tap.on(a.findViewById(R.id.play_present_edit_com));
        assertEquals(a.getString(R.string.finish), ((TextView) a.findViewById(R.id.play_present_edit_com)).getText().toString());
        // Only index 0 has a record after the purge, so the first slot's delete mark shows and the
        // second stays GONE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_present_edit_1iv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.play_present_edit_2iv).getVisibility());

        // Deleting it removes the snapshot and the record, and the edit button goes.
        Tap.on(a.findViewById(R.id.play_present_edit_1iv));
        assertFalse(shot.exists());
        assertTrue(service.getAllPresentPosition(db, "admin", "VSTC1").isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.play_present_edit_1iv).getVisibility());
        // With no presets left the edit button becomes INVISIBLE rather than GONE, so it still
        // keeps its space in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.play_present_edit_com).getVisibility());
        // The other camera's preset is untouched.
        assertNotNull(service.getIndexPresentPosition(db, "admin", "VSTC9", 1));
    }
}

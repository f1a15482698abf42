package com.peldelia.activity.eques;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import com.peldelia.bean.eques.ImageInfo;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The zoomable picture viewer opened from the peephole picture list. */
@RunWith(RobolectricTestRunner.class)
public class TouchImageActivityTest {

    /** The file the picture on screen was read from, or null while none is shown. */
    private static String shown(TouchImageActivity a) {
        ImageView iv = a.findViewById(R.id.touch_img);
        return iv == null || iv.getDrawable() == null ? null
                : shadowOf(((BitmapDrawable) iv.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void pictureStaysShownWhenTheScreenIsRecreated() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ring.jpg");
        Files.write(pic.toPath(), new byte[]{1});
        ImageInfo info = new ImageInfo();
        info.setPath(pic.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouchImageActivity.class).putExtra("imageInfo", info);
        ActivityController<TouchImageActivity> c = Robolectric.buildActivity(TouchImageActivity.class, intent).setup();
        HomeLinkSDKInitTest.until(() -> pic.getPath().equals(shown(c.get())));

        // As on a rotation: the system rebuilds the screen and its page from the saved state.
        c.recreate();
        HomeLinkSDKInitTest.until(() -> pic.getPath().equals(shown(c.get())));
    }
}

/*
 * Checks the album screen, which lists saved picture and video files newest first and skips other
 * files in the same folders. It also checks that tapping an item opens a viewer by MIME type and
 * that edit mode deletes a file after the confirm dialog. file() writes real files with fixed
 * modification times so that the order is known, and button() finds a dialog button by its text.
 */
package com.belsalin.iot.iot_library.camera.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.Tap;
import com.belsalin.iot.iot_library.camera.util.Constant;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInitTest;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The album of snapshots and recordings saved from cameras; open one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ListVideoImgActivityTest {

    /**
     * Creates the parent directories, writes one byte so the file is not empty, and sets the
     * modification time that the list sorts by.
     */
    private static File file(String dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{1});
        f.setLastModified(modified);
        return f;
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the given text exactly;
     * returns null if none matches.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        // The loop condition checks for ViewGroup on every pass, so leaf views end the search at
        // once without a cast failure.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void listsPicturesAndVideosNewestFirstOpensAndDeletes() throws Exception {
        // Times 1,000,000 for the picture and 2,000,000 for the video put the video first. The
        // .txt file is newest at 3,000,000 yet is not listed, so the count is 2.
        File oldPic = file(Constant.ICP_IMG_DIR, "20240101_VSA1.jpg", 1_000_000L);
        file(Constant.ICP_IMG_DIR, "notes.txt", 3_000_000L);
        File video = file(Constant.IPC_VIDEO_DIR, "20240102_VSB2.mp4", 2_000_000L);

        ListVideoImgActivity a = Robolectric.buildActivity(ListVideoImgActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_video_img_rv);
        HomeLinkSDKInitTest.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_video_img_edit).getVisibility());
        // Exact measure specs give the list a real 1080 by 1920 size so that both rows are
        // created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The newest (the video) comes first and opens in a viewer app for its type.
        // FileProvider keeps the roots of the first test that used it (Robolectric keeps statics between tests).
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Child 0 is the video because its modification time is later than the picture's.
        Tap.on(list.getChildAt(0));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertTrue(view.getData().toString().endsWith("20240102_VSB2.mp4"));

        // Edit mode, delete the video, confirm.
        Tap.on(a.findViewById(R.id.list_video_img_edit));
        // Entering edit mode changes the rows, so the list is measured and laid out again before
        // the delete icon is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 1 of a row is the delete control, which is visible only in edit mode.
        View del = ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, del.getVisibility());
        Tap.on(del);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button has the text "确定"; if button() finds none, Tap.on receives null.
        Tap.on(button(dialog.getWindow().getDecorView(), "确定"));
        assertFalse(video.exists());
        // Only the chosen file is removed; the older picture stays, and the list drops to one
        // item.
        assertTrue(oldPic.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

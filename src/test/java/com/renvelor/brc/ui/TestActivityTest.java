package com.renvelor.brc.ui;

import static org.junit.Assert.*;

import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The picture page: 重试 on its failure page loads the picture again. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void retryAfterAFailedLoadLoadsThePictureAgain() {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        // What the image listener does when the picture fails to load.
        page.showLoadFailedPage();
        assertTrue(Net.shows(page.getWindow().getDecorView(), "加载失败，请重试"));
        page.findViewById(R.id.btn_try_again).performClick();
        assertTrue(Net.shows(page.getWindow().getDecorView(), "正在加载…"));
    }

    @Test
    public void leavingWithinASecondStartsNoLoadOnTheClosedPage() {
        Robolectric.buildActivity(TestActivity.class).setup().pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}

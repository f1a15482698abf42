/*
 * Checks that a CircularTextProgressBar holding a single text reports index 0 to its touch-index
 * callback once it has been measured, laid out and drawn. The activity only supplies a context for
 * the view, and the callback appends each index it receives to a list that is compared at the end.
 */
package com.peldelia.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The temperature dial of the thermostat screens: its texts sit on the arc and an index picks one. */
@RunWith(RobolectricTestRunner.class)
public class CircularTextProgressBarTest {
    @Test
    public void aDialWithOneTextShowsItAndSelectsIt() {
        // A real activity context is needed to construct the view; the view itself is never
        // attached to it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CircularTextProgressBar bar = new CircularTextProgressBar(screen, null);
        List<Integer> picked = new ArrayList<>();
        // Every index the dial reports is appended to picked, so repeats would show as extra
        // entries.
        bar.setOnTouchIndex(picked::add);
        bar.addTexts(new String[]{"20"});
        bar.setCurrentIndex(0);
        // Measured, laid out and drawn at 400x400 by hand, because the view is never attached to a
        // window.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 400);
        bar.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // A single report of index 0 is expected after this sequence.
        assertEquals("[0]", picked.toString());
    }
}

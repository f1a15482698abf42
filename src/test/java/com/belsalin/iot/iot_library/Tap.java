/*
 * Taps a view for tests. It forces ButterKnife's static click gate open by reflection, clicks,
 * then drains the main looper so posted work has run before the caller checks.
 */
package com.belsalin.iot.iot_library;

import android.view.View;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowLooper;

/** Clicks a view as a user would. ButterKnife's debouncer re-enables clicks from a post on the clicked view,
 *  which never runs for a view that is not attached, so it is re-armed here before each tap. */
public final class Tap {
    private Tap() {
    }

    public static void on(View v) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so null is passed as the instance.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test instead of tapping silently.
            throw new AssertionError(e);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}

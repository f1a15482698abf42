/*
 * Clicks the agreement link on the visitor home screen, then opens the started WebViewBaseActivity
 * with that same intent. It checks the page URL the WebView loaded and the title shown.
 */
package com.galsatix.jiabaoproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.renvelor.brc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The visitor screen's agreement link opens the user agreement page in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBaseActivityTest {
    @Test
    public void agreementLinkShowsTheAgreementPage() {
        GuestMainActivity main = Robolectric.buildActivity(GuestMainActivity.class).setup().get();
        main.findViewById(R.id.tv_clause).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewBaseActivity.class.getName(), open.getComponent().getClassName());
        WebViewBaseActivity web = Robolectric.buildActivity(WebViewBaseActivity.class, open).setup().get();
        // The shadow records the last URL passed to the WebView, so no page is fetched.
        assertEquals("http://www.parking-app.example/jsstApp/jsp/version/userProtocol.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title text must match the agreement name the invite screen's toast refers to.
        assertEquals("用户使用协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }
}

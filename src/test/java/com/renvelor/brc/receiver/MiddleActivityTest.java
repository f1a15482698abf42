/*
 * Checks that the screen opened by a news notice closes itself when the news fetch fails. The
 * intent carries extra "0" as 1 and extra "1" as the content id "42". The screen must request
 * /api/album/app/query/list with that contentId, get a 500 back and finish.
 */
package com.renvelor.brc.receiver;

import static org.junit.Assert.*;

import android.content.Intent;
import com.renvelor.brc.Net;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen a pushed news notice opens: it fetches the news and hands over to its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MiddleActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void aFailedFetchClosesTheBlankScreen() throws Exception {
        // The only queued answer is a 500, so the fetch fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        Intent in = new Intent().putExtra("0", 1).putExtra("1", "42");
        in.setClassName("com.renvelor.brc", MiddleActivity.class.getName());
        MiddleActivity a = Robolectric.buildActivity(MiddleActivity.class, in).setup().get();
        // The id from extra "1" is sent as the contentId query parameter.
        assertEquals("42", Net.take(server, "/api/album/app/query/list").getRequestUrl().queryParameter("contentId"));
        // The screen finishes only after the failed answer comes back, so the test waits for it.
        Net.until("the screen to close", a::isFinishing);
    }
}

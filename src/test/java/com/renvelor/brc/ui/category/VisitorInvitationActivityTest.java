/*
 * Drives the visitor invitation screen against the TestServer stub and checks that a click on the
 * footer, which sits below the listed codes, starts no activity.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.widget.ListView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The visitor invitation codes, listed a page at a time with a load-more footer. */
@RunWith(RobolectricTestRunner.class)
public class VisitorInvitationActivityTest {
    private final TestServer net = new TestServer();

    /**
     * A fresh stub is started for each test and stopped after it, so routes set in one test never
     * answer another.
     */
    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void tappingTheFooterBelowTheCodesOpensNothing() throws Exception {
        net.on("/api/visitor/getVisitor", "{\"status\":\"1\",\"data\":[{\"visitorName\":\"Wang\",\"state\":\"1\"}]}");
        VisitorInvitationActivity a = Robolectric.buildActivity(VisitorInvitationActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv);
        // The wait is for a count of two: the single code served by the stub plus the footer. That
        // makes position 1 the footer, not a code.
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 1);
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }
}

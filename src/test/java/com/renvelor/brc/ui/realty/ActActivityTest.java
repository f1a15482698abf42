/*
 * Checks the estate activities list, which is loaded from listContent.app for the project id
 * passed as the "0" extra. Tapping an item whose newstype is "2" must start no activity.
 */
package com.renvelor.brc.ui.realty;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The estate's activities: a tapped item opens its page by news type. */
@RunWith(RobolectricTestRunner.class)
public class ActActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void anItemOfAnotherNewsTypeIsLeftAloneWhenTapped() throws Exception {
        net.on("/xt/app/listContent.app", "{\"data\":{\"list\":[{\"id\":\"A1\",\"title\":\"Open day\",\"newstype\":\"2\"}]}}");
        ActActivity page = Robolectric.buildActivity(ActActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActActivity.class).putExtra("0", "P1")).setup().get();
        ListView list = page.findViewById(R.id.act_list);
        // The list fills only after the reply is handled, so its count is polled rather than read
        // once.
        TestServer.until(() -> list.getCount() == 1);

        // Clicking with a null view at position 0 drives the list's item click listener directly,
        // without needing a laid-out row.
        list.performItemClick(null, 0, 0);
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}

/*
 * Opens the land search form with a token extra, which is sent as T together with the contactId
 * and the condition name landInfoQueryCondition. The first model in the reply gives the title and
 * the field rows. The table holds one row per field, plus one more row that submits. Submitting
 * finishes the activity with TuTouActivity.SEARCH_ACTIVITY_FLAG as the result code and each
 * field's value as an extra keyed by its cd.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The land query's condition form, built from the server's model and handed back as the search. */
@RunWith(RobolectricTestRunner.class)
public class TuTouSearchActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void theServerFormIsFilledAndReturnedAsTheSearch() throws Exception {
        Net.prefs("contactId", "C4");
        // The reply has two fields: Parcel no with an empty value, and District already set to
        // North.
        server.enqueue(Net.json("{\"r\":0,\"ma\":[{\"et\":2,\"mn\":\"Land search\",\"d\":["
                + "{\"tp\":1,\"ct\":1,\"tl\":\"Parcel no\",\"cd\":\"parcelNo\",\"c\":\"\"},"
                + "{\"tp\":0,\"tl\":\"District\",\"cd\":\"district\",\"c\":\"North\"}]}]}"));
        Intent in = new Intent().putExtra("token", "landModel");
        in.setClassName("com.renvelor.brc", TuTouSearchActivity.class.getName());
        TuTouSearchActivity a = Robolectric.buildActivity(TuTouSearchActivity.class, in).setup().get();
        JSONObject body = new JSONObject(Net.take(server).getBody().readUtf8());
        assertEquals("landModel", body.getString("T"));
        assertEquals("C4", body.getString("contactId"));
        assertEquals("landInfoQueryCondition", body.getJSONArray("c").getJSONObject(0).getString("v"));
        TableLayout table = a.findViewById(R.id.table_choose);
        // Three rows means the two fields plus the row that is clicked below to submit.
        Net.until("form", () -> table.getChildCount() == 3);
        assertEquals("Land search", ((TextView) a.findViewById(R.id.tutou_search_title)).getText().toString());
        assertTrue(Net.shows(table, "Parcel no"));
        assertTrue(Net.shows(table, "North"));

        ((EditText) table.getChildAt(0).findViewById(R.id.et)).setText("A-17");
        // The typed A-17 and the preset North both come back, keyed parcelNo and district.
        table.getChildAt(2).performClick();
        ShadowActivity sa = Shadows.shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(TuTouActivity.SEARCH_ACTIVITY_FLAG, sa.getResultCode());
        assertEquals("A-17", sa.getResultIntent().getStringExtra("parcelNo"));
        assertEquals("North", sa.getResultIntent().getStringExtra("district"));
    }
}

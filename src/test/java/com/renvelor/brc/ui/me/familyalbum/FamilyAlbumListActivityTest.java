/*
 * Checks the family album screen against TestServer. It first requests the upload-day groups for
 * the family id taken from the stored resourceId, with a sign header, and then loads pictures only
 * for the first group's date. The first test expects three adapter items from one day with two
 * pictures. The second expects a picture whose path is relative to render as two bound child views
 * without a crash.
 */
package com.renvelor.brc.ui.me.familyalbum;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.me.familyalbum.ui.activity.FamilyAlbumListActivity;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The family album lists the pictures of each upload day from the smart-life server. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAlbumListActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void listsTheFirstDayOfPictures() throws Exception {
        // The stored resourceId 77 must reach the server as the familyId query parameter.
        Net.prefs("resourceId", "77");
        String api = "/spc/spc-server-cbo/api/app/v1/familyAlbum/";
        net.on(api + "group", "{\"success\":true,\"data\":[{\"uploadDate\":\"2024-05-02\",\"count\":2},{\"uploadDate\":\"2024-05-01\",\"count\":1}]}");
        net.on(api + "list", "{\"success\":true,\"data\":[{\"uploadDate\":\"2024-05-02\",\"familyAlbumList\":["
                + "{\"id\":11,\"picturePath\":\"p/11.jpg\"},{\"id\":12,\"picturePath\":\"p/12.jpg\"}]}]}");
        FamilyAlbumListActivity album = Robolectric.buildActivity(FamilyAlbumListActivity.class).setup().get();
        RecordedRequest group = net.take(api + "group");
        assertEquals("77", group.getRequestUrl().queryParameter("familyId"));
        assertNotNull("signed", group.getHeader("sign"));
        RecordedRequest list = net.take(api + "list");
        // The first group in the reply, 2024-05-02, is the date the list call asks for; the second
        // group's date is not requested.
        assertEquals("2024-05-02", list.getRequestUrl().queryParameter("uploadDate"));
        RecyclerView rows = album.findViewById(R.id.album_recycler);
        // Three items come from one day holding two pictures; in the second test, one picture
        // gives two items.
        TestServer.until(() -> rows.getAdapter().getItemCount() == 3);
        // net.seen holds every recorded request, so counting list paths proves exactly one day was
        // fetched.
        assertEquals("only the first day is loaded", 1, net.seen.stream().filter(r -> r.getPath().startsWith(api + "list")).count());
    }

    @Test
    public void aPictureSavedUnderItsRelativePathIsShownWithoutACrash() throws Exception {
        Net.prefs("resourceId", "77");
        String api = "/spc/spc-server-cbo/api/app/v1/familyAlbum/";
        net.on(api + "group", "{\"success\":true,\"data\":[{\"uploadDate\":\"2024-05-02\",\"count\":1}]}");
        net.on(api + "list", "{\"success\":true,\"data\":[{\"uploadDate\":\"2024-05-02\",\"familyAlbumList\":["
                + "{\"id\":11,\"picturePath\":\"spc/shs/familyAlbum/11.jpg\",\"thumbnailPath\":\"spc/shs/familyAlbum/11.jpg\"}]}]}");
        FamilyAlbumListActivity album = Robolectric.buildActivity(FamilyAlbumListActivity.class).setup().get();
        RecyclerView rows = album.findViewById(R.id.album_recycler);
        // Requiring two laid-out children means the rows were actually bound, so a failure while
        // binding the relative picture path would stop the wait here.
        TestServer.until(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
    }
}

/*
 * Opens the neighbours tab of the main screen against a fake backend and checks the requests each
 * of its three lists sends and the rows they show. A helper stores a signed-in user in SpUtil and
 * switches to the tab, so each test starts from the same page. The square test also checks that
 * the post tags are kept locally and that posting first queries the account status by phone. The
 * paging test checks that a house-switch event sends the square back to its first page, and the
 * last two open the activities and flea-market sub-tabs.
 */
package com.belsalin.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.renvelor.brc.ui.MainTabActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.belsalin.community.Backend;
import com.belsalin.community.BrcApplication;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The neighbours (邻里) tab of the main screen: the post square, the activities and the flea market. */
@RunWith(RobolectricTestRunner.class)
public class NeighboursFragmentNewTest {
    private Backend server;
    /**
     * The main screen whose tab bar and content views every test works through.
     */
    private MainTabActivity host;

    @Before
    public void setUp() throws Exception {
        server = new Backend().open();
        com.renvelor.brc.AppContext.getInstance().initAfterPermission(); // as AppStart does once the terms are agreed
        host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.done();
    }

    /**
     * Writes the sign-in values before the tab opens; contactId becomes the uid of the square and
     * activity requests, and loginPhone the telephone sent before posting.
     */
    private View open() {
        SpUtil signedIn = new SpUtil(host);
        signedIn.setValue("userType", "1");
        signedIn.setValue("contactId", "u7");
        signedIn.setValue("loginPhone", "13800000000");
        ((android.view.ViewGroup) host.findViewById(R.id.ll_tab_content)).getChildAt(3).performClick();
        // Runs the queued main-thread work so the tab's content is in place before it is looked
        // up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return host.findViewById(R.id.neighbours_content);
    }

    @Test
    public void squareLoadsTaggedPostsAndPostingChecksTheBlacklist() throws Exception {
        server.answers.put("/api/matebylist", "{\"status\":100,\"data\":[{\"id\":4,\"typename\":\"Pets\"}]}");
        server.answers.put("/api/matearticlebylist", "{\"status\":100,\"data\":[{\"id\":1,\"uid\":\"u9\",\"uname\":\"Bo\",\"content\":\"Hello\",\"rid\":4}]}");
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[]}");
        server.answers.put("/api/phonebystatus", "{\"status\":100,\"data\":{\"status\":1}}");
        View page = open();
        // The tag request carries only the uid, taken from contactId.
        assertEquals("uid=u7", server.request("/api/matebylist").getRequestUrl().query());
        String form = server.request("/api/matearticlebylist").getBody().readUtf8();
        // The first page of the square is pagenum 0.
        assertTrue(form, form.contains("uid=u7") && form.contains("pagenum=0"));
        ListView list = page.findViewById(R.id.fragment_main_listview);
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 1);
        Backend.await(() -> new com.belsalin.community.preference.PhotoTagPreference(host).getPhotoTag().size() == 1); // the tags are kept
        // get(4) finds Pets by its id 4 while the size is 1, so the kept tags are keyed by type
        // id, not stored by position.
        assertEquals("Pets", new com.belsalin.community.preference.PhotoTagPreference(host).getPhotoTag().get(4).getTypename());
        View row = LinliSquareActivityTest.adapter(list).getView(0, null, list);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.item_easy_photo_username)).getText().toString());

        // Set true before the push card is clicked; the last wait expects the posting flow to turn
        // it back to false.
        BrcApplication.isSendEasyPhoto = true;
        page.findViewById(R.id.card_push).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishEasyPhotoAcitivity.class.getName(), next.getComponent().getClassName());
        // The status check sends the loginPhone value stored by open().
        assertEquals("telephone=13800000000", server.request("/api/phonebystatus").getBody().readUtf8());
        Backend.await(() -> !BrcApplication.isSendEasyPhoto);
    }

    @Test
    public void aHouseSwitchAfterPagingReloadsTheSquaresFirstPage() throws Exception {
        StringBuilder posts = new StringBuilder("{\"status\":100,\"data\":[");
        // Thirty posts with ids 0 to 29, a comma before each but the first.
        for (int i = 0; i < 30; i++) posts.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"uid\":\"u9\"}");
        server.answers.put("/api/matearticlebylist", posts.append("]}").toString());
        server.answers.put("/api/getuserinfo", "{\"status\":100,\"data\":[]}");
        ListView list = open().findViewById(R.id.fragment_main_listview);
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 30);
        // Clicking the last row loads the next page; the same answer is served again, so the count
        // goes from 30 to 60.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 60);

        server.answers.put("/api/matearticlebylist", "{\"status\":100,\"data\":[{\"id\":1,\"uid\":\"u9\"}]}");
        server.seen.clear();
        // The house switch is posted on the default EventBus, the same way the app delivers it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.belsalin.community.event.SwitchHoustEvent("Garden"));
        String form = server.request("/api/matearticlebylist").getBody().readUtf8();
        // After two pages the request goes back to pagenum 0.
        assertTrue(form, form.contains("pagenum=0"));
        // One row, not 61, so the switch replaces the list instead of appending to it.
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 1);
    }

    @Test
    public void activitiesTabListsTheNeighbourhoodActivities() throws Exception {
        server.answers.put("/api/activitybylist", "{\"status\":100,\"data\":[{\"id\":3,\"title\":\"BBQ\",\"enrollnum\":12,\"status\":1}]}");
        View page = open();
        host.findViewById(R.id.neighbours_tab_party).performClick();
        String form = server.request("/api/activitybylist").getBody().readUtf8();
        // The activity list is requested with type 1 and the signed-in uid.
        assertTrue(form, form.contains("type=1") && form.contains("uid=u7"));
        ListView list = page.findViewById(R.id.fragment_party_list);
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 1);
        View row = LinliSquareActivityTest.adapter(list).getView(0, null, list);
        assertEquals("BBQ", ((TextView) row.findViewById(R.id.item_party_tv_title)).getText().toString());
        // The row's enrolment text is built from enrollnum 12.
        assertEquals("已报名：12人", ((TextView) row.findViewById(R.id.item_party_tv_enroll_num)).getText().toString());
    }

    @Test
    public void fleaMarketListsTheProjectsGoods() throws Exception {
        // The flea-market request takes its project id from this stored value.
        new SpUtil(host).setValue("projectId", "P5");
        server.answers.put("/api/flea/goods", "{\"code\":\"0\",\"data\":[{\"goodsId\":\"g1\",\"goodsContent\":\"Bike\",\"goodsPrice\":\"80\",\"goodsProjectName\":\"Garden\",\"imgs\":[],\"comments\":[],\"goodsNew\":true,\"commentSum\":0,\"goodsState\":{\"name\":\"trading\"}}]}");
        View page = open();
        host.findViewById(R.id.neighbours_tab_tiaozao).performClick();
        RecordedRequest goods = server.request("/api/flea/goods");
        // Unlike the form-encoded square requests, the goods query is sent as a JSON body.
        JSONObject query = new JSONObject(goods.getBody().readUtf8());
        assertEquals("P5", query.getString("goodsProjectId"));
        assertEquals(0, query.getInt("start"));
        // The first page starts at 0 and asks for 10 items.
        assertEquals(10, query.getInt("limit"));
        // The flea-market list is found under the same view id as the square list.
        ListView list = page.findViewById(R.id.fragment_main_listview);
        Backend.await(() -> LinliSquareActivityTest.adapter(list).getCount() == 1);
        View row = LinliSquareActivityTest.adapter(list).getView(0, null, list);
        assertEquals("Bike", ((TextView) row.findViewById(R.id.item_tiaozao_content)).getText().toString());
        // The row's source label wraps goodsProjectName.
        assertEquals("来自 【Garden】", ((TextView) row.findViewById(R.id.tv_form_projectname)).getText().toString());
    }
}

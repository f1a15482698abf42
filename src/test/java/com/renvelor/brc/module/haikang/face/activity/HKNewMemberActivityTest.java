package com.renvelor.brc.module.haikang.face.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import com.belsalin.community.model.AccessControlRecordBean;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a face access member posts the update for the house the member list was read for. */
@RunWith(RobolectricTestRunner.class)
public class HKNewMemberActivityTest {
    MockWebServer server;

    @Before public void setUp() throws Exception { server = Net.start(); }
    @After public void tearDown() throws Exception { Net.stop(server); }

    @Test
    public void anEditedMemberIsSentWithTheHouseResourceId() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication()).setValue("resourceId", "r1");
        AccessControlRecordBean bean = new AccessControlRecordBean();
        bean.setPersonId("7");
        bean.setPersonName("Li");
        bean.setTelephone("13800000000");
        bean.setGender(1);
        bean.setPersonType("2");
        bean.setAddress("1-101");
        HKNewMemberActivity form = Robolectric.buildActivity(HKNewMemberActivity.class,
                new Intent().putExtra(HKNewMemberActivity.ACCESSCONTROlRECORDBEAN, bean)).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = new JSONObject(Net.take(server, "/property-spc/spc-server-device/api/app/v1/person/update").getBody().readUtf8());
        assertEquals("7", sent.getString("id"));
        assertEquals("r1", sent.getString("resourceId"));
    }

    @Test
    public void anEditedTenantWithFurtherTypesShowsItsValidityAndCanBeSaved() throws Exception {
        AccessControlRecordBean bean = new AccessControlRecordBean();
        bean.setPersonId("8");
        bean.setPersonName("Wang");
        bean.setTelephone("13800000001");
        bean.setGender(0);
        bean.setPersonType("3,10");
        bean.setPassExpireTime("2099-06-30");
        HKNewMemberActivity form = Robolectric.buildActivity(HKNewMemberActivity.class,
                new Intent().putExtra(HKNewMemberActivity.ACCESSCONTROlRECORDBEAN, bean)).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_validity).getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = new JSONObject(Net.take(server, "/property-spc/spc-server-device/api/app/v1/person/update").getBody().readUtf8());
        assertEquals(3, sent.getInt("personType"));
        assertEquals("2099-06-30", sent.getString("passExpireTime"));
    }
}

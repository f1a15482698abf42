/*
 * Walks through signing the current house up for automatic fee collection, with the project,
 * house, contact and project name seeded through SpUtil. Pressing next before any items are chosen
 * only shows a toast. The items row starts the picker, and its result fills the text joined with
 * 、. Pressing next then opens a confirm dialog fragment tagged with the activity's simple name.
 * Confirming posts signResourceAdvanceSave, and the reply's key and businessNum, together with
 * projectId, go into the bank page URL before the screen finishes.
 */
package com.renvelor.brc.ui.property.collection;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.ui.property.data.Collection;
import com.renvelor.brc.util.SpUtil;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign up the current house for automatic collection of the chosen fee items. */
@RunWith(RobolectricTestRunner.class)
public class PropertyCollectionActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void chosenItemsAreSignedUpAndTheBankPageOpens() throws Exception {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication());
        sp.setValue("projectId", "p1");
        sp.setValue("resourceId", "r1");
        sp.setValue("contactId", "c-9");
        sp.setValue("projectName", "Garden");
        PropertyCollectionActivity sign = Robolectric.buildActivity(PropertyCollectionActivity.class).setup().get();
        assertEquals("Garden", ((TextView) sign.findViewById(R.id.tv_project)).getText().toString());
        sign.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择托收科目", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs whatever the failed click posted before the next step.
        ShadowLooper.idleMainLooper();

        sign.findViewById(R.id.ll_collection_types).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(sign);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(CollectionSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Collection> chosen = new Gson().fromJson("[{\"accountId\":\"a1\",\"accountName\":\"物业费\"},{\"accountId\":\"a2\",\"accountName\":\"水费\"}]",
                new TypeToken<ArrayList<Collection>>() { }.getType());
        // receiveResult delivers the picked list as if the picker had returned OK; the extra name
        // "data" must match what the screen reads.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", chosen));
        // Account names are joined in the order they were chosen.
        assertEquals("物业费、水费", ((TextView) sign.findViewById(R.id.tv_collection_types)).getText().toString());

        // The save endpoint is stubbed only now, after the earlier rejected next click.
        net.on("/v1/api/signResourceAdvanceSave", "{\"status\":\"0\",\"data\":{\"key\":\"K9\",\"businessNum\":\"B7\"}}");
        sign.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm dialog is found by the activity's simple class name as its fragment tag.
        DialogFragment confirm = (DialogFragment) sign.getSupportFragmentManager().findFragmentByTag(PropertyCollectionActivity.class.getSimpleName());
        confirm.getDialog().findViewById(R.id.btn_next).performClick();
        // Unlike the requests in the other tests, these fields sit at the top level of the body
        // rather than under params.
        JSONObject sent = new JSONObject(net.take("/v1/api/signResourceAdvanceSave").getBody().readUtf8());
        assertEquals("r1", sent.getString("resourceId"));
        assertEquals("c-9", sent.getString("customerId"));
        assertEquals("[\"a1\",\"a2\"]", sent.getJSONArray("accountIds").toString());
        TestServer.until(sign::isFinishing);
        Intent bank = shadow.getNextStartedActivity();
        assertEquals(CollectionWebViewActivity.class.getName(), bank.getComponent().getClassName());
        // Worked example: key K9, businessNum B7 and projectId p1 give
        // pKey=K9&chlMerno=B7&meruserid=p1. The full URL is the failure message, so a mismatch
        // shows what was built.
        assertTrue(bank.getStringExtra("url"), bank.getStringExtra("url").contains("pKey=K9&chlMerno=B7&meruserid=p1"));
    }
}

/*
 * Checks the mall page's file upload path. The activity's chrome client is asked to show a file
 * chooser, and the test answers the chooser it started with a picked image. The callback given to
 * the client must then receive exactly that Uri. TestServer.reset in tearDown clears the shared
 * server state afterwards.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.widget.ProgressWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A file that a mall page asks for is picked and handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class LinbaoWebViewActivityTest {
    @After public void tearDown() throws Exception { TestServer.reset(); }

    @Test
    public void aFilePickedForThePageIsHandedToIt() throws Exception {
        Intent in = new Intent().putExtra("url", "http://mall.shop.example/m/upload.html?");
        LinbaoWebViewActivity a = Robolectric.buildActivity(LinbaoWebViewActivity.class, in).setup().get();
        ProgressWebView web = a.findViewById(R.id.linbao_webview);
        // A one-slot array lets the lambda record what the page is handed, because a captured
        // local must stay effectively final.
        Uri[][] handed = new Uri[1][];
        assertTrue(a.new LinbaoWebChromeViewClient(web).onShowFileChooser(web, files -> handed[0] = files, null));

        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri photo = Uri.parse("content://media/external/images/7");
        // A RESULT_OK answer whose data is a single Uri must reach the callback as a one-element
        // array.
        Shadows.shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, handed[0]);
    }
}

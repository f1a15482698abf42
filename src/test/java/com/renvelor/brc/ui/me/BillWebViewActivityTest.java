/*
 * Opens the bill web screen on a PDF served by a MockWebServer, then fires the web view's download
 * listener as a page would. It grants the storage permissions and replays the permission result
 * with request code 1. The wait accepts either the save toast or the connection-error toast, so a
 * failed fetch ends the wait; the assertion then requires the save toast.
 */
package com.renvelor.brc.ui.me;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
import java.util.Collections;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/** An invoice the page offers for download is fetched once the storage permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class BillWebViewActivityTest {
    @Test
    public void theInvoiceIsFetchedOnceStorageIsAllowed() throws Exception {
        MockWebServer server = Net.start();
        try {
            // The body is a short PDF header. The content length 8 passed to onDownloadStart
            // matches its eight characters.
            Net.route(server, Collections.singletonMap("/inv-5.pdf", "%PDF-1.4"));
            // Set before the screen is built, so any storage check sees external storage as
            // mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            String file = server.url("/inv-5.pdf").toString();
            BillWebViewActivity a = Robolectric.buildActivity(BillWebViewActivity.class, new Intent().putExtra("url", file)).setup().get();
            ProgressWebView web = a.findViewById(R.id.webView);
            android.webkit.WebView inner = (android.webkit.WebView) web.getView();
            Shadows.shadowOf(inner).getDownloadListener().onDownloadStart(file, "", "attachment", "application/pdf", 8);

            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Robolectric shows no permission dialog, so the grant is made on the shadow
            // application and the result callback is called by hand.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
            a.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Net.until("the invoice is saved", () -> Net.toasted("已保存到SD卡。") || Net.toasted("连接错误！请稍后再试！"));
            assertTrue(Net.toasted("已保存到SD卡。"));
        } finally {
            // The server is started inside the test, so finally stops it even when an assertion
            // fails.
            Net.stop(server);
        }
    }
}

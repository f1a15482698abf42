// Stand-in for the Google App Indexing API (com.google.android.gms.appindexing.AppIndexApi), not served.
// Google Play services are not here, so nothing is indexed.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    /**
     * Returns nothing here; the Play services start and end return a PendingResult of the call's
     * status.
     */
    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}

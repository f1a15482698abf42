// Stand-in for the Google App Indexing entry point (com.google.android.gms.appindexing.AppIndex), not served.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public class AppIndex {
    public static final Api API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}

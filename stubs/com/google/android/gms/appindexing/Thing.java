// Stand-in for the Google App Indexing item (com.google.android.gms.appindexing.Thing), not served.
// Nothing is indexed here (see AppIndexApi), so the item keeps none of its fields.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    public static class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}

// Stand-in for the Google Play services API token (com.google.android.gms.common.api.Api), not served.
package com.google.android.gms.common.api;

public final class Api {
}

/*
 * Checks connectivity through the application context and turns the exception of a failed request
 * into text for the user.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.io.IOException;

/** Network state and the user-facing text of a failed request. */
public class NetUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String analyzeNetworkError(Throwable e) {
        // Offline, or any IOException, gets the retry message whatever the exception says;
        // otherwise its own message is shown, and a generic text when it has none.
        if (!isNetworkAvailable() || e instanceof IOException) {
            return AppContext.getInstance().getString(R.string.network_error_try_again);
        }
        return e.getMessage() == null ? AppContext.getInstance().getString(R.string.network_error) : e.getMessage();
    }
}

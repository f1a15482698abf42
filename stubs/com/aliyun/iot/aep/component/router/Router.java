// Stand-in for com.aliyun.iot.aep.component.router.Router of the Aliyun IoT Living SDK (not served here).
// A URL opens the app's own activity that declares it (ACTION_VIEW with the URL as data). The vendor's
// plugin pages are not here, so a URL nobody declares opens nothing and the call returns false.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public boolean toUrl(Context context, String url, Bundle bundle) {
        Intent intent = intentFor(context, url, bundle);
        if (intent != null) {
            context.startActivity(intent);
        }
        return intent != null;
    }

    public boolean toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        Intent intent = intentFor(activity, url, bundle);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
        return intent != null;
    }

    private static Intent intentFor(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w("Router", "no page for " + url);
            return null;
        }
        return intent;
    }
}

// Stand-in for the JPush background service base (cn.jpush.android.service.JCommonService), not served.
// No JPush connection runs here, so the service offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for the China Merchants Bank secure keyboard helper (cmb.pb.util.CMBKeyboardFunc), not served.
// Without the bank's keyboard it handles no URL, so the web page loads as usual.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    /** true when the URL was a keyboard call that this helper handled. */
    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}

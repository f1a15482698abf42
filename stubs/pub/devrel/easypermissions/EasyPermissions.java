// Stand-in for pub.devrel.easypermissions.EasyPermissions (EasyPermissions 1.x) over the platform's
// permission calls: checks permissions, requests them (first showing the rationale when the system
// says to; its cancel button counts as a denial) and hands request results on to the callbacks as
// granted and denied lists.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    public static void requestPermissions(Activity host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, String... perms) {
        request(host, host, rationale, positiveButton, negativeButton, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, String... perms) {
        request(host, host.getActivity(), rationale, positiveButton, negativeButton, requestCode, perms);
    }

    private static void request(Object host, Activity activity, String rationale, int positiveButton,
                                int negativeButton, int requestCode, String[] perms) {
        if (hasPermissions(activity, perms)) {
            int[] granted = new int[perms.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(requestCode, perms, granted, host);
            return;
        }
        Runnable ask = () -> {
            if (host instanceof Fragment) {
                ((Fragment) host).requestPermissions(perms, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        };
        if (shouldShowRationale(host, activity, perms)) {
            // In this stub the rationale is a plain AlertDialog, which is lost on a configuration
            // change; the library shows it in a dialog fragment.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(positiveButton, (dialog, which) -> ask.run())
                    .setNegativeButton(negativeButton, (dialog, which) -> {
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    })
                    .show();
        } else {
            ask.run();
        }
    }

    private static boolean shouldShowRationale(Object host, Activity activity, String... perms) {
        for (String perm : perms) {
            if (host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Unlike the library, this stub never runs the receivers' methods annotated with
        // @AfterPermissionGranted for this requestCode when every permission was granted; it only
        // calls the two callbacks.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /** True when one of the (denied) perms would no longer bring up the system request. */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPerms) {
        return somePermanentlyDenied(host, host, deniedPerms);
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> deniedPerms) {
        return somePermanentlyDenied(host, host.getActivity(), deniedPerms);
    }

    private static boolean somePermanentlyDenied(Object host, Activity activity, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!shouldShowRationale(host, activity, perm)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows the location layout, and when the user leaves by the return button or the back key,
 * finishes with result code LON_LAT and "lon" and "lat" extras taken from mapLonLat. Both exits go
 * through returnToBefore, so both give the caller the same result. Every method starts with a
 * Robust PatchProxy check that lets a patch replace its body. The remaining lifecycle overrides do
 * nothing but that check and the superclass call.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class LocationActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to setResult as the result code in place of RESULT_OK, so the calling activity must
     * compare against 21 in onActivityResult.
     */
    public static final int LON_LAT = 21;
    private View returnBtn;
    /**
     * Holds the coordinates under the keys "lon" and "lat", which returnToBefore copies into the
     * result intent.
     */
    private Map<String, Double> mapLonLat = new HashMap<String, Double>();

    /**
     * Called when the activity is first created. This is where you should do all of your normal static
     * set up: create views, bind data to lists, and so on. This method is passed a parameter called
     * savedInstanceState, which means "saved instance state." Its value is either null or a Bundle
     * object that holds the activity's previously saved state.
     *
     * Always followed by onStart().
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3768, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.locaiton_activity);
        returnBtn = findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3777, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                returnToBefore();
            }
        });
    }

    private void returnToBefore() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3769, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent mIntent = new Intent();
        mIntent.putExtra("lon", mapLonLat.get("lon"));
        mIntent.putExtra("lat", mapLonLat.get("lat"));
        // The result must be set before finish, since it is delivered to the caller when the
        // activity finishes.
        setResult(LON_LAT, mIntent);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 3770, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the key-down of the back key is handled here. Returning true consumes it, so the
        // default back handling does not also finish the activity, and the result comes from
        // returnToBefore. Other keys fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnToBefore();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Like the other lifecycle overrides below, this only gives a patch the chance to run in place
     * of the superclass call.
     */
    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 3774, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3775, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}

/*
 * Complaint and report entry screen. It supplies the title and layout to StatusBarActivity and
 * handles two rows. The complaint row opens the reason picker, ComplaintReasonActivity. The report
 * row opens the phone dialer with a fixed number.
 */
package com.renvelor.brc.ui.me.settings;

import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.StatusBarActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 投诉、举报入口页面
 */

public class PersonalInfoComplaintActivity extends StatusBarActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getCurrentTitle() {
        return R.string.personal_info_complaint;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_info_complaint_activity;
    }

    /**
     * The click is wired through the matching ViewBinding class, which forwards ll_complaint taps
     * here.
     */
    @OnClick({R.id.ll_complaint})
    public void complaintClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the reason picker as a new screen on top; this screen stays in the back stack.
        startActivity(new Intent(this, ComplaintReasonActivity.class));
    }

    @OnClick({R.id.ll_report})
    public void reportClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call,
        // so no call permission is needed.
        Uri uri = Uri.parse("tel:4000000000");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }
}

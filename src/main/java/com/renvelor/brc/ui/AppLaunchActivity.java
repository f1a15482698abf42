/*
 * First launch screen that asks the user to accept the service agreement and privacy policy before
 * app-wide initialization runs. onCreate loads the stored acceptance flag into mUserAgreed.
 * onResume then either shows LaunchTipDialog, whose agree and refuse buttons lead to goAhead or
 * finish, or calls goAhead directly when the user has already accepted. goAhead persists the flag
 * and calls AppContext.initAfterPermission. A denied permission request also ends in goAhead, so
 * denial does not stop initialization.
 */
package com.renvelor.brc.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.base.BaseDialog;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AppLaunchActivity extends PermissionActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate; goAhead writes through it, so goAhead must not run before onCreate.
     */
    private SpUtil mSpUtil;
    /**
     * Preference key that records whether the launch tip has been accepted. onCreate reads it and
     * goAhead writes it.
     */
    private static final String FLAG = "install_new";
    private LaunchTipDialog mLaunchTipDialog;

    /**
     * Permissions checked by requestPermissionsAfterTip; only the ones not yet granted are
     * requested.
     */
    protected String[] mPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2128, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mSpUtil = new SpUtil(this);
        // mUserAgreed belongs to the parent class. Seeding it from the stored flag lets a user who
        // accepted earlier skip the dialog.
        mUserAgreed = mSpUtil.getDFBoolValue(FLAG);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (!mUserAgreed) {
            // onResume runs each time the screen returns to the foreground, and the null check
            // keeps it from stacking a second dialog. The listener is attached after show(); the
            // button handlers read mActionListener only at click time.
            if (mLaunchTipDialog == null) {
                mLaunchTipDialog = new LaunchTipDialog();
                mLaunchTipDialog.show(getSupportFragmentManager(), "tag");
                mLaunchTipDialog.setActionListener(new LaunchTipDialog.IActionListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void agree() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Accepting takes the same path as a returning user: goAhead(1) stores the
                        // flag and starts initialization.
                        goAhead(1);
                    }

                    @Override
                    public void refuse() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Refusing closes the screen without storing anything, so the dialog
                        // appears again on the next launch.
                        finish();
                    }
                });
            }
        } else {
            goAhead(1);
        }
    }

    private void requestPermissionsAfterTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collects the permissions still missing. For example, if both storage permissions are
        // granted but the other three are not, only those three are requested, with request code
        // 1. When nothing is missing, the flow continues straight to goAhead(1).
        List<String> perms = new ArrayList<>(mPermissions.length);
        for (String perm : mPermissions) {
            if (!EasyPermissions.hasPermissions(this, perm)) {
                perms.add(perm);
            }
        }
        if (perms.size() > 0) {
            requestPermissions(1, perms.toArray(new String[perms.size()]));
        } else {
            goAhead(1);
        }
    }

    @Override
    public boolean showPreRationale(int i, String... strings) {
        return false;
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), list}, this, changeQuickRedirect, false, 2131, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Denial still calls goAhead, with 0 instead of 1, and goAhead does not read its argument.
        goAhead(0);
    }

    /**
     * Styles link text with two color resources, sets the background color and removes the
     * underline. The base onClick does nothing, so each link supplies its own click action in a
     * subclass.
     */
    private static class ClickableSpanImpl extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Colors are resolved from the application context when each span is created, so they do
         * not depend on the dialog being attached.
         */
        int color = ContextCompat.getColor(AppContext.getInstance(), R.color.color_2bb2c1);
        int bg = ContextCompat.getColor(AppContext.getInstance(), R.color.color_ffffff);

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 2138, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            ds.setColor(color);
            ds.bgColor = bg;
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public void goAhead(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 2132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the in-memory flag and the stored flag together. Later onResume calls then skip the
        // dialog, and later launches read true in onCreate.
        mUserAgreed = true;
        mSpUtil.setValue(FLAG, true);
        AppContext.getInstance().initAfterPermission();
    }

    private void showPermissionTip(View.OnClickListener ok, View.OnClickListener cancel) {
        if (PatchProxy.proxy(new Object[]{ok, cancel}, this, changeQuickRedirect, false, 2133, new Class[]{View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is set on the window after show(), once the dialog has created its own
        // content, so the custom layout replaces that content. Because the dialog is not
        // cancelable, only the two buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_permissions_des);
        window.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, ok, v}, null, changeQuickRedirect, true, 2135, new Class[]{AlertDialog.class, View.OnClickListener.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both buttons dismiss the dialog first and then run their callback, and either
            // callback may be null.
            dialog.dismiss();
            if (ok != null) {
                ok.onClick(v);
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, cancel, v}, null, changeQuickRedirect, true, 2134, new Class[]{AlertDialog.class, View.OnClickListener.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dialog.dismiss();
            if (cancel != null) {
                cancel.onClick(v);
            }
        });
    }

    /**
     * Non-cancelable dialog showing the agreement text with two inline links. Taps on its agree
     * and refuse buttons are reported through IActionListener.
     */
    public static class LaunchTipDialog extends BaseDialog {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void setActionListener(IActionListener actionListener) {
            this.mActionListener = actionListener;
        }

        private IActionListener mActionListener;

        interface IActionListener {
            void agree();

            void refuse();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2139, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCreate(savedInstanceState);
            // setCancelable(false) blocks the back key and outside taps, so the user has to pick
            // agree or refuse.
            setCancelable(false);
        }

        @Override
        public void initView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2140, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            String text = getResources().getString(R.string.content_launch_tip);

            SpannableString span = new SpannableString(text);
            String find = "《用户服务协议》";

            // The string resource must contain this bracketed title. Otherwise indexOf returns -1,
            // and setSpan rejects a negative start.
            int startIndex = text.indexOf(find);

            ClickableSpanImpl clickableSpan = new ClickableSpanImpl() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 2145, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openPage("用户服务协议", "/home/mix/service-agreement.html");
                }
            };
            // The link span and a bold span cover the same range, from startIndex to startIndex
            // plus the marker's length. For example, the 8-character marker found at index 10
            // spans [10, 18).
            span.setSpan(clickableSpan, startIndex, startIndex + find.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + find.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The same variables are reused for the second marker, the privacy policy link.
            find = "《隐私政策》";

            startIndex = text.indexOf(find);
            clickableSpan = new ClickableSpanImpl() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 2146, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openPage("隐私政策", "/home/mix/conceal.html");
                }
            };
            span.setSpan(clickableSpan, startIndex, startIndex + find.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + find.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            TextView textView = view.findViewById(R.id.tv_content);
            // LinkMovementMethod is what routes taps on ClickableSpan to onClick; without it the
            // spans would only be styled.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(span);

            view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2143, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog dismisses itself before notifying the listener. If no listener is
                // set, the tap only closes the dialog.
                dismissSelf();
                if (mActionListener != null) {
                    mActionListener.agree();
                }
            });
            view.findViewById(R.id.tv_refuse).setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2142, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissSelf();
                if (mActionListener != null) {
                    mActionListener.refuse();
                }
            });

        }

        private void openPage(String title, String url) {
            if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 2141, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The relative path is joined to a fixed https origin and opened in
            // AndroidWebViewActivity, with the title and full URL passed as its "title" and "url"
            // extras.
            Intent intent = new Intent(getContext(), AndroidWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", "https://m.company.example" + url);
            startActivity(intent);
        }


        @Override
        public int getLayoutId() {
            return R.layout.dialog_launch_tip;
        }
    }
}

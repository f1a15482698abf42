/*
 * Looks up the invitation-record screen's views under a root view, stores them in the activity's
 * fields and attaches click handlers to the back and menu icons. The back icon passes the clicked
 * view to onViewClicked, while the menu icon calls popupInvitatiopnWindow with no argument. unbind
 * reverses all of this, and the activity's bound fields hold views only between construction and
 * that call.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.community.view.NoScrollViewPager;
import com.renvelor.brc.R;

public class GuestInvitationRecordActivity_ViewBinding implements Unbinder {
    private GuestInvitationRecordActivity target;

    private View viewBackIV;
    private View viewMenuIV;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups below fail.
     */
    public GuestInvitationRecordActivity_ViewBinding(GuestInvitationRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuestInvitationRecordActivity_ViewBinding(final GuestInvitationRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under the root; the description string is
        // used only in that error message.
        view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'onViewClicked'");
        target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
        // Keeping the raw view lets unbind remove its listener after the activity's field has
        // already been set to null.
        viewBackIV = view;
        // The debouncing listener ignores further clicks until the main looper re-enables it, so a
        // quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menuIV, "field 'menuIV' and method 'popupInvitatiopnWindow'");
        target.menuIV = Utils.castView(view, R.id.menuIV, "field 'menuIV'", ImageView.class);
        viewMenuIV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.popupInvitatiopnWindow();
            }
        });
        target.typeSelectionRg = Utils.findRequiredViewAsType(source, R.id.type_selection, "field 'typeSelectionRg'", RadioGroup.class);
        target.qRcodeRb = Utils.findRequiredViewAsType(source, R.id.qRcodeRb, "field 'qRcodeRb'", RadioButton.class);
        target.faceRb = Utils.findRequiredViewAsType(source, R.id.faceRb, "field 'faceRb'", RadioButton.class);
        target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_invitationRecord, "field 'vpRecord'", NoScrollViewPager.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
        target.projectnameTv = Utils.findRequiredViewAsType(source, R.id.tv_projectname, "field 'projectnameTv'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GuestInvitationRecordActivity target = this.target;
        // A second unbind throws instead of passing silently, because target was set to null by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIV = null;
        target.titleTV = null;
        target.menuIV = null;
        target.typeSelectionRg = null;
        target.qRcodeRb = null;
        target.faceRb = null;
        target.vpRecord = null;
        target.emptyIv = null;
        target.projectnameTv = null;
        target.rlTitle = null;

        // Listeners are removed through the kept views, which also drops the anonymous listeners'
        // references to the activity.
        viewBackIV.setOnClickListener(null);
        viewBackIV = null;
        viewMenuIV.setOnClickListener(null);
        viewMenuIV = null;
    }
}

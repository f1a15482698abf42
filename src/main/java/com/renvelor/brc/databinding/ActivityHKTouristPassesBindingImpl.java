/*
 * Implements the tourist pass binding by copying fields of an AddVisitorMsg into the layout's
 * views. The constructor maps the inflated views into an array, hands them to the base class and
 * marks everything dirty. After that, setVisitorMsg and property-change callbacks from the message
 * set bits in mDirtyFlags and trigger requestRebind. executeBindings later takes and clears those
 * bits under the object lock, reads only the message properties whose bits are set, and writes
 * texts and visibilities for just the affected views. The flag mapping at the end names the bit
 * for each property.
 */
package com.renvelor.brc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityHKTouristPassesBindingImpl extends ActivityHKTouristPassesBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included layouts; the id table places views that have no binding expressions in slots 9
     * to 18, after the tagged views in slots 0 to 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 9);
        sViewsWithIds.put(R.id.gray_line, 10);
        sViewsWithIds.put(R.id.return_btn, 11);
        sViewsWithIds.put(R.id.invalid, 12);
        sViewsWithIds.put(R.id.tv_right, 13);
        sViewsWithIds.put(R.id.sv, 14);
        sViewsWithIds.put(R.id.ll, 15);
        sViewsWithIds.put(R.id.rqCodeState, 16);
        sViewsWithIds.put(R.id.rqCode, 17);
        sViewsWithIds.put(R.id.address, 18);
    }
    /**
     * All bits start set, so hasPendingBindings reports true until the constructor's invalidateAll
     * narrows the flags to 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Views at slots 3 and 4 have no field in the base class, so they are kept here for the invite
     * type visibility.
     */
    private final View mboundView3;
    private final LinearLayout mboundView4;

    public ActivityHKTouristPassesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the total number of view slots, covering tagged slots 0 to 8 and id slots 9 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityHKTouristPassesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, used for mVisitorMsg.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags on the views in slots 0 to 8, which the library used while
        // mapping, before the root is tagged with this binding.
        this.activityTouristPasses.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.phone.setTag(null);
        this.sex.setTag(null);
        this.shareLl.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules a first executeBindings pass so the views get initial values even when no
        // message has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs: 0x20 matches every mask tested in executeBindings
                // (0x21, 0x23, 0x25, 0x29, 0x31), so one pass refreshes all bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial all-ones value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 583, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only variable id 8 is accepted; any other id returns false, and a value that is not an
        // AddVisitorMsg throws ClassCastException on the cast.
        if (8 == variableId) {
            setVisitorMsg((com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisitorMsg(com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg VisitorMsg) {
        if (PatchProxy.proxy(new Object[]{VisitorMsg}, this, changeQuickRedirect, false, 584, new Class[]{com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the change listener in slot 0 to the new message so that onFieldChange fires for
        // its properties; passing null only drops the old registration.
        updateRegistration(0, VisitorMsg);
        this.mVisitorMsg = VisitorMsg;
        synchronized(this) {
            // Bit 0x1 lies in every rebind mask, so a new message refreshes all texts and
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the visitor message variable changed, then
        // queues the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 585, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Slot 0 is the only registered observable; changes from any other slot are reported as
        // not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeVisitorMsg((com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisitorMsg(com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg VisitorMsg, int fieldId) {
        // Each property id sets its own dirty bit so that only the dependent view is updated. For
        // example, fieldId 9 sets 0x2, which only the 0x23 mask matches, so only the name text is
        // rewritten; id 0 sets 0x1 and refreshes everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unrecognised property ids return false, so they cause no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being written sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int inviteTypeVisibility = 0;
        java.lang.String visitorMsgVisitorEndDate = null;
        java.lang.String passTitle = null;
        com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg visitorMsg = mVisitorMsg;
        java.lang.String visitorMsgVisitorName = null;
        java.lang.String visitorMsgVisitorMobile = null;
        java.lang.String visitorMsgInviteType = null;
        int shareVisibility = 0;
        java.lang.String visitorMsgVisitorSex = null;

        // 0x3f covers all six flag bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Title, end date and invite visibility depend only on the message object itself (0x1)
            // or on a full invalidate (0x20).
            if ((dirtyFlags & 0x21L) != 0) {
                if (visitorMsg != null) {
                    // read visitorMsg.visitorEndDate
                    visitorMsgVisitorEndDate = visitorMsg.getVisitorEndDate();
                    // read visitorMsg.inviteType
                    visitorMsgInviteType = visitorMsg.getInviteType();
                }

                // read visitorMsg.inviteType == "1"
                boolean inviteTypeEquals1 = TextUtils.equals(visitorMsgInviteType, "1");
                if ((dirtyFlags & 0x21L) != 0) {
                    if (inviteTypeEquals1) {
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }
                // An inviteType of exactly "1" selects the first title string and shows slots 3
                // and 4. Any other value, or a null message, selects the second title and hides
                // both views with GONE.
                passTitle = inviteTypeEquals1 ? "\u4eba\u8138\u901a\u884c\u8bc1" : "\u4e8c\u7ef4\u7801\u901a\u884c\u8bc1";
                inviteTypeVisibility = inviteTypeEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (visitorMsg != null) {
                    // read visitorMsg.visitorName
                    visitorMsgVisitorName = visitorMsg.getVisitorName();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (visitorMsg != null) {
                    // read visitorMsg.visitorMobile
                    visitorMsgVisitorMobile = visitorMsg.getVisitorMobile();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // read visitorMsg.overdueStatus == "1"
                boolean overdueStatusEquals1 = TextUtils.equals(visitorMsg != null ? visitorMsg.getOverdueStatus() : null, "1");
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= overdueStatusEquals1 ? 0x80L : 0x40L;
                }
                // The share row is VISIBLE only when overdueStatus is exactly "1"; otherwise it is
                // GONE.
                shareVisibility = overdueStatusEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (visitorMsg != null) {
                    // read visitorMsg.visitorSex
                    visitorMsgVisitorSex = visitorMsg.getVisitorSex();
                }
            }
        }
        // Views are written in a second phase with the same masks, so each value computed above is
        // applied only when its bits are set in this pass; with a null message the texts are set
        // to null.
        if ((dirtyFlags & 0x21L) != 0) {
            this.mboundView3.setVisibility(inviteTypeVisibility);
            this.mboundView4.setVisibility(inviteTypeVisibility);
            TextViewBindingAdapter.setText(this.time, visitorMsgVisitorEndDate);
            TextViewBindingAdapter.setText(this.title, passTitle);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.name, visitorMsgVisitorName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.phone, visitorMsgVisitorMobile);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.sex, visitorMsgVisitorSex);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // shareLl is the only view driven by overdueStatus, which is bit 0x10 in the mask
            // 0x31.
            this.shareLl.setVisibility(shareVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): visitorMsg
        flag 1 (0x2L): visitorMsg.visitorName
        flag 2 (0x4L): visitorMsg.visitorMobile
        flag 3 (0x8L): visitorMsg.visitorSex
        flag 4 (0x10L): visitorMsg.overdueStatus
        flag 5 (0x20L): null
    flag mapping end*/
}

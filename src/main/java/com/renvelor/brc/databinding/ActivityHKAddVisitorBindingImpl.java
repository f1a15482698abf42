/*
 * Keeps the add-visitor views and an AddVisitorMsg in sync, in both directions. Setting the
 * message, or any property change the message reports, turns on bits in mDirtyFlags.
 * executeBindings later clears those bits and refreshes only the views whose bits were set. Two
 * InverseBindingListeners run the other way: they copy text typed into the name and mobile
 * EditTexts back into the message. All reads and writes of mDirtyFlags happen under
 * synchronized(this), so a change that arrives during binding leaves its bit for the next pass.
 */
package com.renvelor.brc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityHKAddVisitorBindingImpl extends ActivityHKAddVisitorBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layout includes no sub-layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that are only referenced, not bound, to slots 10 to 17 of the bindings
     * array. Slots 0 to 9 hold the views marked for binding.
     */
    private static final SparseIntArray sViewsWithIds;
    private final View visitorRow;
    /**
     * Second EditText, taken from slot 7. It shows the visitor mobile and writes edits back
     * through mobileTextChanged.
     */
    private final EditText mobileInput;
    // Writes the edited visitor mobile back into the bound message
    private InverseBindingListener mobileTextChanged = new InverseBindingListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Fires after the watcher sees the mobile text change. Edits made while no message is
        // bound are not stored anywhere.
        public void onChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 573, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mobileInput);
            AddVisitorMsg addVisitorMsg = mAddVisitorMsg;
            boolean messageBound = false;
            if (addVisitorMsg != null) {
                messageBound = true;
            }
            if (messageBound) {
                addVisitorMsg.setVisitorMobile(callbackArg_0);
            }
        }
    };
    // Writes the edited visitor name back into the bound message
    private InverseBindingListener nameTextChanged = new InverseBindingListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Same flow as the mobile listener, but it reads the name EditText and calls
        // setVisitorName.
        public void onChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 574, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String callbackArg_0 = TextViewBindingAdapter.getTextString(name);
            AddVisitorMsg addVisitorMsg = mAddVisitorMsg;
            boolean messageBound = false;
            if (addVisitorMsg != null) {
                messageBound = true;
            }
            if (messageBound) {
                addVisitorMsg.setVisitorName(callbackArg_0);
            }
        }
    };
    /**
     * Bit set of pending work: 1 means the message was replaced or reported field 0; 2, 4, 8, 16,
     * 32, 64 and 128 each stand for one message field id; 256 means a full rebind.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_layout, 10);
        sViewsWithIds.put(R.id.gray_line, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.return_btn, 13);
        sViewsWithIds.put(R.id.address_ll, 14);
        sViewsWithIds.put(R.id.personnelPhotosIv, 15);
        sViewsWithIds.put(R.id.sex_ll, 16);
        sViewsWithIds.put(R.id.submit_ll, 17);
    }

    public ActivityHKAddVisitorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills an 18-slot array, one slot for each bound view or
        // id-only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityHKAddVisitorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to the base class reserves one observed-object slot, index 0, for the
        // message. The slot order is fixed by the mapping, for example slot 6 is the name EditText
        // and slot 8 the sex TextView.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[0], (TextView) bindings[3], (LinearLayout) bindings[14], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[9], (View) bindings[11], (LinearLayout) bindings[5], (EditText) bindings[6], (CircleImageView) bindings[15], (RelativeLayout) bindings[13], (TextView) bindings[8], (LinearLayout) bindings[16], (LinearLayout) bindings[17], (TextView) bindings[12], (RelativeLayout) bindings[10]);
        // The all-ones start value is replaced almost at once by invalidateAll below.
        this.mDirtyFlags = -1;
        // Clears the tag on each bound view once mapBindings has located it.
        this.activityAddVisitor.setTag((Object) null);
        this.address.setTag((Object) null);
        this.contactNumber.setTag((Object) null);
        this.contacts.setTag((Object) null);
        this.date.setTag((Object) null);
        this.headLl.setTag((Object) null);
        View view = (View) bindings[4];
        this.visitorRow = view;
        view.setTag((Object) null);
        EditText editText = (EditText) bindings[7];
        this.mobileInput = editText;
        editText.setTag((Object) null);
        this.name.setTag((Object) null);
        this.sex.setTag((Object) null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Schedules the first executeBindings with the full-rebind bit set, which fills every view
        // and attaches the text watchers.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Replaces all pending bits with 256 alone. Every mask that executeBindings tests
            // includes 256, so each view refreshes.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            boolean pending = true;
            if (dirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 569, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Only variable id 1 is stored. Any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setAddVisitorMsg((AddVisitorMsg) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddVisitorMsg(AddVisitorMsg AddVisitorMsg) {
        if (PatchProxy.proxy(new Object[]{AddVisitorMsg}, this, changeQuickRedirect, false, 570, new Class[]{AddVisitorMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves observation in slot 0 to the new message, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, AddVisitorMsg);
        this.mAddVisitorMsg = AddVisitorMsg;
        synchronized (this) {
            // Bit 1 is part of every refresh mask, so replacing the message refreshes every
            // message-driven view.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 571, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Slot 0 is the only observed object, the message, so changes from any other slot are
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAddVisitorMsg((AddVisitorMsg) object, fieldId);
    }

    /**
     * Turns a message field id into its dirty bit and returns true when a rebind is needed. For
     * example, field 9 sets 16; an id outside 0, 2, 3, 4, 6, 7, 9 and 10 returns false and changes
     * nothing.
     */
    private boolean onChangeAddVisitorMsg(AddVisitorMsg AddVisitorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != 6) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    public void executeBindings() {
        long dirtyFlags;
        String contactNumberString;
        String contactsString;
        String inviteType;
        String addressString;
        String dateString;
        String sexString;
        String mobileString;
        String visitorNameString;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the pending bits and clears them in one locked step. A change that arrives while
        // the views are updated therefore sets new bits for a later pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AddVisitorMsg addVisitorMsg = this.mAddVisitorMsg;
        boolean inviteTypeEquals1 = false;
        int inviteTypeVisibility = 0;
        // 511 covers bits 1 through 256. When none is set, every value stays null and no view is
        // touched below.
        if ((dirtyFlags & 511) != 0) {
            // Each mask combines 256, 1 and one field bit. For example, 273 is 256 + 16 + 1, so a
            // field-9 change that leaves flags at 16 refreshes only the name.
            if ((dirtyFlags & 273) != 0) {
                visitorNameString = addVisitorMsg != null ? addVisitorMsg.getVisitorName() : null;
            } else {
                visitorNameString = null;
            }
            if ((dirtyFlags & 289) != 0) {
                mobileString = addVisitorMsg != null ? addVisitorMsg.getVisitorMobile() : null;
            } else {
                mobileString = null;
            }
            if ((dirtyFlags & 321) != 0) {
                sexString = addVisitorMsg != null ? addVisitorMsg.getVisitorSex() : null;
            } else {
                sexString = null;
            }
            if ((dirtyFlags & 385) != 0) {
                dateString = addVisitorMsg != null ? addVisitorMsg.getVisitorDate() : null;
            } else {
                dateString = null;
            }
            if ((dirtyFlags & 265) != 0) {
                addressString = addVisitorMsg != null ? addVisitorMsg.getAddress() : null;
            } else {
                addressString = null;
            }
            if ((dirtyFlags & 261) != 0) {
                contactNumberString = addVisitorMsg != null ? addVisitorMsg.getMobile() : null;
            } else {
                contactNumberString = null;
            }
            if ((dirtyFlags & 257) != 0) {
                inviteType = addVisitorMsg != null ? addVisitorMsg.getInviteType() : null;
                // TextUtils.equals is null-safe, so a null invite type counts as not equal.
                if (TextUtils.equals(inviteType, "1")) {
                    inviteTypeEquals1 = true;
                }
                if ((dirtyFlags & 257) != 0) {
                    if (inviteTypeEquals1) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // The header row and visitorRow are shown only when the invite type is exactly
                // "1". With "2" or null, both become GONE.
                if (!inviteTypeEquals1) {
                    inviteTypeVisibility = View.GONE;
                }
            }
            // Mask 259 is 256 + 2 + 1, so the name getter, which changes with field 4, rebuilds
            // the contacts label.
            if ((dirtyFlags & 259) != 0) {
                String addVisitorMsgGetName = addVisitorMsg != null ? addVisitorMsg.getName() : null;
                // The owner's name is shown after a fixed label prefix.
                contactsString = "业主：" + addVisitorMsgGetName;
            } else {
                contactsString = null;
            }
        } else {
            contactNumberString = null;
            contactsString = null;
            addressString = null;
            dateString = null;
            sexString = null;
            mobileString = null;
            visitorNameString = null;
            inviteType = null;
        }
        if ((dirtyFlags & 265) != 0) {
            TextViewBindingAdapter.setText(this.address, addressString);
        }
        if ((dirtyFlags & 261) != 0) {
            TextViewBindingAdapter.setText(this.contactNumber, contactNumberString);
        }
        if ((dirtyFlags & 259) != 0) {
            TextViewBindingAdapter.setText(this.contacts, contactsString);
        }
        if ((dirtyFlags & 385) != 0) {
            TextViewBindingAdapter.setText(this.date, dateString);
        }
        if ((dirtyFlags & 257) != 0) {
            // Visibility is applied to both views whenever bit 1 or 256 is set, since the invite
            // type has no field bit of its own.
            this.headLl.setVisibility(inviteTypeVisibility);
            this.visitorRow.setVisibility(inviteTypeVisibility);
        }
        if ((dirtyFlags & 289) != 0) {
            TextViewBindingAdapter.setText(this.mobileInput, mobileString);
        }
        // The watchers are attached only on a full rebind, so they are set once and not re-added
        // on every field change.
        if ((dirtyFlags & 256) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mobileInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.mobileTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.name, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.nameTextChanged);
        }
        // The name text is set after its watcher is attached on the first pass. Setting it
        // therefore runs nameTextChanged, which writes the same value back into the message.
        if ((dirtyFlags & 273) != 0) {
            TextViewBindingAdapter.setText(this.name, visitorNameString);
        }
        if ((dirtyFlags & 321) != 0) {
            TextViewBindingAdapter.setText(this.sex, sexString);
        }
    }
}

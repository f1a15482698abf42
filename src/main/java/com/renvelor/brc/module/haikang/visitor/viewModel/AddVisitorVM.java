/*
 * Shared base for the add-visitor view models: it keeps the loading and toast LiveData that
 * subclasses post to, and fills the inviter's side of an AddVisitorMsg from stored values. Callers
 * must set the message with setAddVisitorMsg and the SpUtil with setContextAndSp before initData.
 * initData also caches houseNumber, resourceId and projectNo for a subclass's submit.
 */
package com.renvelor.brc.module.haikang.visitor.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralveTro.internal.Owners;

import java.util.ArrayList;

public abstract class AddVisitorVM extends AndroidViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exposed to the view through the getters below; subclasses set them to drive the loading
     * indicator and short messages.
     */
    protected MutableLiveData<Boolean> isShowLoading = new MutableLiveData<>();
    protected MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public AddVisitorMsg addVisitorMsg;

    protected SpUtil sp;
    protected String houseNumber;
    protected String resourceId;
    protected String projectNo;
    private ArrayList<Owners> mAllUserDoorList = new ArrayList<>();
    protected Context mContext;
    public MutableLiveData<Boolean> getIsShowLoading() {
        return isShowLoading;
    }

    public MutableLiveData<String> getToastMsg() {
        return toastMsg;
    }

    public void setAddVisitorMsg(AddVisitorMsg msg) {
        addVisitorMsg = msg;
    }

    public void setContextAndSp(Context context, SpUtil spUtil) {
        mContext = context;
        sp = spUtil;

    }

    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1194, new Class[0], Void.TYPE);
        } else {

            addVisitorMsg.setName(sp.getStringValue("loginName"));
            addVisitorMsg.setAddress(sp.getStringValue("projectName")+" "+sp.getStringValue("resourceName"));
            String mobile = sp.getStringValue("loginPhone");
            // Masks the middle four digits: "12345678901" becomes "123****8901". loginPhone must
            // have at least 11 characters, or substring throws.
            addVisitorMsg.setMobile(mobile.substring(0,3)+"****"+mobile.substring(7,11));

            houseNumber = sp.getStringValue("resourceName");
            resourceId = sp.getStringValue("resourceId");
            projectNo = sp.getStringValue("projectId");
        }
    }

    /**
     * Implemented by subclasses such as CodeAddVisitorVM to send the invitation; the returned
     * LiveData carries the outcome.
     */
    public abstract MutableLiveData<Boolean> submit();

    public AddVisitorVM(Application application) {
        super(application);
    }
}

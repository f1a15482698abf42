/*
 * Holds a single LiveData flag for the main screen; the getter returns the mutable instance
 * itself, so callers can both set and observe it.
 */
package com.renvelor.brc.ui.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;

public class MainViewModel extends ViewModel{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否开启新年模式
     */
    private MutableLiveData<Boolean> mNewYearFlag = new MutableLiveData<>();

    public MutableLiveData<Boolean> getNewYearFlag() {
        return mNewYearFlag;
    }
}

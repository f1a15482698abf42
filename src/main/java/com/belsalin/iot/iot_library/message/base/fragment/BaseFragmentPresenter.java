/*
 * Presenter contract for fragments, which adds data loading, reading of the argument Bundle and
 * creation of its BaseFragmentView from the inflater and container.
 */
package com.belsalin.iot.iot_library.message.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belsalin.iot.iot_library.message.base.BasePresenter;

public interface BaseFragmentPresenter extends BasePresenter {
    void loadData();
    void initBundle(Bundle arguments);
    BaseFragmentView setView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}

/*
 * Builds an IotTimePickerView from a single PickerOptions of the time type. The constructor sets
 * the context and selection listener, and each setter writes one option field and returns this so
 * calls chain. build passes the collected options to the view.
 */
package com.belsalin.iot.iot_library.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Collects the options of an IotTimePickerView and builds it.
 */
public class IotTimePickerBuilder {
    /**
     * Created as a time picker; all setters fill this one object.
     */
    private final PickerOptions mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);

    public IotTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // The context and selection listener are required up front, since every picker needs them.
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    public IotTimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mPickerOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * The array is stored as given; its length and contents are not checked here.
     */
    public IotTimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    public IotTimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public IotTimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        mPickerOptions.cancelListener = cancelListener;
        return this;
    }

    public IotTimePickerBuilder setItemVisibleCount(int count) {
        mPickerOptions.itemsVisibleCount = count;
        return this;
    }

    public IotTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public IotTimePickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    public IotTimePickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        mPickerOptions.isAlphaGradient = isAlphaGradient;
        return this;
    }

    /**
     * Each build hands this same options object to the new view.
     */
    public IotTimePickerView build() {
        return new IotTimePickerView(mPickerOptions);
    }
}

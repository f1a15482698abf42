/*
 * Extends the library's TimePickerView only to expose its confirm button, btnSubmit, to callers.
 */
package com.belsalin.iot.iot_library.view;

import android.widget.Button;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * The time picker with its confirm button reachable, so screens can switch it off while the
 * chosen time is not allowed.
 */
public class IotTimePickerView extends TimePickerView {

    public IotTimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    /**
     * Returns the inherited field itself, so changes to it act on the button that is shown.
     */
    public Button getBtnSubmit() {
        return btnSubmit;
    }
}

// Stand-in for cn.qqtheme.framework.picker.OptionPicker (WheelPicker), shown as a bottom dialog with
// one wheel of the items (the OptionsPickerView stand-in); the pick is reported as index and item.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Arrays;
import java.util.List;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
    private final List<String> items;
    private int selectedIndex;

    public OptionPicker(Activity activity, String[] items) {
        options.context = activity;
        options.isDialog = true;
        this.items = Arrays.asList(items);
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        options.itemsVisibleCount = offset * 2 + 1;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** Size in sp. */
    public void setTextSize(int textSize) {
        options.textSizeContent = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        options.optionsSelectListener = (options1, options2, options3, v) -> listener.onOptionPicked(options1, items.get(options1));
    }

    public void show() {
        OptionsPickerView<String> picker = new OptionsPickerView<>(options);
        picker.setPicker(items);
        picker.setSelectOptions(selectedIndex);
        picker.show();
    }
}

// Stand-in for com.contrarywind.view.WheelView (Android-PickerView wheelview), built on the
// platform's NumberPicker: a scrolling wheel over a WheelAdapter's items (Integer items shown with
// two digits). The platform wheel draws every row in the centre colour, with its own divider.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the adapter's items; the current index is kept where it still exists. */
    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            values[i] = item instanceof Integer ? String.format(Locale.getDefault(), "%02d", item) : String.valueOf(item);
        }
        int current = Math.min(getValue(), values.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(current);
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // The platform picker reports each value it passes while scrolling, so the listener fires
        // many times per fling, unlike the library's WheelView, which fires once where the wheel
        // comes to rest.
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    public void setTextColorCenter(int textColorCenter) {
        setTextColor(textColorCenter);
    }

    /** Kept for callers: the platform wheel draws the outer rows in the centre colour. */
    public void setTextColorOut(int textColorOut) {
    }

    /** Kept for callers: the platform wheel draws its own divider. */
    public void setDividerColor(int dividerColor) {
    }

    /** Size in sp. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }
}

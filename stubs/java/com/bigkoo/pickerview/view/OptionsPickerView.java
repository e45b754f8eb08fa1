// Stand-in for Android-PickerView 4.1.x (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * An options picker: one wheel, or two where the second lists the choices under the item
 * chosen in the first.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = newWheel(options.cyclic1);
        wheel2 = newWheel(options.cyclic2);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnItemSelectedListener((wheel, index) -> {
            int keep = mPickerOptions.restoreItem ? 0 : wheel2.getCurrentItem();
            fillSecond(index, keep);
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        wheel1.setItems(texts(options1Items));
        wheel1.setCurrentItem(mPickerOptions.option1);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(wheel1.getCurrentItem(), mPickerOptions.option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        wheel1.setCurrentItem(option1);
        fillSecond(wheel1.getCurrentItem(), option2);
    }

    private void fillSecond(int first, int select) {
        if (options2Items == null) {
            return;
        }
        List<T> list = first >= 0 && first < options2Items.size() ? options2Items.get(first) : null;
        wheel2.setItems(texts(list));
        wheel2.setCurrentItem(select);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(textOf(item));
            }
        }
        return texts;
    }

    /** An item shows its getPickerViewText() where it has one, else its toString(). */
    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener == null) {
            return;
        }
        int o2 = options2Items == null ? 0 : wheel2.getCurrentItem();
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), o2, 0, clickView);
    }
}

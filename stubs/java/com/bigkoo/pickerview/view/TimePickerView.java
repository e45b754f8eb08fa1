// Stand-in for Android-PickerView 4.1.x (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date/time picker: one wheel for each column the type asks for (year, month, day, hour,
 * minute, second), kept within the range; the day wheel follows the chosen month.
 */
public class TimePickerView extends BasePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Calendar start;
    private final Calendar end;
    /** Current value of each column: year, month (1-12), day, hour, minute, second. */
    private final int[] values = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private final List<List<Integer>> columnValues = new ArrayList<>();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = Calendar.getInstance();
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            start.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        }
        end = Calendar.getInstance();
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        boolean[] type = options.type == null ? new boolean[]{true, true, true, false, false, false} : options.type;
        for (int i = 0; i < 6; i++) {
            columnValues.add(new ArrayList<>());
            if (i < type.length && type[i]) {
                final int column = i;
                wheels[i] = newWheel(options.cyclic);
                String label = options.labels != null && i < options.labels.length ? options.labels[i] : null;
                wheels[i].setLabel(label, options.isCenterLabel);
                wheels[i].setOnItemSelectedListener((wheel, index) -> {
                    values[column] = columnValues.get(column).get(index);
                    refreshColumns();
                });
            }
        }
        setDate(options.date);
    }

    /** Selects this date (null: now), kept within the range. */
    public void setDate(Calendar date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTimeInMillis(date.getTimeInMillis());
        }
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        values[0] = c.get(Calendar.YEAR);
        values[1] = c.get(Calendar.MONTH) + 1;
        values[2] = c.get(Calendar.DAY_OF_MONTH);
        values[3] = c.get(Calendar.HOUR_OF_DAY);
        values[4] = c.get(Calendar.MINUTE);
        values[5] = c.get(Calendar.SECOND);
        refreshColumns();
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    /** Rebuilds each column's allowed values from the range and the columns before it. */
    private void refreshColumns() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1;
        int endMonth = end.get(Calendar.MONTH) + 1;
        int startDay = start.get(Calendar.DAY_OF_MONTH);
        int endDay = end.get(Calendar.DAY_OF_MONTH);

        values[0] = clamp(values[0], startYear, endYear);
        fill(0, startYear, endYear);

        int minMonth = values[0] == startYear ? startMonth : 1;
        int maxMonth = values[0] == endYear ? endMonth : 12;
        values[1] = clamp(values[1], minMonth, maxMonth);
        fill(1, minMonth, maxMonth);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = 1;
        if (key(values[0], values[1], 0) == key(startYear, startMonth, 0)) {
            minDay = startDay;
        }
        if (key(values[0], values[1], 0) == key(endYear, endMonth, 0)) {
            maxDay = Math.min(maxDay, endDay);
        }
        values[2] = clamp(values[2], minDay, maxDay);
        fill(2, minDay, maxDay);

        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private void fill(int column, int min, int max) {
        List<Integer> list = columnValues.get(column);
        list.clear();
        List<String> texts = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            list.add(v);
            texts.add(column == 0 ? String.valueOf(v) : (v < 10 ? "0" + v : String.valueOf(v)));
        }
        WheelView wheel = wheels[column];
        if (wheel != null) {
            wheel.setItems(texts);
            wheel.setCurrentItem(values[column] - min);
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), clickView);
    }
}

package com.soltedor.hmnew.ui.activity;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects text views into a list, in the order given.
 */
final class TextViewUtils {

    private TextViewUtils() {
    }

    static List<TextView> toList(TextView... views) {
        return new ArrayList<>(Arrays.asList(views));
    }
}

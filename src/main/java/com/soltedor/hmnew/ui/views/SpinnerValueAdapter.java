package com.soltedor.hmnew.ui.views;

import com.soltedor.hmnew.model.SpinnerValue;
import com.soltedor.hmnew.view.MyLine;

import java.util.List;

/**
 * Feeds a fixed list of SpinnerValue entries to a MyLine picker.
 */
public class SpinnerValueAdapter implements MyLine.SpinnerProvider {
    private final List<SpinnerValue> items;

    public SpinnerValueAdapter(List<SpinnerValue> items) {
        this.items = items;
    }

    @Override
    public List<SpinnerValue> getItems() {
        return items;
    }
}

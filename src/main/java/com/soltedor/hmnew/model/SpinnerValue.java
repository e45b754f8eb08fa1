/*
 * Fixed-value SpinnerItem whose toString returns the name, so anything that renders items through
 * toString shows the label.
 */
package com.soltedor.hmnew.model;

public class SpinnerValue implements SpinnerItem {
    private String val;
    private String name;

    public SpinnerValue(String val, String name) {
        this.val = val;
        this.name = name;
    }

    /**
     * Uses the one string as both value and label, so new SpinnerValue("A") has name "A" and val
     * "A".
     */
    public SpinnerValue(String val) {
        this.name = val;
        this.val = val;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVal() {
        return val;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.soltedor.hmnew.model;

/**
 * A value picked on the slider dialog, posted on the bus.
 */
public class SeekBarValue {

    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

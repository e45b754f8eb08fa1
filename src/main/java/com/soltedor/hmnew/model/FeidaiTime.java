package com.soltedor.hmnew.model;

/**
 * A time as the newer loan-product server sends it: an object holding epoch milliseconds.
 */
public class FeidaiTime {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

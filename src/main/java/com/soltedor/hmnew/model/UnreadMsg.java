package com.soltedor.hmnew.model;

/**
 * Number of unread push messages, posted on the bus for the "mine" tab badge.
 */
public class UnreadMsg {

    private int count;

    public UnreadMsg() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

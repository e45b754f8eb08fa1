/*
 * Wraps an untyped list of activities and returns the same reference it received, possibly null.
 */
package com.soltedor.hmnew.agent.event;

import java.util.List;

/**
 * 选择活动回调
 */
public class SelectActivityCalBackEvent {
    List activities = null;

    public SelectActivityCalBackEvent(List activities) {
        this.activities = activities;
    }

    public List getActivities() {
        return activities;
    }
}

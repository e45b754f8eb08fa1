/*
 * Wraps an XyzfEventData passed at construction and returns that same reference through
 * getEventData.
 */
package com.soltedor.hmnew.agent.event;

import com.soltedor.hmnew.model.XyzfEventData;

public class ShowXyzfEvent {

    XyzfEventData eventData;

    public ShowXyzfEvent(XyzfEventData data) {
        this.eventData = data;
    }

    public XyzfEventData getEventData() {
        return eventData;
    }
}

/*
 * An event that pairs an integer type with XyzfEventData, both set once in the constructor and
 * read through getters.
 */
package com.soltedor.hmnew.agent.event;

import com.soltedor.hmnew.model.XyzfEventData;

public class LoadSignViewDataEvent {
    int type;
    XyzfEventData data;

    public LoadSignViewDataEvent(int type, XyzfEventData data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public XyzfEventData getData() {
        return data;
    }
}

/*
 * An event carrying a position, set at construction and read through getPosition.
 */
package com.soltedor.hmnew.agent.event;

public class UpdateThemesViewFinishEvent {
    int position;

    public UpdateThemesViewFinishEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * An event carrying a theme id, set at construction and read through getThemeId.
 */
package com.soltedor.hmnew.agent.event;

public class ShowThemeDetailEvent {
    int themeId;

    public ShowThemeDetailEvent(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeId() {
        return themeId;
    }
}

/*
 * An event that stores a theme name given at construction and has no getter.
 */
package com.soltedor.hmnew.agent.event;

public class ShowThemeManagerEvent {
    String themeName;

    public ShowThemeManagerEvent(String themeName) {
        this.themeName = themeName;
    }
}

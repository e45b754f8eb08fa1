/*
 * An event that exposes a tab index and has no setter or constructor.
 */
package com.soltedor.hmnew.agent.event;

public class SetMainTBCTab {

    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

}

/*
 * An event carrying an index, set at construction and read through getIndex.
 */
package com.soltedor.hmnew.agent.event;

/**
 * 切换主题事件
 */
public class SwitchThemesEvent {

    private int index;

    public SwitchThemesEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

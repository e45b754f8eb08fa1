/*
 * Immutable event pairing a row key with its chosen value, both strings fixed in the constructor.
 */
package com.soltedor.hmnew.agent.event;

/**
 * 签约扩展表单中某一行（row）选定的值。
 */
public class SelectSpinnerValueEvent {
    private final String row;
    private final String value;

    public SelectSpinnerValueEvent(String row, String value) {
        this.row = row;
        this.value = value;
    }

    public String getRow() {
        return row;
    }

    public String getValue() {
        return value;
    }
}

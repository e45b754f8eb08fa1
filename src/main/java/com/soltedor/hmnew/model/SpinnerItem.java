/*
 * Contract for a selectable entry that has a display name and a separate underlying value string.
 */
package com.soltedor.hmnew.model;

public interface SpinnerItem {
    String getName();

    String getVal();
}

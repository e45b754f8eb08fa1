/*
 * Wraps one HemoInfo fixed at construction in a final field.
 */
package com.soltedor.hmnew.thememanager;

public class HemoThemeModel {
    private final HemoInfo hemo;

    public HemoThemeModel(HemoInfo hemo) {
        this.hemo = hemo;
    }

    public HemoInfo getHemo() {
        return hemo;
    }
}

/*
 * Holds the on and off ColorInfo used by P1's indicator, exposed through getters.
 */
package com.soltedor.hmnew.thememanager;

public class MainP1IndicatorColor {
    ColorInfo on_color;
    ColorInfo off_color;

    public ColorInfo getOff_color() {
        return off_color;
    }

    public ColorInfo getOn_color() {
        return on_color;
    }
}

/*
 * Background string plus two content entries, c0 and c1, for the second mine section; absent
 * entries read as null.
 */
package com.soltedor.hmnew.thememanager;

public class MineP2 {
    private String background;

    private ContentItem c0;
    private ContentItem c1;

    public String getBackground() {
        return background;
    }

    public ContentItem getC0() {
        return c0;
    }

    public ContentItem getC1() {
        return c1;
    }
}

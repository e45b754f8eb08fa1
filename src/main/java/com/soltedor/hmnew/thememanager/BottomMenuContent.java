/*
 * Describes one bottom-menu entry: a name, plus a normal and an _on image string for both the icon
 * and the L1 image, all fixed by the constructor.
 */
package com.soltedor.hmnew.thememanager;

public class BottomMenuContent {
    private String icon_name;
    private String icon_img;
    private String icon_img_on;
    private String L1_img;
    private String L1_img_on;

    /**
     * All five parameters are Strings, so swapping two arguments compiles silently; callers must
     * pass them in field order.
     */
    public BottomMenuContent(String icon_name, String icon_img, String icon_img_on, String L1_img, String L1_img_on) {
        this.icon_name = icon_name;
        this.icon_img = icon_img;
        this.icon_img_on = icon_img_on;
        this.L1_img = L1_img;
        this.L1_img_on = L1_img_on;
    }
    public String getIcon_img() {
        return icon_img;
    }

    public String getIcon_img_on() {
        return icon_img_on;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public String getL1_img() {
        return L1_img;
    }
    public String getL1_img_on() {
        return L1_img_on;
    }
}

/*
 * One P3 entry holding an icon image string and an icon name.
 */
package com.soltedor.hmnew.thememanager;

public class MainP3Content {

    private String icon_img;
    private String icon_name;

    public String getIcon_img() {
        return icon_img;
    }

    public String getIcon_name() {
        return icon_name;
    }
}

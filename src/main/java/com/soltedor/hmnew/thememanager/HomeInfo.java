/*
 * Groups the home page theme: a bottom menu, an icon image host string and five section
 * configurations P1 to P5, each returned unchanged by its getter.
 */
package com.soltedor.hmnew.thememanager;

public class HomeInfo {
    /**
     * The field shares its type's name; in expressions here, BottomMenu means the field.
     */
    private BottomMenu BottomMenu;
    private String icon_img_host;
    private MainP1 P1 ;
    private MainP2 P2;
    private MainP3 P3;
    private MainP4 P4;
    private MainP5 P5;
    public BottomMenu getBottomMenu() {
        return BottomMenu;
    }

    public String getIcon_img_host() {
        return icon_img_host;
    }


    public MainP1 getP1() {
        return P1;
    }

    public MainP2 getP2() {
        return P2;
    }

    public MainP3 getP3() {
        return P3;
    }

    public MainP4 getP4() {
        return P4;
    }

    public MainP5 getP5() {
        return P5;
    }
}

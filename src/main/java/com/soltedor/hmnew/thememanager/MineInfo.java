/*
 * Groups the four mine-page sections with an image host string and returns each as stored. For
 * name-based JSON mapping, the first section's key is "P1" and the rest are lowercase "p2" to
 * "p4".
 */
package com.soltedor.hmnew.thememanager;

public class MineInfo {
    private String img_host;
    private MineP1 P1;
    private MineP2 p2;
    private MineP3 p3;
    private MineP4 p4;

    public String getImg_host() {
        return img_host;
    }

    public MineP1 getP1() {
        return P1;
    }

    public MineP2 getP2() {
        return p2;
    }

    public MineP3 getP3() {
        return p3;
    }

    public MineP4 getP4() {
        return p4;
    }
}

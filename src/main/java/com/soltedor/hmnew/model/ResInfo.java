/*
 * Holds six Part sections, P1 to P5 and BottomMenu, plus an int special_desk_icon. There is no
 * logic beyond plain getters and setters and a toString. Every Part field stays null until its
 * setter runs.
 */
package com.soltedor.hmnew.model;

public class ResInfo {

    private Part P1;
    private Part P2;
    private Part P3;
    private Part P4;
    private Part P5;
    private Part BottomMenu;
    /**
     * Defaults to 0 when it is never set.
     */
    private int special_desk_icon;

    public Part getBottomMenu() {
        return BottomMenu;
    }

    public Part getP1() {
        return P1;
    }

    public Part getP2() {
        return P2;
    }

    public Part getP3() {
        return P3;
    }

    public Part getP4() {
        return P4;
    }

    public Part getP5() {
        return P5;
    }

    public int getSpecial_desk_icon() {
        return special_desk_icon;
    }

    public void setBottomMenu(Part bottomMenu) {
        BottomMenu = bottomMenu;
    }

    public void setP1(Part p1) {
        P1 = p1;
    }

    public void setP2(Part p2) {
        P2 = p2;
    }

    public void setP3(Part p3) {
        P3 = p3;
    }

    public void setP4(Part p4) {
        P4 = p4;
    }

    public void setP5(Part p5) {
        P5 = p5;
    }

    public void setSpecial_desk_icon(int special_desk_icon) {
        this.special_desk_icon = special_desk_icon;
    }

    /**
     * Only the six Part fields appear in the string; special_desk_icon is not printed.
     */
    @Override
    public String toString() {
        return "ResInfo{" +
                "BottomMenu=" + BottomMenu +
                ", P1=" + P1 +
                ", P2=" + P2 +
                ", P3=" + P3 +
                ", P4=" + P4 +
                ", P5=" + P5 +
                '}';
    }
}

/*
 * Groups the order page's image host string with its two sections, whose field names, and so JSON
 * keys, are the uppercase "P1" and "P2".
 */
package com.soltedor.hmnew.thememanager;

public class OrderInfo {
    private String img_host;
    private OrderP1 P1;
    private OrderP2 P2;

    public String getImg_host() {
        return img_host;
    }

    public OrderP1 getP1() {
        return P1;
    }

    public OrderP2 getP2() {
        return P2;
    }
}

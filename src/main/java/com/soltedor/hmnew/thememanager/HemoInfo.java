/*
 * Top-level theme container grouping the home, order and mine page settings, each set by the
 * constructor and returned unchanged by its getter.
 */
package com.soltedor.hmnew.thememanager;

public class HemoInfo {
    private HomeInfo home;
    private OrderInfo order;
    private MineInfo mine;
    public HemoInfo(HomeInfo home, OrderInfo order, MineInfo mine) {
        this.home = home;
        this.order = order;
        this.mine = mine;
    }
    public HomeInfo getHome() {
        return home;
    }
    public MineInfo getMine() {
        return mine;
    }
    public OrderInfo getOrder() {
        return order;
    }
}

/*
 * Wraps one HemoInfo given at construction; its field is package-private and reassignable.
 */
package com.soltedor.hmnew.thememanager;

public class HemoSettingInfor {
    HemoInfo hemo;

    public HemoSettingInfor(HemoInfo hemo) {
        this.hemo = hemo;
    }

    public HemoInfo getHemo() {
        return hemo;
    }
}

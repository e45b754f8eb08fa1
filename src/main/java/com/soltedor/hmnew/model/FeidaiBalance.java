/*
 * Holds two float figures for Feidai, a balance and an earnings amount, each 0.0 until set.
 * toString prints both without quotes.
 */
package com.soltedor.hmnew.model;

public class FeidaiBalance {

    //飞贷余额数据
    private float feidaiApplyCash;

    //飞贷收益数据
    private float feidaiCommission;

    public float getFeidaiApplyCash() {
        return feidaiApplyCash;
    }

    public float getFeidaiCommission() {
        return feidaiCommission;
    }

    public void setFeidaiApplyCash(float feidaiApplyCash) {
        this.feidaiApplyCash = feidaiApplyCash;
    }

    public void setFeidaiCommission(float feidaiCommission) {
        this.feidaiCommission = feidaiCommission;
    }

    /**
     * Floats are printed with Java's default float text, so for example 12.5f prints as 12.5.
     */
    @Override
    public String toString() {
        return "FeidaiBalance{" +
                "feidaiApplyCash=" + feidaiApplyCash +
                ", feidaiCommission=" + feidaiCommission +
                '}';
    }
}

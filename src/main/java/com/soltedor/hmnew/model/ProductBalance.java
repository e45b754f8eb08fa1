/*
 * Holds the withdrawable balance and the pending commission as two float fields with plain getters
 * and setters. Both read 0 until set.
 */
package com.soltedor.hmnew.model;

/**
 * Withdrawable balance (applyMoney) and commission still to be credited.
 */
public class ProductBalance {

    private float applyMoney;
    private float commission;

    public float getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(float applyMoney) {
        this.applyMoney = applyMoney;
    }

    public float getCommission() {
        return commission;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }
}

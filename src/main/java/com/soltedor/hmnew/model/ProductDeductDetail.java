/*
 * Describes the order behind a deduction with four plain fields, their getters and setters, and no
 * checks. It shares productName, loanName and applyTime with ProductDeductOrder, but it has no id
 * and adds sendMoney.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * The loan product order a deduction belongs to. applyTime is epoch milliseconds.
 */
public class ProductDeductDetail implements Serializable {

    private String productName;
    private String loanName;
    /**
     * A double that reads 0 until set.
     */
    private double sendMoney;
    private long applyTime;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public double getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(double sendMoney) {
        this.sendMoney = sendMoney;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }
}

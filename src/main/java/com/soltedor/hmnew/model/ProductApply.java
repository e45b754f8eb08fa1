/*
 * ProductComm.toApply builds a data row from a commission record, with title false, its createTime
 * in applyTime and its commission in money. new ProductApply(true) marks the header row of a list.
 */
package com.soltedor.hmnew.model;

/**
 * A row of the product money lists (withdrawals, commissions, deduction periods). A title row
 * only carries the column headers.
 */
public class ProductApply {

    /**
     * Defaults to false, so a row from the no-arg constructor is a data row.
     */
    private boolean title;
    private String id;
    // 毫秒
    private long applyTime;
    private double money;
    private String statusName;

    /**
     * Leaves every field at its default: title false, applyTime and money 0, id and statusName
     * null.
     */
    public ProductApply() {
    }

    public ProductApply(boolean title) {
        this.title = title;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}

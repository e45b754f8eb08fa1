package com.soltedor.hmnew.model;

/**
 * Credit-query quota: remaining free queries (num), the price of one query and the account
 * balance (amount).
 */
public class MochaBalance {

    private int num;
    private double price;
    private double amount;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}

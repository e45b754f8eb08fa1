package com.soltedor.hmnew.model;

import java.util.Calendar;

/**
 * The search conditions of an order list: a name or keyword, a date range, an amount range and a
 * bank (or status) value. Unset text is "" so it can go into a query map as it is.
 */
public class SearchKeys {

    private String name = "";
    private Calendar startDate;
    private Calendar endDate;
    private String amount = "";
    private String bank = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * True when no condition is set.
     */
    public boolean isEmpty() {
        return isBlank(name) && startDate == null && endDate == null && isBlank(amount) && isBlank(bank);
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }
}

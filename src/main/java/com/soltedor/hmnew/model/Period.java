package com.soltedor.hmnew.model;

import java.util.Calendar;

/**
 * One installment of a deduction plan: its number, due day and amount, and whether the user set the day or the amount by hand.
 */
public class Period {

    private int number;
    private Calendar calendar;
    private double amount;
    private boolean customCalendar;
    private boolean customAmount;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isCustomCalendar() {
        return customCalendar;
    }

    public void setCustomCalendar(boolean customCalendar) {
        this.customCalendar = customCalendar;
    }

    public boolean isCustomAmount() {
        return customAmount;
    }

    public void setCustomAmount(boolean customAmount) {
        this.customAmount = customAmount;
    }
}

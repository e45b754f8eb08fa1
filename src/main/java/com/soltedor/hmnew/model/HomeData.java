/*
 * Groups three HomeData2 sets of figures under day, month and year; it only stores and returns
 * them, and each stays null until its setter is called.
 */
package com.soltedor.hmnew.model;

public class HomeData {

    private HomeData2 day;
    private HomeData2 month;
    private HomeData2 year;

    public HomeData2 getDay() {
        return day;
    }

    public HomeData2 getMonth() {
        return month;
    }

    public HomeData2 getYear() {
        return year;
    }

    public void setDay(HomeData2 day) {
        this.day = day;
    }

    public void setMonth(HomeData2 month) {
        this.month = month;
    }

    public void setYear(HomeData2 year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "HomeData{" +
                "day=" + day +
                ", month=" + month +
                ", year=" + year +
                '}';
    }
}

/*
 * Models one row of a Feidai withdrawal list. The isTitle flag lets the same type stand for a
 * header row. Other rows carry an apply time in milliseconds, name, phone, amount and a status
 * code. getDate and getStatusName turn the raw time and status into display text.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class FeidaiData{

    /**
     * Set through the one-argument constructor to make a row that carries only this flag. Its
     * other fields stay at 0 or null.
     */
    private int isTitle;
    private long applyTime;
    private String name;
    private String phone;
    private double money;
    private int status;//0 未处理   1 提现成功  2  驳回

    public FeidaiData(){
    }

    public long getApplyTime() {
        return applyTime;
    }

    /**
     * Formats applyTime through CommonUtils.formatDayFromMillis. A header row built with only
     * isTitle passes 0 here.
     */
    public String getDate() {
        return CommonUtils.formatDayFromMillis(applyTime);
    }

    public int getIsTitle() {
        return isTitle;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Codes 0, 1 and 2 map to labels; any other status returns null.
     */
    public String getStatusName(){
        Map<Integer,String> map = new HashMap<>();
        map.put(0,"未处理");
        map.put(1,"提现成功");
        map.put(2,"驳回");
        return map.get(status);
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FeidaiData{" +
                "isTitle='" + isTitle + '\'' +
                "applyTime='" + applyTime + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", money='" + money + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Builds a row with only isTitle set.
     */
    public FeidaiData(int isTitle) {
        this.isTitle = isTitle;
    }

    /**
     * Sets all six fields in declaration order.
     */
    public FeidaiData(int isTitle,long applyTime, String name, String phone, double money, int status) {
        this.isTitle = isTitle;
        this.applyTime = applyTime;
        this.name = name;
        this.phone = phone;
        this.money = money;
        this.status = status;
    }
}

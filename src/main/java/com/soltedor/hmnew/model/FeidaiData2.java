/*
 * Holds one Feidai record: apply and borrow times, contact name and phone, a limit, a sent amount,
 * a money amount and an integer status. Callers fill it through the setters and then read fields
 * back, turn the status code into a display label, or convert the record into a FeidaiData through
 * data1, which carries over only the apply time, name, phone and money.
 */
package com.soltedor.hmnew.model;

import java.util.HashMap;

public class FeidaiData2 {
    private FeidaiTime applyTime;
    private FeidaiTime feidaiBorrowTime;
    private String name;
    private String phone;
    private double feidaiLimits;
    private double feidaiSendMoney;
    private double money;
    private int status;

    /**
     * Builds a FeidaiData from a subset of the fields; the first and last constructor arguments
     * are fixed at 0 and -1 whatever this record holds. A missing apply time becomes 0 instead of
     * being dereferenced, so an unset time never throws here.
     */
    public FeidaiData data1(){
        long time;
        if (this.applyTime != null) {
            time = this.applyTime.getTime();
        } else {
            time = 0;
        }
        return new FeidaiData(0, time, this.name, this.phone, this.money, -1);
    }

    public FeidaiTime getApplyTime() {
        return applyTime;
    }

    public FeidaiTime getFeidaiBorrowTime() {
        return feidaiBorrowTime;
    }

    public double getFeidaiLimits() {
        return feidaiLimits;
    }

    public double getFeidaiSendMoney() {
        return feidaiSendMoney;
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
     * Rebuilds the lookup map on every call and returns the Chinese label for status codes 0
     * through 8. Any other code, such as 9 or -1, has no entry and yields null, so callers showing
     * the result must handle null.
     */
    public String getStatusName(){
        HashMap<Integer,String> nameMap = new HashMap<>();
        nameMap.put(0,"未处理");
        nameMap.put(1,"未受邀");
        nameMap.put(2,"已受邀未注册");
        nameMap.put(3,"已注册未测额");
        nameMap.put(4,"已注册未出额");
        nameMap.put(5,"已出额未放款");
        nameMap.put(6,"已放款");
        nameMap.put(7,"佣金生效");
        nameMap.put(8,"可提现");
        return nameMap.get(this.status);
    }

    public void setApplyTime(FeidaiTime applyTime) {
        this.applyTime = applyTime;
    }

    public void setFeidaiBorrowTime(FeidaiTime feidaiBorrowTime) {
        this.feidaiBorrowTime = feidaiBorrowTime;
    }

    public void setFeidaiLimits(double feidaiLimits) {
        this.feidaiLimits = feidaiLimits;
    }

    public void setFeidaiSendMoney(double feidaiSendMoney) {
        this.feidaiSendMoney = feidaiSendMoney;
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
        return "FeidaiData2{" +
                "applyTime=" + applyTime +
                ", feidaiBorrowTime=" + feidaiBorrowTime +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", feidaiLimits=" + feidaiLimits +
                ", feidaiSendMoney=" + feidaiSendMoney +
                ", money=" + money +
                ", status=" + status +
                '}';
    }
}

/*
 * Carries a bank card's fee and limit figures for two cases, instalment and non-instalment, each
 * as a separate BankInfo2. Callers choose a case through the outer getters and then ask the inner
 * object for display strings. getChargeFee and getMax turn the raw doubles into text with the ￥
 * sign or a percent sign. Both pass the numbers to CommonUtils.formatMoney.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡信息，用来返回一些银行卡的相关限制信息
 * 费率信息
 * 服务费，转账费率
 * 包含分期和非分期两种情况
 * 限额信息
 * 分为单笔限额，每天限额和每月限额
 */

public class BankInfo {

    /**
     * Figures for the instalment case; null until set.
     */
    private BankInfo2 installment;

    /**
     * Figures for the non-instalment case; null until set.
     */
    private BankInfo2 notinstallment;

    public BankInfo2 getInstallment() {
        return installment;
    }

    public BankInfo2 getNotinstallment() {
        return notinstallment;
    }

    public void setInstallment(BankInfo2 installment) {
        this.installment = installment;
    }

    public void setNotinstallment(BankInfo2 notinstallment) {
        this.notinstallment = notinstallment;
    }

    /**
     * A non-static inner class, so every BankInfo2 is created through an enclosing BankInfo
     * instance and keeps a reference to it.
     */
    public class BankInfo2{
        //固定金额费
        private double service_charge_fee;
        //百分比费率
        private double service_charge_fee_per;
        //单笔限额
        private double once_max;
        //单日限额
        private double day_max;
        //单月限额
        private double month_max;

        /**
         * Chooses a text form from which fee parts are zero. With a zero percentage the result is
         * "￥" plus the fixed fee. With a zero fixed fee it is the percentage plus "%". With both
         * set, for example 0.6 and 2, it reads formatMoney(0.6) + "% + ￥" + formatMoney(2). If
         * both are zero, the first branch wins and the text is "￥" plus formatMoney(0).
         */
        public String getChargeFee(){
            if(service_charge_fee_per==0){
                return "￥"+ CommonUtils.formatMoney(service_charge_fee);
            }else if(service_charge_fee==0){
                return CommonUtils.formatMoney(service_charge_fee_per)+"%";
            }else{
                return CommonUtils.formatMoney(service_charge_fee_per)+"% + ￥"+ CommonUtils.formatMoney(service_charge_fee);
            }
        }

        public double getDay_max() {
            return day_max;
        }

        /**
         * type picks the limit: 1 single payment, 2 daily, 3 monthly. Any other type finds no map
         * entry, and unboxing that null to double throws NullPointerException.
         */
        public String getMax(int type){
            Map<Integer,Double> map = new HashMap<>();
            map.put(1,once_max);
            map.put(2,day_max);
            map.put(3,month_max);
            double money = map.get(type);
            // Amounts of 10,000,000 or more are shown as 不限 ("unlimited") instead of a sum. For
            // example, 9,999,999 still prints as money.
            if(money<10000000){//1000万
                return "￥"+ CommonUtils.formatMoney(money);
            }else{
                return "不限";
            }
        }

        public double getMonth_max() {
            return month_max;
        }

        public double getOnce_max() {
            return once_max;
        }

        public double getService_charge_fee() {
            return service_charge_fee;
        }

        public double getService_charge_fee_per() {
            return service_charge_fee_per;
        }

        public void setDay_max(double day_max) {
            this.day_max = day_max;
        }

        public void setMonth_max(double month_max) {
            this.month_max = month_max;
        }

        public void setOnce_max(double once_max) {
            this.once_max = once_max;
        }

        public void setService_charge_fee(double service_charge_fee) {
            this.service_charge_fee = service_charge_fee;
        }

        public void setService_charge_fee_per(double service_charge_fee_per) {
            this.service_charge_fee_per = service_charge_fee_per;
        }
    }
}

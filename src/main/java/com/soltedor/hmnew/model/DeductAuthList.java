/*
 * Holds a funder's deduction authorisations in two tiers, important and general. Each tier has a
 * list of strings and a list of DeductAuthDetail records. Each record carries a code, three
 * payment limits and a status, and its getMax turns a limit into display text. No shown code links
 * an entry in a string list to an entry in the matching detail list.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取资金方的代扣授权列表
 * 重要授权和一般授权
 */

public class DeductAuthList implements Serializable{

    //重要授权
    private List<String> important_auth;
    //重要授权的参数信息
    private List<DeductAuthDetail> important_auth_detail;
    //一般授权
    private List<String> other_auth;
    //一般授权的参数信息
    private List<DeductAuthDetail> other_auth_detail;


    /**
     * Returns the stored list itself, so changes made by the caller are seen through this object.
     */
    public List<String> getImportant_auth() {
        return important_auth;
    }

    public List<DeductAuthDetail> getImportant_auth_detail() {
        return important_auth_detail;
    }

    public List<String> getOther_auth() {
        return other_auth;
    }

    public List<DeductAuthDetail> getOther_auth_detail() {
        return other_auth_detail;
    }

    public void setImportant_auth(List<String> important_auth) {
        this.important_auth = important_auth;
    }

    public void setImportant_auth_detail(List<DeductAuthDetail> important_auth_detail) {
        this.important_auth_detail = important_auth_detail;
    }

    public void setOther_auth(List<String> other_auth) {
        this.other_auth = other_auth;
    }

    public void setOther_auth_detail(List<DeductAuthDetail> other_auth_detail) {
        this.other_auth_detail = other_auth_detail;
    }

    /**
     * A non-static inner class. Each DeductAuthDetail needs an enclosing DeductAuthList to be
     * built, and Java serialization writes that enclosing object along with it. The outer class is
     * Serializable, which lets this work.
     */
    public class DeductAuthDetail implements Serializable{

        //授权编号
        private String code;
        //单笔最大限额
        private double once_max;
        //天最大限额
        private double day_max;
        //月最大限额
        private double month_max;
        //授权项目的状态
        private int status = 0;

        public String getCode() {
            return code;
        }

        public double getDay_max() {
            return day_max;
        }


        /**
         * Same rule as BankInfo2.getMax. Type 1 is the single limit, 2 the daily one and 3 the
         * monthly one. Any other type finds no entry and throws NullPointerException when the null
         * is unboxed.
         */
        public String getMax(int type){
            Map<Integer,Double> map = new HashMap<>();
            map.put(1,once_max);
            map.put(2,day_max);
            map.put(3,month_max);

            double money = map.get(type);
            // Limits at or above 10,000,000 show as 不限 ("unlimited"). For example, a day_max of
            // 50,000 prints "￥" + formatMoney(50000).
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

        /**
         * Returns 0 unless setStatus has been called, because the field starts at 0.
         */
        public int getStatus() {
            return status;
        }

        public void setCode(String code) {
            this.code = code;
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

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

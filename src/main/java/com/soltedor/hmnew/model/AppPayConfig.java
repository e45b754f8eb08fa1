/*
 * Holds three payment-signing settings as text, read and written only through plain getters and
 * setters. The values are day counts stored as strings, so callers must parse them and handle null
 * for any field never set.
 */
package com.soltedor.hmnew.model;

public class AppPayConfig {
    private String sign_periods; //监管间隔天数
    private String comparison_day;//比较多少天以上是可以签到天数
    private String first_deduct_day;//首次扣费时间，签约后多少天完成首次的自动扣费

    public String getComparison_day() {
        return comparison_day;
    }

    public String getFirst_deduct_day() {
        return first_deduct_day;
    }

    public String getSign_periods() {
        return sign_periods;
    }

    public void setComparison_day(String comparison_day) {
        this.comparison_day = comparison_day;
    }

    public void setFirst_deduct_day(String first_deduct_day) {
        this.first_deduct_day = first_deduct_day;
    }

    public void setSign_periods(String sign_periods) {
        this.sign_periods = sign_periods;
    }
}

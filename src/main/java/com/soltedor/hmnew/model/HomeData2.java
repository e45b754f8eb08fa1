/*
 * Holds one period's counts and sums, all kept as strings exactly as set, with no parsing or
 * arithmetic here. HomeData places one instance each for day, month and year, so code reading
 * these values must do its own numeric conversion and handle null for any field that was never
 * set.
 */
package com.soltedor.hmnew.model;

public class HomeData2 {

    private String motui_accept_count;
    /**
     * Sums are strings too, so a value like "12.50" stays text, and comparing two sums as strings
     * orders them by character, not by amount.
     */
    private String motui_accept_sum;
    private String motui_apply_count;
    private String pay_count;
    private String pay_sum;
    private String sign_count;

    public String getMotui_accept_count() {
        return motui_accept_count;
    }

    public String getMotui_accept_sum() {
        return motui_accept_sum;
    }

    public String getMotui_apply_count() {
        return motui_apply_count;
    }

    public String getPay_count() {
        return pay_count;
    }

    public String getPay_sum() {
        return pay_sum;
    }

    public String getSign_count() {
        return sign_count;
    }

    public void setMotui_accept_count(String motui_accept_count) {
        this.motui_accept_count = motui_accept_count;
    }

    public void setMotui_accept_sum(String motui_accept_sum) {
        this.motui_accept_sum = motui_accept_sum;
    }

    public void setMotui_apply_count(String motui_apply_count) {
        this.motui_apply_count = motui_apply_count;
    }

    public void setPay_count(String pay_count) {
        this.pay_count = pay_count;
    }

    public void setPay_sum(String pay_sum) {
        this.pay_sum = pay_sum;
    }

    public void setSign_count(String sign_count) {
        this.sign_count = sign_count;
    }

    @Override
    public String toString() {
        return "HomeData2{" +
                "motui_accept_count='" + motui_accept_count + '\'' +
                ", motui_accept_sum='" + motui_accept_sum + '\'' +
                ", motui_apply_count='" + motui_apply_count + '\'' +
                ", pay_count='" + pay_count + '\'' +
                ", pay_sum='" + pay_sum + '\'' +
                ", sign_count='" + sign_count + '\'' +
                '}';
    }
}

/*
 * Records what comes back after signing a deduction agreement: the customer, the card, the sign
 * order's code and ID, the trade settings, the amount and the time. It is a plain Serializable
 * holder. Strings start null and the int and double fields start at 0.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * 进行签约之后的返回信息
 * 签约的信息
 */

public class DeductAuthSign implements Serializable{

    private String customer_name;//客户名字
    private String customer_bank_card;//银行卡号
    private String customer_phone;//手机号
    private String sign_order_code;//CODE
    /**
     * Kept apart from sign_order_code, so a caller must choose which identifier to pass on.
     */
    private String sign_order_id;//记录ID 一串字符
    /**
     * Starts at 0 here, while the same idea in DeductSign, routeProductType, starts at 1.
     */
    private int route_product_type;
    /**
     * Defaults to 0, matching DeductSign.tradeType.
     */
    private int trade_type;//交易类型
    /**
     * An int flag, not a boolean, so any integer can be stored.
     */
    private int is_vip;//VIP
    /**
     * Kept as raw text; this class never parses it. DeductSign parses its own apply time with the
     * pattern yyyy-MM-dd HH:mm:ss.
     */
    private String sign_apply_time;//签约申请时间
    /**
     * Stored as a double.
     */
    private double sign_amount;//签约金额
    /**
     * The bank shown for the agreement; sign_bank_id holds its identifier as a separate string.
     */
    private String sign_bank;
    private String sign_bank_id;

    public String getCustomer_bank_card() {
        return customer_bank_card;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getRoute_product_type() {
        return route_product_type;
    }

    public double getSign_amount() {
        return sign_amount;
    }

    public String getSign_apply_time() {
        return sign_apply_time;
    }

    public String getSign_bank() {
        return sign_bank;
    }

    public String getSign_bank_id() {
        return sign_bank_id;
    }

    public String getSign_order_code() {
        return sign_order_code;
    }

    public String getSign_order_id() {
        return sign_order_id;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setCustomer_bank_card(String customer_bank_card) {
        this.customer_bank_card = customer_bank_card;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setRoute_product_type(int route_product_type) {
        this.route_product_type = route_product_type;
    }

    public void setSign_amount(double sign_amount) {
        this.sign_amount = sign_amount;
    }

    public void setSign_apply_time(String sign_apply_time) {
        this.sign_apply_time = sign_apply_time;
    }

    public void setSign_bank(String sign_bank) {
        this.sign_bank = sign_bank;
    }

    public void setSign_bank_id(String sign_bank_id) {
        this.sign_bank_id = sign_bank_id;
    }

    public void setSign_order_code(String sign_order_code) {
        this.sign_order_code = sign_order_code;
    }

    public void setSign_order_id(String sign_order_id) {
        this.sign_order_id = sign_order_id;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

}

/*
 * Holds the four cardholder elements used for deduction authorisation, namely name, phone, ID card
 * and bank card number, plus the bank to sign with. All five are strings that start as null and
 * are set one by one through plain setters. No getter checks or changes a value.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can go through Java object serialization; every field is a String,
 * which is serializable too.
 */
public class DeductAuthFourEle implements Serializable{

    //持卡人姓名
    private String customer_name;
    //持卡人手机号
    private String customer_phone;
    //持卡人身份证
    private String customer_id_card;
    //持卡人银行卡号
    private String customer_bank_card;
    //签约的银行
    private String sign_bank;

    public String getCustomer_bank_card() {
        return customer_bank_card;
    }

    public String getCustomer_id_card() {
        return customer_id_card;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getSign_bank() {
        return sign_bank;
    }

    public void setCustomer_bank_card(String customer_bank_card) {
        this.customer_bank_card = customer_bank_card;
    }

    public void setCustomer_id_card(String customer_id_card) {
        this.customer_id_card = customer_id_card;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setSign_bank(String sign_bank) {
        this.sign_bank = sign_bank;
    }
}

/*
 * Holds the data for signing a credit-card deduction. It covers the holder's name, ID card and
 * phone, the card number, the bank code, the validity period, the CVV2 and the signing bank. It is
 * a plain Serializable holder. Its field names mix camelCase with snake_case and keep that mix in
 * the matching getter and setter names.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

public class DeductSignCreditInfo implements Serializable{

    private String customerName;

    private String customerIdCard;

    private String customerPhone;

    /**
     * Snake_case, unlike the three customer fields above, and the getter keeps the same form.
     */
    private String customer_bank_card;

    private String bankCode;

    //有效期
    private String validity_period;
    /**
     * Stored as a String like every other field here, so leading zeros are kept.
     */
    private String cvv2;

    /**
     * Separate from bankCode; the two are set independently.
     */
    private String sign_bank;

    public String getBankCode() {
        return bankCode;
    }

    public String getCustomerIdCard() {
        return customerIdCard;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomer_bank_card() {
        return customer_bank_card;
    }

    public String getCvv2() {
        return cvv2;
    }

    public String getSign_bank() {
        return sign_bank;
    }

    public String getValidity_period() {
        return validity_period;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCustomerIdCard(String customerIdCard) {
        this.customerIdCard = customerIdCard;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomer_bank_card(String customer_bank_card) {
        this.customer_bank_card = customer_bank_card;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setSign_bank(String sign_bank) {
        this.sign_bank = sign_bank;
    }

    public void setValidity_period(String validity_period) {
        this.validity_period = validity_period;
    }
}

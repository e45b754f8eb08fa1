/*
 * Serializable row model for one channel to authorize. It holds the customer's card data, an order
 * number and an optional authorization detail attached after construction. The constructor sets
 * every field except detail, and all fields can still be changed through the setters.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * One payment channel to authorize for a customer's card (a row of the authorization page).
 */
public class DeductAuthLine implements Serializable {

    /**
     * A plain int position; nothing here checks its range or whether it is unique among rows.
     */
    private int order;
    private String channel;
    private String customerName;
    private String customerIdCard;
    private String customerPhone;
    private String bankCode;
    private String customerBankCard;
    private String signOrderId;
    /**
     * The constructor does not set this, so it is null until setDetail is called, and callers of
     * getDetail must handle null.
     */
    private DeductAuthList.DeductAuthDetail detail;

    /**
     * Seven of the eight arguments are Strings, so swapping two of them, such as customerIdCard
     * and customerPhone, still compiles. Callers must keep the parameter order exactly.
     */
    public DeductAuthLine(int order, String channel, String customerName, String customerIdCard,
                          String customerPhone, String bankCode, String customerBankCard, String signOrderId) {
        this.order = order;
        this.channel = channel;
        this.customerName = customerName;
        this.customerIdCard = customerIdCard;
        this.customerPhone = customerPhone;
        this.bankCode = bankCode;
        this.customerBankCard = customerBankCard;
        this.signOrderId = signOrderId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIdCard() {
        return customerIdCard;
    }

    public void setCustomerIdCard(String customerIdCard) {
        this.customerIdCard = customerIdCard;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCustomerBankCard() {
        return customerBankCard;
    }

    public void setCustomerBankCard(String customerBankCard) {
        this.customerBankCard = customerBankCard;
    }

    public String getSignOrderId() {
        return signOrderId;
    }

    public void setSignOrderId(String signOrderId) {
        this.signOrderId = signOrderId;
    }

    public DeductAuthList.DeductAuthDetail getDetail() {
        return detail;
    }

    public void setDetail(DeductAuthList.DeductAuthDetail detail) {
        this.detail = detail;
    }
}

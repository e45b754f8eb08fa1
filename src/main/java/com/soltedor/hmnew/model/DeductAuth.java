/*
 * Serializable bundle of one customer's card details, a sign order id, the channels still to
 * authorize and two lists of authorization details. It is a data carrier only: the getters hand
 * back the stored list references, so changes a caller makes to a returned list show up in this
 * object.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's card and the payment channels it must be authorized for, handed to the authorization page.
 */
public class DeductAuth implements Serializable {

    /**
     * Links this card to a sign order; it is plain text with no check on its form.
     */
    private String signOrderId;
    private String customerName;
    private String customerPhone;
    private String customerIdCard;
    /**
     * The full card number is kept as set; nothing in this class masks it.
     */
    private String customerBankCardNo;
    private String bankCode;
    /**
     * Each entry names a channel to authorize. The list is null until set, and the snake_case
     * field name carries into the accessors getNeed_auth and setNeed_auth.
     */
    private List<String> need_auth;
    /**
     * The two detail lists are held separately. This class never merges, reads or copies them, so
     * whoever fills them decides which list a detail belongs to.
     */
    private List<DeductAuthList.DeductAuthDetail> detailList1;
    private List<DeductAuthList.DeductAuthDetail> detailList2;

    public String getSignOrderId() {
        return signOrderId;
    }

    public void setSignOrderId(String signOrderId) {
        this.signOrderId = signOrderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerIdCard() {
        return customerIdCard;
    }

    public void setCustomerIdCard(String customerIdCard) {
        this.customerIdCard = customerIdCard;
    }

    public String getCustomerBankCardNo() {
        return customerBankCardNo;
    }

    public void setCustomerBankCardNo(String customerBankCardNo) {
        this.customerBankCardNo = customerBankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getNeed_auth() {
        return need_auth;
    }

    public void setNeed_auth(List<String> need_auth) {
        this.need_auth = need_auth;
    }

    public List<DeductAuthList.DeductAuthDetail> getDetailList1() {
        return detailList1;
    }

    public void setDetailList1(List<DeductAuthList.DeductAuthDetail> detailList1) {
        this.detailList1 = detailList1;
    }

    public List<DeductAuthList.DeductAuthDetail> getDetailList2() {
        return detailList2;
    }

    public void setDetailList2(List<DeductAuthList.DeductAuthDetail> detailList2) {
        this.detailList2 = detailList2;
    }
}

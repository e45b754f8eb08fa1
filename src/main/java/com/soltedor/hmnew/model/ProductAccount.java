/*
 * Carries one payout bank account as plain Strings, with a getter and setter per field and no
 * validation or formatting. It is Serializable, and each field is a String.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * The bank account commissions are withdrawn to.
 */
public class ProductAccount implements Serializable {

    private String id;
    /**
     * The bank picker (ProductBank) offers the same name text. When the form edits an existing
     * account, it submits this name under "bankName".
     */
    private String bankName;
    /**
     * bankCard and bankAccount are separate fields, and nothing here links or checks one against
     * the other.
     */
    private String bankCard;
    private String bankAccount;
    private String bankBranch;
    private String bankNo;
    /**
     * Province and city are two plain strings. Nothing here checks that the city lies in that
     * province.
     */
    private String bankProvince;
    private String bankCity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }
}

package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A bank: its id, code and name. Shown in pickers by name and submitted by code. Two banks are
 * equal when their codes are, so a bank looked up by card number is found in a loaded list.
 */
public class Bank implements Serializable, SpinnerItem {

    private String bankId;
    private String bankCode;
    private String bankName;

    public Bank() {
    }

    public Bank(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String getName() {
        return bankName;
    }

    @Override
    public String getVal() {
        return bankCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bank)) return false;
        Bank bank = (Bank) o;
        return bankCode != null ? bankCode.equals(bank.bankCode) : bank.bankCode == null;
    }

    @Override
    public int hashCode() {
        return bankCode != null ? bankCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        return bankName;
    }
}

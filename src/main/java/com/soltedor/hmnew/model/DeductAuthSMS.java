/*
 * Holds the bank code and a response number as two independent strings, each null until set.
 */
package com.soltedor.hmnew.model;

public class DeductAuthSMS {

    private String bankCode;

    private String respNo;

    public String getBankCode() {
        return bankCode;
    }

    public String getRespNo() {
        return respNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setRespNo(String respNo) {
        this.respNo = respNo;
    }
}

/*
 * Holds one record's identity and submission details: id, name, phone number, ID card number, bank
 * card, picture references for two ID card images and a license, a type string, and result, status
 * and wait-status strings. Every field is a String kept exactly as set, and nothing here parses or
 * checks it, so status comparisons elsewhere work on text.
 */
package com.soltedor.hmnew.model;

public class MCResponse {

    private String bank_card;
    private String id;
    private String idcard;
    /**
     * idcard_pic and idcard_pic2 are independent values; nothing here requires both to be set.
     */
    private String idcard_pic;
    private String idcard_pic2;
    private String license_pic;
    private String mocha_type;
    private String name;
    private String result;
    /**
     * status and wait_status are separate string fields; this class neither relates them nor maps
     * either one to a label.
     */
    private String status;
    private String tel;
    private String wait_status;

    public String getBank_card() {
        return bank_card;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcard_pic() {
        return idcard_pic;
    }

    public String getIdcard_pic2() {
        return idcard_pic2;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    public String getMocha_type() {
        return mocha_type;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public String getWait_status() {
        return wait_status;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcard_pic(String idcard_pic) {
        this.idcard_pic = idcard_pic;
    }

    public void setIdcard_pic2(String idcard_pic2) {
        this.idcard_pic2 = idcard_pic2;
    }

    public void setLicense_pic(String license_pic) {
        this.license_pic = license_pic;
    }

    public void setMocha_type(String mocha_type) {
        this.mocha_type = mocha_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setWait_status(String wait_status) {
        this.wait_status = wait_status;
    }

    /**
     * Puts quotes around most string fields but prints id, mocha_type, result and status without
     * quotes, so a text value there appears unquoted and a null appears as null.
     */
    @Override
    public String toString() {
        return "MCResponse{" +
                "bank_card='" + bank_card + '\'' +
                ", id=" + id +
                ", idcard='" + idcard + '\'' +
                ", idcard_pic='" + idcard_pic + '\'' +
                ", idcard_pic2='" + idcard_pic2 + '\'' +
                ", license_pic='" + license_pic + '\'' +
                ", mocha_type=" + mocha_type +
                ", name='" + name + '\'' +
                ", result=" + result +
                ", status=" + status +
                ", tel='" + tel + '\'' +
                '}';
    }
}

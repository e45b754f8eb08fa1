/*
 * Serializable holder of ten string fields, each with a getter and a setter, plus a toString that
 * prints all ten. It stores and returns values without parsing or checking them, so any field may
 * be null.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * 识别结果
 */
public class OcrResult implements Serializable {

    /**
     * Field names start with a capital letter, so each setter assigns without this: the lowercase
     * parameter does not shadow the field. Under Java serialization these field names are part of
     * the stored form, so renaming one stops earlier serialized data from restoring that field.
     */
    private String Address;
    private String Birth;
    private String IdNum;
    private String Name;
    private String Nation;
    private String Sex;
    private String BankInfo;
    private String CardNo;
    private String ValidDate;
    private String RequestId;

    public String getAddress() {
        return Address;
    }

    public String getBankInfo() {
        return BankInfo;
    }

    public String getBirth() {
        return Birth;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getIdNum() {
        return IdNum;
    }

    public String getName() {
        return Name;
    }

    public String getNation() {
        return Nation;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getSex() {
        return Sex;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBankInfo(String bankInfo) {
        BankInfo = bankInfo;
    }

    public void setBirth(String birth) {
        Birth = birth;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setIdNum(String idNum) {
        IdNum = idNum;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }

    @Override
    public String toString() {
        return "OcrResult{" +
                "Address='" + Address + '\'' +
                ", Birth='" + Birth + '\'' +
                ", IdNum='" + IdNum + '\'' +
                ", Name='" + Name + '\'' +
                ", Nation='" + Nation + '\'' +
                ", Sex='" + Sex + '\'' +
                ", BankInfo='" + BankInfo + '\'' +
                ", CardNo='" + CardNo + '\'' +
                ", ValidDate='" + ValidDate + '\'' +
                ", RequestId='" + RequestId + '\'' +
                '}';
    }
}

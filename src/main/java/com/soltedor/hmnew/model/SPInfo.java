/*
 * Holds a merchant's identity and company details as nine Strings, each with a getter and setter
 * and no validation. User carries only spId and spName of these, so the other details come only
 * with this object, which is Serializable.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * The merchant (service provider) an account belongs to, with its company details.
 */
public class SPInfo implements Serializable {

    /**
     * User has fields with the same names, spId and spName, but nothing here ties the two objects
     * together.
     */
    private String spId;
    private String spName;
    private String busNo;
    /**
     * The legal person's name, phone and ID card number are kept as plain text with no format
     * check.
     */
    private String legalName;
    private String legalPhone;
    private String legalCard;
    /**
     * Three separate addresses, each a single free-text string with no split into province or
     * city.
     */
    private String registerAddress;
    private String workAddress;
    private String contactAddress;

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public String getLegalCard() {
        return legalCard;
    }

    public void setLegalCard(String legalCard) {
        this.legalCard = legalCard;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
}

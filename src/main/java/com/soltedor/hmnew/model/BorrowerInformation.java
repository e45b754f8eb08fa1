/*
 * Serializable holder of a borrower's personal details and, for a company borrower, the company
 * and legal-representative details. Every field is a nullable string with no format checks.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * The borrower of a product order: the customer and, for a company, the company and its legal
 * representative.
 */
public class BorrowerInformation implements Serializable {

    /**
     * None of these fields is validated, so an ID card or phone number keeps whatever text was
     * set.
     */
    private String customerName;
    private String customerPhone;
    private String customerIdCard;
    private String customerAddress;
    /**
     * Nothing here ties the company fields to the customer fields, so for a person they can simply
     * stay null.
     */
    private String companyName;
    /**
     * Renaming a field or its accessors changes the property name that Java serialization and any
     * bean-based JSON mapping see.
     */
    private String busNo;
    /**
     * The legal-representative fields mirror the customer's name, phone and ID card.
     */
    private String legalName;
    private String legalPhone;
    private String legalIdCard;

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

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getLegalIdCard() {
        return legalIdCard;
    }

    public void setLegalIdCard(String legalIdCard) {
        this.legalIdCard = legalIdCard;
    }
}

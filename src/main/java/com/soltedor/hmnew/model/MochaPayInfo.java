/*
 * Holds one paymentRequests string with a getter and a setter and nothing else.
 */
package com.soltedor.hmnew.model;

public class MochaPayInfo {

    private String paymentRequests;

    public String getPaymentRequests() {
        return paymentRequests;
    }

    public void setPaymentRequests(String paymentRequests) {
        this.paymentRequests = paymentRequests;
    }
}

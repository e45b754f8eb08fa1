package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * Result of a deduction-agreement sign request: the sign order and the link the customer signs at
 * (empty when the customer signs by SMS only).
 */
public class DeductSignResult implements Serializable {

    private String signOrderId;
    private String signUrl;

    public String getSignOrderId() {
        return signOrderId;
    }

    public void setSignOrderId(String signOrderId) {
        this.signOrderId = signOrderId;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}

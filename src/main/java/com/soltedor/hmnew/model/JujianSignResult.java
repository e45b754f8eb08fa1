package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * Result of an electronic-contract sign request: the link the customer signs at.
 */
public class JujianSignResult implements Serializable {

    private String signUrl;

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}

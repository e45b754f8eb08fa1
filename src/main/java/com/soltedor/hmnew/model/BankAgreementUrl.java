package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * The link an agreement is read and signed at.
 */
public class BankAgreementUrl implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

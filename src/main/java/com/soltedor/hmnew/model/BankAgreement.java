/*
 * Plain serializable holder of an agreement's id and name, with no logic beyond its getters and
 * setters.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A payment-service agreement (支付服务协议) of the merchant.
 */
public class BankAgreement implements Serializable {

    /**
     * Both fields stay null until their setters are called.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Implements SpinnerItem by returning its two stored strings unchanged, so a SpinnerItem picker
 * can list types in the same way as banks and orders.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A deduction product type: shown by name, submitted by value.
 */
public class ProductType implements Serializable, SpinnerItem {

    private String val;
    private String name;

    public ProductType() {
    }

    /**
     * The value comes first and the name second: new ProductType(v, n) gives getVal() v and
     * getName() n.
     */
    public ProductType(String val, String name) {
        this.val = val;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}

package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A loan product name, offered as a search condition.
 */
public class ProductName implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

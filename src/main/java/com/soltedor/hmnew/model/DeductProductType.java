/*
 * Pairs a deduction product type string with the list of product names under it, for Java
 * serialization and logging.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.util.List;

/**
 * 代扣的产品类型
 */

public class DeductProductType implements Serializable {

    private String product_type;

    private List<String> product_name_list;

    public List<String> getProduct_name_list() {
        return product_name_list;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_name_list(List<String> product_name_list) {
        this.product_name_list = product_name_list;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    /**
     * Prints the list through its own toString, so a null list shows as "null".
     */
    @Override
    public String toString() {
        return "DeductProductType{" +
                "product_type='" + product_type + '\'' +
                ", product_name_list=" + product_name_list +
                '}';
    }
}

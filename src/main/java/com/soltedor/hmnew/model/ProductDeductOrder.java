package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A loan product order of the user a deduction can be tied to. Shown by product name, submitted
 * by id. applyTime is epoch milliseconds.
 */
public class ProductDeductOrder implements Serializable, SpinnerItem {

    private String id;
    private String productName;
    private String loanName;
    private long applyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    @Override
    public String getName() {
        return productName;
    }

    @Override
    public String getVal() {
        return id;
    }
}

/*
 * Holds one contract order as a plain mutable bean, with a getter and setter per field and no
 * checks of its own. It is Serializable, and every field it holds is a String, a BigDecimal or a
 * primitive.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An electronic-contract order. Times are epoch milliseconds; state 0 means not yet signed.
 */
public class JujianOrder implements Serializable {

    private String signNo;
    private String customerName;
    private String mobile;
    /**
     * BigDecimal keeps the amount exact in decimal, unlike the double amounts of the product
     * models. It reads null until set.
     */
    private BigDecimal amount;
    /**
     * The times are primitive longs, so an unset time reads 0 rather than null.
     */
    private long createTime;
    private long updateTime;
    /**
     * state and stateName are set independently, and nothing here keeps the name in step with the
     * code. A freshly built order reads state 0, the not-yet-signed value.
     */
    private int state;
    private String stateName;
    /**
     * Null until set, so check it before the link is opened.
     */
    private String signUrl;

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}

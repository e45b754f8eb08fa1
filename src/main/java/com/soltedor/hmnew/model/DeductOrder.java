/*
 * Serializable row model of a payment order. It holds the customer and bank, trade and pay status
 * codes, applied and finished amounts, per-channel success and failure counts, and two boolean
 * flags. Status and type stay raw ints beside a display state name and amounts stay doubles, so
 * the class does no formatting or arithmetic.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * A deduction payment order (协议支付订单) of the pay-order list. expandChannel is only the list row's open/closed state.
 */
public class DeductOrder implements Serializable {

    private String payOrderCode;
    private String customerName;
    private String customerPhone;
    private String bankName;
    /**
     * isVip is an int, not a boolean, and its getter is getIsVip; nothing in this class interprets
     * its values.
     */
    private int isVip;
    private int tradeType;
    /**
     * payStatus holds a numeric code while stateName carries the text; nothing keeps the two in
     * step.
     */
    private int payStatus;
    private String stateName;
    private String errorInfo;
    /**
     * Amounts are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round them before
     * showing or comparing.
     */
    private double payApplyAmount;
    private double payFinishAmount;
    private String payTime;
    /**
     * Nothing enforces that success plus failure stays within the total: 2 succeeded and 1 failed
     * out of 5 leaves 2 unaccounted for here.
     */
    private int channel_suc_num;
    private int channel_fail_num;
    private int channel_total_num;
    /**
     * Defaults to false; its getter is isUnread.
     */
    private boolean unread;
    /**
     * Starts false in each new instance. The field is not transient, so it is written out with the
     * rest of the object when serialized.
     */
    private boolean expandChannel;

    public String getPayOrderCode() {
        return payOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public double getPayApplyAmount() {
        return payApplyAmount;
    }

    public void setPayApplyAmount(double payApplyAmount) {
        this.payApplyAmount = payApplyAmount;
    }

    public double getPayFinishAmount() {
        return payFinishAmount;
    }

    public void setPayFinishAmount(double payFinishAmount) {
        this.payFinishAmount = payFinishAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getChannel_suc_num() {
        return channel_suc_num;
    }

    public void setChannel_suc_num(int channel_suc_num) {
        this.channel_suc_num = channel_suc_num;
    }

    public int getChannel_fail_num() {
        return channel_fail_num;
    }

    public void setChannel_fail_num(int channel_fail_num) {
        this.channel_fail_num = channel_fail_num;
    }

    public int getChannel_total_num() {
        return channel_total_num;
    }

    public void setChannel_total_num(int channel_total_num) {
        this.channel_total_num = channel_total_num;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isExpandChannel() {
        return expandChannel;
    }

    public void setExpandChannel(boolean expandChannel) {
        this.expandChannel = expandChannel;
    }
}

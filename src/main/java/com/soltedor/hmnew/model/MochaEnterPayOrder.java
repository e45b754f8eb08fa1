/*
 * Mutable record of one payment order and its refund, with public fields that can be read directly
 * or through the getters and setters. Four methods turn the integer codes payType, status and
 * refundStatus into display text. Each looks the code up in a small HashMap built fresh on every
 * call, so a code that is not in the map yields null instead of a default. The amounts are doubles
 * and the two times are longs, and nothing here converts or validates them.
 */
package com.soltedor.hmnew.model;

import java.util.HashMap;

public class MochaEnterPayOrder {
    public String mcOrder;
    public String outTradeNo;
    public String userName;
    public int payType;
    public double totalAmount;
    public long payTime;
    public int status;
    public int refundStatus;
    public long refundDate;
    public double refundMoney;

    public String getMcOrder() {
        return mcOrder;
    }

    public void setMcOrder(String mcOrder) {
        this.mcOrder = mcOrder;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Only codes 0, 1 and 2 have a label; any other payType returns null, so callers that show the
     * result should allow for null.
     */
    public String getPayTypeName() {
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(1, "支付宝");
        hashMap.put(2, "微信");
        hashMap.put(0, "墨查账户");
        return hashMap.get(this.payType);
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Status 0 and 4 share the same label, 1 and 2 each have their own, and any other status, such
     * as 3, returns null.
     */
    public String getStatusName() {
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(0, "失败");
        hashMap.put(1, "成功");
        hashMap.put(4, "失败");
        hashMap.put(2, "退款");
        return hashMap.get(this.status);
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }


    /**
     * Covers refundStatus 0 through 4, where 0 maps to a placeholder dash; any value outside that
     * range returns null.
     */
    public String getRefundStatusName() {
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(0, "--");
        hashMap.put(1, "退款提交");
        hashMap.put(2, "退款提交失败");
        hashMap.put(3, "退款成功");
        hashMap.put(4, "退款失败");
        return hashMap.get(this.refundStatus);
    }

    public long getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(long refundDate) {
        this.refundDate = refundDate;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * Unlike getRefundStatusName, only refundStatus 1 and 3 have a message here; 0, 2, 4 and any
     * other value return null, which callers can use to hide the message.
     */
    public String getRefundStatusInfo() {
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(3, "退款成功，退款金额会在 1-3 个工作日内原路退还");
        hashMap.put(1, "退款中，请稍等……");
        return hashMap.get(this.refundStatus);
    }

    /**
     * Leaves every field at its Java default: null strings and zero numbers.
     */
    public MochaEnterPayOrder() {
    }

    @Override
    public String toString() {
        return "MochaEnterPayOrder{" +
                "mcOrder='" + mcOrder + "'" +
                "outTradeNo='" + outTradeNo + '\'' +
                ", userName='" + userName + '\'' +
                ", payType=" + payType +
                ", totalAmount=" + totalAmount +
                ", payTime=" + payTime +
                ", status=" + status +
                ", refundStatus=" + refundStatus +
                ", refundDate=" + refundDate +
                ", refundMoney=" + refundMoney +
                '}';
    }
}

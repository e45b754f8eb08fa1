/*
 * Records one order: its id and number, a company name and credit code, a query date, total and
 * refund amounts, a query message, a pay-way code, and a refund status with its date. Besides
 * plain accessors, it turns refundStatus into two kinds of Chinese text, a short status name and a
 * longer explanatory line. Each comes from its own map, and the two maps cover different sets of
 * codes.
 */
package com.soltedor.hmnew.model;

import java.util.HashMap;

public class MochaEnterOrder {

    public String id;
    public String orderNo;
    public String companyName ;
    public String creditCode;
    /**
     * Dates are long values and amounts are doubles; nothing here converts or formats them.
     */
    public long queryDate;
    public double totalMoney;
    public String queryMsg;
    public int payWay;
    public int refundStatus;
    public long refundDate;
    public double refundMoney;

    public String getCompanyName() {
        return companyName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayWay() {
        return payWay;
    }

    public long getQueryDate() {
        return queryDate;
    }

    public String getQueryMsg() {
        return queryMsg;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Only codes 1 and 2 have an explanatory line. For 0, 3 or any other code the lookup returns
     * null, so callers must check for null before displaying the result.
     */
    public String getRefundStatusInfo(){
        HashMap<Integer,String> nameMap = new HashMap<>();
        nameMap.put(1,"退款成功，退款金额会在 1-3 个工作日内原路退还");
        nameMap.put(2,"退款中，请稍等……");
        return nameMap.get(this.refundStatus);
    }

    /**
     * Covers codes 0 to 3, with 0 mapped to a placeholder of two dashes. For example, refundStatus
     * 3 gets a name here but null from getRefundStatusInfo, and codes outside 0 to 3 give null.
     */
    public String getRefundStatusName(){
        HashMap<Integer,String> nameMap = new HashMap<>();
        nameMap.put(0,"--");
        nameMap.put(1,"退款成功");
        nameMap.put(2,"退款中");
        nameMap.put(3,"退款失败");
        return nameMap.get(this.refundStatus);
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setQueryDate(long queryDate) {
        this.queryDate = queryDate;
    }

    public void setQueryMsg(String queryMsg) {
        this.queryMsg = queryMsg;
    }

    public void setRefundDate(long refundDate) {
        this.refundDate = refundDate;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public String toString() {
        return "MochaEnterOrder{" +
                "orderNo='" + orderNo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", queryDate=" + queryDate +
                ", totalMoney=" + totalMoney +
                ", queryMsg='" + queryMsg + '\'' +
                ", payWay=" + payWay +
                ", refundStatus=" + refundStatus +
                ", refundDate=" + refundDate +
                ", refundMoney=" + refundMoney +
                '}';
    }
}

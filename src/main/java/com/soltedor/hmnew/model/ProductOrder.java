/*
 * Order record with an order number, borrower information, verified and sent amounts, a product
 * name, an apply time, a status code and two message strings. getStatusName maps status 0 to 9 to
 * display labels using a HashMap built on each call. Every other value is plain storage with no
 * checks.
 */
package com.soltedor.hmnew.model;

import java.util.HashMap;

public class ProductOrder {
    private String orderNo;// 订单号
    private BorrowerInformation borrowerInformation;
    private double verifyMoney;// 核额金额
    private double sendMoney;// 放款金额
    private String productName;// 产品名称
    private long applyTime;// 申请时间
    private int status;// 状态 0:审核中，1已经核额，2已经放款，3已拒单，4已初审，5申请中，6申请未完成，7发卡,8面签激活,9暂停
    private String remarks;
    private String upStatusMsg;

    public long getApplyTime() {
        return applyTime;
    }

    public BorrowerInformation getBorrowerInformation() {
        return borrowerInformation;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getSendMoney() {
        return sendMoney;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Codes 0 through 9 each have a label; any other status, such as -1 or 10, returns null.
     */
    public String getStatusName() {
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(0, "审核中");
        hashMap.put(1, "已核额");
        hashMap.put(2, "已放款");
        hashMap.put(3, "已拒单");
        hashMap.put(4, "已初审");
        hashMap.put(5, "申请中");
        hashMap.put(6, "申请未完成");
        hashMap.put(7, "发卡");
        hashMap.put(8, "面签激活");
        hashMap.put(9, "已暂停");
        return hashMap.get(this.status);
    }

    public String getUpStatusMsg() {
        return upStatusMsg;
    }

    public double getVerifyMoney() {
        return verifyMoney;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setBorrowerInformation(BorrowerInformation borrowerInformation) {
        this.borrowerInformation = borrowerInformation;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSendMoney(double sendMoney) {
        this.sendMoney = sendMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpStatusMsg(String upStatusMsg) {
        this.upStatusMsg = upStatusMsg;
    }

    public void setVerifyMoney(double verifyMoney) {
        this.verifyMoney = verifyMoney;
    }

    @Override
    public String toString() {
        // Prints remarks without quotes and leaves out upStatusMsg.
        return "ProductOrder{" +
                "orderNo='" + orderNo + '\'' +
                ", borrowerInformation=" + borrowerInformation +
                ", verifyMoney=" + verifyMoney +
                ", sendMoney=" + sendMoney +
                ", productName='" + productName + '\'' +
                ", applyTime=" + applyTime +
                ", status=" + status +
                ", remarks=" + remarks +
                '}';
    }
}

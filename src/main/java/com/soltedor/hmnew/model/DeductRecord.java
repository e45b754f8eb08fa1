/*
 * Parcelable record of one agreement deduction: order ids and code, the customer and masked phone,
 * the bank, the product and period, and several amounts and times. Parcelling goes through
 * fastjson. writeToParcel writes the whole object as one JSON string, and CREATOR parses that
 * string back into a new instance. What crosses the parcel is therefore whatever fastjson's bean
 * serialization includes, which is driven by the public getters and setters.
 */
package com.soltedor.hmnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * A deduction record (协议支付扣款) of a signed agreement: the deduct order, the customer, the
 * linked product order and the expected, finished and remaining amounts.
 */
public class DeductRecord implements Parcelable {

    /** DeductPayActivity reads the record from its intent as a Parcelable; it travels as its JSON. */
    public static final Creator<DeductRecord> CREATOR = new Creator<DeductRecord>() {
        @Override
        public DeductRecord createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote. Reads must match writes one for
            // one and in order, so a second write there would need a second read here.
            return JSON.parseObject(in.readString(), DeductRecord.class);
        }

        @Override
        public DeductRecord[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new DeductRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written; the parcel holds just one string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes through the getters, so isSms becomes the property sms. Doubles go out as
        // JSON numbers, such as 1200.5, and come back as doubles.
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * The fields are declared after the parcel code, but the parcel still covers them, since JSON
     * serialization walks the accessors rather than declaration order.
     */
    private String deductOrderId;
    private String deductOrderCode;
    private String signNo;
    private String customerName;
    private String customerPhone;
    /**
     * maskMobile sits beside the full customerPhone; both are plain strings, and nothing here
     * derives one from the other.
     */
    private String maskMobile;
    private String bankName;
    /**
     * isVip, tradeType and routeProductType are raw int codes with no meaning assigned in this
     * class. They stay 0 when absent from the JSON, because no setter is called.
     */
    private int isVip;
    private int tradeType;
    private int routeProductType;
    private String productId;
    private String productName;
    private String productOrderNo;
    private String periodNo;
    /**
     * No rule links the amounts: an expected amount of 100 with 30 finished does not force the
     * remaining amount to 70. Each value is stored as received.
     */
    private double amount;
    private double expectDeductAmount;
    /**
     * Times are strings kept as sent; this class never parses them.
     */
    private String expectDeductTime;
    private double finishDeductAmount;
    private double remainDeductAmount;
    private String signFinishTime;
    private String createTime;
    /**
     * Defaults to false, and the boolean getter isSms maps it to the property sms.
     */
    private boolean sms;

    public String getDeductOrderId() {
        return deductOrderId;
    }

    public void setDeductOrderId(String deductOrderId) {
        this.deductOrderId = deductOrderId;
    }

    public String getDeductOrderCode() {
        return deductOrderCode;
    }

    public void setDeductOrderCode(String deductOrderCode) {
        this.deductOrderCode = deductOrderCode;
    }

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

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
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

    public int getRouteProductType() {
        return routeProductType;
    }

    public void setRouteProductType(int routeProductType) {
        this.routeProductType = routeProductType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getExpectDeductAmount() {
        return expectDeductAmount;
    }

    public void setExpectDeductAmount(double expectDeductAmount) {
        this.expectDeductAmount = expectDeductAmount;
    }

    public String getExpectDeductTime() {
        return expectDeductTime;
    }

    public void setExpectDeductTime(String expectDeductTime) {
        this.expectDeductTime = expectDeductTime;
    }

    public double getFinishDeductAmount() {
        return finishDeductAmount;
    }

    public void setFinishDeductAmount(double finishDeductAmount) {
        this.finishDeductAmount = finishDeductAmount;
    }

    public double getRemainDeductAmount() {
        return remainDeductAmount;
    }

    public void setRemainDeductAmount(double remainDeductAmount) {
        this.remainDeductAmount = remainDeductAmount;
    }

    public String getSignFinishTime() {
        return signFinishTime;
    }

    public void setSignFinishTime(String signFinishTime) {
        this.signFinishTime = signFinishTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }
}

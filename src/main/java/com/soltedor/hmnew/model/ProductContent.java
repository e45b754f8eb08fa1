/*
 * Product description record holding page style strings, a product name, text for interest,
 * repayment and period, and a numeric sendLimit. getSendLimitText is the only derived value: it
 * shortens large limits to units of ten thousand and then formats the number through
 * CommonUtils.formatMoney.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

public class ProductContent {
    private String pageStyle;
    private String describePage;
    private String newPageStyle;
    private String productName;
    private double sendLimit;
    private String interest;
    private String repayType;
    private String period;

    public String getDescribePage() {
        return describePage;
    }

    public String getInterest() {
        return interest;
    }

    public String getNewPageStyle() {
        return newPageStyle;
    }

    public String getPageStyle() {
        return pageStyle;
    }

    public String getPeriod() {
        return period;
    }

    public String getProductName() {
        return productName;
    }

    public String getRepayType() {
        return repayType;
    }

    public double getSendLimit() {
        return sendLimit;
    }

    /**
     * Only values strictly above 10000 are scaled, so 25000 becomes formatMoney(2.5) followed by
     * 万. Exactly 10000 is passed unscaled as formatMoney(10000) with no unit, and zero or negative
     * limits also take the unscaled branch.
     */
    public String getSendLimitText() {
        if (this.sendLimit > 10000) {
            return CommonUtils.formatMoney(this.sendLimit / 10000) + "万";
        }
        return CommonUtils.formatMoney(this.sendLimit);
    }

    public void setDescribePage(String describePage) {
        this.describePage = describePage;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setNewPageStyle(String newPageStyle) {
        this.newPageStyle = newPageStyle;
    }

    public void setPageStyle(String pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public void setSendLimit(double sendLimit) {
        this.sendLimit = sendLimit;
    }

    @Override
    public String toString() {
        return "ProductContent{" +
                "pageStyle='" + pageStyle + '\'' +
                ", describePage='" + describePage + '\'' +
                ", newPageStyle='" + newPageStyle + '\'' +
                ", productName='" + productName + '\'' +
                ", sendLimit=" + sendLimit +
                ", interest='" + interest + '\'' +
                ", repayType='" + repayType + '\'' +
                ", period='" + period + '\'' +
                '}';
    }
}

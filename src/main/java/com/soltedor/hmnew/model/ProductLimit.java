/*
 * Derives fee and rate text from a send limit and rate fields stored as fractions. Both getFee and
 * getPercent format their numbers through CommonUtils.formatMoney.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

/**
 * 费率计算
 */
public class ProductLimit {
    private double financialRate;// 融资比例
    private double sendLimit;// 发放额度
    private int deductRateType;// 扣除类型
    private double maxDeductRate;// 最大扣除利率
    private double minDeductRate;// 最小扣除利率

    public int getDeductRateType() {
        return deductRateType;
    }

    /**
     * The fee is sendLimit times financialRate, so a limit of 10000 at a rate of 0.02 gives
     * formatMoney(200).
     */
    public String getFee() {
        return CommonUtils.formatMoney(this.sendLimit * this.financialRate);//手续费
    }

    public double getFinancialRate() {
        return financialRate;
    }

    public double getMaxDeductRate() {
        return maxDeductRate;
    }

    public double getMinDeductRate() {
        return minDeductRate;
    }

    /**
     * deductRateType 1 shows financialRate as a single percentage, so 0.02 becomes about 2
     * followed by %. Any other type shows the min to max deduct range, so 0.01 and 0.03 give about
     * 1% ~ 3%. Each rate is multiplied by 100 because it is stored as a fraction.
     */
    public String getPercent() {
        if (this.deductRateType == 1) {
            return CommonUtils.formatMoney(this.financialRate * 100) + "%";
        }
        return CommonUtils.formatMoney(this.minDeductRate * 100) + "% ~ " + CommonUtils.formatMoney(this.maxDeductRate * 100) + "%";
    }

    public double getSendLimit() {
        return sendLimit;
    }

    public void setDeductRateType(int deductRateType) {
        this.deductRateType = deductRateType;
    }

    public void setFinancialRate(double financialRate) {
        this.financialRate = financialRate;
    }

    public void setMaxDeductRate(double maxDeductRate) {
        this.maxDeductRate = maxDeductRate;
    }

    public void setMinDeductRate(double minDeductRate) {
        this.minDeductRate = minDeductRate;
    }

    public void setSendLimit(double sendLimit) {
        this.sendLimit = sendLimit;
    }
}

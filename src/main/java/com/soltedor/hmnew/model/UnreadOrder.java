/*
 * Counter snapshot for unread orders: a sum count, succeeded and anomaly counts, two read
 * timestamps stored as longs, and a financial count. getAllCount is the only derived value. Every
 * other member just reads or writes one field.
 */
package com.soltedor.hmnew.model;

public class UnreadOrder {

    private int sumCount;
    private int succeed;
    private int anomaly;
    private long readSucceedTime;
    private long readAnomalyTime;
    private int financialCount;

    /**
     * Adds financialCount to sumCount only, so 5 and 2 give 7 and the succeed and anomaly counts
     * are ignored. The int addition wraps to a negative number if the total passes
     * Integer.MAX_VALUE.
     */
    public int getAllCount() {
        return sumCount+financialCount;
    }

    public int getAnomaly() {
        return anomaly;
    }

    public int getFinancialCount() {
        return financialCount;
    }

    public long getReadAnomalyTime() {
        return readAnomalyTime;
    }

    public long getReadSucceedTime() {
        return readSucceedTime;
    }

    public int getSucceed() {
        return succeed;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setAnomaly(int anomaly) {
        this.anomaly = anomaly;
    }

    public void setFinancialCount(int financialCount) {
        this.financialCount = financialCount;
    }

    public void setReadAnomalyTime(long readAnomalyTime) {
        this.readAnomalyTime = readAnomalyTime;
    }

    public void setReadSucceedTime(long readSucceedTime) {
        this.readSucceedTime = readSucceedTime;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    @Override
    public String toString() {
        return "UnreadOrder{" +
                "sumCount=" + sumCount +
                ", succeed=" + succeed +
                ", anomaly=" + anomaly +
                ", readSucceedTime=" + readSucceedTime +
                ", readAnomalyTime=" + readAnomalyTime +
                ", financialCount=" + financialCount +
                '}';
    }
}

package com.soltedor.hmnew.model;

/**
 * A commission record. The lists show it in the same rows as a withdrawal (toApply).
 */
public class ProductComm {

    private String id;
    // 毫秒
    private long createTime;
    private double commission;
    private String statusName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * The same record as a list row: time, amount and status carried over.
     */
    public ProductApply toApply() {
        ProductApply apply = new ProductApply(false);
        apply.setId(id);
        apply.setApplyTime(createTime);
        apply.setMoney(commission);
        apply.setStatusName(statusName);
        return apply;
    }
}

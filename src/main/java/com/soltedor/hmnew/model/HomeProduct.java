/*
 * Carries one product entry for the home list: display strings such as name, period, repayment
 * type, interest, limit, percent and commission, an icon address, an id, an isConf flag and an
 * integer tag. Apart from storing values, it maps the tag to one of four bundled drawable
 * resources through getTagIcon so a view can show the matching badge.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.R;

import java.util.HashMap;

public class HomeProduct {
    private String alreadyCommission;
    private String period;
    private String repayType;
    /**
     * Integer tag read by getTagIcon; only the values 1 to 4 have a drawable.
     */
    private int tag;
    private String hotProduct;
    private String sendLimit;
    private String interest;
    private String name;
    private String productIcon;
    private String id;
    private String percent;
    /**
     * Stored and printed by toString but not interpreted anywhere in this class.
     */
    private int isConf;

    public String getAlreadyCommission() {
        return alreadyCommission;
    }

    public String getHotProduct() {
        return hotProduct;
    }

    public String getId() {
        return id;
    }

    public String getInterest() {
        return interest;
    }

    public int getIsConf() {
        return isConf;
    }

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
    }

    public String getPeriod() {
        return period;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getRepayType() {
        return repayType;
    }

    public String getSendLimit() {
        return sendLimit;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Rebuilds the map on each call and returns R.drawable.ic_tag1 to ic_tag4 for tags 1 to 4. The
     * lookup gives an Integer that is unboxed into the int return, so call this only with a tag of
     * 1 to 4; for 0, the default of an unset tag, or for 5, the missing entry unboxes and throws
     * NullPointerException.
     */
    public int getTagIcon() {
        HashMap<Integer,Integer> idMap = new HashMap<>() ;
        idMap.put(1, R.drawable.ic_tag1);
        idMap.put(2,R.drawable.ic_tag2);
        idMap.put(3,R.drawable.ic_tag3);
        idMap.put(4,R.drawable.ic_tag4);

        return idMap.get(this.tag);
    }

    public void setAlreadyCommission(String alreadyCommission) {
        this.alreadyCommission = alreadyCommission;
    }

    public void setHotProduct(String hotProduct) {
        this.hotProduct = hotProduct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIsConf(int isConf) {
        this.isConf = isConf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public void setSendLimit(String sendLimit) {
        this.sendLimit = sendLimit;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "HomeProduct{" +
                "alreadyCommission='" + alreadyCommission + '\'' +
                ", period='" + period + '\'' +
                ", repayType='" + repayType + '\'' +
                ", hotProduct='" + hotProduct + '\'' +
                ", sendLimit='" + sendLimit + '\'' +
                ", interest='" + interest + '\'' +
                ", name='" + name + '\'' +
                ", productIcon='" + productIcon + '\'' +
                ", id='" + id + '\'' +
                ", percent='" + percent + '\'' +
                ", isConf=" + isConf +
                '}';
    }
}

/*
 * Order record that carries personal fields, an amount, a type code and an array of
 * MochaOrderDetail entries. The int constants MAIN, TB, JD and YY select entries from that array.
 * getDetailName maps an index to a fixed name, getDetail(String) scans detailList for the first
 * entry with that name, and isDetailOk and isDetailOn return false when no entry matches.
 * getCreateTime formats the stored millisecond timestamp through CommonUtils instead of returning
 * the raw long, and getVersionName builds a label from type and money.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public class MochaOrder {

    /**
     * Index values accepted by getDetail(int), isDetailOk and isDetailOn; getDetailName turns each
     * into the name compared with MochaOrderDetail.getSecondTypeName.
     */
    public static final int MAIN = 0;
    public static final int TB = 1;
    public static final int JD = 2;
    public static final int YY = 3;

    private long id;
    private int state;
    private String orderId;
    private String name;
    private String phone;
    private String idCard;
    private String bankcard;
    private long createTime;
    private int type;
    private String detail;
    private float money;
    private MochaOrderDetail[] detailList;
    private int channelType;

    public String getBankcard() {
        return bankcard;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Returns formatted text, not the long passed to setCreateTime, while toString still prints
     * the raw milliseconds.
     */
    public String getCreateTime() {
        return CommonUtils.formatDateTimeFromMillis(createTime);
    }

    public String getDetail() {
        return detail;
    }

    public MochaOrderDetail[] getDetailList() {
        return detailList;
    }

    public long getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public float getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getVersionName() {

        // Types 3 and 7 return early with a fixed label and no amount.
        if (this.type == 3) {
            return "充值基础版";
        } else if (this.type == 7) {
            return "非充值基础版";
        }

        // For any other type the amount comes first. Money 19.9 with type 5 gives "19.9元" followed
        // by that type's label, and trailing zeros are dropped, so 20.0 prints as "20元". A type
        // not in the map appends the text null, because string concatenation renders a null lookup
        // that way.
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(3, "基础版");
        hashMap.put(5, "进阶版");
        hashMap.put(10, "信用卡专业版");
        hashMap.put(7, "基础版");
        hashMap.put(8, "进阶版");
        hashMap.put(9, "信用卡专业版");
        return new DecimalFormat("#.##元").format(getMoney()) + hashMap.get(this.type);
    }

    /**
     * True only when a detail with the indexed name exists and its state is neither 0 nor 4, as
     * decided by MochaOrderDetail.isOk.
     */
    public boolean isDetailOk(int index) {
        MochaOrderDetail detail = getDetail(index);
        if (detail == null) {
            return false;
        }
        return detail.isOk();
    }

    /**
     * A detail counts as on only when buttonSwitch is exactly 1; a missing detail counts as off.
     */
    public boolean isDetailOn(int index) {
        MochaOrderDetail detail = getDetail(index);
        if (detail == null) {
            return false;
        }
        return detail.getButtonSwitch() == 1;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailList(MochaOrderDetail[] detailList) {
        this.detailList = detailList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MochaOrder{" +
                "id=" + id +
                ", state=" + state +
                ", orderId='" + orderId + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", idCard='" + idCard + '\'' +
                ", bankcard='" + bankcard + '\'' +
                ", createTime=" + createTime +
                ", type=" + type +
                ", detail='" + detail + '\'' +
                ", money=" + money +
                ", detailList=" + Arrays.toString(detailList) +
                ", channelType=" + channelType +
                '}';
    }

    /**
     * Returns null when detailList is null or empty, or when no entry's second-type name equals
     * detailName. With duplicate names the first entry in array order wins. getSecondTypeName is
     * dereferenced on every entry scanned, so those entries need a non-null name.
     */
    public MochaOrderDetail getDetail(String detailName) {
        MochaOrderDetail[] mochaOrderDetails = getDetailList();
        if (mochaOrderDetails == null || mochaOrderDetails.length == 0) {
            return null;
        }
        for (MochaOrderDetail detail : mochaOrderDetails) {
            if (detail.getSecondTypeName().equals(detailName)) {
                return detail;
            }
        }
        return null;
    }

    public MochaOrderDetail getDetail(int indexType) {
        return getDetail(getDetailName(indexType));
    }

    /**
     * Static, so a name can be resolved without an order. An index outside MAIN to YY leaves the
     * empty string, and getDetail then matches only an entry whose second-type name is empty.
     */
    public static String getDetailName(int indexType) {
        String name = "";
        switch (indexType) {
            case MAIN:
                name = "基础";
                break;
            case TB:
                name = "淘宝数据";
                break;
            case JD:
                name = "京东数据";
                break;
            case YY:
                name = "运营商数据";
                break;
        }

        return name;
    }
}

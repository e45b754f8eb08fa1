/*
 * Order record for a personal query, with public fields that can be set directly or through
 * setters. Getters turn raw fields into display values: a formatted creation time, a masked ID
 * card, a PDF link taken from a JSON list, and refund status text looked up from small per-call
 * maps. toString prints a subset of the fields under different labels.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.tools.BadgeViewUtils;
import com.soltedor.hmnew.tools.TextMaskUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MochaEnterPersonalOrder {
    public String orderId;
    public String id;
    public String idCard;
    public String name;
    public double money;
    /**
     * Raw timestamp; getCreateTime passes it to formatTimestamp for display.
     */
    public long createTime;
    public int payWay;
    public int refundStatus;
    public double refundMoney;
    public long refundTime;
    public String detail;
    /**
     * JSON array text; getPdfUrl reads only the url key of its first object.
     */
    public String pdfList;
    public int type;
    public int sifaState;
    public long queryDate;
    public double totalMoney;


    /**
     * Returns formatted text rather than the stored long; use createTime directly for the raw
     * value.
     */
    public String getCreateTime() {
        return BadgeViewUtils.formatTimestamp(createTime);
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * Masked form of idCard for display; the unmasked value stays available through getIdCard.
     */
    public String getMaskIdCard() {
        return TextMaskUtils.maskIdCard(idCard);
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPdfUrl() {

        if (pdfList != null && !pdfList.isEmpty()) {
            String pdfJson = this.pdfList;
            try {
                JSONArray pdfArray = new JSONArray(pdfJson);
                if (pdfArray.length() > 0) {
                    String urlString = pdfArray.getJSONObject(0).getString("url");
                    // Splitting on a regex needs the escaped "?". With more than one "?", the text
                    // after the second one is not kept.
                    String[] parts = urlString.split("\\?");
                    // A URL with no query is returned exactly as stored.
                    if (parts.length < 2) {
                        return urlString;
                    }
                    try {
                        // URLEncoder uses form encoding, so a space in the query becomes "+" and
                        // "=" and "&" are escaped too.
                        String encodedQueryString = java.net.URLEncoder.encode(parts[1], "UTF-8");
                        String encodedUrl = parts[0] + "?" + encodedQueryString;
                        return encodedUrl;
                    } catch (java.io.UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                        // UTF-8 is a standard charset on every Java platform, so this branch is
                        // not expected to run.
                        return "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public long getQueryDate() {
        return queryDate;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Only statuses 1 and 3 have text; any other status, 0 included, returns null.
     */
    public String getRefundStatusInfo() {
        // The map is rebuilt on each call; status 2, 4 and any unknown value find no key.
        Map<Integer, String> refundStatusInfoNames = new HashMap<>();

        refundStatusInfoNames.put(3, "退款成功，退款金额会在 1-3 个工作日内原路退还");
        refundStatusInfoNames.put(1, "退款中，请稍等……");


        return refundStatusInfoNames.get(refundStatus);
    }

    /**
     * Maps statuses 0 to 4 to short names. Any other value, for example 5, returns null, so
     * callers must check before display.
     */
    public String getRefundStatusName() {
        Map<Integer, String> refundStatusNames = new HashMap<>();
        refundStatusNames.put(0, "--");
        refundStatusNames.put(1, "退款提交");
        refundStatusNames.put(2, "退款提交失败");
        refundStatusNames.put(3, "退款成功");
        refundStatusNames.put(4, "退款失败");

        return refundStatusNames.get(refundStatus);
    }

    public long getRefundTime() {
        return refundTime;
    }


    public double getTotalMoney() {
        return totalMoney;
    }


    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setQueryDate(long queryDate) {
        this.queryDate = queryDate;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }


    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Labels differ from the field names: orderId prints as orderNo, name as companyName, idCard
     * as creditCode, detail as queryMsg and refundTime as refundDate. The fields id, money,
     * createTime, pdfList, type and sifaState are left out.
     */
    @Override
    public String toString() {
        return "MochaEnterOrder{" +
                "orderNo='" + orderId + '\'' +
                ", companyName='" + name + '\'' +
                ", creditCode='" + idCard + '\'' +
                ", queryDate=" + queryDate  +
                ", totalMoney=" + totalMoney +
                ", queryMsg='" + detail + '\'' +
                ", payWay=" + payWay +
                ", refundStatus=" + refundStatus +
                ", refundDate=" + refundTime +
                ", refundMoney=" + refundMoney +
                '}';
    }
}

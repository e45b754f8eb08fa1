/*
 * Holds one deduction authorisation agreement as shown in a list. It covers customer, bank,
 * amount, status, trade settings and a signing link. getStatusName and getDeductTypeName map
 * status codes to Chinese labels. showShareBtn decides whether a share button is visible. It
 * combines signStatus, signUrl, a user setting read through SPUtil and the age of signApplyTime.
 */
package com.soltedor.hmnew.model;

import android.text.TextUtils;

import com.soltedor.hmnew.tools.SPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 代扣授权的签约信息
 */

public class DeductSign {

    private String customerName;

    private String customerPhone;

    /**
     * Starts as 0 rather than being left for the caller to set.
     */
    private int isVip = 0;

    private String bankName;

    private double signAmount;

    private String signApplyTime;

    private int signStatus;

    private String signOrderId;

    private String signOrderCode;

    //签约的产品类型
    private int routeProductType = 1;

    /**
     * Starts at 0; DeductAuthSign.trade_type also defaults to 0.
     */
    private int tradeType = 0;

    //签约的url
    private String signUrl;

    private int hasInstallmentInfo;

    private int installmentWay;

    public String getBankName() {
        return bankName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    /**
     * Covers the codes 0 to 3 and 9; other values return null.
     */
    public String getStatusName(){
        Map<Integer,String> map = new HashMap<>();
        map.put(0,"签约中");
        map.put(1,"签约成功");
        map.put(2,"签约失败");
        map.put(3,"解约成功");
        map.put(9,"待确认");
        return map.get(signStatus);
    }

    /**
     * Reads installmentWay, not tradeType. Codes 0 to 3 map to labels, and any other value returns
     * null.
     */
    public String getDeductTypeName(){
        Map<Integer,String> map = new HashMap<>();
        map.put(0,"单笔交易");
        map.put(1,"首笔手动");
        map.put(2,"全自动");
        map.put(3,"全手动");
        return map.get(installmentWay);
    }

    public int getHasInstallmentInfo() {
        return hasInstallmentInfo;
    }

    public int getInstallmentWay() {
        return installmentWay;
    }

    public int getIsVip() {
        return isVip;
    }



    public int getRouteProductType() {
        return routeProductType;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public String getSignApplyTime() {
        return signApplyTime;
    }

    public String getSignOrderCode() {
        return signOrderCode;
    }

    public String getSignOrderId() {
        return signOrderId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setHasInstallmentInfo(int hasInstallmentInfo) {
        this.hasInstallmentInfo = hasInstallmentInfo;
    }

    public void setInstallmentWay(int installmentWay) {
        this.installmentWay = installmentWay;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setRouteProductType(int routeProductType) {
        this.routeProductType = routeProductType;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public void setSignApplyTime(String signApplyTime) {
        this.signApplyTime = signApplyTime;
    }

    public void setSignOrderCode(String signOrderCode) {
        this.signOrderCode = signOrderCode;
    }

    public void setSignOrderId(String signOrderId) {
        this.signOrderId = signOrderId;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    //签约中、有签约链接、允许微信发送且申请未超过60天时展示分享按钮
    public boolean showShareBtn(){
        // Only status 0 can show the button; the early returns settle each case before the date is
        // parsed.
        if(signStatus!=0){
            return false;
        }else{
            if(TextUtils.isEmpty(signUrl)){
                return false;
            }else{
                // SPUtil.getUser() and getSignSendWay() are called without null checks. A value of
                // 0 for signWeChatDispose hides the button.
                if(SPUtil.getUser().getSignSendWay().getSignWeChatDispose()==0){
                    return false;
                }else{
                    try {
                        // The pattern must match signApplyTime exactly. Parsing uses the device's
                        // default time zone, because Locale.CHINA sets only the locale.
                        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(signApplyTime).getTime();
                        // 1000L*60*60*24*60 equals 5,184,000,000 ms, which is 60 days. The L keeps
                        // this in long arithmetic, because the int product would pass
                        // 2,147,483,647 and overflow. An application more than 60 days old hides
                        // the button.
                        if(System.currentTimeMillis()-time>1000L*60*60*24*60){
                            return false;
                        }
                    } catch (ParseException e) {
                        // On a ParseException the age check is skipped and control reaches the
                        // return below, so an unparseable time still shows the button.
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        }
    }
}

/*
 * Describes one instalment of a deduction plan: the period number, the time, the amount and the
 * status. It adds two derived views for display. getDate shortens the time while the period is
 * still waiting. getStateName maps the status code to a Chinese label.
 */
package com.soltedor.hmnew.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

public class DeductPeriod {

    //期数
    private int peroid_no;
    //扣款时间
    private String deductTime;
    //扣款金额
    private double deductAmount;
    //扣款状态  0 : 待扣款  1:扣款中;  2:扣款成功; 3:扣款成功但部分金额未扣款; 9:扣款失败
    private int deductStatus;


    /**
     * Marked with fastjson's serialize=false, so this derived value is left out of JSON output
     * built from getters. For status 0 it drops a " 00:00:00" suffix from the time, leaving only
     * the day. For any other status the full time is returned. A null deductTime throws
     * NullPointerException when status is 0.
     */
    @JSONField(serialize = false)
    public String getDate(){
        if(deductStatus==0){
            return deductTime.replace(" 00:00:00","");
        }else{
            return deductTime;
        }
    }


    public double getDeductAmount() {
        return deductAmount;
    }

    public int getDeductStatus() {
        return deductStatus;
    }

    public String getDeductTime() {
        return deductTime;
    }

    public int getPeroid_no() {
        return peroid_no;
    }

    /**
     * Maps the codes 0, 1, 2, 3 and 9 to labels. Any other status, such as 4, returns null.
     */
    public String getStateName(){
        Map<Integer,String> map = new HashMap<>();
        map.put(0,"待扣款");
        map.put(1,"扣款中");
        map.put(2,"扣款成功");
        map.put(3,"部分扣款成功");
        map.put(9,"扣款失败");
        return map.get(deductStatus);
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setDeductStatus(int deductStatus) {
        this.deductStatus = deductStatus;
    }

    public void setDeductTime(String deductTime) {
        this.deductTime = deductTime;
    }

    public void setPeroid_no(int peroid_no) {
        this.peroid_no = peroid_no;
    }
}

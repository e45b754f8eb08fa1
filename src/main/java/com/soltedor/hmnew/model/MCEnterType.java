/*
 * Describes one choosable type with a money amount and an isChoice flag, and serves as a
 * SpinnerItem. getVal gives the bare type, while getName and toString give the type followed by
 * the amount in full-width brackets.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.util.CommonUtils;

public class MCEnterType implements SpinnerItem {

    public String type;
    public String money;
    public int isChoice;

    public int getIsChoice() {
        return isChoice;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public String getName() {
        // The money string goes through the CommonUtils parse and then format helpers before it is
        // placed inside the brackets.
        return this.type + "（" + CommonUtils.formatMoneyWithSymbol(CommonUtils.parseDoubleSafe(this.money)) + "）";
    }

    public String getType() {
        return type;
    }

    @Override
    public String getVal() {
        return this.type;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return getName();
    }
}

/*
 * Spinner entry for one query option: type is the selectable value, and money supplies the
 * displayed label. The money string goes through formatMoney and then toMoneyText. getFeatureName
 * may add a suffix to that label, while getName and toString never do.
 */
package com.soltedor.hmnew.model;

import com.soltedor.hmnew.tools.BiometricHelper;
import com.soltedor.hmnew.tools.BadgeViewUtils;

public class McQueryType implements SpinnerItem {
    private String type;
    private String content;
    private String money;

    public McQueryType(String type, String content, String money) {
        this.type = type;
        this.content = content;
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds the same money text as getName. The suffix is added only when content contains "KYC"
     * and checkDateTime returns false for the fixed timestamp. Any other content leaves the plain
     * label.
     */
    public String getFeatureName() {

        String formmatedMoney = BadgeViewUtils.formatMoney(money);
        String featureName=BadgeViewUtils.toMoneyText(formmatedMoney);
        String moldFlage="";
        if (content.contains("KYC")){
            if (!BiometricHelper.checkDateTime("2025-03-31 23:59:59")){
                moldFlage=" 原墨查个人信用";
            }
        } else {
            moldFlage="";
        }

        if (!moldFlage.isEmpty()){
            featureName=featureName+moldFlage;
        }
        return featureName;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Label shown by the spinner, built from money alone with no suffix.
     */
    @Override
    public String getName() {
        String formmatedMoney = BadgeViewUtils.formatMoney(money);
        return BadgeViewUtils.toMoneyText(formmatedMoney);
    }

    public String getType() {
        return type;
    }

    /**
     * Value the spinner reports for this entry: the type string, not the label.
     */
    @Override
    public String getVal() {
        return type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Delegates to getName, so converting the entry to a string gives the same money label.
     */
    @Override
    public String toString() {
        return getName();
    }
}

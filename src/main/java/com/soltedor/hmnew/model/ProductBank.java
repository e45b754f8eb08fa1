package com.soltedor.hmnew.model;

/**
 * A bank of the payout-account form's bank picker (FinanceApi.listBanks). The form submits the
 * bank's name under "bankName", as it does when editing an account it was given.
 */
public class ProductBank implements java.io.Serializable, SpinnerItem {
    private String bankNo;
    private String bankName;

    public String getBankNo() {
        return bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String getName() {
        return bankName;
    }

    @Override
    public String getVal() {
        return bankName;
    }

    /** The text the picker shows for this bank. */
    public String getPickerViewText() {
        return bankName;
    }
}

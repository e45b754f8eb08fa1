package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.card.StringRes;

import java.util.HashMap;

/**
 * A bank the card number's prefix belongs to, as the bank query answers it, plus the card details
 * a sign request sends with it.
 */
public class BankItem implements Parcelable {
    public String bankCode = "";
    public String bankName = "";
    /** "0" debit, "1" credit. */
    public String cardType = "";
    /** Length of the bank's card numbers, e.g. "16". */
    public String cardLength = "";
    /** 7 flags, '1' = the field is needed: [1] name, [5] CVV2, [6] expiry. */
    public String bankPara = "";
    /** ID type code to its label. */
    public HashMap<String, String> idTypeList;
    public String cardNo = "";
    public String idType = "";
    public String idNo = "";
    public String acctName = "";

    public BankItem() {
    }

    public String getCardTypeName() {
        return "1".equals(cardType) ? StringRes.creditCard : StringRes.debitCard;
    }

    /**
     * The kind of card the bank takes for this prefix, shown beside the bank name.
     */
    public String getSupportedTips() {
        return getCardTypeName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(cardType);
        dest.writeString(cardLength);
        dest.writeString(bankPara);
        dest.writeSerializable(idTypeList);
        dest.writeString(cardNo);
        dest.writeString(idType);
        dest.writeString(idNo);
        dest.writeString(acctName);
    }

    @SuppressWarnings("unchecked")
    private BankItem(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
        cardType = in.readString();
        cardLength = in.readString();
        bankPara = in.readString();
        idTypeList = (HashMap<String, String>) in.readSerializable();
        cardNo = in.readString();
        idType = in.readString();
        idNo = in.readString();
        acctName = in.readString();
    }

    public static final Creator<BankItem> CREATOR = new Creator<BankItem>() {
        @Override
        public BankItem createFromParcel(Parcel source) {
            return new BankItem(source);
        }

        @Override
        public BankItem[] newArray(int size) {
            return new BankItem[size];
        }
    };
}

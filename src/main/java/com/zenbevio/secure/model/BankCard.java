package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.card.StringRes;

/**
 * A bank card: one of the user's bound cards (with its agreement number) or a card being typed in.
 */
public class BankCard implements Parcelable {
    /** The bind agreement number; empty for a card not bound yet. */
    public String agreementNo = "";
    /** The id the card list uses for the card (the agreement number for bound cards). */
    public String cardId = "";
    public String bankCode = "";
    public String bankName = "";
    public String cardNo = "";
    /** "0" debit, "1" credit. */
    public String cardType = "";
    /** The phone number reserved at the bank. */
    public String phone = "";
    public String acctName = "";
    public String idType = "0";
    public String idNo = "";
    public String cvv = "";
    /** Expiry as yyMM. */
    public String validDate = "";
    /** "0" marks the default card. */
    public String defaultFlag = "1";
    /** "1" when the card is past its expiry. */
    public String flagVdate = "0";
    public String recentlyUsed = "0";

    public BankCard() {
    }

    public String getCardTypeName() {
        return "1".equals(cardType) ? StringRes.creditCard : StringRes.debitCard;
    }

    public String getCardType() {
        return getCardTypeName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agreementNo);
        dest.writeString(cardId);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(cardNo);
        dest.writeString(cardType);
        dest.writeString(phone);
        dest.writeString(acctName);
        dest.writeString(idType);
        dest.writeString(idNo);
        dest.writeString(cvv);
        dest.writeString(validDate);
        dest.writeString(defaultFlag);
        dest.writeString(flagVdate);
        dest.writeString(recentlyUsed);
    }

    private BankCard(Parcel in) {
        agreementNo = in.readString();
        cardId = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
        cardNo = in.readString();
        cardType = in.readString();
        phone = in.readString();
        acctName = in.readString();
        idType = in.readString();
        idNo = in.readString();
        cvv = in.readString();
        validDate = in.readString();
        defaultFlag = in.readString();
        flagVdate = in.readString();
        recentlyUsed = in.readString();
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel source) {
            return new BankCard(source);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}

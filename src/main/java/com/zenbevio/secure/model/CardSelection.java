package com.zenbevio.secure.model;

/**
 * The card a token sign request chose for the payment.
 */
public class CardSelection {
    private final BankCard payCard;

    public CardSelection(BankCard payCard) {
        this.payCard = payCard;
    }

    public BankCard getPayCard() {
        return payCard;
    }
}

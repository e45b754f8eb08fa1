package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankItem;

import java.util.List;

/**
 * Picks among the banks a card number's prefix matches.
 */
public final class BankListUtils {
    private BankListUtils() {
    }

    /**
     * The bank whose card length equals the number's length, or the only bank when the list
     * holds one; null when none fits.
     */
    public static BankItem findByCardNo(List<BankItem> banks, String cardNo) {
        if (banks == null || banks.isEmpty() || cardNo == null) {
            return null;
        }
        BankItem byLength = findByLength(banks, cardNo.length());
        if (byLength != null) {
            return byLength;
        }
        return banks.size() == 1 && PayUtils.isEmpty(banks.get(0).cardLength) ? banks.get(0) : null;
    }

    /** The first bank whose card numbers have this length. */
    public static BankItem findByLength(List<BankItem> banks, int length) {
        if (banks == null) {
            return null;
        }
        for (BankItem item : banks) {
            if (String.valueOf(length).equals(item.cardLength)) {
                return item;
            }
        }
        return null;
    }

    /** All entries have the same card type. */
    public static boolean isSameCardType(List<BankItem> banks) {
        if (banks == null || banks.isEmpty()) {
            return true;
        }
        String type = banks.get(0).cardType;
        for (BankItem item : banks) {
            if (!type.equals(item.cardType)) {
                return false;
            }
        }
        return true;
    }

    /** All entries belong to the same bank. */
    public static boolean isSameBank(List<BankItem> banks) {
        if (banks == null || banks.isEmpty()) {
            return true;
        }
        String code = banks.get(0).bankCode;
        for (BankItem item : banks) {
            if (!code.equals(item.bankCode)) {
                return false;
            }
        }
        return true;
    }
}

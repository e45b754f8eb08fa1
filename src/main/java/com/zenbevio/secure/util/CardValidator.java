package com.zenbevio.secure.util;

/**
 * Checks of what the user types into the card forms.
 */
public final class CardValidator {
    private CardValidator() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValid(String phone) {
        return isValidPhone(phone);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A cardholder name: 2 to 30 Chinese characters or letters, with "·" or spaces between. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().length() >= 2
                && name.trim().matches("[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z·• ]{0,28}[\\u4e00-\\u9fa5A-Za-z]");
    }

    /**
     * The sign form's CVV2_INPUT field, the one this is called with, holds the reserved phone
     * number (see ui.KeyboardLayout), so the value must be a mobile number.
     */
    public static boolean isValidCvv2(String value) {
        return isValidPhone(value);
    }
}

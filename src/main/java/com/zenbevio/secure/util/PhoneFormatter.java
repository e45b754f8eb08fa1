package com.zenbevio.secure.util;

/**
 * Groups the digits of a number with spaces as it is typed, keeping the cursor after the same
 * digit: phone numbers as 3-4-4 ("138 0013 8000"), card numbers in fours.
 */
public final class PhoneFormatter {

    /** A text and the cursor in it; the format methods rewrite both. */
    public static class FormattedText {
        public String text;
        public int cursor;

        public FormattedText(String text, int cursor) {
            this.text = text == null ? "" : text;
            this.cursor = cursor;
        }
    }

    private static final int[] PHONE_GROUPS = {3, 7};
    private static final int[] CARD_GROUPS = {4, 8, 12, 16};

    private PhoneFormatter() {
    }

    /** Phone number, 3-4-4. */
    public static void format(FormattedText ft) {
        group(ft, PHONE_GROUPS);
    }

    /** Phone number, 3-4-4. */
    public static void formatGroup(FormattedText ft) {
        group(ft, PHONE_GROUPS);
    }

    /** Card number, in fours. */
    public static void formatBankCard(FormattedText ft) {
        group(ft, CARD_GROUPS);
    }

    private static void group(FormattedText ft, int[] breaks) {
        String raw = ft.text;
        int cursor = Math.max(0, Math.min(ft.cursor, raw.length()));
        StringBuilder digits = new StringBuilder();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == ' ' || c == '-') {
                continue;
            }
            digits.append(c);
            if (i < cursor) {
                digitsBeforeCursor++;
            }
        }
        StringBuilder out = new StringBuilder();
        int newCursor = 0;
        int next = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (next < breaks.length && i == breaks[next]) {
                out.append(' ');
                next++;
            }
            out.append(digits.charAt(i));
            if (i + 1 == digitsBeforeCursor) {
                newCursor = out.length();
            }
        }
        ft.text = out.toString();
        ft.cursor = digitsBeforeCursor == 0 ? 0 : newCursor;
    }
}

/*
 * Masks an ID card number for display, keeping the first 3 and last 4 characters of the trimmed
 * text.
 */
package com.soltedor.hmnew.tools;

/**
 * 敏感信息脱敏显示。
 */
public class TextMaskUtils {

    private TextMaskUtils() {
    }

    /** 身份证号只显示前 3 位和后 4 位，如 110***********002X */
    public static String maskIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        // Seven characters or fewer are returned unmasked, since keeping 3 + 4 would leave nothing
        // to hide.
        if (id.length() <= 7) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 3));
        // Stars fill the middle, e.g. a 15-character number gets 8 stars.
        for (int i = 3; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }
}

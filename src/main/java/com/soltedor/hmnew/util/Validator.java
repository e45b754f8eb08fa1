/*
 * Checks form input strings against fixed patterns, adds checksum and date rules for ID cards and
 * debit cards, and formats card numbers and amounts for display. Every pattern check except
 * isValidPassword goes through matches, which rejects null and trims first, so input with
 * surrounding spaces still passes. toChineseAmount splits the whole-yuan part into four-digit
 * sections and spells each one with sectionToChinese.
 */
package com.soltedor.hmnew.util;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 表单输入校验与格式转换。
 */
public class Validator {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Checks only the shape: 18 characters, a year starting 18, 19 or 20, month 01-12, day 01-31,
     * and a last character that is a digit or X. Whether the date exists and whether the check
     * character is right are verified in isIdCardFormat.
     */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{15,19}$");
    private static final Pattern BANK_CARD_LOOSE = Pattern.compile("^\\d{12,20}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    /**
     * Allows no sign and no leading zero: 0.5 and 12.30 pass, while 01, .5, 1. and 1.234 fail.
     * DECIMAL below drops the two-place limit.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    private static final Pattern DECIMAL = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d+)?$");
    /**
     * The lookaheads require at least one letter and one digit. The whole string must be 6-20
     * characters from the listed set.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!@#$%^&*()_+\\-=.,?]{6,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum of the first 17 characters modulo 11; the entry must equal the
     * 18th character.
     */
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private Validator() {
    }

    /** null、空白字符串、空集合、空 Map、空数组都算空 */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(o) == 0;
        }
        // Any other object, such as an Integer 0, counts as not empty.
        return false;
    }

    private static boolean matches(Pattern p, String s) {
        return s != null && p.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        return matches(PHONE, s);
    }

    /** 18 位身份证：格式、出生日期与校验位 */
    public static boolean isIdCardFormat(String s) {
        if (!matches(ID_CARD, s)) {
            return false;
        }
        // Upper-casing lets a trailing x compare equal to 'X'. The pattern has already ensured
        // that the first 17 characters are digits.
        String id = s.trim().toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECKS[sum % 11] != id.charAt(17)) {
            return false;
        }
        Calendar birth = birthday(id);
        return birth != null && !birth.after(Calendar.getInstance());
    }

    private static Calendar birthday(String id) {
        try {
            int y = Integer.parseInt(id.substring(6, 10));
            int m = Integer.parseInt(id.substring(10, 12));
            int d = Integer.parseInt(id.substring(12, 14));
            Calendar c = Calendar.getInstance();
            c.setLenient(false);
            // Clearing zeroes the time fields, so the result is midnight of the birth date.
            c.clear();
            c.set(y, m - 1, d);
            // A non-lenient Calendar checks its fields only when it computes the time. This call
            // therefore throws for an impossible date such as month 02 day 30, and that date
            // becomes null.
            c.getTimeInMillis();
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /** 身份证持有人已满 18 周岁 */
    public static boolean isAdultIdCard(String s) {
        if (!isIdCardFormat(s)) {
            return false;
        }
        Calendar adult = birthday(s.trim());
        if (adult == null) {
            return false;
        }
        // Adds 18 years to midnight of the birth date, so the holder counts as adult from the
        // start of the 18th birthday.
        adult.add(Calendar.YEAR, 18);
        return !adult.after(Calendar.getInstance());
    }

    public static boolean isChineseName(String s) {
        // The length includes any separator dot, so a single character fails.
        return matches(CHINESE_NAME, s) && s.trim().length() >= 2;
    }

    /** 借记卡号：15-19 位数字并通过 Luhn 校验 */
    public static boolean isBankCard(String s) {
        return matches(BANK_CARD, s) && luhn(s.trim());
    }

    /** 信用卡等：只看 12-20 位数字 */
    public static boolean isBankCardLoose(String s) {
        return matches(BANK_CARD_LOOSE, s);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int n = digits.charAt(i) - '0';
            if (dbl) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            dbl = !dbl;
        }
        // Doubles every second digit from the right and subtracts 9 when the result is above 9.
        // For 18, the 8 stays, the 1 becomes 2 and the sum is 10, so the number is valid; a
        // doubled 7 gives 14 - 9 = 5.
        return sum % 10 == 0;
    }

    public static boolean isDigits(String s) {
        return matches(DIGITS, s);
    }

    /** 验证码：min 到 max 位数字 */
    public static boolean isValidCode(String s, int min, int max) {
        // The bounds are inclusive and are counted after trimming.
        return isDigits(s) && s.trim().length() >= min && s.trim().length() <= max;
    }

    /** 金额：非负，最多两位小数 */
    public static boolean isMoneyFormat(String s) {
        return matches(MONEY, s);
    }

    public static boolean isDecimalNumber(String s) {
        return matches(DECIMAL, s);
    }

    /** 6-20 位，必须同时含字母和数字 */
    public static boolean isValidPassword(String s) {
        // The input is not trimmed, and a space is outside the allowed set, so padded input fails.
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return matches(EMAIL, s);
    }

    /** 只留后四位，其余用 * 代替 */
    public static String maskBankCard(String card) {
        if (card == null) {
            return "";
        }
        String c = card.replace(" ", "");
        if (c.length() <= 4) {
            return c;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c.length() - 4; i++) {
            sb.append('*');
            // A space follows every fourth star. Sixteen digits give "**** **** **** " and then
            // the last four; seventeen digits put a thirteenth star directly before them.
            if ((i + 1) % 4 == 0) {
                sb.append(' ');
            }
        }
        return sb.append(c.substring(c.length() - 4)).toString();
    }

    private static final String[] CN_NUM = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] CN_UNIT = {"", "拾", "佰", "仟"};
    private static final String[] CN_SECTION = {"", "万", "亿", "万亿"};

    /** 金额转中文大写，如 1024.5 → 壹仟零贰拾肆元伍角；不是金额时返回空串 */
    public static String toChineseAmount(String amount) {
        if (amount == null || !isDecimalNumber(amount.trim())) {
            return "";
        }
        // Rounds half up to cents: 1024.5 gives yuan 1024 and cents 50.
        BigDecimal value = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Below 10^16 the whole-yuan part fits into the four sections of four digits built below.
        if (value.compareTo(BigDecimal.valueOf(10000000000000000L)) >= 0) {
            return "";
        }
        long yuan = value.longValue();
        int cents = value.subtract(new BigDecimal(yuan)).movePointRight(2).intValue();
        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            // 从高到低按万分节；节内不足千位或中间隔了整节零时补一个“零”
            long[] parts = new long[4];
            for (int i = 0; i < 4; i++) {
                parts[i] = yuan % 10000;
                yuan /= 10000;
            }
            boolean pendingZero = false;
            for (int i = 3; i >= 0; i--) {
                int part = (int) parts[i];
                if (part == 0) {
                    // An all-zero section after a higher one leaves a pending 零 for the next
                    // non-zero section, so 100000001 reads 壹亿零壹元整.
                    pendingZero = sb.length() > 0;
                    continue;
                }
                // A section under 1000 that follows a higher section also gets 零, so 10500 reads
                // 壹万零伍佰元整.
                if (sb.length() > 0 && (pendingZero || part < 1000)) {
                    sb.append("零");
                }
                sb.append(sectionToChinese(part)).append(CN_SECTION[i]);
                pendingZero = false;
            }
            sb.append("元");
        }
        int jiao = cents / 10;
        int fen = cents % 10;
        if (jiao == 0 && fen == 0) {
            sb.append(sb.length() == 0 ? "零元整" : "整");
        } else {
            if (jiao > 0) {
                sb.append(CN_NUM[jiao]).append("角");
            } else if (sb.length() > 0) {
                sb.append("零");
            }
            if (fen > 0) {
                sb.append(CN_NUM[fen]).append("分");
            }
        }
        return sb.toString();
    }

    /**
     * Spells 1-9999 digit by digit. Leading zeros are skipped, a run of inner zeros yields one 零
     * before the next digit, and trailing zeros yield nothing, so 1010 gives 壹仟零壹拾.
     */
    private static String sectionToChinese(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int unit = (int) Math.pow(10, i);
            int n = part / unit % 10;
            if (n == 0) {
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(CN_NUM[n]).append(CN_UNIT[i]);
            }
        }
        return sb.toString();
    }
}

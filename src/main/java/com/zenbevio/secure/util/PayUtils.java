package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Toast;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.net.BaseTask;

/**
 * Helpers of the module: text checks and masks, dialogs, sizes, and the resources it looks up.
 * <p>
 * Resources named "ll_*" are taken from the host app when it defines them (string, color or
 * drawable of that name); otherwise the module's own default is used. The numbered ones
 * (300102 row background, 300104 / 300114 / 300118 button texts) are the module's own.
 */
public final class PayUtils {
    private static final int BLUE = 0xFF028AD7;

    private PayUtils() {
    }

    // ---- text

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context != null && !isEmpty(msg)) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    // ---- masks

    /** "张三" becomes "*三". */
    public static String maskName(String name) {
        if (isEmpty(name) || name.length() == 1) {
            return name == null ? "" : name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /** Keeps the first 3 and last 4 characters: "110***********1234". */
    public static String maskIdNo(String idNo) {
        if (isEmpty(idNo) || idNo.length() <= 7) {
            return idNo == null ? "" : idNo;
        }
        StringBuilder sb = new StringBuilder(idNo.substring(0, 3));
        for (int i = 3; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    /** "6222021234567890" becomes "6222 **** **** 7890". */
    public static String maskBankNo(String cardNo) {
        if (isEmpty(cardNo) || cardNo.length() <= 8) {
            return cardNo == null ? "" : cardNo;
        }
        return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    public static String maskCardNumber(String cardNo) {
        return maskBankNo(cardNo);
    }

    /** Groups a card number in fours: "6222 0212 3456 7890". */
    public static String formatCardNo(String cardNo) {
        PhoneFormatter.FormattedText ft = new PhoneFormatter.FormattedText(cardNo, 0);
        PhoneFormatter.formatBankCard(ft);
        return ft.text;
    }

    /** "13800138000" becomes "138****8000". */
    public static String maskPhone(String phone) {
        if (isEmpty(phone) || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The last 4 digits, or the whole number when shorter. */
    public static String getCardTail(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    public static String getTailNumber(String cardNo) {
        return getCardTail(cardNo);
    }

    // ---- cards

    /**
     * The card a pay request sends: a copy of the chosen card with the order's cardholder name
     * and ID number where the card has none. The chosen card becomes the session's current card.
     */
    public static BankCard copyBankCard(BankCard card, PayOrder order) {
        BankCard copy = new BankCard();
        if (card == null) {
            return copy;
        }
        copy.agreementNo = card.agreementNo;
        copy.cardId = card.cardId;
        copy.bankCode = card.bankCode;
        copy.bankName = card.bankName;
        copy.cardNo = card.cardNo;
        copy.cardType = card.cardType;
        copy.phone = card.phone;
        copy.acctName = card.acctName;
        copy.idType = card.idType;
        copy.idNo = card.idNo;
        copy.cvv = card.cvv;
        copy.validDate = card.validDate;
        copy.defaultFlag = card.defaultFlag;
        copy.flagVdate = card.flagVdate;
        copy.recentlyUsed = card.recentlyUsed;
        if (order != null) {
            PayOrder2 info = order.getOrderInfo();
            if (info != null) {
                if (isEmpty(copy.acctName)) {
                    copy.acctName = info.acct_name;
                }
                if (isEmpty(copy.idNo)) {
                    copy.idNo = info.id_no;
                }
            }
            if (order.getCardList() != null) {
                order.getCardList().currentCard = card;
            }
        }
        return copy;
    }

    public static BankCard resolveCard(BankCard card, PayOrder order) {
        return copyBankCard(card, order);
    }

    public static BankCard resolvePayCard(BankCard card, PayOrder order) {
        return copyBankCard(card, order);
    }

    public static BankCard buildPayCard(BankCard card, PayOrder order) {
        return copyBankCard(card, order);
    }

    public static BankCard prepareCard(BankCard card, PayOrder order) {
        return copyBankCard(card, order);
    }

    // ---- dialogs

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Hides the dialog without dismissing it, so showDialog brings it back. */
    public static void hideDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }

    /** Dismisses even when the dialog's window is already gone. */
    public static void dismissSafely(Dialog dialog) {
        try {
            dismissDialog(dialog);
        } catch (RuntimeException ignored) {
            // the activity may have closed the window already
        }
    }

    // ---- sizes

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A size given in dp, in pixels. */
    public static int getDimenPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getDimenPixel(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** A text size given in sp, in pixels. */
    public static float getTextSizePx(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    // ---- resources

    public static String getStringById(Context context, int id) {
        switch (id) {
            case 300104:
                return StringRes.myBankCards;
            case 300114:
                return StringRes.viewHelp;
            case 300118:
                return StringRes.close;
            default:
                return "";
        }
    }

    public static String getStringByName(Context context, String name) {
        int id = hostResource(context, name, "string");
        if (id != 0) {
            return context.getString(id);
        }
        if ("ll_title".equals(name)) {
            return StringRes.bankCardPay;
        } else if ("ll_googds_info".equals(name)) {
            return StringRes.payAmountFormat;
        } else if ("ll_googds_info_prepay".equals(name)) {
            return StringRes.preAuthAmountFormat;
        }
        return "";
    }

    public static int getColor(Context context, String name) {
        int id = hostResource(context, name, "color");
        if (id != 0) {
            return context.getResources().getColor(id);
        }
        return BLUE;
    }

    public static int getColorByName(Context context, String name) {
        return getColor(context, name);
    }

    /** 300102: the background of a form row, outlined blue while its field has focus. */
    public static Drawable getDrawable(Context context, int id) {
        if (id == 300102) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_focused}, box(context, BLUE));
            states.addState(new int[]{android.R.attr.state_pressed}, box(context, BLUE));
            states.addState(new int[0], box(context, 0xFFDDDDDD));
            return states;
        }
        return null;
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = hostResource(context, name, "drawable");
        if (id != 0) {
            return context.getResources().getDrawable(id);
        }
        GradientDrawable icon = new GradientDrawable();
        int size = dpToPx(context, 18);
        icon.setSize(size, size);
        if ("ll_help_hint".equals(name) || "ll_fail_process".equals(name)) {
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(0xFFFF8800);
        } else if ("ll_credit_time".equals(name) || "ll_credit_cvv2".equals(name)) {
            icon.setSize(dpToPx(context, 120), dpToPx(context, 76));
            icon.setCornerRadius(dpToPx(context, 6));
            icon.setColor(0xFF9AA5B1);
        } else {
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(BLUE);
        }
        return icon;
    }

    public static Drawable getDrawableByName(Context context, String name) {
        return getDrawable(context, name);
    }

    private static Drawable box(Context context, int stroke) {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setStroke(Math.max(1, dpToPx(context, 1)), stroke);
        box.setCornerRadius(dpToPx(context, 4));
        return box;
    }

    private static int hostResource(Context context, String name, String type) {
        if (context == null || isEmpty(name)) {
            return 0;
        }
        Resources res = context.getResources();
        return res.getIdentifier(name, type, context.getPackageName());
    }

    // ---- pages

    /**
     * The address of one of the pay server's H5 pages: with the setting "server_url" (see
     * BaseTask) set, the page's scheme and host become the setting's, so the pages come from the
     * same server as the requests; without it the address stays as written.
     */
    public static String pageUrl(Context context, String url) {
        String server = context == null ? null : context.getSharedPreferences(BaseTask.PREFS_NAME,
                Context.MODE_PRIVATE).getString(BaseTask.KEY_SERVER_URL, null);
        int host = url == null ? -1 : url.indexOf("://");
        if (isBlank(server) || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}

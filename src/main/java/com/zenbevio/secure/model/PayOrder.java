package com.zenbevio.secure.model;

import com.zenbevio.secure.activity.BaseActivity;

/**
 * One payment session: the merchant's order, what the server answered for it (the user's cards and
 * pay settings, or the sign info) and the end result. The pages find it through SessionManager.
 * The result goes to the merchant's listener once, and every page of the module closes.
 */
public class PayOrder {

    /** Receives the result of the session. */
    public interface ResultListener {
        void onPayResult(PayResult result);
    }

    /** The order's SMS code settings. */
    public static class Config {
        private final boolean autoGetAuthCode;

        Config(boolean autoGetAuthCode) {
            this.autoGetAuthCode = autoGetAuthCode;
        }

        /**
         * True when the code is fetched and entered for the user: the SMS dialog then waits for the
         * pay button instead of submitting as soon as the code is complete.
         */
        public boolean isAutoGetAuthCode() {
            return autoGetAuthCode;
        }
    }

    private final PayOrder2 orderInfo;
    private final ResultListener listener;
    private final Config config;
    private BankCardList paymentInfo;
    private BankInfo2 signInfo;
    private PayResult payResult;

    /**
     * @param orderInfo the merchant's order; its parameter "auto_auth_code" = "1" turns on
     *                  {@link Config#isAutoGetAuthCode()}
     * @param listener  receives the result, may be null
     */
    public PayOrder(PayOrder2 orderInfo, ResultListener listener) {
        this.orderInfo = orderInfo;
        this.listener = listener;
        this.config = new Config(orderInfo.mPayOrder != null
                && "1".equals(orderInfo.mPayOrder.optString("auto_auth_code", "0")));
    }

    public PayOrder2 getOrderInfo() {
        return orderInfo;
    }

    public PayOrder2 getOrder() {
        return orderInfo;
    }

    public PayOrder2 getOrderDetail() {
        return orderInfo;
    }

    public PayOrder2 getPayInfo() {
        return orderInfo;
    }

    public PayOrder2 getPayRequest() {
        return orderInfo;
    }

    public BankCardList getPaymentInfo() {
        return paymentInfo;
    }

    public BankCardList getCardList() {
        return paymentInfo;
    }

    public BankCardList getBankCardList() {
        return paymentInfo;
    }

    public BankCardList getBasicInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(BankCardList paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public BankInfo2 getBankInfo() {
        return signInfo;
    }

    public void setSignInfo(BankInfo2 signInfo) {
        this.signInfo = signInfo;
    }

    public Config getConfig() {
        return config;
    }

    public Config getAuthMode() {
        return config;
    }

    /** Verified pay, instalment and fund orders show the service agreement notice. */
    public boolean isAlternateNotice() {
        String product = orderInfo.pay_product;
        return "1".equals(product) || "6".equals(product) || "7".equals(product);
    }

    /** An order without an amount only binds the card. */
    public boolean isBindCard() {
        String money = orderInfo.money_order;
        if (money == null || money.trim().length() == 0) {
            return true;
        }
        try {
            return Double.parseDouble(money.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Verified pay, instalment and fund orders send the ID number with a new pattern. */
    public boolean isIdNoRequired() {
        return isAlternateNotice();
    }

    /** The result the session ended with, or null while it runs. */
    public PayResult getPayResult() {
        return payResult;
    }

    /**
     * Ends the session with this result: the first result is kept and handed to the merchant,
     * and all pages of the module close.
     */
    public void finishWithResult(PayResult result) {
        if (payResult == null) {
            payResult = result;
            if (listener != null) {
                listener.onPayResult(result);
            }
        }
        BaseActivity.finishAll();
    }

    public void deliverResult(PayResult result) {
        finishWithResult(result);
    }

    public void notifyResult(PayResult result) {
        finishWithResult(result);
    }

    public void setPayResult(PayResult result) {
        finishWithResult(result);
    }
}

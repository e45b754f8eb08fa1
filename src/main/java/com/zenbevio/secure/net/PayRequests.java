package com.zenbevio.secure.net;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.CardSelection;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token flow of TokenPayScreen: a sign request checks the merchant's token and names the card,
 * then a pay (sign mode) or bind request runs for it. Unsuccessful replies go to handleSmsResult.
 */
public final class PayRequests {

    private PayRequests() {
    }

    /** Checks the token; a successful reply's "card" goes to onSignSuccess. */
    abstract static class TokenSign extends BaseTask {
        final PayOrder2 payInfo;
        private final boolean signPay;

        TokenSign(BaseActivity activity, PayOrder2 payInfo, boolean signPay) {
            super(activity, StringRes.verifying);
            this.payInfo = payInfo;
            this.signPay = signPay;
        }

        @Override
        protected JSONObject buildRequest(String... params) {
            if (payInfo == null) {
                return null;
            }
            JSONObject json = RequestFactory.createBaseRequest(context, payInfo);
            try {
                json.put("token", payInfo.getToken());
                json.put("flag_sign", signPay ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return RequestFactory.packRequest(context, json, payInfo, TransType.TRANS_TOKEN_SIGN);
        }

        @Override
        public void parseResult(JSONObject result) {
            JSONObject obj = result.optJSONObject("card");
            BankCard card = new BankCard();
            if (obj != null) {
                card.agreementNo = obj.optString("agreementno", "");
                card.cardId = card.agreementNo;
                card.bankCode = obj.optString("bankcode", "");
                card.bankName = obj.optString("bankname", "");
                card.cardNo = obj.optString("cardno", "");
                card.cardType = obj.optString("cardtype", "");
                card.phone = obj.optString("bind_mob", "");
            }
            onSignSuccess(new CardSelection(card));
        }

        public void onSignSuccess(CardSelection payCard) {
        }
    }

    /**
     * Starts the card step: a reply with a code sent ("result_pay" WAITING_SMS) goes to
     * onNeedVerify; the final reply, successful or not, to handleSmsResult.
     */
    abstract static class TokenCardStep extends BaseTask {
        final PayOrder2 payInfo;
        private final TransType type;

        TokenCardStep(BaseActivity activity, PayOrder2 payInfo, TransType type) {
            super(activity, StringRes.paying);
            this.payInfo = payInfo;
            this.type = type;
        }

        @Override
        protected JSONObject buildRequest(String... params) {
            return TokenSignRequests.buildTokenRequest(context, payInfo, type, "");
        }

        @Override
        protected void dispatchResult(JSONObject result) {
            if (isSuccess(result) && "WAITING_SMS".equals(result.optString("result_pay", ""))) {
                onNeedVerify(new PayResult(result.toString()));
            } else {
                handleSmsResult(result, result.optString("ret_code", ""),
                        result.optString("ret_msg", ""));
            }
        }

        public void onNeedVerify(PayResult payResult) {
        }
    }

    /** Sign mode: checks the token for a payment. */
    public static class SignPayRequest extends TokenSign {
        public SignPayRequest(BaseActivity activity, PayOrder2 payInfo) {
            super(activity, payInfo, true);
        }
    }

    /** Checks the token for a card bind. */
    public static class SignRequest extends TokenSign {
        public SignRequest(BaseActivity activity, PayOrder2 payInfo) {
            super(activity, payInfo, false);
        }
    }

    /** Pays with the token's card. */
    public static class CardPayRequest extends TokenCardStep {
        public CardPayRequest(BaseActivity activity, PayOrder2 payInfo) {
            super(activity, payInfo, TransType.TRANS_TOKEN_PAY);
        }
    }

    /** Binds the token's card. */
    public static class CardBindRequest extends TokenCardStep {
        public CardBindRequest(BaseActivity activity, PayOrder2 payInfo) {
            super(activity, payInfo, TransType.TRANS_TOKEN_BIND);
        }
    }
}

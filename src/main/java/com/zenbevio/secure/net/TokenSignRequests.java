package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of an order paid with a merchant token ("tokensign"). Started without a code they ask
 * the server to send one; started with the code they pay (or bind). A successful reply goes to
 * onPayResult, an unsuccessful one to onError.
 */
public final class TokenSignRequests {

    private TokenSignRequests() {
    }

    /** The request of a token step: the base fields, the token and the code. */
    static JSONObject buildTokenRequest(Context context, PayOrder2 order, TransType type,
                                        String verifyCode) {
        if (order == null) {
            return null;
        }
        JSONObject json = RequestFactory.createBaseRequest(context, order);
        try {
            json.put("token", order.getToken());
            json.put("money_order", order.money_order);
            json.put("name_goods", order.name_goods);
            json.put("verify_code", verifyCode == null ? "" : verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestFactory.packRequest(context, json, order, type);
    }

    /** The shared dispatch of the four requests. */
    abstract static class TokenStep extends BaseTask {
        final PayOrder2 order;
        private final TransType type;

        TokenStep(Context context, PayOrder2 order, TransType type) {
            super(context);
            this.order = order;
            this.type = type;
        }

        @Override
        protected JSONObject buildRequest(String... params) {
            return buildTokenRequest(context, order, type, param(params, 0));
        }

        @Override
        public void parseResult(JSONObject result) {
            onPayResult(new PayResult(result.toString()));
        }

        public void onPayResult(PayResult result) {
        }
    }

    /** Sends the code of a token payment (sign mode). */
    public static class CardPayRequest extends TokenStep {
        public CardPayRequest(Context context, PayOrder2 order) {
            super(context, order, TransType.TRANS_TOKEN_PAY);
        }
    }

    /** Sends the code of a token card bind. */
    public static class CardBindRequest extends TokenStep {
        public CardBindRequest(Context context, PayOrder2 order) {
            super(context, order, TransType.TRANS_TOKEN_BIND);
        }
    }

    /** Pays with the code (sign mode). */
    public static class CardSignVerifyRequest extends TokenStep {
        public CardSignVerifyRequest(Context context, PayOrder2 order) {
            super(context, order, TransType.TRANS_TOKEN_PAY);
        }
    }

    /** Binds with the code. */
    public static class CardVerifyRequest extends TokenStep {
        public CardVerifyRequest(Context context, PayOrder2 order) {
            super(context, order, TransType.TRANS_TOKEN_BIND);
        }
    }
}

/*
 * Drives a token-based payment without a layout of its own. onCreate compares the order's token
 * with the one last saved in shared preferences and stops if they match; otherwise it saves the
 * token and chains two requests. In sign mode a SignPayRequest is followed by a CardPayRequest;
 * otherwise a SignRequest is followed by a CardBindRequest. Either chain delivers the JSON reply
 * as a PayResult through the session, or opens a CardPayController dialog when the second request
 * asks for verification, and onStop dismisses that dialog.
 */
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.net.PayRequests.CardBindRequest;
import com.zenbevio.secure.net.PayRequests.CardPayRequest;
import com.zenbevio.secure.net.PayRequests.SignPayRequest;
import com.zenbevio.secure.net.PayRequests.SignRequest;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.model.CardSelection;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.pay.CardPayController;

import org.json.JSONObject;

public class TokenPayScreen extends BasePage
{

    private PayOrder session;

    private PayOrder2 payInfo;

    /**
     * Holds at most one dialog; showPayDialog replaces it and onStop dismisses it.
     */
    private CardPayController payDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        session = SessionManager.load(activity.sessionArgs);
        payInfo = session.getPayInfo();
        String token = payInfo.getToken();

        // A token equal to the stored one ends onCreate here, so no request is sent and no result
        // is delivered.
        if (isTokenValid(token))
        {
            return;
        }
        // Saved before any request goes out, so a page created again with the same token stops at
        // the check above.
        saveToken(payInfo.getToken());

        if (payInfo.isSignMode)
        {
            new SignPayRequest(activity, payInfo)
            {

                @Override
                public void onSignSuccess(CardSelection payCard)
                {
                    // Runs only after signing succeeds, and uses the outer page's activity and
                    // order.
                    new CardPayRequest(TokenPayScreen.this.activity, TokenPayScreen.this.payInfo)
                    {

                        @Override
                        public void handleSmsResult(JSONObject response, String rspSmsRetCode,
                                String rspSmsRetMsg)
                        {
                            onPayResult(response);
                        }

                        @Override
                        public void onNeedVerify(PayResult payResult)
                        {
                            // Verification opens the dialog with the card that signing returned.
                            showPayDialog(payCard);
                        }
                    }.execute();
                }

                @Override
                public void handleSmsResult(JSONObject response, String rspSmsRetCode, String rspSmsRetMsg)
                {
                    // An SMS result from the signing step is delivered directly, without running
                    // the second request.
                    onPayResult(response);
                }
            }.execute();
        }
        else
        {
            new SignRequest(activity, payInfo)
            {

                @Override
                public void onSignSuccess(CardSelection payCard)
                {
                    new CardBindRequest(TokenPayScreen.this.activity, TokenPayScreen.this.payInfo)
                    {
                        @Override
                        public void handleSmsResult(JSONObject response, String rspSmsRetCode,
                                String rspSmsRetMsg)
                        {

                            onPayResult(response);
                        }

                        @Override
                        public void onNeedVerify(PayResult payResult)
                        {
                            showPayDialog(payCard);
                        }
                    }.execute();
                }

                @Override
                public void handleSmsResult(JSONObject response, String rspSmsRetCode, String rspSmsRetMsg)
                {
                    // Unlike the sign-pay branch, this one lets the base class handle the result
                    // before delivering it.
                    super.handleSmsResult(response, rspSmsRetCode, rspSmsRetMsg);
                    onPayResult(response);
                }

            }.execute();
        }
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onSaveState(Bundle outState)
    {

    }

    @Override
    public void onStop()
    {
        // Dismisses the dialog when the page stops, if one was created.
        if (payDialog != null)
            payDialog.dismissDialog();
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    private void showPayDialog(CardSelection card)
    {
        // A showing dialog is dismissed before a new one replaces it, so two never stay open
        // together.
        if (null != payDialog && payDialog.isDialogShowing())
        {
            payDialog.dismissDialog();
        }
        payDialog = new CardPayController(activity, session, card.getPayCard(), "4", "");
        payDialog.show();
    }

    private void onPayResult(JSONObject response)
    {
        // Wraps the reply's JSON text in a PayResult and hands it to the session.
        PayResult result = new PayResult(response.toString());
        session.deliverResult(result);
    }

    private boolean isTokenValid(String token)
    {
        Context context = activity.getApplicationContext();
        // Shared preferences are looked up by name within the app, so this reads the same "store"
        // file that saveToken writes through the activity.
        SharedPreferences prefStore = context.getSharedPreferences("store", Activity.MODE_PRIVATE);
        boolean result = false;
        if (prefStore != null)
        {
            // Defaults to an empty string when no token has been saved yet.
            String lastToken = prefStore.getString("token", "");
            if (token.equals(lastToken))
            {
                result = true;
            }
        }

        return result;
    }

    private void saveToken(String token)
    {
        SharedPreferences prefStore = activity.getSharedPreferences("store", Activity.MODE_PRIVATE);
        if (prefStore != null)
        {
            SharedPreferences.Editor editor = prefStore.edit();
            if (editor != null)
            {
                editor.putString("token", token);
                // commit writes synchronously, so the token is stored before the requests start.
                editor.commit();
            }
        }
    }
}

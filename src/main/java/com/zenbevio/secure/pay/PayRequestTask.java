/*
 * Runs the bind-card request for BankCardPayPage and turns each server outcome into a step on that
 * page. A failure opens the failure page with the result, code and message, and an SMS-verify
 * reply opens an SmsPayView. An SMS-sent reply opens a CardInputDialog carrying add_pay_para, and
 * its PayDialogListener continues the flow. Error 700315 asks the user to change the phone number.
 * The dialogs are stored in page fields so onDestroy there can close them.
 */
package com.zenbevio.secure.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.pay.CardInputDialog;
import com.zenbevio.secure.widget.pay.SmsPayView;

import org.json.JSONObject;

class PayRequestTask extends AsyncPayRequest {
    final BankCardPayPage page;
    final BankCard savedCard;

    PayRequestTask(BankCardPayPage bankCardPayPage, Context context, PayOrder payOrder, BankCard card, String requestPrefix, BankCard savedCard) {
        super(context, payOrder, card, requestPrefix);
        this.page = bankCardPayPage;
        this.savedCard = savedCard;
    }

    @Override
    public void onPayFailure(PayResult result, String retCode, String retMsg) {
        Intent intent = new Intent(page.activity, BaseActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(b);
        page.startPage(intent);
    }

    @Override
    public void onPaySuccess(PayResult result) {
        // Success only records the result on payInfo; no page is opened here.
        this.payInfo.setPayResult(result);
    }

    @Override
    public void onMessage(String retMsg) {
    }

    @Override
    public void onSmsVerify() {
        // Locks countdown 3 before showing the SMS view for the saved card.
        CountDownTimer.get(3).lock();
        page.smsPayView = new SmsPayView(page.activity, this.payInfo, this.savedCard, this.payInfo.getBankCardList().token, "");
        page.smsPayView.showDialog();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onSmsSent(JSONObject jsonValue) {
        // optString gives an empty string when add_pay_para is missing. The listener is attached
        // after the dialog is shown, with pay-on-cancel turned off.
        page.cardInputDialog = new CardInputDialog(this.context, this.payInfo, this.savedCard, this.payInfo.getBankCardList().token,
                "", jsonValue.optString("add_pay_para"));
        page.cardInputDialog.showDialog();
        page.cardInputDialog.setPayOnCancel(false);
        page.cardInputDialog.setListener(new PayDialogListener(this));
    }

    @Override
    public void onError(JSONObject jo, String failureReason, String retMsg) {
        if ("700315".equals(failureReason)) {
            page.showModifyPhoneDialog(retMsg);
        } else {
            super.onError(jo, failureReason, retMsg);
        }

    }
}

/*
 * Runs the SMS verification dialog for a card that has already been chosen. showDialog builds the
 * views once, binds countdown timer 3 and, if that timer is idle, requests a code at once. The
 * get-code button calls requestSmsCode again, and the confirm button sends the typed code through
 * SmsPayRequest. payStatus carries the outcome of any extra-card-data dialog into the next code
 * request. userId and payToken are package-private so SmsPayRequest and its listener can reuse
 * them.
 */
package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.res.IdRes;
import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.res.SmsPayLayout;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.InputSmsEditText;

import java.util.Locale;

import org.json.JSONObject;

public class SmsPayView {

    private Context context = null;
    private PayOrder payInfo;
    BankCard selectedCard;

    private CustomDialog dialog = null;

    private InputSmsEditText smsEdit;

    private Button getSmsButton;

    private TextView phoneText;

    private CountDownTimer countdownTimer;
    String userId;
    String payToken;

    String payStatus = "0";
    CardPayController payResultDialog = null;

    public SmsPayView(Context context, PayOrder payInfo, BankCard selectedCard, String userId, String payToken) {
        this.context = context;
        this.payInfo = payInfo;
        this.selectedCard = selectedCard;

        // An empty or null userId falls back to the user id of the order's card list, which must
        // then be present.
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        } else {
            this.userId = payInfo.getBankCardList().userId;
        }

        this.payToken = payToken;
    }

    public void cancelDialogs() {
        PayUtils.dismissDialog(dialog);
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    public boolean isDialogShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    public void showDialog() {
        if (dialog == null) {
            initViews();
        }
        // Assigned here, before requestSmsCode, which starts the timer without a null check.
        countdownTimer = CountDownTimer.getInstance(3);
        countdownTimer.setListener(countdownListener);
        // While timer 3 is idle, showing the dialog requests a code at once.
        if (countdownTimer.isIdle()) {
            requestSmsCode();
        }
        dialog.show();
    }

    private void submitSmsCode() {
        String authcode = smsEdit.getText().toString().trim();
        if (TextUtils.isEmpty(authcode)) {
            PayUtils.showToast(context, StringRes.EMPTY_CODE_TIP, Toast.LENGTH_SHORT);
            return;
        }
        // Unlike the code request, the submit passes the typed code and always "0" as the last
        // argument.
        new SmsPayRequest(this, context, payInfo, PayUtils.resolveCard(selectedCard, payInfo), StringRes.SUBMIT_PAY_TYPE).execute(userId, payToken, authcode, "0");
    }

    CardInputDialog addPayView;

    private void initViews() {
        dialog = new CustomDialog(context);
        SmsPayLayout layout = new SmsPayLayout(context);
        smsEdit = (InputSmsEditText) layout.findViewById(IdRes.AUTH_CODE_EDIT);
        smsEdit.setHintInfo(PayUtils.maskCardNumber(selectedCard.cardNo), payInfo.getOrderInfo().money_order);
        getSmsButton = (Button) layout.findViewById(IdRes.SEND_CODE_BUTTON);
        phoneText = (TextView) layout.findViewById(IdRes.PHONE_HINT_TEXT);

        String tmpPhoneMask = selectedCard.phone;
        // A phone number of at least 11 characters keeps its first three characters and everything
        // from index 7, with four stars between, so "12345678901" becomes "123****8901". Blank or
        // shorter values are shown unchanged.
        if (!PayUtils.isBlank(tmpPhoneMask) && tmpPhoneMask.length() >= 11) {
            tmpPhoneMask = tmpPhoneMask.substring(0, 3) + "****" + tmpPhoneMask.substring(7);
        }
        phoneText.setText(String.format(Locale.getDefault(), StringRes.SMS_PHONE_FORMAT, tmpPhoneMask));

        dialog.setConfirmButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSmsCode();
            }
        }, StringRes.CONFIRM, new ButtonBright(context));

        getSmsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });

        dialog.initLayout();

        // pay_product "2" gets the prepay title; any other product gets the plain pay title.
        if (payInfo.getOrderInfo().pay_product.equals("2")) {
            dialog.setTitle(StringRes.PREPAY_TITLE);
        } else {
            dialog.setTitle(StringRes.PAY_TITLE);
        }

        dialog.setTitleMode(0);
        // Opens the intro screen as a plain activity, with no result returned to this view.
        dialog.setLeftButton(PayUtils.getStringById(context, 300114), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, BaseActivity.class);
                intent.putExtra("activity_proxy", "PayIntro");
                context.startActivity(intent);
            }
        });

        dialog.setContentView(layout);
    }

    private void requestSmsCode() {
        // Only the extra-card-data case is handled here; this view ignores every other outcome of
        // the code request.
        AsyncPayRequest request = new AsyncPayRequest(context, payInfo, PayUtils.resolveCard(selectedCard, payInfo), 0) {

            @Override
            public void onPayFailed(PayResult result, String retCode, String retMsg) {
            }

            @Override
            public void onPending(String msg) {
            }

            @Override
            public void onCodeSent() {
            }

            @Override
            public void onAddPayRequired(JSONObject jo) {
                addPayView = new CardInputDialog(context, payInfo, selectedCard, userId, payToken, jo.optString("add_pay_para"));
                addPayView.showDialog();
                addPayView.setListener(new CardInputDialog.PayFlowListener() {
                    @Override
                    public void onCancel() {
                        payStatus = "0";
                    }

                    @Override
                    public void onComplete() {
                        // The timer is null-checked here; cancelling and then starting restarts
                        // the countdown for the new code.
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer.start();
                        }
                        payStatus = "1";
                    }
                });
            }

            @Override
            public void onBeforeRequest() {
            }

            @Override
            public void onPaySuccess(PayResult result) {
            }
        };
        // Sends the shared userId and payToken with an empty code. payStatus is "1" only after an
        // extra-data dialog completed.
        request.execute(userId, payToken, "", payStatus);

        // The countdown starts when the request is sent, whatever the server answers.
        countdownTimer.start();
    }

    CountDownTimer.CountdownListener countdownListener = new CountDownTimer.CountdownListener() {
        @Override
        public void onTick(long millisUntilFinished) {
            getSmsButton.setEnabled(false);
            // Remaining seconds are truncated, so 4200 ms shows 4.
            getSmsButton.setText(String.format(Locale.getDefault(), StringRes.COUNTDOWN_FORMAT, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            getSmsButton.setEnabled(true);
            getSmsButton.setText("获取");
        }
    };
}

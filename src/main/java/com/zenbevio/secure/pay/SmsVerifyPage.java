/*
 * Verifies the user with an SMS code sent to a bank card's phone number, as a step in recovering
 * the gesture password. onCreate picks the card, fills a hint with the masked phone number, and
 * sends a code straight away unless the timer is still counting. The send and confirm buttons
 * share this page as their click listener. Confirm is enabled only at six characters, and a
 * successful confirmation returns RESULT_OK and closes the page. Both requests send the card's
 * phone and at most its last four digits, and with no card neither request is made.
 */
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.SmsLayout;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.net.ConfirmVerifyCodeTask;
import com.zenbevio.secure.net.SendVerifyCodeTask;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.InputSmsEditText;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 找回手势密码 - 短信验证。
 *
 */
public class SmsVerifyPage extends BasePage implements View.OnClickListener {

    private InputSmsEditText smsInput;
    private Button sendSmsButton;
    private Button confirmButton;
    private TextView hintView;

    private CountDownTimer countdownTimer;
    private BankCard bankCard;
    /**
     * Set only when the fallback to the last bound card is taken.
     */
    private List<BankCard> cardList;
    private PayOrder session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SmsLayout requestSmsLayout = new SmsLayout(activity);
        setPageView(requestSmsLayout);

        session = SessionManager.getSession(activity.context);
        // Prefers the current card. For pay_product 1, 6 and 7 without one, the last bound card is
        // used, and that list must be non-empty. Without a card list no card is taken.
        BankCardList cardList = session.getCardList();
        if (cardList != null)
            bankCard = cardList.currentCard;
        if(bankCard == null && cardList != null && (session.getOrder().pay_product.equals("1") || session.getOrder().pay_product.equals("6") || session.getOrder().pay_product.equals("7"))){
            this.cardList = session.getCardList().cards;
            bankCard = this.cardList.get(this.cardList.size() - 1);
        }
        bindViews();
        bindListeners();
        // The listener is attached before the check, so a countdown still running from an earlier
        // send goes on updating the button and no code is sent automatically.
        countdownTimer = CountDownTimer.getInstance(2);
        countdownTimer.setListener(countdownListener);
        if(countdownTimer.isFinished()){
        	sendSms();
        }
    }

    private void sendSms() {
        if (bankCard == null) {
            return;
        }
        // The countdown starts as soon as a card is present, before the request is made.
        countdownTimer.start();
        String cardTail = bankCard.cardNo;
        // Numbers longer than four digits are cut to their last four; for example,
        // "6222021234567890" gives "7890". Numbers of four digits or fewer are sent whole.
        if (cardTail.length() > 4) {
            cardTail = cardTail.substring(cardTail.length() - 4);
        }
        // 发送验证码
        new SendVerifyCodeTask(activity, session, 0).request(bankCard.phone, cardTail, "find_signs");
    }

    private void submitSms() {
        if (bankCard == null) {
            return;
        }
        final String code = smsInput.getText().toString().replaceAll(" ", "");
        String cardTail = bankCard.cardNo;
        if (cardTail.length() > 4) {
            cardTail = cardTail.substring(cardTail.length() - 4);
        }
        // 上传验证码
        new ConfirmVerifyCodeTask(activity, session, StringRes.submitting) {
            @Override
            public void parseResult(JSONObject responseJson) {
                super.parseResult(responseJson);

                // Runs after base parsing of a successful confirmation, telling the caller the SMS
                // check passed.
                activity.setResult(Activity.RESULT_OK);
                finishPage();
            }

        }.request(bankCard.phone, cardTail, code);
    }

    private void bindViews() {
        confirmButton = (Button) findView(IdRes.confirmButton);
        smsInput = (InputSmsEditText) findView(IdRes.smsInput);
        sendSmsButton = (Button) findView(IdRes.sendSmsButton);
        hintView = (TextView) findView(IdRes.smsHint);
        // bankCard must already be chosen, since the hint reads its phone.
        hintView.setText(Html.fromHtml(buildMaskedPhoneHint()));
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        smsInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String smsCode = editable.toString();
                // Confirm is enabled at six characters after spaces are removed; for example, "123
                // 456" counts as six.
                if (!PayUtils.isEmpty(smsCode)
                        && smsCode.replaceAll(" ", "").length() == 6) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        sendSmsButton.setOnClickListener(this);
    }

    private String buildMaskedPhoneHint() {
        String phone = "";
        if (null != bankCard) {
            phone = bankCard.phone;
            // Numbers of 11 or more characters keep their first three characters and everything
            // from index 7 on, with the four in between masked. For example, "12345678901" becomes
            // "123****8901". Shorter numbers are shown as they are.
            if (!PayUtils.isEmpty(phone)
                    && phone.length() >= 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
            }

            return String.format(Locale.getDefault(), StringRes.smsSentHintFormat, phone);
        }
        return "";
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.confirmButton) {
            submitSms();
        } else if (id == IdRes.sendSmsButton) {
            sendSms();
        }
    }

    private CountDownTimer.CountdownListener countdownListener = new CountDownTimer.CountdownListener() {

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setEnabled(false);
            sendSmsButton.setText(String.format(Locale.getDefault(), StringRes.countdownFormat,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Sending is enabled again without any further check once the countdown ends.
            sendSmsButton.setEnabled(true);
            sendSmsButton.setText("获取");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            // Detaches the listener so the timer stops writing to this page's button after the
            // page is gone.
            countdownTimer.setListener(null);
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
    }

    @Override
    public void onSaveState(Bundle bundle) {

    }
}

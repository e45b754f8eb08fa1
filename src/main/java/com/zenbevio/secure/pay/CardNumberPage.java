/*
 * Lets the user replace the phone number stored for a bank card that arrives in the launching
 * intent. The user types a new number, requests an SMS code for it, then submits the code. Text
 * watchers on both fields post messages to a Handler, which re-checks whether the send and submit
 * buttons should be enabled. A successful SMS request records the agreement number the server
 * returned and the number it was sent to, and submit uses both. After a successful verification
 * the card in the session's list gets the new number, which is also returned to the caller as the
 * activity result. A countdown timer, bound to its listener in onCreate, keeps the send button
 * locked while it runs.
 */
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.ui.CardNumberLayout;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.CardStore;
import com.zenbevio.secure.util.CardValidator;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.PhoneFormatter;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.ViewUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.net.ModifyPhoneNumTask;
import com.zenbevio.secure.net.VerifyModifyPhoneCodeTask;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.pay.CustomDialog;
import com.zenbevio.secure.widget.pay.DialogFactory;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 更换鉴权手机号。
 *
 */
public class CardNumberPage extends BasePage {
    private TextView bankNameView;
    private TextView cardTailView;
    private EditText phoneInput;
    private InputSmsEditText smsInput;
    private Button sendSmsButton;
    private Button submitButton;
    private CustomDialog dialog;
    /**
     * Assigned in onCreate after the listeners are bound. refreshSendButton, the SMS callbacks and
     * the submit callbacks all dereference it, so it must be set before any of them run.
     */
    private CountDownTimer countdownTimer = null;

    /**
     * Card taken from the launching intent. It is null when the extra is absent, and in that case
     * submit does nothing.
     */
    private BankCard bankCard;
    private PayOrder session;
    
    /**
     * Agreement number from the last successful SMS request ("no_agree"). It becomes an empty
     * string when the response lacks that key, and submit then falls back to the card's own
     * agreement number.
     */
    private String agreementNo;

    /**
     * Digits-only number that the last successful SMS request was made for. It stays null until
     * such a request succeeds.
     */
    private String smsPhoneNum;

    /**
     * Message 1 re-checks the send button and message 2 re-checks the submit button. Posting the
     * message defers the check until the current text callback has returned. The no-argument
     * constructor binds the Handler to the looper of the thread that builds the page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                refreshSendButton();
                break;
            case 2:
                refreshSubmitButton();
                break;
            default:
                break;
            }
        };
    };

    /**
     * Must run before bindListeners and initData, because both use these fields.
     */
    private void bindViews() {
        bankNameView = (TextView) findView(IdRes.bankName);
        cardTailView = (TextView) findView(IdRes.cardInfo);
        phoneInput = (EditText) findView(IdRes.phoneInput);
        smsInput = (InputSmsEditText) findView(IdRes.smsInput);
        sendSmsButton = (Button) findView(IdRes.sendSmsButton);
        submitButton = (Button) findView(IdRes.confirmButton);
    }

    /**
     * The phone field gets focus only when a card was passed in. Otherwise the card labels stay as
     * laid out.
     */
    private void initData() {
        session = SessionManager.getSession(activity.context);
        // 初始银行卡数据
        Intent intent = activity.getIntent();
        if (intent != null) {
            bankCard = intent.getParcelableExtra("intent_extra_bank_card");
        }

        if (bankCard != null) {
            bankNameView.setText(bankCard.bankName);
            String cardType = this.bankCard.getCardTypeName();
            cardTailView.setText(cardType + " | 尾号" + PayUtils.getTailNumber(this.bankCard.cardNo));
            ViewUtils.requestFocus(phoneInput);
        }
    }

    private void bindListeners() {
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {

            // Number of spaces and dashes stripped from the current text. The cursor is pulled
            // back by this many positions.
            int gapsJumped;
            int newSelection = 0;

            @Override
            public void afterTextChanged(Editable editable) {
                String typedDigits = editable.toString();
                int newLength = typedDigits.length();
                // Separators are stripped only from text longer than 11 characters. For example,
                // "138 1234 5678" (13 characters) becomes 11 digits with gapsJumped 2. Text of 11
                // characters or fewer goes to the formatter as typed.
                if (newLength > 11) {
                    int singleLength = newLength;
                    typedDigits = typedDigits.replaceAll(" ", "");
                    typedDigits = typedDigits.replaceAll("-", "");
                    gapsJumped = singleLength - typedDigits.length();
                    // 去掉空格和横线后仍超过11位，不做处理
                    if (typedDigits.length() > 11) {
                        return;
                    }
                } else {
                    gapsJumped = 0;
                }
                // The listener is detached while the text is replaced, because setText would
                // otherwise re-enter this method.
                phoneInput.removeTextChangedListener(this);

                // The cursor is mapped onto the stripped text. For example, a cursor at 13 with
                // two separators removed gives 11.
                newSelection = phoneInput.getSelectionStart()
                        - gapsJumped;
                PhoneFormatter.FormattedText formatted = new PhoneFormatter.FormattedText(typedDigits, newSelection);
                PhoneFormatter.format(formatted);
                phoneInput.setText(formatted.text);
                phoneInput.setSelection(formatted.cursor);
                phoneInput.addTextChangedListener(this);

                // A length of 13 matches 11 digits plus two separators, and reaching it moves
                // focus to the SMS field.
                if(!PayUtils.isEmpty(editable.toString()) && editable.length() == 13){
                    ViewUtils.requestFocus(smsInput);
                }
                // The send button's state depends on the phone text, so it is re-checked after
                // every edit.
                handler.obtainMessage(1).sendToTarget();
            }
        });

        smsInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                handler.obtainMessage(2).sendToTarget();
            }
        });
        // A numeric keyboard.
        smsInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        sendSmsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                requestSms();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a card there is no agreement number to send and no card to update, so
                // the click is ignored.
                if (bankCard == null)
                    return;

                String bankCode = bankCard.agreementNo;
                // The agreement number from the SMS request takes priority. Before any successful
                // request it is null, so bankCard.agreementNo is used instead.
                String cardAttr = (!TextUtils.isEmpty(agreementNo)) ? agreementNo : bankCode;
                // SMS code with spaces removed, sent as the second request argument.
                String cardId = smsInput.getText().toString().replace(" ", "");

                new VerifyModifyPhoneCodeTask(activity, session) {

                    @Override
                    public void parseResult(JSONObject responseJson) {
                        // The number the SMS code was requested for, not the field's current
                        // content.
                        String phoneNum = smsPhoneNum != null ? smsPhoneNum
                                : phoneInput.getText().toString().replace(" ", "");
                        PayUtils.showToast(activity, StringRes.phoneModified,
                                        Toast.LENGTH_LONG);
                        // The card object is changed in place and then handed to CardStore
                        // together with the card list of the task's order.
                        bankCard.phone = phoneNum;
                        CardStore.updateCard(payOrder.getCardList().cards, bankCard);
                        Intent intent = new Intent();
                        intent.putExtra("intent_extra_phone_num", phoneNum);
                        // The new number goes back to the starting screen under
                        // intent_extra_phone_num.
                        activity.setResult(Activity.RESULT_OK, intent);
                        finishPage();
                    }

                    @Override
                    public void handleSmsResult(JSONObject resultJson, String retCode,
                            String retMsg) {
                        // On a failed verification, any running countdown is stopped and the
                        // server message is shown. The dialog's only button listener just closes
                        // it.
                        if (!countdownTimer.isFinished()) {
                            countdownTimer.stop();
                        }
                        // Only one dialog is held in the field, so any earlier one is dismissed
                        // before it is replaced.
                        PayUtils.dismissDialog(dialog);
                        dialog = DialogFactory.createTwoButtonDialog(activity, retMsg, null,
                                new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PayUtils.dismissDialog(dialog);
                            }
                        });
                        dialog.setButtonText(StringRes.ok);
                    }
                }.request(cardAttr, cardId);
            }
        });
    }

    /**
     * Enabled only when no countdown is running and the phone field holds text once spaces are
     * removed. The full number check happens on click, in requestSms.
     */
    private void refreshSendButton() {
        String phoneNum = phoneInput.getText().toString().replace(" ", "");

        if (countdownTimer.isFinished() && !PayUtils.isEmpty(phoneNum)) {
            sendSmsButton.setEnabled(true);
        } else {
            sendSmsButton.setEnabled(false);
        }

    }

    /**
     * checkCardNumber shows a toast when the phone number is invalid. So every edit of the SMS
     * code made while the phone number is invalid produces a toast.
     */
    private void refreshSubmitButton() {
        String smsCode = smsInput.getText().toString().replace(" ", "");
        if (checkCardNumber() && !PayUtils.isEmpty(smsCode) && smsCode.length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Despite its name, this validates the phone field with CardValidator. It shows a toast and
     * returns false on failure.
     */
    private boolean checkCardNumber() {
        String phoneNum = phoneInput.getText().toString().replace(" ", "");
        if (!CardValidator.isValid(phoneNum)) {
            PayUtils.showToast(activity, StringRes.invalidPhone,
                    Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void requestSms() {
        String phoneNum = phoneInput.getText().toString().replace(" ", "");
        if (CardValidator.isValid(phoneNum)) {
            // The countdown starts before the request is made, so it runs while the request is
            // pending. The number is recorded in smsPhoneNum only when the server answers
            // successfully.
            countdownTimer.start();
            new ModifyPhoneNumTask(activity, session, bankCard) {

                @Override
                public void parseResult(JSONObject responseJson) {
                    agreementNo = responseJson.optString("no_agree", "");
                    // phoneNum is effectively final, which lets this anonymous class capture it.
                    smsPhoneNum = phoneNum;
                }

                @Override
                public void onPhoneNumModified(String retCode, String retMsg) {
                    if (!countdownTimer.isFinished()) {
                        countdownTimer.stop();
                    }
                    PayUtils.dismissDialog(dialog);
                    dialog = DialogFactory.createTwoButtonDialog(activity, retMsg, null,
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayUtils.dismissDialog(dialog);
                        }
                    });
                    dialog.setButtonText(StringRes.ok);
                }
            }.request(phoneNum);
        } else {
            PayUtils.showToast(activity, StringRes.invalidPhone,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must exist before listeners are bound and data is filled in. The timer is obtained
        // last.
        activity.setContentView(new CardNumberLayout(activity));
        bindViews();
        bindListeners();
        initData();
        // Any countdown still running on the obtained timer is stopped, so the page starts with
        // sending allowed.
        countdownTimer = CountDownTimer.getInstance(5);
        if (!countdownTimer.isFinished()) {
            countdownTimer.stop();
        }

        // Cleared again in onDestroy, so the timer stops calling into this page.
        countdownTimer.setListener(countdownListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Closes any open result dialog when the page stops.
        PayUtils.dismissDialog(dialog);
    }

    /**
     * While counting, the button shows the remaining whole seconds; for example, 59500 ms shows
     * 59. On finish, the normal enabling rule is applied again.
     */
    CountDownTimer.CountdownListener countdownListener = new CountDownTimer.CountdownListener() {

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setEnabled(false);
            sendSmsButton.setText(String.format(Locale.getDefault(),
                    StringRes.countdownFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            refreshSendButton();
            sendSmsButton.setText(StringRes.resendSms);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports that the page did not consume the key.
        return false;
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.setListener(null);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
    }
}

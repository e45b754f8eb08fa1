/*
 * Runs the card payment dialog, showing the amount and the chosen bank card. It requests a
 * verification code for that card and submits the typed code through CardPayRequest. showDialog
 * builds the views once and binds countdown timer 1. After that, the send-code buttons call
 * startPay, which fires a code request and starts the countdown, and confirm or a completed code
 * calls submitAuthCode. Choosing a card goes through selectCard, which also loads the agreement
 * list for the card's bank. Results from the modify-phone and card-manage screens return through
 * onActivityResult as request codes 6 and 7.
 */
package com.zenbevio.secure.widget.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.res.IdRes;
import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.res.CardPayLayout;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.CardStore;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.net.AgreementListTask;
import com.zenbevio.secure.model.Agreement;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.CountDownTimer;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CardPayView implements BaseActivity.ActivityResultListener {

    private Context context = null;
    private PayOrder payInfo;

    /**
     * Stays null until initViews runs, which is how showDialog and isDialogShowing tell whether
     * the views exist.
     */
    private CustomDialog dialog = null;
    /**
     * Holds the current modify-phone prompt; showModifyPhoneDialog dismisses it and replaces it.
     */
    private CustomDialog confirmDialog = null;

    private CardSelectDialog cardSelectDialog = null;
    private TextView amountText;
    /**
     * Package-private so CardPayRequest and its listener can read the card when they build
     * follow-up dialogs. Null until a card is selected.
     */
    BankCard selectedCard;

    private TextView cardInfoText;
    private View cardSwitchView;

    AuthCodeEditView authCodeEdit;

    private Button sendCodeButton;
    private LinearLayout bankLayout;
    Button confirmButton;

    private Button getCodeButton;

    private TextView timerText;
    private TextView agreementText;

    /**
     * Either "0" or "1", sent as the last argument of each code request in startPay. The
     * extra-data listeners set it to "1" on completion and "0" on cancel.
     */
    String payStatus = "0";

    /**
     * The controller shown after a code is sent; CardPayRequest and CardPayRequestListener dismiss
     * it and replace it.
     */
    CardPayController retryController = null;
    /**
     * Assigned in showDialog. stopCountdown and startPay use it without a null check, so they rely
     * on showDialog having run first.
     */
    private CountDownTimer countdownTimer;

    public CardPayView(Context context, PayOrder payInfo) {
        this.context = context;
        this.payInfo = payInfo;
    }

    /**
     * Dismisses all three dialogs and cancels the countdown. CardPayRequest calls this before
     * opening the extra-data dialog.
     */
    public void cancelDialogs() {
        PayUtils.dismissDialog(dialog);
        PayUtils.dismissDialog(cardSelectDialog);
        PayUtils.dismissDialog(confirmDialog);
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    public boolean isDialogShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    /**
     * Checks the selection against the current card list by cardId. With no selection or no list
     * it returns at once. If the selected id is missing from a non-empty list, it falls back to
     * selectDefaultCard. An empty list leaves the selection as it is.
     */
    public void checkSelectedCard() {
        if (selectedCard == null || payInfo.getBankCardList() == null)
            return;

        List<BankCard> cards = payInfo.getBankCardList().cards;
        BankCard newSelect = null;
        for (int i = 0; i < cards.size(); ++i) {
            if (cards.get(i).cardId.equals(selectedCard.cardId)) {
                newSelect = cards.get(i);
            }
        }
        if (newSelect == null && !cards.isEmpty()) {
            selectDefaultCard();
        }
    }

    public void showDialog() {
        // Views are built only on the first call, but the listener is bound to timer 1 on every
        // call.
        if (dialog == null) {
            initViews();
        }
        countdownTimer = CountDownTimer.getInstance(1);
        countdownTimer.setListener(countdownListener);

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 comes from the modify-phone prompt. The main dialog, which was hidden
        // when that prompt opened, is shown again whatever the result.
        if (requestCode == 6) {
            PayUtils.showDialog(dialog);

            if (Activity.RESULT_OK == resultCode && null != selectedCard) {
                // After the phone was changed, any running countdown stops and the card is redrawn
                // from the refreshed list. A new code is then requested, with the field cleared
                // and confirm disabled until the code is typed again.
                stopCountdown();
                refreshCards();
                startPay();
                authCodeEdit.setText("");
                confirmButton.setEnabled(false);
            }
        } else if (requestCode == 7) {
            PayUtils.showDialog(dialog);

            if (Activity.RESULT_OK == resultCode && null != selectedCard) {
                refreshCards();
            }
        }
    }

    private void submitAuthCode() {
        BankCard bankcard = PayUtils.resolveCard(selectedCard, payInfo);
        String authcode = authCodeEdit.getText().toString().trim();
        // An empty or whitespace-only code shows a tip and sends nothing.
        if (TextUtils.isEmpty(authcode)) {
            PayUtils.showToast(context, StringRes.EMPTY_CODE_TIP, Toast.LENGTH_SHORT);
            return;
        }
        // The submit always passes an empty token and "1" as its last argument, whereas startPay
        // sends payStatus.
        new CardPayRequest(this, context, payInfo, bankcard, StringRes.SUBMIT_PAY_TYPE).execute(payInfo.getBankCardList().userId, "", authcode, "1");
    }

    /**
     * Filled in the background by loadBankCards for the selected card's bank, and null until the
     * first result arrives. The agreement link passes it to CardStore.showCardList as it stands at
     * click time.
     */
    private List<Agreement> supportedBanks = null;

    /**
     * The current extra-card-data dialog, set by startPay's request and by CardPayRequest.
     */
    CardInputDialog addPayView;

    /**
     * Runs on every selectCard call, and the result replaces supportedBanks whenever it arrives.
     */
    private void loadBankCards(String bankcode) {
        AgreementListTask agreementListTask = new AgreementListTask(context, null, payInfo, bankcode, false) {

            @Override
            public void onAgreementsResult(List<Agreement> resultList) {
                supportedBanks = resultList;
            }

        };
        agreementListTask.execute();
    }

    final void showModifyPhoneDialog(String msg) {
        // The main dialog is hidden rather than dismissed so that both buttons and
        // onActivityResult can show it again. Any previous prompt is dismissed before it is
        // replaced.
        PayUtils.hideDialog(dialog);
        PayUtils.dismissDialog(confirmDialog);

        confirmDialog = DialogFactory.createCustomButtonDialog(context,
                msg,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayUtils.showDialog(dialog);

                        PayUtils.dismissDialog(confirmDialog);
                    }
                }, StringRes.CANCEL,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no selected card the modify button does nothing and the prompt
                        // stays open. The screen is started for result 6, which onActivityResult
                        // handles.
                        if (null != selectedCard) {
                            PayUtils.dismissDialog(confirmDialog);
                            Intent intent = new Intent(context, BaseActivity.class);
                            intent.putExtra("activity_proxy", "ModifyPhoneNum");
                            intent.putExtra("intent_extra_bank_card", selectedCard);
                            ((BaseActivity) context).startActivityForResult(intent, 6);
                        }
                    }
                }, StringRes.MODIFY
        );
        confirmDialog.setTitle(StringRes.MODIFY_PHONE_TITLE);
    }

    /**
     * Cancels the timer and hides the sent-code hint only while a countdown runs.
     */
    private void stopCountdown() {
        if (!countdownTimer.isIdle()) {
            countdownTimer.cancel();
            timerText.setVisibility(View.GONE);
        }
    }

    private void bindButtons(View view) {
        sendCodeButton = (Button) view.findViewById(IdRes.SEND_CODE_BUTTON);
        bankLayout = (LinearLayout) view.findViewById(IdRes.BUTTON_LAYOUT);
        confirmButton = (Button) view.findViewById(IdRes.CONFIRM_BUTTON);
        getCodeButton = (Button) view.findViewById(IdRes.GET_CODE_BUTTON);

        // Without automatic code fetching, the button row is hidden and sendCodeButton acts as the
        // send-code button. The countdown and failure handlers pick the same button by the same
        // test.
        if (!payInfo.getAuthMode().isAutoGetAuthCode()) {
            bankLayout.setVisibility(View.GONE);
            sendCodeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the list from last to first, skipping cards that BankCardChecker marks as invalid or
     * listed. The first eligible card with defaultFlag "0" wins at once. Otherwise firstCard keeps
     * being overwritten, so it ends as the eligible card with the lowest index. For eligible [A,
     * B, C] with none flagged, k runs 2, 1, 0 and A is chosen. If B is flagged, C is passed over
     * and the loop stops at B. With no eligible card the selection is left unchanged.
     */
    private void selectDefaultCard() {
        List<BankCard> cards = payInfo.getBankCardList().cards;
        BankCard defaultCard = null;
        BankCard firstCard = null;
        int k = cards.size() - 1;
        for (; k >= 0; --k) {
            BankCard curCard = cards.get(k);
            if (!BankCardChecker.isInvalid(curCard)) {
                if (!BankCardChecker.isListed(payInfo.getBankCardList(), curCard)) {
                    if (curCard.defaultFlag.equals("0")) {
                        defaultCard = curCard;
                        firstCard = curCard;
                        break;
                    } else {
                        firstCard = curCard;
                    }
                }
            }
        }

        if (defaultCard != null) {
            selectCard(defaultCard);
        } else if (firstCard != null) {
            selectCard(firstCard);
        }
    }

    private void initViews() {
        ((BaseActivity)context).registerResultListener(6, this);
        ((BaseActivity)context).registerResultListener(7, this);

        dialog = new CustomDialog(context);
        CardPayLayout layout = new CardPayLayout(context);
        amountText = (TextView) layout.findViewById(IdRes.AMOUNT_TEXT);
        cardSwitchView = layout.findViewById(IdRes.CARD_SWITCH);
        cardInfoText = (TextView) layout.findViewById(IdRes.CARD_INFO_TEXT);
        authCodeEdit = (AuthCodeEditView) layout.findViewById(IdRes.AUTH_CODE_EDIT);
        authCodeEdit.setIsAutoGetAuthCode(payInfo.getAuthMode().isAutoGetAuthCode());
        // initAuthCode installs a callback that uses confirmButton. bindButtons binds that button
        // right after, before the dialog is ever shown.
        initAuthCode();
        bindButtons(layout);
        timerText = (TextView) layout.findViewById(IdRes.PHONE_HINT_TEXT);
        agreementText = (TextView) layout.findViewById(IdRes.AGREEMENT_TEXT);

        String toastString = StringRes.PAY_AGREEMENT_TIP;
        // Only pay_product "6" makes the agreement link clickable; every other product hides it.
        if (payInfo.getOrderInfo().pay_product.equals("6")) {
            agreementText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardStore.showCardList(context, payInfo, supportedBanks);
                }
            });
        } else {
            agreementText.setVisibility(View.GONE);
        }
        // Products "1", "6" and "7" use the fund agreement tip instead of the default pay
        // agreement text.
        if (payInfo.getOrderInfo().pay_product.equals("1") ||
                payInfo.getOrderInfo().pay_product.equals("6") || payInfo.getOrderInfo().pay_product.equals("7")) {
            toastString = StringRes.FUND_AGREEMENT_TIP;
        }
        SpannableString spanstring = new SpannableString(toastString);
        // The colour span starts at index 2, so the first two characters keep the default colour
        // and the rest is drawn in the named blue.
        spanstring.setSpan(new ForegroundColorSpan(PayUtils.getColorByName(context,
                        "ll_stand_blue_color")),
                2, spanstring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanstring);

        String prefix = StringRes.GOODS_INFO_FORMAT;
        if (payInfo.getOrderInfo().pay_product.equals("2")) {
            prefix = PayUtils.getStringByName(context, "ll_googds_info_prepay");
        }
        // The amount is wrapped in a font tag with the yuan suffix, put into the format string,
        // then parsed by Html.fromHtml. For money_order "12.50" the placeholder becomes <font
        // color='#028ad7'>12.50元</font>.
        prefix = String.format(Locale.getDefault(), prefix, "<font color='#028ad7'>" + payInfo.getOrderInfo().money_order + "元" + "</font>");
        Spanned spanned = Html.fromHtml(prefix);
        amountText.setText(spanned);

        // Without a card list no default card is chosen, and the card text stays empty until the
        // user picks one.
        if (null != payInfo.getBankCardList()) {
            selectDefaultCard();
        }

        cardSwitchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any previous picker is dismissed, ignoring exceptions, before a new one is built
                // and shown.
                if (null != cardSelectDialog) {
                    try {
                        cardSelectDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                cardSelectDialog = new CardSelectDialog(context, payInfo, cardSelectListener);
                cardSelectDialog.show();
            }
        });

        // The send-code and get-code buttons behave the same; bindButtons decides which of them is
        // visible.
        sendCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                authCodeEdit.setFocusable(true);
                authCodeEdit.requestFocus();
                startPay();

            }
        });

        getCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                authCodeEdit.setFocusable(true);
                authCodeEdit.requestFocus();
                startPay();
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAuthCode();
            }
        });

        dialog.setTitle(PayUtils.getStringByName(context, "ll_title"));
        dialog.setTitleMode(0);
        // Opens the card-manage screen for result 7.
        dialog.setLeftButton(PayUtils.getStringById(context, 300104), new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, BaseActivity.class);
                intent.putExtra("activity_proxy", "BankCardManage");
                ((BaseActivity) context).startActivityForResult(intent, 7);
            }
        });

        dialog.setRightButton(PayUtils.getStringById(context, 300118), new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The right button and cancelling the dialog both report the same cancel result to
                // the order. Only the right button also dismisses the other dialogs and stops the
                // countdown.
                cancelDialogs();
                payInfo.notifyResult(new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
            }
        });

        dialog.setContentView(layout);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                payInfo.notifyResult(new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
            }
        });
    }

    private void startPay() {
        // Needs a selected card. The phone is masked once here so the callbacks below show the
        // same text.
        final String maskedPhone = PayUtils.maskPhone(selectedCard.phone);

        authCodeEdit.setHintInfo(PayUtils.maskCardNumber(selectedCard.cardNo), payInfo.getOrderInfo().money_order);
        // This request's callbacks update the view directly. Its third execute argument is empty,
        // where submitAuthCode passes the typed code.
        AsyncPayRequest request = new AsyncPayRequest(context, payInfo, PayUtils.resolveCard(selectedCard, payInfo), 0) {

            @Override
            public void onPayFailed(PayResult result, String retCode, String retMsg) {
                // A running timer is cancelled. The button is re-enabled either way.
                if (!countdownTimer.isIdle()) {
                    countdownTimer.cancel();
                }

                Button button = getCodeButton;
                if (!payInfo.getAuthMode().isAutoGetAuthCode()) {
                    button = sendCodeButton;
                }
                button.setEnabled(true);
                button.setText(StringRes.GET_CODE_TEXT);
                PayUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onPending(String msg) {
            }

            @Override
            public void onCodeSent() {
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(String.format(Locale.getDefault(), StringRes.CODE_SENT_FORMAT, maskedPhone));
            }

            @Override
            public void onAddPayRequired(JSONObject jo) {
                addPayView = new CardInputDialog(context, payInfo, selectedCard, payInfo.getBankCardList().userId, "", jo.optString("add_pay_para"));
                addPayView.showDialog();
                addPayView.setListener(new CardInputDialog.PayFlowListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling resets payStatus to "0" and stops the countdown that startPay
                        // started.
                        payStatus = "0";
                        countdownTimer.cancel();
                    }

                    @Override
                    public void onComplete() {
                        timerText.setText(String.format(Locale.getDefault(), StringRes.CODE_SENT_FORMAT, maskedPhone));
                        payStatus = "1";
                        // Cancelling and then starting restarts the countdown for the code sent
                        // after the extra data.
                        countdownTimer.cancel();
                        countdownTimer.start();
                    }
                });
            }

            @Override
            public void onResponseError(JSONObject jo, String retCode, String retMsg) {
                if ("700315".equals(retCode)) {//700315  卡修改手机号:修改银行预留手机号：
                    // Stops a running countdown before the modify-phone prompt hides the main
                    // dialog.
                    if (!countdownTimer.isIdle()) {
                        countdownTimer.cancel();
                    }
                    showModifyPhoneDialog(retMsg);
                } else {
                    super.onResponseError(jo, retCode, retMsg);
                }
            }

            @Override
            public void onBeforeRequest() {
                authCodeEdit.setText("");
                confirmButton.setEnabled(false);
            }

            @Override
            public void onPaySuccess(PayResult result) {
            }
        };
        // payStatus is "1" only after an extra-data dialog completed, and goes back to "0" on
        // cancel.
        request.execute(payInfo.getBankCardList().userId, "", "", payStatus);

        // The countdown starts as soon as the request is sent, not when the server answers.
        // onPayFailed and the "700315" branch cancel it.
        countdownTimer.start();
    }

    private void initAuthCode() {
        authCodeEdit.setAuthCodeCompleteListener(new AuthCodeEditView.AuthCodeCompleteListener() {
            @Override
            public void onAuthCodeComplete() {
                // In manual mode a complete code is submitted at once. With automatic fetching it
                // only enables confirm, which onBeforeRequest disables again.
                if (!payInfo.getAuthMode().isAutoGetAuthCode()) {
                    //非自动，直接提交认证码
                    submitAuthCode();
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        if (payInfo != null) {
            BankCardList bankCardList = payInfo.getBankCardList();
            if (bankCardList != null) {
                // The cell mode comes from the card list and is left unset when there is no list.
                String cellMode = bankCardList.cellMode;
                authCodeEdit.setCellMode(cellMode);
            }
        }
    }

    private CardSelectDialog.CardSelectListener cardSelectListener = new CardSelectDialog.CardSelectListener() {
        @Override
        public void onCardSelected(BankCard bankCard) {
            // Compared by reference, so picking the same object again keeps the running countdown.
            // A different card is shown and the countdown stopped, so a new code can be requested.
            if (selectedCard != bankCard) {
                selectCard(bankCard);
                stopCountdown();
            }
        }

        @Override
        public void onOpenPayMain() {
            Intent intent = new Intent(context, BaseActivity.class);
            intent.putExtra("activity_proxy", "PayMain");
            context.startActivity(intent);
        }
    };

    private void refreshCards() {
        // Needs a non-null card list. Redraws the selected card from the fresh list entry with the
        // same cardId.
        updateSelectedCard(payInfo.getBankCardList().cards);
    }

    private void selectCard(BankCard selectCard) {
        // The agreement list for the card's bank starts loading in the background before the text
        // is updated.
        loadBankCards(selectCard.bankCode);
        selectedCard = selectCard;
        String tailNumber = selectedCard.cardNo;
        String cardTypeDesc = selectCard.getCardType();
        String cardTail = "";
        int len = tailNumber.length();
        // The label shows the last four digits, so cardNo "12345678" gives "5678". A number
        // shorter than four characters is shown whole.
        if (len >= 4) {
            cardTail = tailNumber.substring(len - 4);
        } else {
            cardTail = tailNumber;
        }

        String cardName = String.format(Locale.getDefault(), StringRes.CARD_NAME_FORMAT, selectedCard.bankName, cardTypeDesc, cardTail);
        cardInfoText.setText(cardName);
    }

    private void updateSelectedCard(List<BankCard> cards) {
        // Does nothing for a null or empty list or with no selection. Null entries are skipped,
        // and if several entries share the id, the last one ends up selected.
        if (null != cards && cards.size() > 0 && selectedCard != null) {
            for (BankCard card : cards) {
                if (card != null && card.cardId.equals(selectedCard.cardId)) {
                    selectCard(card);
                }
            }
        }
    }

    CountDownTimer.CountdownListener countdownListener = new CountDownTimer.CountdownListener() {
        @Override
        public void onTick(long millisUntilFinished) {
            // Picks the same button that bindButtons left visible.
            Button button = getCodeButton;
            if (!payInfo.getAuthMode().isAutoGetAuthCode()) {
                button = sendCodeButton;
            }
            // 正在倒计时
            button.setEnabled(false);
            // Remaining seconds are truncated, so 59500 ms shows 59.
            button.setText(String.format(Locale.getDefault(), StringRes.COUNTDOWN_FORMAT, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            Button button = getCodeButton;
            if (!payInfo.getAuthMode().isAutoGetAuthCode()) {
                button = sendCodeButton;
            }
            // 计时结束
            button.setEnabled(true);
            button.setText(StringRes.GET_CODE_TEXT);
        }
    };
}

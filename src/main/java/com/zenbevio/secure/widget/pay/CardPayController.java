/*
 * Runs the SMS or token confirmation dialog for paying with, or signing, one bank card. show
 * builds the dialog once, gets the shared countdown from CountDownTimer.getInstance(3), starts it
 * if idle, and displays the dialog. The code buttons request a new code and restart the countdown.
 * The pay button, or a completed code entry, passes the trimmed code on for verification. Both
 * steps branch on order.pay_mode: "tokensign" uses TokenSignRequests, anything else uses
 * AsyncPayRequest or CardPayTask. The phone change screen (request 6) and card management screen
 * (request 7) report to onActivityResult, which reshows the dialog and copies the phone from the
 * order's card list.
 */
package com.zenbevio.secure.widget.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.layout.IdRes;
import com.zenbevio.secure.layout.SmsPayLayout;
import com.zenbevio.secure.layout.SmsSignLayout;
import com.zenbevio.secure.layout.StringRes;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.net.AsyncPayRequest;
import com.zenbevio.secure.net.TokenSignRequests;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.CountDownTimer;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 银行卡支付控制类
 *
 */
public class CardPayController implements BaseActivity.ActivityResultListener {
    Button payButton = null;
    AuthCodeEditView authCodeView = null;
    private Context context = null;
    private CustomDialog dialog = null;
    private PayOrder payInfo = null;
    /**
     * Package-visible: PayRetryListener reads it through the task's controller to open a retry
     * dialog for the same card.
     */
    BankCard bankCard = null;
    private String orderNo = null;
    private String tradeNo = null;
    private CustomDialog messageDialog = null ;
    private PayOrder2 order = null;
    /**
     * Assigned in show, not in initDialog. requestCodeAgain and the 700315 error path call it, so
     * show must run before any code is requested.
     */
    private CountDownTimer countdownTimer = null;
    private LinearLayout countdownLayout = null;
    private Button resendButton = null;
    private Button getCodeButton = null;
    private TextView moneyText = null;
    private TextView phoneText = null;
    private TextView noticeText = null;
    CardInputDialog cardInputDialog = null;

    /**
     * Holds "0" or "1". The extra card input dialogs set it to "1" on completion and "0" on
     * cancel, and requestAuthCode sends it as the last argument of each code request.
     */
    String addPayResult = "0";
    /**
     * Set by PayRetryListener after extra card input completes. Each completion replaces it, first
     * dismissing the previous one if it is still showing.
     */
    CardPayController retryController = null;

    /**
     * constructor
     *
     * @param context  activity
     * @param payInfo  payOrder
     * @param bankCard selected bankCard
     * @param orderNo  newOrderNo
     */
    public CardPayController(final Context context, PayOrder payInfo,
                             BankCard bankCard, String orderNo, String tradeNo) {
        this.context = context;
        this.payInfo = payInfo;
        this.order = payInfo.getOrderDetail();
        this.bankCard = bankCard;

        // A null or empty orderNo falls back to the order number of the order's card list.
        if (!TextUtils.isEmpty(orderNo)) {
            this.orderNo = orderNo;
        } else {
            this.orderNo = this.payInfo.getCardList().orderNo;
        }
        this.tradeNo = tradeNo;
    }

    private void requestPayCode() {
        if ("tokensign".equals(order.pay_mode)) { // 令牌
            requestTokenSign();
        } else { // 请求验证码
            requestAuthCode();
        }
    }

    private void submitAuthCode(String code) {
        if ("tokensign".equals(order.pay_mode)) { // 令牌支付
            verifyTokenSign(code);
        } else { // 验证码验证
            verifyByAuthCode(code);
        }
    }

    /**
     * pay_product "2" always uses the prepay title. Otherwise the "ll_title" string resource wins,
     * and only when it is missing does the title depend on sign mode.
     */
    private String resolveTitle() {
        String title = (PayUtils.getStringByName(context, "ll_title"));
        if (payInfo.getOrderDetail().pay_product.equals("2")) {
            title = (StringRes.PREPAY_TITLE);
        } else {
            if (title == null) {
                title = (payInfo.getOrderDetail().isSignMode() ? "输入验证码"
                        : "支付确认");
            }
        }
        return title;
    }

    /**
     * Hides rather than dismisses the main dialog, so Cancel can bring it back. The modify button
     * opens ModifyPhoneNum with request code 6, and onActivityResult reshows the dialog with that
     * result. With a null bankCard, the modify button does nothing and the message stays open.
     */
    final void showModifyPhoneDialog(String message) {
        PayUtils.hideDialog(dialog);
        PayUtils.dismissDialog(messageDialog);
        messageDialog = DialogFactory.createCustomButtonDialog(context, message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayUtils.showDialog(dialog);
                        PayUtils.dismissDialog(messageDialog);
                    }
                }, StringRes.CANCEL,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != bankCard) {
                            PayUtils.dismissDialog(messageDialog);
                            Intent requestIntent = new Intent(context,
                                    BaseActivity.class);
                            requestIntent.putExtra(
                                    "activity_proxy",
                                    "ModifyPhoneNum");
                            requestIntent.putExtra(
                                    "intent_extra_bank_card", bankCard);
                            ((BaseActivity) context).startActivityForResult(
                                    requestIntent, 6);
                        }
                    }
                }, StringRes.MODIFY_PHONE);
        messageDialog.setTitleText(StringRes.TIP_TITLE);
    }

    private void bindButtons(View parent) {
        resendButton = (Button) parent.findViewById(IdRes.RESEND_BUTTON);
        countdownLayout = (LinearLayout) parent.findViewById(IdRes.COUNTDOWN_LAYOUT);
        payButton = (Button) parent.findViewById(IdRes.PAY_BUTTON);
        getCodeButton = (Button) parent.findViewById(IdRes.GET_CODE_BUTTON);

        // When codes are not read automatically, the resend button replaces the countdown layout.
        // countdownListener then drives resendButton instead of getCodeButton.
        if (!payInfo.getConfig().isAutoGetAuthCode()) {// 不自动读取验证码
            countdownLayout.setVisibility(View.GONE);
            resendButton.setVisibility(View.VISIBLE);
        }

        // Both code buttons request a fresh code and restart the countdown.
        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestCodeAgain();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCodeAgain();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    private void initNotice(View parent) {
        noticeText = (TextView) parent.findViewById(IdRes.NOTICE_TEXT);
        // The notice stays hidden; nothing in this class makes it visible again.
        noticeText.setVisibility(View.GONE);

        String text = payInfo.isAlternateNotice() ? StringRes.NOTICE_ALTERNATE : StringRes.NOTICE_DEFAULT;
        SpannableString messageSpan = new SpannableString(text);
        // The blue span starts at index 2, so the first two characters keep the default colour.
        // The notice text must be at least two characters long.
        messageSpan.setSpan(
                new ForegroundColorSpan(PayUtils.getColorByName(context,
                        "ll_stand_blue_color")), 2, messageSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setText(messageSpan);
    }

    /**
     * Listeners for codes 6 and 7 are registered before any button can start those screens.
     */
    private void initDialog() {
        ((BaseActivity) context)
                .registerResultListener(7,
                        this);
        ((BaseActivity) context).registerResultListener(
                6, this);

        dialog = new CustomDialog(context);
        View parent;
        // The layout depends on sign mode. Either layout must contain every id looked up below,
        // since each lookup is cast and used without a null check.
        if (payInfo.getOrderDetail().isSignMode()) {// 签约界面
            parent = new SmsSignLayout(context);
        } else { // 支付短信
            parent = new SmsPayLayout(context);
        }
        authCodeView = (AuthCodeEditView) parent.findViewById(IdRes.AUTH_CODE_EDIT);
        authCodeView.setIsAutoGetAuthCode(payInfo.getConfig().isAutoGetAuthCode());
        // Runs after authCodeView is assigned. Its completion listener uses payButton, which
        // bindButtons sets just after, before any input can arrive.
        initAuthCodeView();

        bindButtons(parent);

        initAmountText(parent);

        phoneText = (TextView) parent.findViewById(IdRes.PHONE_TEXT);
        // phoneText must be found before showCardPhone writes to it.
        showCardPhone();

        initNotice(parent);

        initDialogButtons();

        dialog.setBodyView(parent);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                payInfo.deliverResult(new PayResult(
                        "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
            }
        });
    }

    private void initAmountText(View parent) {
        // Sign mode shows no amount, so moneyText stays null.
        if (payInfo.getOrderDetail().isSignMode()) {
            return;
        }

        moneyText = (TextView) parent.findViewById(IdRes.MONEY_TEXT);

        String payingPrefix = StringRes.GOODS_INFO_FORMAT;
        if (payInfo.getOrderDetail().pay_product.equals("2")) {
            payingPrefix = PayUtils.getStringByName(context, "ll_googds_info_prepay");
        }

        // The amount is wrapped in a blue, enlarged font tag with the currency character after it.
        // This is passed as the single argument of the prefix format, and Html.fromHtml renders
        // the markup.
        String money = String.format(
                Locale.getDefault(),
                payingPrefix,
                "<font color='#028ad7'><big>" + payInfo.getOrderDetail().money_order
                        + "</big></font>元");
        moneyText.setText(Html.fromHtml(money));
    }

    private void initDialogButtons() {
        String title = resolveTitle();
        dialog.setTitleText(title);
        dialog.setHeaderVisibility(View.VISIBLE);

        // Only standard SDK orders get the left button, which opens card management with request
        // code 7.
        if (payInfo.getOrderDetail().isStandardSdk()) {
            dialog.setLeftButton(PayUtils.getStringById(context, 300104),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,
                                    BaseActivity.class);
                            intent.putExtra(
                                    "activity_proxy",
                                    "BankCardManage");
                            ((BaseActivity) context)
                                    .startActivityForResult(
                                            intent,
                                            7);
                        }
                    });
        }

        dialog.setRightButton(PayUtils.getStringById(context, 300118),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissDialog also cancels the countdown before the 1006 cancel result
                        // is delivered.
                        dismissDialog();
                        payInfo.deliverResult(new PayResult(
                                "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
                    }
                });
    }

    private void requestCodeAgain() {
        requestPayCode();

        // The countdown restarts right after the request is sent, whatever the outcome. The 700315
        // error path can cancel it later.
        countdownTimer.start();
    }

    private void initAuthCodeView() {
        // Card number and amount are shown only when both the card and the order detail exist.
        if (null != bankCard && null != payInfo) {
            PayOrder2 cardInfo = payInfo.getOrderDetail();
            if (null != cardInfo) {
                authCodeView.setPayInfo(
                        PayUtils.formatCardNo(bankCard.cardNo),
                        cardInfo.money_order);
            }
        }
        authCodeView.setAuthCodeCompleteListener(
                new AuthCodeEditView.AuthCodeCompleteListener() {

                    @Override
                    public void onAuthCodeComplete() {
                        // Without automatic reading, a full code is submitted at once. With
                        // automatic reading, a full code only enables the pay button, which a
                        // phone change disables again.
                        if (!payInfo.getConfig().isAutoGetAuthCode()) {
                            onConfirmClick();
                        } else {
                            payButton.setEnabled(true);
                        }
                    }
                });

        if (null != payInfo) {
            BankCardList orderInfo = payInfo.getCardList();

            if (null != orderInfo) {
                String promotion = orderInfo.promotion;

                authCodeView.setCellMode("enable");
            }
        }
    }

    private void handleResponse(JSONObject response, String errorMsg) {
        // A missing or "0" error_show_mode shows the message as a toast and clears the input for
        // another try. Any other value delivers the whole response as the final result.
        if (response.optString("error_show_mode", "0").equals("0")) {// 前台提示
            PayUtils.showToast(context, errorMsg,
                            Toast.LENGTH_LONG);
            authCodeView.setText("");
        }
        else {
            PayResult result = new PayResult(response.toString());
            payInfo.deliverResult(result);
        }
    }

    private void refreshBankCards() {
        updateCardInfo(payInfo.getCardList().cards);
    }

    /**
     * Copies the phone of the card with the same cardId into the selected card. With no match, or
     * an empty or null list, the phone stays unchanged.
     */
    private void updateCardInfo(List<BankCard> cards) {
        if (null != cards && cards.size() > 0 && null != bankCard) {
            for (BankCard card : cards) {
                if (null != card && card.cardId.equals(bankCard.cardId)) {
                    bankCard.phone = card.phone;
                }
            }
        }
    }

    private void showCardPhone() {
        String phoneNum = bankCard.phone;
        // Numbers of 11 or more characters keep the first three and everything from index 7, e.g.
        // 12345678901 becomes 123****8901. Shorter numbers are shown in full.
        if (phoneNum.length() >= 11) {

            phoneNum = phoneNum.substring(0, 3) + "****"
                    + phoneNum.substring(7);
        }
        String phoneStr = "";
        String signStr = StringRes.SIGN_PHONE_FORMAT;
        String payStr = StringRes.PAY_PHONE_FORMAT;
        if (payInfo.getOrderDetail().isSignMode()) {
            phoneStr = String.format(Locale.getDefault(), signStr, phoneNum);
        } else {
            phoneStr = String.format(Locale.getDefault(), payStr, phoneNum);
        }
        phoneText.setText(phoneStr);
    }

    private void verifyByAuthCode(String authCode) {
        // The task receives this controller, which PayRetryListener later reaches as
        // task.controller.
        new CardPayTask(this,
                context, payInfo,
                PayUtils.resolvePayCard(bankCard, payInfo),
                StringRes.PAYING_MESSAGE).start(orderNo,
                tradeNo, authCode, "0");
    }

    private void requestAuthCode() {

        new AsyncPayRequest(context, payInfo,
                PayUtils.resolvePayCard(bankCard, payInfo), 0) {
            @Override
            public void onPayFailure(PayResult result,
                                             String retCode, String retMsg) {
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onError(JSONObject response,
                                             String retCode, String retMsg) {
                // Code 700315 stops a running countdown and offers a phone change instead of the
                // default error handling.
                if ("700315".equals(retCode)) {
                    if (!countdownTimer.isFinished()){
                        countdownTimer.cancel();
                    }
                    showModifyPhoneDialog(retMsg);
                } else {
                    super.onError(response, retCode, retMsg);
                }
            }

            @Override
            public void onPayResult(PayResult result) {

            }


            @Override
            public void onInputReset() {
            }

            @Override
            public void onAddPayInfo(JSONObject response) {

                // payOrder is a member of the anonymous AsyncPayRequest, not this class's payInfo.
                // The listener stores the outcome in addPayResult for the next code request.
                cardInputDialog = new CardInputDialog(context,
                        payOrder,
                        bankCard, payOrder.getCardList().orderNo, "", response.optString("add_pay_para"));
                cardInputDialog.showDialog();
                cardInputDialog.setListener(new CardInputDialog.PayFlowListener() {
                    @Override
                    public void onCancel() {
                        addPayResult = "0";
                    }

                    @Override
                    public void onComplete() {
                        addPayResult = "1";
                    }
                });
            }
        }.start(orderNo, tradeNo, "",
                addPayResult);
    }

    private void requestTokenSign() {
        // Errors go through handleResponse. A result from these code requests is ignored, since
        // the result comes from verifyTokenSign.
        if (order.isSignMode) {
            new TokenSignRequests.CardPayRequest(context, order) {
                @Override
                public void onError(JSONObject response, String retCode,
                                                 String retMsg) {
                    handleResponse(response, retMsg);
                }

                @Override
                public void onPayResult(PayResult result) {
                }
            }.start();
        } else {
            new TokenSignRequests.CardBindRequest(context, order) {

                @Override
                public void onError(JSONObject response, String retCode,
                                                 String retMsg) {
                    handleResponse(response, retMsg);
                }

                @Override
                public void onPayResult(PayResult result) {
                }

            }.start();
        }

    }

    private void verifyTokenSign(final String code) {
        // In both branches a successful verification delivers its result straight to the order.
        if (order.isSignMode) {
            new TokenSignRequests.CardSignVerifyRequest(context, order) {

                @Override
                public void onError(JSONObject response, String retCode,
                                                 String retMsg) {
                    handleResponse(response, retMsg);
                }

                @Override
                public void onPayResult(PayResult result) {
                    payInfo.deliverResult(result);
                }

            }.start(code);

        } else {
            new TokenSignRequests.CardVerifyRequest(context, order) {

                @Override
                public void onError(JSONObject response, String retCode,
                                                 String retMsg) {
                    handleResponse(response, retMsg);
                }

                @Override
                public void onPayResult(PayResult result) {
                    payInfo.deliverResult(result);
                }

            }.start(code);
        }

    }

    private void onConfirmClick() {
        // Whitespace-only input is trimmed to empty and answered with a toast instead of a
        // request.
        String authCode = authCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            PayUtils.showToast(context, StringRes.AUTH_CODE_EMPTY,
                    Toast.LENGTH_SHORT);
        } else {
            submitAuthCode(authCode);
        }
    }


    /**
     * Dialog是否显示
     */
    public boolean isDialogShowing() {
        // Reports false before the first show, when no dialog exists yet.
        if (null != dialog) {
            return dialog.isShowing();
        }
        return false;
    }

    public void setAddPayResult(String addPayResult) {
        this.addPayResult = addPayResult;
    }

    /**
     * init dialog and show
     */
    public void show() {
        if (null == dialog) {
            initDialog();
        }

        // The timer for key 3 is fetched and rebound to this controller on every show. It starts
        // only when finished, so reopening does not reset a running countdown.
        countdownTimer = CountDownTimer
                .getInstance(3);
        countdownTimer
                .setCountdownListener(countdownListener);
        if (countdownTimer.isFinished()) {
            countdownTimer.start();
        }
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Request codes 6 and 7 reshow the dialog whatever the result. After a successful phone
        // change, the new number is shown, a new code is requested, the input is cleared and the
        // pay button is disabled until a full code is entered.
        if (requestCode == 6) {
            PayUtils.showDialog(dialog);
            if (Activity.RESULT_OK == resultCode) {
                if (null != bankCard) {
                    refreshBankCards();
                    showCardPhone();
                    requestCodeAgain();
                    authCodeView.setText("");
                    payButton.setEnabled(false);
                }
            }
        } else if (requestCode == 7) {
            PayUtils.showDialog(dialog);
            if (Activity.RESULT_OK == resultCode) {
                if (null != bankCard) {
                    refreshBankCards();
                }
            }
        }
    }

    /**
     * Chooses the button the same way bindButtons does: resendButton without automatic reading,
     * getCodeButton otherwise.
     */
    CountDownTimer.CountdownListener countdownListener = new CountDownTimer.CountdownListener() {

        @Override
        public void onTick(long millisUntilFinished) {
            Button tempButton = getCodeButton;
            if (!payInfo.getConfig().isAutoGetAuthCode()) {
                tempButton = resendButton;
            }

            tempButton.setEnabled(false);
            // Shows whole seconds left, e.g. 59500 ms gives 59.
            tempButton.setText(String.format(Locale.getDefault(),
                    StringRes.COUNTDOWN_FORMAT,
                    (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            Button tempButton = getCodeButton;
            if (!payInfo.getConfig().isAutoGetAuthCode()) {
                tempButton = resendButton;
            }

            tempButton.setEnabled(true);
            tempButton.setText(StringRes.RESEND_CODE);
        }
    };

    public void dismissDialog() {
        PayUtils.dismissDialog(dialog);
        // The timer is null if the dialog is dismissed before show.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
    }
}

/*
 * Runs the pay dialog for a bound bank card. The dialog is built once, on the first show(). It
 * shows the order's price text and a selected card, and lets the user switch cards through
 * CardSelectDialog. On confirm, pay type "1" starts CardPayTask at once. Pay types "2" and "5"
 * first open a pattern-lock screen under request code 4, and payment starts only when
 * onActivityResult sees that code succeed. CardPayTask and SignCallback read and write
 * selectedCard, extraValue, payStatus, signFlow and payParamController directly, so these fields
 * are shared state across the pay flow.
 */
package com.zenbevio.secure.widget.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.res.IdRes;
import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.res.DialogLayout;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.ButtonBright;

import java.util.List;
import java.util.Locale;

/**
 * Sign、Pay
 */
public class BankCardDialog implements BaseActivity.ActivityResultListener {
    private BaseActivity activity = null;

    private PayOrder order;
    private BankCardList cardInfo;
    /**
     * Null until showCard runs, and stays null when the card list is null or has no card that is
     * both enabled and unrestricted.
     */
    BankCard selectedCard;

    private CustomDialog dialog = null;
    private TextView priceView;
    private TextView cardView;
    private View cardSelectView;
    private CardSelectDialog cardSelectDialog = null;

    CardInputDialog payParamController;

    /**
     * Created by CardPayTask or SignCallback when an SMS sign step starts, and cancelled by
     * dismissAll.
     */
    SmsPayView signFlow = null;
    /**
     * Sent as the fourth pay argument. It is reset to "0" when a different card is picked or the
     * sign input is cancelled, and set to "1" when SignCallback completes.
     */
    String payStatus = "0";
    String extraValue = "";

    public BankCardDialog(BaseActivity activity, PayOrder order) {
        this.activity = activity;
        this.order = order;
        this.cardInfo = order.getCardList();
    }

    /**
     * 鉴权、支付
     */
    private void verifyAndPay() {
        String type = cardInfo.payType;
        // Any pay type other than "1", "2" or "5" makes the confirm button do nothing.
        if (type.equalsIgnoreCase("2") || type
                .equalsIgnoreCase("5")) {
            // 验证手势密码
            Intent lockIntent = new Intent(activity, BaseActivity.class);
            lockIntent.putExtra("activity_proxy", "PatternLock");
            lockIntent.putExtra("SIGNCODE_EXTRA_ACTION", "VERIFY");
            lockIntent.putExtra("SIGNCODE_SELECT_CARD", selectedCard);
            // Request code 4 must match the listener registered in buildDialog and the check in
            // onActivityResult, or the lock result is never acted on.
            activity.startActivityForResult(lockIntent, 4);
        } else if (type.equalsIgnoreCase("1")) {
            startPayTask(PayUtils.buildPayCard(selectedCard, order));
        }
    }

    private void startPayTask(BankCard card) {
        CardPayTask task = new CardPayTask(this, activity, order, card, StringRes.PAY_CARD_ACTION);
        // The argument order is pay type, extra value from the lock screen, an empty slot, then
        // payStatus.
        task.start(new String[]{cardInfo.payType, extraValue, "", payStatus});
    }

    /**
     * 选择默认的银行卡
     */
    private void selectDefaultCard() {
        BankCard defaultCard = null;
        BankCard fallbackCard = null;

        List<BankCard> cards = order.getCardList().cards;
        // Walks the cards from last to first and stops at the first eligible card whose
        // defaultFlag is "0". Otherwise, each eligible card overwrites fallbackCard, so the
        // eligible card with the lowest index wins. Example: with [A eligible, B disabled, C
        // eligible], the loop visits C and then A, and A is shown.
        for (int i = cards.size() - 1; i >= 0; i--) {
            BankCard card = cards.get(i);
            if (!BankCardChecker.isDisabled(card)
                    && !BankCardChecker.isRestricted(order.getCardList(), card)) {
                if (card.defaultFlag.equals("0")) { // 默认卡
                    defaultCard = card;
                    break;
                }
                fallbackCard = card;
            }
        }

        if (defaultCard != null) {
            this.showCard(defaultCard);
        } else if (fallbackCard != null) {
            this.showCard(fallbackCard);
        }
    }

    private void buildDialog() {
        // Registered before any confirm click can call startActivityForResult with code 4.
        activity.registerResultListener(4, this);

        dialog = new CustomDialog(activity);
        View contentLayout = new DialogLayout(activity);
        priceView = (TextView) contentLayout.findViewById(IdRes.PRICE_TEXT);
        cardSelectView = contentLayout.findViewById(IdRes.CARD_SELECT);
        cardView = (TextView) contentLayout.findViewById(IdRes.CARD_TEXT);

        if (order.getOrderInfo() != null) {
            // A pay_product of "2" picks the prepay template. Both templates are formatted with
            // the coloured amount and the goods name, and Html.fromHtml turns the font tag into
            // styled text.
            String tip = PayUtils.getStringByName(activity, (order.getOrderInfo().pay_product.equals("2") ?
                    "ll_googds_info_prepay" : "ll_googds_info"));
            tip = String.format(Locale.getDefault(), tip,
                    "<font color='#028ad7'>" + order.getOrderInfo().money_order + "元</font>",
                    order.getOrderInfo().name_goods);
            priceView.setText(Html.fromHtml(tip));
        }
        if (order.getCardList() != null) {
            selectDefaultCard();
        }

        dialog.setConfirmButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndPay();
            }
        }, StringRes.PAY_BUTTON, new ButtonBright(activity));

        cardSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click replaces the card selection dialog with a new one, and any exception
                // from closing the old dialog is ignored.
                if (cardSelectDialog != null) {
                    try {
                        cardSelectDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                cardSelectDialog = new CardSelectDialog(
                        activity, order, cardSelectListener);
                cardSelectDialog.show();
            }
        });

        dialog.setupViews();
        dialog.setTitleText(PayUtils.getStringByName(activity, "ll_title"));
        dialog.setLogo(PayUtils.getDrawableByName(activity, "ll_dialog_logo"));
        dialog.setExtraButton(PayUtils.getStringById(activity, 300114),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent menuIntent = new Intent(
                                activity, BaseActivity.class);
                        menuIntent.putExtra("activity_proxy",
                                "PayIntro");
                        activity.startActivity(menuIntent);
                    }
                });

        dialog.setBody(contentLayout);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog leaves ret_code 1006 on the order as its result.
                order.setPayResult(new PayResult(
                        "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
            }
        });
    }

    /**
     * 显示某张银行卡
     */
    private void showCard(BankCard card) {
        // payStatus is kept on the first selection or when the same card id is picked again. It
        // resets only when the selection moves to another card.
        if (selectedCard != null && !selectedCard.cardId.equals(card.cardId)) {
            payStatus = "0";
        }

        this.selectedCard = card;

        String name = card.getCardTypeName();
        String nbr = selectedCard.cardNo;
        // Shows only the last four digits, so "1234567890123456" becomes "3456". Numbers shorter
        // than four digits are shown whole.
        if (nbr.length() >= 4) {
            nbr = nbr.substring(nbr.length() - 4);
        }
        String title = String.format(
                Locale.getDefault(), StringRes.CARD_INFO_FORMAT,
                selectedCard.bankName, name, nbr);

        cardView.setText(title);
    }

    /* 手势密码验证返回后发起支付 */
    @Override
    public void onActivityResult(int sequence, int resultCode, Intent data) {
        // Other request codes, a non-OK result or missing data leave the dialog open with nothing
        // started.
        if (sequence == 4
                && resultCode == BaseActivity.RESULT_OK
                && data != null) {
            String type = cardInfo.payType;
            // getStringExtra gives null when the result has no such extra, and that null is what
            // later goes out as the second pay argument.
            extraValue = data.getStringExtra("");
            // Rechecks the pay type, because only the lock-protected types "2" and "5" reach
            // payment through this path.
            if (type.equals("2")
                    || type.equals("5")) {
                this.startPayTask(PayUtils.buildPayCard(selectedCard, order));
            }
        }

    }

    public void dismissAll() {
        PayUtils.dismissSafely(dialog);
        PayUtils.dismissSafely(cardSelectDialog);
        if (signFlow != null) {
            signFlow.cancelDialogs();
        }
    }

    public boolean isShowing() {
        // Returns false before the first show(), since the dialog is only built there.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 监听银行卡的变动
     */
    public void refreshCards() {
        // Nothing to reconcile until a card has been selected and the order has a card list.
        if (selectedCard == null || order.getCardList() == null) {
            return;
        }

        List<BankCard> cards = order.getCardList().cards;
        BankCard developCard = null;
        for (int i = 0; i < cards.size(); i++) {
            BankCard card = cards.get(i);
            if (card.cardId.equals(selectedCard.cardId)) {
                developCard = card;
                break;
            }
        }

        // The dialog reacts only when the selected card's id is gone from the list. If the list is
        // now empty, the old card stays on screen. If the card is still present, its text is not
        // refreshed.
        if (developCard == null) { // 删除了
            if (!cards.isEmpty()) {
                this.selectDefaultCard();
            }
        }
    }

    public void show() {
        // Later calls reuse the same dialog, so listeners and the request-code registration happen
        // once.
        if (dialog == null) {
            buildDialog();
        }
        dialog.show();
    }

    private CardSelectDialog.CardSelectListener cardSelectListener = new CardSelectDialog.CardSelectListener() {

        @Override
        public void onCardSelected(BankCard card) {
            showCard(card);
        }

        @Override
        public void onOpenPayMain() {
            Intent menuIntent = new Intent(activity, BaseActivity.class);
            menuIntent.putExtra("activity_proxy", "PayMain");
            activity.startActivity(menuIntent);
        }
    };
}

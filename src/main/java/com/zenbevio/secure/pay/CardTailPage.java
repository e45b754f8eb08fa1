/*
 * Asks the user for the last four characters of their ID number and submits them for verification.
 * The hint names a bank card: the session's current card, or, for pay_product 1, 6 and 7, the last
 * card in the session list. The input watcher strips x and X from entries shorter than four
 * characters and turns a capital X in a four-character entry into a lowercase x. It enables
 * confirm once four characters remain after spaces are removed. On success the value becomes the
 * current card's idNo and is returned in the result when the order requires it. The page then
 * closes.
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
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.ui.CardTailLayout;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.net.VerifyIdCardTask;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 收银台 - 身份证号验证。
 *
 */
public class CardTailPage extends BasePage implements View.OnClickListener {

    private EditText idTailInput;
    private TextView hintView;
    private Button confirmButton;
    private PayOrder session;
    private PayOrder2 order;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CardTailLayout pageLayout = new CardTailLayout(activity);
        setPageView(pageLayout);

        // Must be set before bindViews, whose choice of hint reads order.pay_product.
        session = SessionManager.getSession(activity.context);
        order = session.getOrder();
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        confirmButton = (Button) findView(IdRes.confirmButton);
        idTailInput = (EditText) findView(IdRes.idTailInput);
        hintView = (TextView) findView(IdRes.idTailHint);
        // pay_product 1, 6 and 7 describe the last card in the list; any other value describes the
        // current card.
        if(order.pay_product.equals("1") ||order.pay_product.equals("6") || order.pay_product.equals("7")){
        	hintView.setText(Html.fromHtml(buildLastCardHint()));
        } else {
        	hintView.setText(Html.fromHtml(buildCardTailHint()));
        }
    }

     /**
      * Fills StringRes.idTailHintFormat with the bank name, the card type, the card tail wrapped
      * in a font tag, and a highlighted 4, all as HTML. Returns an empty string when there is no
      * card list or no current card.
      */
     private String buildCardTailHint() {
        String cardType = "";
        String cardTail = "";
        BankCardList cardList = session.getCardList();
        BankCard card = (cardList != null) ? cardList.currentCard : null;
        if (null != card) {
            cardType = card.getCardTypeName();
            String cardNum = card.cardNo;
            // For example, "6222021234567890" gives "7890". A number shorter than four digits is
            // used whole.
            if (cardNum.length() >= 4)
                cardTail = cardNum.substring(cardNum.length() - 4);
            else
                cardTail = cardNum;
            String PHONE_COLOR = "<font color='#028ad7'>";
            String FONT_END = "</font>";
            cardTail = PHONE_COLOR + cardTail + FONT_END;
            return String.format(Locale.getDefault(), StringRes.idTailHintFormat, card.bankName, cardType,
                    cardTail, "<font color='#028ad7'>4</font>");
        }
        return "";
    }

    /**
     * 取最后一张绑定的卡
     */
    private String buildLastCardHint() {
        String cardType = "";
        String cardTail = "";
        BankCardList cardList = session.getCardList();
        BankCard card = null;
        if(cardList != null){
        	List<BankCard> cardArr = cardList.cards;
        	// The last index is read directly, so a card list that is present must hold at least
        	// one card.
        	card = cardArr.get(cardArr.size() - 1);
        }
        if (null != card) {
        	cardType = card.getCardTypeName();
            String cardNum = card.cardNo;
            if (cardNum.length() >= 4)
                cardTail = cardNum.substring(cardNum.length() - 4);
            else
                cardTail = cardNum;
            String PHONE_COLOR = "<font color='#028ad7'>";
            String FONT_END = "</font>";
            cardTail = PHONE_COLOR + cardTail + FONT_END;
            return String.format(Locale.getDefault(), StringRes.idTailHintFormat, card.bankName, cardType,
                    cardTail, "<font color='#028ad7'>4</font>");
        }
        return "";
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        idTailInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String cardTailNnumber = editable.toString();
                // A lowercase x in an entry shorter than four characters is removed. setText
                // re-enters this watcher with the new text, since the listener stays attached.
                if (!PayUtils.isEmpty(cardTailNnumber) && cardTailNnumber.contains("x")
                        && cardTailNnumber.length() < 4) {
                    idTailInput.setText(cardTailNnumber.replaceAll("x", ""));
                }
                if (!PayUtils.isEmpty(cardTailNnumber) && cardTailNnumber.contains("X")
                        && cardTailNnumber.length() < 4) {
                    idTailInput.setText(cardTailNnumber.replaceAll("X", ""));
                }
                // A four-character entry keeps its X in lowercase; for example, "123X" becomes
                // "123x".
                if (!PayUtils.isEmpty(cardTailNnumber) && cardTailNnumber.contains("X")
                        && cardTailNnumber.length() == 4) {
                    idTailInput.setText(cardTailNnumber.replace("X", "x"));
                }
                // The count uses the text read at the start of this call, after spaces are
                // removed. For example, "12 3x" counts as four and enables confirm.
                if (!PayUtils.isEmpty(cardTailNnumber)
                        && cardTailNnumber.replaceAll(" ", "").length() == 4) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.confirmButton) {

            // Declared final so the success callback can store it and return it.
            final String cardTail = idTailInput.getText().toString()
                    .replaceAll(" ", "");

            // 鉴权
            new VerifyIdCardTask(activity, session, StringRes.submitting) {

                @Override
                public void parseResult(JSONObject responseJson) {
                    // Base parsing runs first, then the verified value is written to the current
                    // card's idNo when a session and a current card exist.
                    super.parseResult(responseJson);
                    if (session != null) {
                        BankCardList cardlist = session.getCardList();
                        if (cardlist != null && cardlist.currentCard != null)
                            cardlist.currentCard.idNo = cardTail;
                    }
                    // When the order requires the ID number, it is also returned under
                    // intent_id_no. Otherwise only RESULT_OK is set.
                    if (payOrder.isIdNoRequired()) {
                        Intent data = new Intent();
                        data.putExtra("intent_id_no", cardTail);
                        activity.setResult(Activity.RESULT_OK, data);
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    finishPage();
                }

            }.request(cardTail);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false reports that the page did not consume the key.
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {

    }

    @Override
    public void onSaveState(Bundle bundle) {

    }
}

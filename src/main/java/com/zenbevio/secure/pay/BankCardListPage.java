/*
 * Lists the session's bank cards and lets the user delete a card or change its phone number.
 * onCreate reads the session and its card list and stops early if either is missing, which leaves
 * listView and adapter unset. Tapping a row stores the item in selected and opens an options
 * dialog. Modify phone starts BaseActivity with proxy "ModifyPhoneNum" under request code 6, and a
 * returned number is written into the selected card. Delete confirms first, then sends a
 * RequestTask and removes the card from the held list on success. On back, a changed card is
 * passed to CardStore and RESULT_OK is set.
 */
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.adapter.BankCardAdapter;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.net.RequestTask;
import com.zenbevio.secure.ui.CardListLayout;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.CardStore;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.widget.pay.CustomDialog;
import com.zenbevio.secure.widget.pay.DialogFactory;

import java.util.List;

import org.json.JSONObject;

public class BankCardListPage extends BasePage implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private BankCardList cardData;
    private PayOrder session;
    private BankCardAdapter adapter;

    /**
     * Each new delete confirmation dismisses the previous one first, so at most one stays open;
     * onStop also dismisses it.
     */
    private CustomDialog cardDialog = null;

    /**
     * Set on every row tap and read later by the dialog buttons and onActivityResult, so it always
     * refers to the last tapped row.
     */
    private BankCardAdapter.CardItem selected;
    private CustomDialog phoneDialog = null;
    /**
     * Set only after a successful phone change; it decides in onBackPressed whether the card is
     * stored and a result returned.
     */
    private boolean phoneChanged = false;

    @Override
    public void onCreate(Bundle bundle) {

        setPageView(new CardListLayout(activity));
        setPageState(0);
        setPageTitle(StringRes.CARD_MANAGE_TITLE);

        session = SessionManager.getSession(activity.sessionKey);
        // Returning here leaves an empty layout with no list wiring.
        if (session == null) {
            return;
        }

        cardData = session.getCardList();
        if (cardData == null) {
            return;
        }

        listView = (ListView) findView(IdRes.CARD_LIST);
        adapter = new BankCardAdapter(activity, session);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshAdapter();
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * The confirm button starts the delete request and then closes the dialog; the request's
     * result arrives later through onSuccess.
     */
    private void showDeleteDialog(final BankCard card) {

        PayUtils.dismissDialog(cardDialog);
        cardDialog = DialogFactory.createCustomButtonDialog(activity, StringRes.DELETE_CARD_CONFIRM, null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteCard(card);

                PayUtils.dismissDialog(cardDialog);
            }

        }, StringRes.DELETE);
    }

    private void deleteCard(final BankCard card) {
        // The card type is sent as "1" for a credit card according to BankCardChecker, and "0"
        // otherwise.
        final String type = BankCardChecker.isCreditCard(card) ? "1" : "0";
        RequestTask deleteCardRequest = new RequestTask(activity, session, StringRes.DELETING_CARD) {

            @Override
            public void onSuccess(JSONObject jsonObject) {

                // Edits the list held by cardData, which came from the session, then refreshes the
                // adapter.
                if (cardData != null && cardData.cards != null) {

                    List<BankCard> list = cardData.cards;
                    for (int i = 0; i < list.size(); i++) {
                        BankCard bankCard = list.get(i);
                        // Stops at the first matching cardId, so the loop never continues over
                        // shifted indices; later duplicates stay.
                        if (bankCard.cardId.equals(card.cardId)) {
                            list.remove(i);
                            refreshAdapter();
                            return;
                        }

                    }

                }
            }

        };

        // Arguments go in the order cardId, then type.
        deleteCardRequest.start(new String[] { card.cardId, type });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any options dialog still open is dismissed before a new one is built for this row.
        selected = adapter.getCardItem(position);

        PayUtils.dismissDialog(phoneDialog);
        showCardMenu();

    }

    private void showCardMenu() {

        // Without an order in the session, tapping a card shows nothing.
        PayOrder2 cardInfo = session.getOrder();
        if (cardInfo != null) {
            String pay_product = cardInfo.pay_product;

            // For products "1", "6" and "7" the first button only cancels, so deletion is
            // unavailable there; both branches offer Modify phone.
            if ("1".equals(pay_product) || "6".equals(pay_product) || "7".equals(pay_product)) {

                phoneDialog = DialogFactory.createCustomButtonDialog(activity, StringRes.CARD_OPTIONS, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayUtils.dismissDialog(phoneDialog);

                    }
                }, StringRes.CANCEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PayUtils.dismissDialog(phoneDialog);

                        Intent intent = new Intent(activity, BaseActivity.class);
                        intent.putExtra("activity_proxy", "ModifyPhoneNum");
                        intent.putExtra("intent_extra_bank_card", selected.card);
                        // Request code 6 must match the check in onActivityResult.
                        activity.startActivityForResult(intent, 6);

                    }
                }, StringRes.MODIFY_PHONE);
            } else {

                phoneDialog = DialogFactory.createCustomButtonDialog(activity, StringRes.CARD_OPTIONS, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PayUtils.dismissDialog(phoneDialog);
                        if (selected.card != null) {
                            showDeleteDialog(selected.card);
                        }

                    }
                }, StringRes.DELETE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PayUtils.dismissDialog(phoneDialog);

                        Intent intent = new Intent(activity, BaseActivity.class);
                        intent.putExtra("activity_proxy", "ModifyPhoneNum");
                        intent.putExtra("intent_extra_bank_card", selected.card);
                        activity.startActivityForResult(intent, 6);

                    }
                }, StringRes.MODIFY_PHONE);

            }
        }
    }

    private void refreshAdapter() {
        // Leaves the adapter untouched when there is no card data or no list.
        if (cardData == null) {
            return;
        }

        List<BankCard> list = cardData.cards;

        if (list == null) {
            return;
        }

        adapter.setCards(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 6 with RESULT_OK and non-null data updates the card; a missing extra is
        // stored as null.
        if (requestCode == 6 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                String phoneNum = data.getStringExtra("intent_extra_phone_num");
                // selected still holds the row tapped before the activity was launched.
                selected.card.phone = phoneNum;
                phoneChanged = true;

            }

        }

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

        // Dismissing both dialogs here keeps neither attached to a stopped activity.
        PayUtils.dismissDialog(cardDialog);
        PayUtils.dismissDialog(phoneDialog);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveState(Bundle savedState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public void onBackPressed() {

        // Only the card currently in selected is passed to CardStore.
        if (phoneChanged) {

            if (selected != null) {
                BankCard card = selected.card;
                if (card != null) {
                    CardStore.updateCard(session.getCardList().cards, card);

                    Intent intent = new Intent();
                    // The empty intent with RESULT_OK tells the caller that card data changed.
                    activity.setResult(Activity.RESULT_OK, intent);
                }

            }
        }

        // Always runs, so the activity's normal back handling follows.
        super.onBackPressed();
    }

}

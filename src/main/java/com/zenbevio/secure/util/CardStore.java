/*
 * Replaces the list entry that shares an edited card's id, and opens agreement pages through
 * BaseActivity: the show methods pick which agreement to open (directly, or via a chooser when
 * there are several), then openAgreement builds and starts the intent.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.Agreement;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.widget.pay.ItemListDialog;

import java.util.List;

/**
 * Keeps the session's card list in step with changed cards, and opens the agreements of a bank.
 */
public final class CardStore {
    private CardStore() {
    }

    /** Puts the changed card in place of the list's card with the same id. */
    public static void updateCard(List<BankCard> cards, BankCard card) {
        if (cards == null || card == null) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            BankCard old = cards.get(i);
            // The same object is already in the list, so there is nothing to replace.
            if (old == card) {
                return;
            }
            // A card's id is its cardId, or its agreementNo when cardId is empty; both cards are
            // keyed the same way.
            String id = PayUtils.isEmpty(card.cardId) ? card.agreementNo : card.cardId;
            String oldId = PayUtils.isEmpty(old.cardId) ? old.agreementNo : old.cardId;
            // An empty id matches nothing, and only the first match is replaced; with no match the
            // list is left unchanged and the card is not added.
            if (!PayUtils.isEmpty(id) && id.equals(oldId)) {
                cards.set(i, card);
                return;
            }
        }
    }

    /**
     * Opens the agreement page: with no agreement list the order's default agreement, with one
     * agreement that one, with several a chooser first.
     */
    public static void showAgreement(final Context context, PayOrder order, List<Agreement> agreements) {
        if (agreements == null || agreements.isEmpty()) {
            openAgreement(context, null);
        } else if (agreements.size() == 1) {
            openAgreement(context, agreements.get(0).url);
        } else {
            // Each row is {url, title}; the chooser callback opens row[0].
            String[][] items = new String[agreements.size()][2];
            for (int i = 0; i < agreements.size(); i++) {
                items[i][0] = agreements.get(i).url;
                items[i][1] = agreements.get(i).title;
            }
            ItemListDialog chooser = new ItemListDialog();
            chooser.setItems(items);
            chooser.showItemDialog(context, new ItemListDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(String[] item) {
                    openAgreement(context, item[0]);
                }
            });
        }
    }

    public static void showAgreements(Context context, PayOrder order, List<Agreement> agreements) {
        showAgreement(context, order, agreements);
    }

    public static void showCardList(Context context, PayOrder order, List<Agreement> agreements) {
        showAgreement(context, order, agreements);
    }

    /**
     * A null or empty url leaves out the "server_api_url" extra, so the page opens without an
     * address.
     */
    private static void openAgreement(Context context, String url) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("activity_proxy", "Agreement");
        if (!PayUtils.isEmpty(url)) {
            intent.putExtra("server_api_url", url);
        }
        context.startActivity(intent);
    }
}

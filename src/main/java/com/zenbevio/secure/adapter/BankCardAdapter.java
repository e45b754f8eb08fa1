/*
 * Builds one list row per bank card for the card management list. setCards wraps each card in a
 * CardItem and refreshes the list; getView then fills a reused or new two-line row with a title of
 * bank, card type and tail, and a detail line of the masked phone plus the card's state. The state
 * comes from BankCardChecker: a disabled card shows the expired text, and otherwise, when a
 * PayOrder session is present, a card restricted by the session's card list shows the maintenance
 * text.
 */
package com.zenbevio.secure.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.PayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the card management list: bank, card type and tail, phone, and the card's state.
 */
public class BankCardAdapter extends BaseAdapter {

    /** One row's card. */
    public static class CardItem {
        /**
         * Set once at construction; it can be null, since setCards adds list entries without
         * checking them.
         */
        public final BankCard card;

        CardItem(BankCard card) {
            this.card = card;
        }
    }

    private final BaseActivity activity;
    /**
     * Can be null; getView then skips the restriction check and shows only the expired state.
     */
    private final PayOrder session;
    /**
     * Owned by the adapter; setCards replaces its contents and never keeps the caller's list.
     */
    private final List<CardItem> items = new ArrayList<CardItem>();

    public BankCardAdapter(BaseActivity activity, PayOrder session) {
        this.activity = activity;
        this.session = session;
    }

    public void setCards(List<BankCard> cards) {
        // Cleared first, so a null argument leaves the list empty rather than keeping the old
        // cards.
        items.clear();
        if (cards != null) {
            for (BankCard card : cards) {
                items.add(new CardItem(card));
            }
        }
        // Called on every path, including null input, so the list view redraws whatever the new
        // contents are.
        notifyDataSetChanged();
    }

    public CardItem getCardItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCardItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setCards calls that reorder or replace
        // cards.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView title;
        TextView detail;
        // Reuse assumes any LinearLayout handed back was built below, with the title TextView at
        // child 0 and the detail TextView at child 1.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            title = (TextView) row.getChildAt(0);
            detail = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = PayUtils.dpToPx(activity, 14);
            row.setPadding(pad, pad, pad, pad);
            title = new TextView(activity);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#333333"));
            detail = new TextView(activity);
            detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            detail.setTextColor(Color.parseColor("#999999"));
            row.addView(title);
            row.addView(detail);
        }
        BankCard card = getCardItem(position).card;
        // The title joins bank name, type name and the formatted tail with two spaces between
        // each, e.g. "Bank  Debit  " followed by the tail text.
        title.setText(card.bankName + "  " + card.getCardTypeName() + "  "
                + String.format(StringRes.tailNumberFormat, PayUtils.getCardTail(card.cardNo)));
        // Empty by default, so a card that is neither disabled nor restricted shows only the
        // phone.
        String state = "";
        // The disabled check comes first, so a card that is both disabled and restricted shows
        // only the expired text.
        if (BankCardChecker.isDisabled(card)) {
            state = "  " + StringRes.expired;
        } else if (session != null && BankCardChecker.isRestricted(session.getCardList(), card)) {
            state = "  " + StringRes.underMaintenance;
        }
        detail.setText(StringRes.phoneLabel + " " + PayUtils.maskPhone(card.phone) + state);
        return row;
    }
}

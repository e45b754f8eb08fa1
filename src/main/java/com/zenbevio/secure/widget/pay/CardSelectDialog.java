/*
 * Builds a scrollable list of the order's cards inside a CustomDialog, with one text row per card
 * followed by a new-card row. Rows the checker marks as disabled or restricted are greyed, carry a
 * status word and get no click listener. Every other row, and the new-card row, dismisses the
 * dialog before calling the listener.
 */
package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.PayUtils;

import java.util.List;
import java.util.Locale;

/**
 * Lists the user's bound cards to pay with, and "pay with a new card". Expired cards and cards of
 * banks the merchant does not take are shown but cannot be chosen.
 */
public class CardSelectDialog extends CustomDialog {

    /**
     * Both callbacks run after the dialog is dismissed; onOpenPayMain answers the new-card row.
     */
    public interface CardSelectListener {
        void onCardSelected(BankCard card);

        void onOpenPayMain();
    }

    public CardSelectDialog(Context context, PayOrder order, final CardSelectListener listener) {
        super(context);
        setDialogTitle(StringRes.SELECT_CARD);
        int pad = PayUtils.dpToPx(context, 14);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        BankCardList cardList = order.getCardList();
        // With no card list or no cards, only the new-card row is shown.
        List<BankCard> cards = cardList != null ? cardList.cards : null;
        if (cards != null) {
            for (final BankCard card : cards) {
                TextView row = new TextView(context);
                row.setPadding(pad, pad, pad, pad);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Each row shows the bank name, the card type and the tail of the card number, in
                // the order the format string expects.
                String text = String.format(Locale.getDefault(), StringRes.CARD_INFO_FORMAT,
                        card.bankName, card.getCardTypeName(), PayUtils.getCardTail(card.cardNo));
                // Disabled wins when both checks apply: the suffix then reads the expired text,
                // not the maintenance one.
                boolean expired = BankCardChecker.isDisabled(card);
                boolean restricted = BankCardChecker.isRestricted(cardList, card);
                if (expired || restricted) {
                    row.setText(text + "  " + (expired ? StringRes.EXPIRED : StringRes.MAINTENANCE));
                    row.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    row.setText(text);
                    row.setTextColor(Color.parseColor("#333333"));
                    // Only selectable rows get a listener, so tapping a greyed row does nothing.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            listener.onCardSelected(card);
                        }
                    });
                }
                list.addView(row);
            }
        }
        TextView newCard = new TextView(context);
        newCard.setPadding(pad, pad, pad, pad);
        newCard.setText(StringRes.USE_NEW_CARD);
        newCard.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        newCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOpenPayMain();
            }
        });
        list.addView(newCard);
        // Wrapped in a ScrollView and handed over as the body, so the title set above stays in the
        // header.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentLayout(scroll);
    }
}

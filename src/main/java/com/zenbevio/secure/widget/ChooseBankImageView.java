/*
 * This icon and ChooseBankCardTextView both call the static showBankChooser with the page and card
 * list they were given. showBankChooser reads the session's order, asks BankCardChecker for the
 * banks of the order's partner, keeps those whose bank code joined with card type is a key of the
 * card list's field rules, and lists them in an ItemListDialog. The chosen row's index leads back
 * to its BankItem, which goes to onBankSelected with the argument 2.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.pay.BankCardPayPage;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.BankCardChecker;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.widget.pay.ItemListDialog;

import java.util.List;

/**
 * The bank chooser's icon: a tap lists the merchant's supported banks; the chosen one becomes the
 * pay form's bank.
 */
public class ChooseBankImageView extends ImageView {
    private BasePage proxy;
    private BankCardList basicInfo;

    public ChooseBankImageView(Context context) {
        super(context);
        setImageDrawable(PayUtils.getDrawable(context, "ll_help_hint"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankChooser(getContext(), proxy, basicInfo);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BankCardList basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * Lists the supported banks (those with a field rule in the session's card list); the pick
     * goes to the pay page as the chosen bank.
     */
    static void showBankChooser(Context context, final BasePage proxy, BankCardList basicInfo) {
        // Without a session order there is no partner to look banks up for, so nothing is shown.
        PayOrder order = SessionManager.getSession(context);
        // The pick can only be delivered to a BankCardPayPage, so any other page gets no dialog.
        if (order == null || !(proxy instanceof BankCardPayPage)) {
            return;
        }
        final List<BankItem> banks = BankCardChecker.getSupportBanks(context, order.getOrderInfo().oid_partner);
        // With no card list or no rules set, every supported bank stays in the list.
        if (basicInfo != null && basicInfo.fieldRules != null) {
            // Walking backwards lets remove(i) run without skipping the element that shifts into
            // slot i; going forwards, removing index 1 of three would move the third bank to index
            // 1 and skip it.
            for (int i = banks.size() - 1; i >= 0; i--) {
                // The key is bankCode followed directly by cardType, with no separator.
                if (!basicInfo.fieldRules.containsKey(banks.get(i).bankCode + banks.get(i).cardType)) {
                    banks.remove(i);
                }
            }
        }
        // When the filter removes every bank, no empty dialog is opened.
        if (banks.isEmpty()) {
            return;
        }
        // Row i holds "i" as its id and the label as its text; the id is how the listener finds
        // the bank again.
        String[][] items = new String[banks.size()][2];
        for (int i = 0; i < banks.size(); i++) {
            items[i][0] = String.valueOf(i);
            items[i][1] = banks.get(i).bankName + "  " + banks.get(i).getCardTypeName();
        }
        ItemListDialog chooser = new ItemListDialog();
        chooser.setItems(items);
        // banks is final so the listener can map the chosen id back into this filtered list.
        chooser.showItemDialog(context, new ItemListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(String[] item) {
                ((BankCardPayPage) proxy).onBankSelected(banks.get(Integer.parseInt(item[0])), 2);
            }
        });
    }
}

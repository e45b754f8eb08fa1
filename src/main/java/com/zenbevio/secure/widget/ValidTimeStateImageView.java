/*
 * Help icon for the card expiry. On a tap it closes whatever dialog it holds, builds an icon
 * dialog with the help text and the service phone from the card list, and keeps that dialog so the
 * next tap or the dialog's own button can close it. The dialog field is shared with the page
 * through setBaseDialog.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.pay.CustomDialog;
import com.zenbevio.secure.widget.pay.DialogFactory;

import java.util.Locale;

/**
 * The help mark of the credit card expiry: a tap shows where the expiry is printed.
 */
public class ValidTimeStateImageView extends ImageView {
    private BasePage proxy;
    private BankCardList basicInfo;
    private CustomDialog dialog;

    public ValidTimeStateImageView(Context context) {
        super(context);
        setImageDrawable(PayUtils.getDrawable(context, "ll_help_hint"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PayUtils.dismissDialog(dialog);
                // Without a card list the phone part of the formatted text is left blank.
                String phone = basicInfo != null ? basicInfo.servicePhone : "";
                dialog = DialogFactory.createIconDialog(getContext(),
                        String.format(Locale.getDefault(), StringRes.expiryHelpText, phone), null,
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes through the field, which holds this dialog at that point
                                // unless setBaseDialog has replaced it.
                                PayUtils.dismissDialog(dialog);
                            }
                        }, PayUtils.getDrawable(getContext(), "ll_credit_time"));
                // This one-argument setMessage fills the heading line above the message, not the
                // message itself.
                dialog.setMessage(StringRes.expiryHelpTitle);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The card list, for the service phone shown in the help. */
    public void setBasicInfo(BankCardList basicInfo) {
        this.basicInfo = basicInfo;
    }

    /** The page's dialog; the help opens in its place. */
    public void setBaseDialog(CustomDialog dialog) {
        this.dialog = dialog;
    }
}

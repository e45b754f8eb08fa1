package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.pay.BasePage;

/**
 * "选择银行卡": after the bank was chosen it shows the bank; a tap opens the chooser of the
 * merchant's supported banks (see ChooseBankImageView).
 */
public class ChooseBankCardTextView extends TextView {
    private BasePage proxy;
    private BankCardList basicInfo;

    public ChooseBankCardTextView(Context context) {
        super(context);
        setText(StringRes.selectBankCard);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBankImageView.showBankChooser(getContext(), proxy, basicInfo);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BankCardList basicInfo) {
        this.basicInfo = basicInfo;
    }
}

package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.pay.BasePage;

/**
 * The help mark of the card number, shown when the server flags the bank: a tap opens the help
 * page of the chosen bank.
 */
public class BankCardStateImageView extends ImageView {
    private BasePage proxy;

    public BankCardStateImageView(Context context) {
        super(context);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseActivity.class);
                intent.putExtra("activity_proxy", "PayIntro");
                if (proxy != null) {
                    intent.putExtra("EXTRA_SUPPORT_BANKITEM", proxy.getSelectedBank());
                }
                getContext().startActivity(intent);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }
}

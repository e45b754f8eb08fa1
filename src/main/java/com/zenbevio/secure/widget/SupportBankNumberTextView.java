package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.PayUtils;

/**
 * "支持银行N家>>": opens the list of the merchant's supported banks (the page that shows it is
 * kept as the proxy, like the other form widgets).
 */
public class SupportBankNumberTextView extends TextView {
    private BasePage proxy;

    public SupportBankNumberTextView(Context context) {
        super(context);
        setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseActivity.class);
                intent.putExtra("activity_proxy", "BankList");
                getContext().startActivity(intent);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }
}

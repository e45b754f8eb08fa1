/*
 * A tap starts BaseActivity with "activity_proxy" set to "PayIntro", and adds the page's selected
 * bank under "EXTRA_SUPPORT_BANKITEM" only when setProxy was called. The view starts GONE, so it
 * takes no space until something makes it visible.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.pay.BasePage;
import com.zenbevio.secure.util.PayUtils;

/**
 * "查看帮助 >>": shown when the server flags a field, it opens the help page of the chosen bank.
 */
public class HelpTextView extends TextView {
    private BasePage proxy;

    public HelpTextView(Context context) {
        super(context);
        setText(StringRes.viewHelp);
        setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseActivity.class);
                intent.putExtra("activity_proxy", "PayIntro");
                // Without a page the intent carries no bank.
                if (proxy != null) {
                    intent.putExtra("EXTRA_SUPPORT_BANKITEM", proxy.getSelectedBank());
                }
                // The activity is started from the view's own context.
                getContext().startActivity(intent);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }
}

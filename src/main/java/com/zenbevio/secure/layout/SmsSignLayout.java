package com.zenbevio.secure.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Body of the SMS confirm dialog of a card sign: as the payment's, without an amount and with a
 * bind button.
 */
public class SmsSignLayout extends SmsPayLayout {
    public SmsSignLayout(Context context) {
        super(context);
        findViewById(IdRes.MONEY_TEXT).setVisibility(View.GONE);
        ((Button) findViewById(IdRes.PAY_BUTTON)).setText(StringRes.CONFIRM_BIND);
    }
}

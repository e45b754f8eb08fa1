package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.card.StringRes;
import com.zenbevio.secure.model.PayOrder;

/**
 * A request about one session's order.
 */
public abstract class BaseOrderTask extends BaseTask {
    public PayOrder order;

    /** The subclass sets {@link #order}. */
    public BaseOrderTask(Context context) {
        super(context);
    }

    public BaseOrderTask(Context context, PayOrder order, String action) {
        super(context, action);
        this.order = order;
        if (order != null) {
            this.payOrder = order;
        }
    }

    /**
     * @param loadingStyle 0 runs without a loading dialog; any other value shows the plain one
     */
    public BaseOrderTask(Context context, PayOrder order, int loadingStyle) {
        this(context, order, loadingStyle == 0 ? null : StringRes.loading);
    }
}

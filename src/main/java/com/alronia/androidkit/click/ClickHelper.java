package com.alronia.androidkit.click;

import android.view.View;

/**
 * Watches the clicks of views and lets through only those its rule allows.
 */
public interface ClickHelper {

    /** Clicks on view now go to the listener: onPass when allowed, onForbidden when not. */
    void bind(View view, OnClickCheckListener listener);

    interface OnClickCheckListener {
        /** An allowed click; action is the kind of click, tag the view's tag. */
        void onPass(View v, int action, Object tag);

        /** A click the rule refused; tag is the view's tag. */
        void onForbidden(View v, Object tag);
    }
}

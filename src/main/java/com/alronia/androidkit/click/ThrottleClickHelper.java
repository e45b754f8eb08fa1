package com.alronia.androidkit.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A ClickHelper that refuses repeated clicks: a click within the interval after the last allowed
 * click (on any view bound to this helper) is forbidden, so a double tap acts once.
 *
 * @param <T> type of the view tags handed to the listener
 */
public class ThrottleClickHelper<T> implements ClickHelper {

    public static final int ACTION_CLICK = 0;
    private static final long DEFAULT_INTERVAL_MS = 500;

    private final long intervalMs;
    private long lastPassTime = -1;

    public ThrottleClickHelper() {
        this(DEFAULT_INTERVAL_MS);
    }

    public ThrottleClickHelper(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public void bind(View view, final OnClickCheckListener listener) {
        view.setOnClickListener(v -> {
            @SuppressWarnings("unchecked")
            T tag = (T) v.getTag();
            long now = SystemClock.elapsedRealtime();
            if (lastPassTime < 0 || now - lastPassTime >= intervalMs) {
                lastPassTime = now;
                listener.onPass(v, ACTION_CLICK, tag);
            } else {
                listener.onForbidden(v, tag);
            }
        });
    }
}

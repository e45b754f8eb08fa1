package com.zenbevio.secure.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * The module's SMS resend countdowns: one 60-second countdown per slot, shared by whoever asks for
 * that slot (1 the card pay dialog, 2 the pattern recovery SMS page, 3 the SMS dialogs of a
 * payment, 4 the card forms, 5 the change-phone page). Ticks come once a second on the main
 * thread.
 * <p>
 * start and lock begin a countdown; stop and reset end it at once and report onFinish; cancel
 * ends it without a report. isIdle and isFinished say that no countdown runs.
 */
public class CountDownTimer {

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final long DURATION_MS = 60000;
    private static final long INTERVAL_MS = 1000;
    private static final SparseArray<CountDownTimer> timers = new SparseArray<CountDownTimer>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private boolean running;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(INTERVAL_MS, left));
        }
    };

    private CountDownTimer() {
    }

    /** The countdown of the slot, made on first use. */
    public static synchronized CountDownTimer getInstance(int slot) {
        CountDownTimer timer = timers.get(slot);
        if (timer == null) {
            timer = new CountDownTimer();
            timers.put(slot, timer);
        }
        return timer;
    }

    public static CountDownTimer get(int slot) {
        return getInstance(slot);
    }

    /** A new countdown for the slot; the slot's old one is cancelled. */
    public static synchronized CountDownTimer create(int slot) {
        CountDownTimer old = timers.get(slot);
        if (old != null) {
            old.cancel();
        }
        CountDownTimer timer = new CountDownTimer();
        timers.put(slot, timer);
        return timer;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setCountdownListener(CountdownListener listener) {
        setListener(listener);
    }

    /** Begins a new 60-second countdown. */
    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        endTime = SystemClock.uptimeMillis() + DURATION_MS;
        tick.run();
    }

    public void lock() {
        start();
    }

    /** Ends the countdown now and reports onFinish. */
    public void stop() {
        boolean wasRunning = running;
        cancel();
        if (wasRunning && listener != null) {
            listener.onFinish();
        }
    }

    public void reset() {
        stop();
    }

    /** Ends the countdown without a report. */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isIdle() {
        return !running;
    }

    public boolean isFinished() {
        return !running;
    }
}

/*
 * Shows toast messages from any thread by posting them to the main looper. It keeps at most one
 * short and one long toast, cancelling the previous one of the same kind before showing the next.
 * Empty messages and any errors are ignored.
 */
package b.c.a.a.o.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Toast shortToast;
    private static Toast longToast;

    private static void showLongToast(Context context, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                if (longToast != null) {
                    longToast.cancel();
                    longToast = null;
                }

                // Created with null text and then filled by setText.
                longToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
                longToast.setText(message);
                longToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showShortToast(Context context, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                if (shortToast != null) {
                    shortToast.cancel();
                    shortToast = null;
                }

                shortToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                shortToast.setText(message);
                shortToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, String message) {
        // A duration of 0 is not above 2000, so this always shows the short toast.
        showToast(context, message, 0);
    }

    /**
     * Created at class load from the main looper, so showToast can be called from background
     * threads.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String message, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only values above 2000 give the long toast: 3000 is long, while 2000 is short.
                if (duration > 2000) {
                    showLongToast(context, message);
                } else {
                    showShortToast(context, message);
                }
            }
        });
    }
}

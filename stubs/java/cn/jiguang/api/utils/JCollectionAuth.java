// Stand-in for the Jiguang core SDK (not served): only the members this app calls.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Records whether the user allowed the push SDK to collect device data. The choice is kept in
 * the app's preferences; this stand-in collects nothing either way.
 */
public class JCollectionAuth {

    private static final String PREFS = "jiguang_collection_auth";
    private static final String KEY = "auth";

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context != null
                && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}

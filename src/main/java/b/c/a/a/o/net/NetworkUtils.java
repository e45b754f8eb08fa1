/*
 * Maps the device's active connection, as reported by ConnectivityManager's NetworkInfo, onto four
 * int codes for callers that need to branch on connection kind.
 */
package b.c.a.a.o.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * 当前网络类型：0 无网络，1 WiFi，2 移动网络，3 其他（以太网等）
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        // The service is looked up through the application context. A null context, a missing
        // service or no connected network each yield NETWORK_NONE instead of throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is active but not yet connected still counts as no network.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Every transport type other than Wi-Fi and mobile falls through to NETWORK_OTHER.
            default:
                return NETWORK_OTHER;
        }
    }
}

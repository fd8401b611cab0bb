/*
 * Network helpers: a connectivity check, network type detection, a redirect status test and
 * connection preparation. detectNetworkType reads the active network from ConnectivityManager,
 * returns WIFI for Wi-Fi and hands mobile networks to getMobileNetworkType, which maps the radio
 * subtype to a generation. getNetworkType detects live below API 24 and otherwise returns
 * cachedNetworkType, which stays null until something assigns it. The regex strings and patterns,
 * plus listening and strategy, are volatile statics shared by all threads.
 */
package app.image;

import placeholder.NetworkType;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

import app.context.AppContext;

public class NetworkUtils {
    public static volatile NetworkType cachedNetworkType;
    /**
     * API level 24 is Android 7.0; fixed once at class load.
     */
    public static final boolean PRE_NOUGAT = Build.VERSION.SDK_INT < 24;

    public static volatile boolean listening = false;
    public static volatile int strategy = 2;
    public static volatile String urlRegex = "";
    public static volatile String hostRegex = "";
    /**
     * Static fields initialise in textual order, so hostRegex and urlRegex must stay above the
     * patterns compiled from them; an empty regex matches an empty string.
     */
    public static volatile Pattern hostPattern = Pattern.compile(hostRegex, Pattern.CASE_INSENSITIVE);
    public static volatile Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);

    static {
        AppContext.getInstance().ensureLoaded();
        Base64DecryptUtils.decrypt(new byte[]{}, 48);
        if (true) {
            throw null;
        }
    }

    public static HttpURLConnection prepareConnection(HttpURLConnection connection) throws IOException {
        // A null Network is passed on as is.
        return bindConnection(connection, (Network) null);
    }

    public static boolean isNetworkConnected() {
        // Read outside the try, so a failure to get the context propagates instead of returning
        // false.
        Context context = AppContext.getInstance().getContext();
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 44));

            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // All three must hold; a null manager, a missing active network or any exception
                // leaves the result false.
                connected = (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED);
            }
        } catch (Throwable unused) {
        }
        return connected;
    }

    public static NetworkType getNetworkType() {
        if (PRE_NOUGAT) {
            return detectNetworkType();
        }
        return cachedNetworkType;
    }

    public static NetworkType getMobileNetworkType(ConnectivityManager connectivityManager) {
        AppContext.getInstance().ensureReady();
        // Stays 0 when there is no active network or the read fails, and 0 falls to UNKNOWN.
        int subtype = 0;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                subtype = networkInfo.getSubtype();
            }
        } catch (Throwable e) {
        }
        // Subtypes are TelephonyManager.NETWORK_TYPE_* values: for example 1 (GPRS) and 2 (EDGE)
        // give NET_2G, 3 (UMTS) gives NET_3G and 13 (LTE) gives NET_4G.
        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return NetworkType.NET_2G;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 3:
            case 17:
                return NetworkType.NET_3G;
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    public static boolean isRedirectCode(int code) {
        // Only 301, 302 and 303 count, so 307 and 308 return false.
        return code == 302 || code == 301 || code == 303;
    }

    public static HttpURLConnection bindConnection(HttpURLConnection connection, Network network) throws IOException {
        // A null connection returns null.
        if (connection != null) {
            AppContext.getInstance().ensureLoaded();
            HexDecryptUtils.decrypt(new byte[]{}, 34);
            throw null;
        }
        return null;
    }

    public static NetworkType detectNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getInstance().getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 151));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return NetworkType.UNKNOWN;
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other type, such
            // as Ethernet, falls through to UNKNOWN.
            switch (networkInfo.getType()) {
                case 1:
                    return NetworkType.WIFI;
                case 0:
                    return getMobileNetworkType(connectivityManager);
            }
        } catch (Exception unused) {
        }
        return NetworkType.UNKNOWN;
    }
}

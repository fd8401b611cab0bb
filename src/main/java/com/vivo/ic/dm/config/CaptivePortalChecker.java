/*
 * Probes an HTTP endpoint to decide whether the current network passes a connectivity check, and
 * caches the result per network identity. The identity is the Wi-Fi SSID or, failing that, the SIM
 * operator digits. startCheck marks the checker RUNNING and runs the probe on a handler thread
 * when called from the main looper, or inline otherwise. The probe ends in SUCCEEDED or FAILED,
 * records the identity and calls notifyAll on the shared lock, which wakes checkAndWait. runProbe
 * reconnects on each redirect that readResponse signals by throwing, and it retries after socket
 * timeouts. There are two lazily created singletons: type 1 probes only on connected Wi-Fi, and
 * type 2 probes on any network.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.HttpConnectionFactory;
import com.vivo.ic.dm.thread.HandlerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class CaptivePortalChecker {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 156);
    /**
     * Upper bound on redirects followed per probe; handleRedirect stops throwing once
     * redirectCount reaches it.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int STATE_IDLE = 0;
    private static final int CODE_NONE = 0;
    /**
     * Timeouts allowed before runProbe gives up; the counter it is compared with is also
     * incremented by redirects.
     */
    private static final int MAX_RETRIES = 3;
    private static final int STATE_FAILED = 0x00000002;
    private static final int STATE_RUNNING = 0x00000001;
    private static final int STATE_SUCCEEDED = 0x00000003;
    /**
     * Used for both the connect timeout and the read timeout of each probe connection.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Only this many leading characters of the SIM operator string are scanned for digits.
     */
    private static final int MAX_OPERATOR_LENGTH = 6;
    private static final String DEFAULT_TEXT = Base64DecryptUtils.decrypt(new byte[]{}, 189);
    private static final String KEY_ENDPOINT = Base64DecryptUtils.decrypt(new byte[]{}, 99);
    private static final String PORTAL_PATTERNS[];
    private static CaptivePortalChecker sInstance = null;
    private static CaptivePortalChecker sSecondaryInstance = null;
    private final Object lock = new Object();
    private int type;
    public String portalUrl = null;
    /**
     * Volatile because checkAndWait and startCheck read it outside the lock while the probe thread
     * writes it. It stays STATE_IDLE until the first probe finishes or setState changes it.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network identity recorded when the last probe finished; checkAndWait compares it with the
     * current identity to decide whether a FAILED result can be reused.
     */
    private String lastSsid = null;

    /**
     * Extends Throwable rather than Exception, so it is checked and passes through the IOException
     * handler in readResponse. It serves only as a signal to runProbe that currentUrl now holds a
     * new target.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Per-probe mutable redirect state: originalUrl is the base for resolving Location headers,
     * currentUrl is the next URL to connect to, and redirectCount is checked against
     * MAX_REDIRECTS.
     */
    public static class RedirectState {
        int redirectCount;
        String currentUrl;
        String originalUrl;

        private RedirectState() {
        }
    }

    static {
        PORTAL_PATTERNS = new String[]{};
    }

    /**
     * portalUrl is set here only when the reflective lookup returns something other than the
     * compared constant. Otherwise it stays null and is resolved lazily from ConfigManager in
     * shouldProbe.
     */
    private CaptivePortalChecker(int type) {
        this.type = type;
        String highUrl = callStaticStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 7));
        if (!highUrl.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
            portalUrl = HexDecryptUtils.decrypt(new byte[]{}, 60);
        }
    }

    /**
     * A null portalUrl means not resolved yet, and an empty one means probing is disabled. A
     * missing config value is stored as "", so later calls return false without querying the
     * config again.
     */
    private boolean shouldProbe(Context context, int i) {
        if (portalUrl == null) {
            String host;
            host = ConfigManager.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 156), null);

            if (host == null) {
                portalUrl = "";
            } else {
                portalUrl = HexDecryptUtils.decrypt(new byte[]{}, 156)
                        + host + Base64DecryptUtils.decrypt(new byte[]{}, 100);
            }
        }

        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }

        // Type 2 probes regardless of the active network type.
        if (i == 2) {
            return runProbe(i);
        }

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(
                HexDecryptUtils.decrypt(new byte[]{}, 135))).getActiveNetworkInfo();

        // Mobile data: no probe
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
            return false;
        }
        // Other types probe only when the active network is Wi-Fi (ConnectivityManager type 1) and
        // connected; a null network info also yields false.
        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED
                && activeNetworkInfo.getType() == 1) {
            return runProbe(i);
        }
        return false;
    }

    /**
     * Loads a class by name through reflection and invokes its static one-String method with text.
     * On any failure, or on a null or empty result, it falls back to text2, so the caller always
     * gets text2 or a non-empty string.
     */
    private static final String callStaticStringMethod(String text, String text2) {
        Class clazz;
        String s2;

        try {
            clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0x06));
        } catch (Throwable e) {
            e.printStackTrace();
            return text2;
        }
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 22);
        try {
            s2 = (String) clazz.getMethod(methodName, String.class).invoke(null, text);
        } catch (Throwable e) {
            e.printStackTrace();
            s2 = text2;
        }

        return s2 != null && s2.length() != 0 ? s2 : text2;
    }

    /**
     * These static accessors give the anonymous Runnable in startCheck access to private state;
     * each one reads or writes a single field with no extra logic.
     */
    public static int getState(CaptivePortalChecker captivePortalChecker) {
        return captivePortalChecker.state;
    }

    public static Object getLock(CaptivePortalChecker captivePortalChecker) {
        return captivePortalChecker.lock;
    }

    public static int getType(CaptivePortalChecker captivePortalChecker) {
        return captivePortalChecker.type;
    }

    public static String setLastSsid(CaptivePortalChecker captivePortalChecker, String str) {
        captivePortalChecker.lastSsid = str;
        return str;
    }

    public static String getLastSsid(CaptivePortalChecker captivePortalChecker) {
        return captivePortalChecker.lastSsid;
    }

    public static String getCurrentSsid(CaptivePortalChecker captivePortalChecker, Context context) {
        return captivePortalChecker.getNetworkIdentity(context);
    }

    public static boolean canProbe(CaptivePortalChecker captivePortalChecker, Context context, int i) {
        return captivePortalChecker.shouldProbe(context, i);
    }

    /**
     * Returns null when context is null or an unexpected exception occurs, and "0" when there is
     * no TelephonyManager or the operator string is shorter than 5 characters. Otherwise it
     * returns the first run of digits found in the first 6 characters.
     */
    private String getSimOperatorDigits(Context context) {
        String digits;

        if (context == null) {
            return null;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{107, 102, 109, 87, 43, 74, 48, 61, 10}, 225));

            if (telephonyManager == null) {
                return String.valueOf(0);
            }

            String simOperator = telephonyManager.getSimOperator();
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }

            StringBuilder sbDigits = new StringBuilder();
            int maxLength = MAX_OPERATOR_LENGTH;

            try {
                int len = simOperator.length();
                len = Math.min(len, maxLength);

                // Collect the first run of digits, skipping leading non-digits
                for (int i = 0; i < len; i++) {
                    char currentChar = simOperator.charAt(i);
                    if (Character.isDigit(currentChar)) {
                        sbDigits.append(currentChar);
                    } else if (sbDigits.length() > 0) {
                        break;
                    }
                }
                digits = sbDigits.toString();
            } catch (Exception e) {
                e.printStackTrace();
                digits = String.valueOf(0);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
            digits = null;
        }

        return digits;
    }

    /**
     * Returns null unless the active network is Wi-Fi; otherwise it returns the SSID exactly as
     * WifiInfo reports it, with no unquoting.
     */
    private String getWifiSsid(Context context) {
        String ssid;

        if (context == null) {
            return null;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 157));
            if (connectivityManager == null) {
                return null;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI; on mobile data there is no SSID, and
            // getNetworkIdentity falls back to the SIM digits.
            if (activeNetworkInfo == null || 1 != activeNetworkInfo.getType()) {
                return null;
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 193));
            if (wifiManager == null) {
                return null;
            }

            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return null;
            }

            ssid = connectionInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            ssid = null;
        }

        return ssid;
    }

    public static int setState(CaptivePortalChecker captivePortalChecker, int state) {
        captivePortalChecker.state = state;
        return state;
    }

    /**
     * Lazily creates the type 2 checker under the class lock; the second null check keeps racing
     * threads from creating two instances.
     */
    public static CaptivePortalChecker getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (CaptivePortalChecker.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new CaptivePortalChecker(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    public static CaptivePortalChecker getInstance() {
        if (sInstance == null) {
            synchronized (CaptivePortalChecker.class) {
                if (sInstance == null) {
                    sInstance = new CaptivePortalChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts a probe only while nothing has finished yet; after the first result, state leaves
     * IDLE unless setState resets it.
     */
    public void startIfIdle(android.content.Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Reuses the previous result only when the network identity is unchanged and the last probe
     * FAILED. In every other case it starts a new probe and waits, so a cached SUCCEEDED is
     * re-verified each time.
     */
    public boolean checkAndWait(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }

        String currentSsid = getNetworkIdentity(context);
        if (lastSsid == null || !lastSsid.equals(currentSsid) || state != STATE_FAILED) {
            startCheck(context);
            // Checking state under the lock avoids waiting after the probe has already called
            // notifyAll. An inline probe from a background thread has already finished at this
            // point.
            synchronized (lock) {
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        // The wait is capped at 5 seconds; if the probe is still RUNNING when it
                        // expires, the method returns false. An interrupt is logged and the
                        // current state is returned.
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return state == STATE_SUCCEEDED;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator digits; the result can be null
     * when both lookups fail.
     */
    private String getNetworkIdentity(Context context) {
        String wifiSsid = getWifiSsid(context);
        if (TextUtils.isEmpty(wifiSsid)) {
            wifiSsid = getSimOperatorDigits(context);
        }
        return wifiSsid;
    }

    /**
     * Returns true only when readResponse reports a match. Null connections, non-timeout
     * exceptions and too many timeouts all end in false. Both redirects and timeouts advance
     * retryCount: two redirects followed by one timeout reach MAX_RETRIES (3) and stop the probe
     * with false.
     */
    private boolean runProbe(int probeType) {
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = portalUrl;
        redirectState.currentUrl = portalUrl;
        boolean result = false;
        boolean portalDetected = false;
        boolean done = false;
        HttpURLConnection connection = null;

        int retryCount = 0;
        while (true) {
            // The hard cap of 10 iterations bounds the loop even when redirects keep arriving.
            if (done || retryCount >= 10) {
                result = portalDetected;
                break;
            }
            try {
                connection = openConnection(redirectState.currentUrl, probeType);
                if (connection == null) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    return false;
                }
                portalDetected = readResponse(redirectState, connection);
                connection.disconnect();
                done = true;
            } catch (RedirectException e2) {
                VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 167) + retryCount);
                retryCount++;
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (SocketTimeoutException e3) {
                VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 199) + retryCount);
                if (++retryCount >= MAX_RETRIES) {
                    done = true;
                    portalDetected = false;
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e4) {
                if (connection != null) {
                    connection.disconnect();
                }
                VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 181) + e4);
                e4.printStackTrace();
                break;
            } catch (Throwable th) {
                if (connection != null) {
                    connection.disconnect();
                }
                throw th;
            }
        }
        VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 201) + result + HexDecryptUtils.decrypt(new byte[]{}, 77) + type);
        return result;
    }

    /**
     * A null result from the factory is passed through, and runProbe treats it as a failed probe.
     * probeType is forwarded so the factory can create the connection for this checker type.
     */
    private HttpURLConnection openConnection(String url, int probeType) throws IOException {
        HttpURLConnection connection;
        URL url2 = new URL(url);
        connection = (HttpURLConnection) HttpConnectionFactory.getInstance().createConnection(url2, null, probeType);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 87));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * 200 and 204 responses are read fully, with lines joined without separators, and each pattern
     * is searched case-insensitively (flag 2 is Pattern.CASE_INSENSITIVE). The first match returns
     * true; a non-matching or empty body returns false.
     */
    private boolean readResponse(RedirectState redirectState, HttpURLConnection connection) throws RedirectException {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            int responseCode = connection.getResponseCode();
            VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 163) + responseCode);
            switch (responseCode) {
                case 200:
                case 204:
                    inputStream = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Base64DecryptUtils.decrypt(new byte[]{}, 219)));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    String body = sb.toString();
                    VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 67) + body);
                    if (!TextUtils.isEmpty(body)) {
                        String[] strArr = PORTAL_PATTERNS;
                        int length = strArr.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }

                            Matcher matcher = Pattern.compile(strArr[i], 2).matcher(body);
                            if (matcher.find()) {
                                VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 248) + matcher.group());
                                return true;
                            }
                            i++;
                        }
                    }
                    break;
                case 301:
                case 302:
                case 303:
                case 307:
                    // Either throws RedirectException, which propagates after the finally block
                    // closes any streams, or returns when the redirect cannot be followed, giving
                    // false.
                    handleRedirect(redirectState, connection, responseCode);
                    return false;
                default:
                    return false;
            }
        } catch (SSLPeerUnverifiedException e) {
            // An unverified peer counts as a positive result
            VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 196) + e);
            return true;
        } catch (IOException e) {
            VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 223) + e);
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns silently, without a redirect, when the limit is reached, the Location header is
     * missing or empty, or the URI cannot be parsed. A relative Location is resolved against
     * originalUrl, not the most recent URL.
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection httpURLConnection, int responseCode) throws RedirectException {
        String codeMessage = Base64DecryptUtils.decrypt(new byte[]{}, 2) + responseCode;
        VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 48), codeMessage);
        if (redirectState.redirectCount >= MAX_REDIRECTS) return;
        String headerField = httpURLConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 129));
        if (TextUtils.isEmpty(headerField)) return;
        String str = HexDecryptUtils.decrypt(new byte[]{}, 54) + headerField;
        VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 28), str);
        try {
            headerField = new URI(redirectState.originalUrl).resolve(new URI(headerField)).toString();
        } catch (URISyntaxException e) {
            String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 251) + headerField
                    + HexDecryptUtils.decrypt(new byte[]{}, 225) + redirectState.originalUrl;
            VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 194), errorMessage);
            return;
        }
        // Counting before throwing lets the MAX_REDIRECTS check stop a redirect chain after 7
        // hops.
        redirectState.redirectCount++;
        redirectState.currentUrl = headerField;
        throw new RedirectException();
    }

    /**
     * Does nothing until DownloadManager is initialized, and does nothing while a probe is already
     * RUNNING. Setting RUNNING before the task is queued makes later calls take the early return.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (state == STATE_RUNNING) {
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 248)).append(type);
            VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 48), sb.toString());
            return;
        }
        state = STATE_RUNNING;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean probeResult = canProbe(CaptivePortalChecker.this, context, getType(CaptivePortalChecker.this));
                // The state, lastSsid and notifyAll updates all happen under the lock that
                // checkAndWait waits on, so a waiter sees the final state and the matching
                // identity together.
                synchronized (getLock(CaptivePortalChecker.this)) {
                    int i;
                    CaptivePortalChecker captivePortalChecker = CaptivePortalChecker.this;
                    if (probeResult) {
                        i = STATE_SUCCEEDED;
                    } else {
                        i = STATE_FAILED;
                    }
                    setState(captivePortalChecker, i);

                    // The identity is read after the probe finishes, so it reflects the network at
                    // completion time rather than at start.
                    setLastSsid(CaptivePortalChecker.this,
                            getCurrentSsid(CaptivePortalChecker.this, context));

                    String str = HexDecryptUtils.decrypt(new byte[]{}, 0);
                    StringBuilder append = new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 43)).append(getLastSsid(CaptivePortalChecker.this)).append(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                    VLog.i(str, append.append(getState(CaptivePortalChecker.this)).toString());
                    getLock(CaptivePortalChecker.this).notifyAll();

                }

            }
        };
        // Network I/O is not allowed on the main looper, so the task is posted there; on any other
        // thread it runs inline and blocks the caller until the probe ends.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HandlerManager.getInstance().post2(task, Base64DecryptUtils.decrypt(new byte[]{}, 31));
        } else {
            task.run();
        }
    }
}

/*
 * Probes a URL with a single HTTP request and reports whether it answered with a success or
 * redirect status. isUrlReachable returns false without any request when the network is reported
 * blocked. Otherwise it opens the connection through openConnection, which applies the SSL socket
 * factory for HTTPS URLs. Every exit path disconnects the connection when it exists. Exceptions
 * are logged and end in false, while anything thrown that is not an Exception is rethrown after
 * the same cleanup.
 */
package com.vivo.mobilead.network;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ConfigManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlReachabilityChecker extends BaseRequest2 {

    /**
     * 广告URL是否可访问
     *
     * @return true 可访问 false 不可访问
     */
    public boolean isUrlReachable(String url) {
        // The blocked-network check runs only when a context exists; with no context the probe
        // goes ahead.
        Context context = AdManager.getInstance().getContext();
        if (context != null && NetworkUtil.isNetworkBlocked(AdManager.getInstance().getContext())) {
            return false;
        }

        boolean rst = false;
        HttpURLConnection conn = null;
        try {
            try {
                conn = this.openConnection(new URL(url));
                // Connect and read each time out after 10000 ms, so a stalled server can hold the
                // call for up to about 20 seconds before an exception ends it in false.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(false);
                conn.setUseCaches(false);
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 166));
                conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 63), ConfigManager.getInstance().getAccountId());
                // getResponseCode sends the request and waits for the status, so this is where
                // network errors surface.
                int code = conn.getResponseCode();
                LogUtil.debug(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 169) + code);
                // Statuses 200 to 399 count as reachable: 302 gives true, while 199 or 404 give
                // false.
                if (code >= 200 && code <= 399) {
                    rst = true;
                }
            } catch (EOFException e) {
                // Listed before IOException, its superclass, so it gets its own log entry. The
                // three handlers run the same cleanup and differ only in what they log.
                LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 157), e);
                // Cleanup errors are logged and swallowed so they never replace the result being
                // returned.
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception closeError) {
                    LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 3) + closeError);
                }
                // rst is set as the last step of the try, so any exception reaching a handler
                // leaves it false and this returns false.
                return rst;
            } catch (IOException e) {
                LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 177), e);
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception closeError) {
                    LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 225) + closeError);
                }
                return rst;
            } catch (Exception e) {
                LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 35), e);
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception closeError) {
                    LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 20) + closeError);
                }
                return rst;
            }
        } catch (Throwable t) {
            // Release the connection before passing on anything that was not handled above
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception closeError) {
                LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 162) + closeError);
            }
            throw t;
        }

        // Reached only when the try finished normally, so conn was assigned by openConnection and
        // is disconnected without a null check.
        try {
            IoUtils.closeQuietly(new Closeable[]{null});
            IoUtils.closeQuietly(new Closeable[]{null});
            conn.disconnect();
        } catch (Exception closeError) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 127) + closeError);
        }

        return rst;
    }

    /**
     * Only the HTTPS case is altered; plain HTTP connections are returned as opened, and no
     * connection has been made yet at this point.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            UrlUtils.applySslSocketFactory((HttpsURLConnection)conn);
        }

        return conn;
    }
}

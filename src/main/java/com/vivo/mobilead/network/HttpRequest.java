/*
 * Sends one HTTP or HTTPS request described by a BaseRequest and hands a successful response back
 * to that request object for parsing. execute first checks a network block and the request's
 * cancel state, then for type 2 builds a URL-encoded form body, opens the connection, writes the
 * body and reads the status. On status 200 it passes the stream and headers to config.execute and
 * reports any non-null result through config.notifyResult. I/O failures and non-200 statuses end
 * in RequestException code 40216. executeWithRetry wraps execute and repeats it while it throws
 * RequestException.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest extends BaseRequest2 {
    /**
     * Supplies everything request-specific: URL, type, headers used as form fields, charset name,
     * cancel state, response parsing and result notification.
     */
    private BaseRequest config;

    public HttpRequest(BaseRequest config) {
        this.config = config;
    }

    /**
     * Makes up to maxRetries calls to execute and returns the first result that comes back without
     * a RequestException. With maxRetries 3 and two failures, the third call's result is returned.
     * With 0 or a negative value, execute is never called and the 40216 exception is thrown at
     * once. Other exception types are not caught here and end the loop.
     */
    public Object executeWithRetry(int maxRetries) throws RequestException {
        for (int i = 0; i < maxRetries; i++) {
            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 187) + i);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 158));
            }
        }
        throw new RequestException(40216, Base64DecryptUtils.decrypt(new byte[]{}, 30));
    }

    @Override
    public Object execute() throws RequestException {
        // The block check runs only when AdManager has a context. With a null context the request
        // goes ahead unchecked.
        if (AdManager.getInstance().getContext() != null) {
            if (NetworkUtil.shouldBlockRequest(AdManager.getInstance().getContext())) {
                throw new RequestException(40216, Base64DecryptUtils.decrypt(new byte[]{}, 202));
            }
        }
        String url = config.getUrl();
        // A request that is cancelled but not yet finished is refused with its own code 402127
        // before any connection is opened. Once finished, a cancelled flag no longer blocks.
        if (config.isCancelled() && !config.isFinished()) {
            throw new RequestException(402127, HexDecryptUtils.decrypt(new byte[]{}, 82));
        }
        LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 217) + url + HexDecryptUtils.decrypt(new byte[]{}, 42));
        InputStream in = null;
        BufferedOutputStream outputStream = null;
        OutputStream out = null;
        String bodyStr;
        HttpURLConnection urlConnection = null;
        int type = config.getType();
        Uri.Builder builder = new Uri.Builder();
        // Only type 2 gets a body. Each entry of config.getHeaders() becomes a query pair, so
        // entries a=1 and b=x y encode to a=1&b=x%20y. A null map gives an empty body.
        if (type == 2) {
            Map<String, String> headers = config.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            for (Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        bodyStr = builder.build().getEncodedQuery();
        // getEncodedQuery returns null when no pairs were added, so the body falls back to the
        // empty string for later length and write calls.
        if (bodyStr == null) {
            bodyStr = "";
        }
        String connectionStr = HexDecryptUtils.decrypt(new byte[]{}, 27) + url;
        LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 34), connectionStr);
        try {
            urlConnection = openConnection2(url);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // Type 1 sets a request method explicitly. Types other than 1 and 2 keep
            // HttpURLConnection's default method of GET.
            if (type == 1) {
                urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 190));
            } else if (type == 2) {
                urlConnection.setDoOutput(true);
                // Fixed-length streaming must be set before getOutputStream. The length is taken
                // from the encoded body's bytes.
                urlConnection.setFixedLengthStreamingMode(bodyStr.getBytes().length);
                urlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 231));
                out = urlConnection.getOutputStream();
                outputStream = new BufferedOutputStream(out);
                // config.getMethod() is passed as the charset name used to encode the body bytes.
                outputStream.write(bodyStr.getBytes(config.getMethod()));
                outputStream.flush();
                // Both streams are closed here and set to null so the catch blocks below do not
                // try to close them again.
                outputStream.close();
                outputStream = null;
                out.close();
                out = null;
            }
            // Reading the header fields sends the request if it has not gone out yet. The
            // resulting map is built once and given to HttpResponse together with the body stream.
            Map<String, String> tmpHeaders = UrlUtils.firstValues(urlConnection.getHeaderFields());
            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 48) + urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                Object result;
                try {
                    // config.execute turns the response into a result. Only a non-null result is
                    // announced through notifyResult, but a null result is still returned to the
                    // caller.
                    result = config.execute(new HttpResponse(in, tmpHeaders));
                    if (result != null) {
                        config.notifyResult(result);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                // The stream is closed and the connection disconnected before returning, so a
                // successful call leaves nothing open. A close failure is only logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 238) + e);
                    }
                }
                in = null;
                urlConnection.disconnect();
                return result;
            }
            // Reached for any status other than 200. Control falls out of the try block to the
            // disconnect and the 40216 exception below.
            LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 218) + "false");
        } catch (EOFException e) {
            LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 119), e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 7) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 3) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 83) + closeError);
                }
            }
        } catch (IOException e) {
            LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 144), e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 194) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 193) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 236) + closeError);
                }
            }
        } catch (Exception e) {
            LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 4), e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 165) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 89) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 117) + closeError);
                }
            }
        } catch (Throwable t) {
            // Release everything and propagate errors that are not exceptions.
            if (outputStream != null) {
                // This path rethrows instead of falling through, so it has to disconnect on its
                // own.
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 108) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 237) + closeError);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 121) + closeError);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw t;
        }
        // Runs after a non-200 status or after any of the handled exceptions above.
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        throw new RequestException(40216, Base64DecryptUtils.decrypt(new byte[]{}, 219));
    }

    /**
     * Opens the connection for the URL without connecting. HTTPS connections get their socket
     * factory set by UrlUtils.applySslSocketFactory, and plain HTTP connections are returned
     * unchanged.
     */
    private HttpURLConnection openConnection2(String url) throws IOException {
        URL destUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) destUrl.openConnection();
        if (conn instanceof HttpsURLConnection) {
            UrlUtils.applySslSocketFactory((HttpsURLConnection) conn);
        }
        return conn;
    }
}

/*
 * Static helpers for building and signing request URLs; no state is held between calls.
 * parseQueryParams turns a URL or a bare parameter string into a map. RequestSigner.sign turns a
 * URL and such a map into a signature, which resolveUrl appends to the URL, requestWithParams
 * returns, and fetchInto stores back in the caller's map. fillTemplate fills placeholders in a
 * report URL, URL-encoding text values and inserting numbers as plain strings. The other helpers
 * flatten header maps, read or copy streams, set an SSL socket factory and turn a map into JSON;
 * their markers, separators, charset names and log texts are decoded by decrypt calls at each use.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdReportInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * URL, query parameter, stream and connection helpers used across the SDK.
 */
public class UrlUtils extends BaseRequest2{

    /**
     * Collapses a multi-valued map into single first values.
     *
     * @param headers source map
     * @return map containing the first value per non-null key
     */
    public static Map<String, String> firstValues(Map<String, List<String>> headers) {
        // A new map is returned even for null or empty input, so callers never receive null.
        Map<String, String> flat = new HashMap<>();
        if (null == headers || 0 == headers.size()) {
            return flat;
        }

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Entries with a null key are skipped; HttpURLConnection header maps, for one, use a
            // null key for the status line.
            if (null == entry.getKey()) {
                continue;
            }
            // Only the first value of each list is kept; a key with values [a, b] maps to a.
            flat.put(entry.getKey(), entry.getValue().get(0));
        }
        return flat;
    }

    /**
     * 字符串的Base64编码，失败时返回空串
     */
    public static String base64Encode(String original) {
        String encoded = "";
        try {
            // NO_WRAP keeps the Base64 output on a single line with no trailing newline.
            byte[] rawBytes = Base64.encode(original.getBytes(), Base64.NO_WRAP);
            // The Base64 bytes are turned back into text with a decoded charset name; any
            // exception, null input included, is logged and leaves the empty string as the result.
            encoded = new String(rawBytes, HexDecryptUtils.decrypt(new byte[]{}, 98));
        } catch (Exception e) {
            LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 54), e);
        }
        return encoded;
    }

    /**
     * Generic URL Encode，失败时返回空串
     */
    public static String urlEncode(String original) {
        String encoded = "";
        try {
            // URLEncoder applies form encoding, so a space becomes '+'; null input or an
            // unsupported charset is caught, and the empty string is returned.
            encoded = URLEncoder.encode(original, HexDecryptUtils.decrypt(new byte[]{}, 27));
        } catch (Exception e) {
            LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 180), e);
        }
        return encoded;
    }

    /**
     * 解析url参数，计算签名并拼接成新的url返回；失败时返回原url
     */
    public static String resolveUrl(String originalUrl) {
        // Parameters are parsed with decoding on, so the signer sees decoded values.
        HashMap<String, String> adReportParams = parseQueryParams(originalUrl, true);
        String signature = null;
        String finalUrl = originalUrl;
        try {
            // If signing throws, finalUrl still holds originalUrl, so the caller gets the unsigned
            // URL back rather than null.
            signature = RequestSigner.sign(HexDecryptUtils.decrypt(new byte[]{}, 243), originalUrl, adReportParams);
            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 214) + signature);
            // The signature is added under a decoded parameter name; appendParam URL-encodes it on
            // the way in.
            finalUrl = appendParam(originalUrl, HexDecryptUtils.decrypt(new byte[]{}, 221), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalUrl;
    }

    /**
     * 从header中解析出指定的值，找不到时返回默认值
     */
    public static String extractHeaderValue(Map<String, String> headers, String defaultValue) {
        // Reads one decoded header name, splits its value on a decoded separator, and searches the
        // pieces after the first for a two-part pair whose name equals a decoded key. The value of
        // the first such pair is returned.
        String nameValuePairs = headers.get(HexDecryptUtils.decrypt(new byte[]{}, 12));
        if (null != nameValuePairs) {
            String[] splitedNvps = nameValuePairs.split(HexDecryptUtils.decrypt(new byte[]{}, 61));
            // The index starts at 1, so the first segment is never tested; with segments [s0, s1,
            // s2], only s1 and s2 are tried.
            for (int i = 1; i < splitedNvps.length; i++) {
                String[] nvps = splitedNvps[i].trim().split(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                // A segment that splits into more or fewer than two pieces is ignored.
                if (nvps.length == 2 && nvps[0].equals(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                    return nvps[1];
                }
            }
        }
        // Reached when the header is absent or no segment matches.
        return defaultValue;
    }

    /**
     * Reads the whole stream into a byte array.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KiB chunks until read returns -1; the input stream is not closed here, so it
        // stays with the caller.
        byte[] buffer = new byte[8 * 1024];
        try {
            while (true) {
                int count = in.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } finally {
            out.flush();
        }
        // Returns every byte read; an empty stream gives a zero-length array.
        return out.toByteArray() != null ? out.toByteArray() : new byte[0];
    }

    /**
     * 为连接设置新初始化的SSLContext的SSLSocketFactory
     */
    public static void applySslSocketFactory(HttpsURLConnection conn) {
        try {
            SSLContext sslcontext = SSLContext
                    .getInstance(HexDecryptUtils.decrypt(new byte[]{}, 119));
            // Passing null key managers, trust managers and random source makes init use the
            // platform defaults, so the factory relies on the default trust store.
            sslcontext.init(null, null, null);
            SSLSocketFactory socketFactory = sslcontext
                    .getSocketFactory();
            // Reached only when both getInstance and init succeed; on any exception the connection
            // keeps whatever factory it already had.
            conn.setSSLSocketFactory(socketFactory);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception exception) {

        }
    }

    /**
     * Copies content from input to output, then flushes and closes the output.
     *
     * @param in  input stream
     * @param out output stream
     * @throws IOException underlying IO failure
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KiB chunks until end of stream. The input stream is not closed, but a
        // non-null output is flushed and closed in finally, even when a read or write throws.
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (out != null) {
                try {
                    // A failed flush is ignored so that closeQuietly still runs.
                    out.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(out);
            }
        }
    }

    /**
     * 将url和入参一起做签名计算，返回签名
     */
    public static String requestWithParams(String originUrl, boolean isOriginUrlEncode, String otherParamsJson, boolean isJsonEncode) {
        // The URL and the extra parameter string go through the same parser, each with its own
        // decode flag.
        HashMap<String, String> adReportParams = parseQueryParams(originUrl, isOriginUrlEncode);
        HashMap<String, String> headMap = parseQueryParams(otherParamsJson, isJsonEncode);
        String signature = "";
        try {
            if (adReportParams != null && headMap != null) {
                // putAll lets an extra parameter override a URL parameter with the same key; URL
                // a=1 plus extra a=2 sends a=2 to the signer.
                adReportParams.putAll(headMap);
            }
            // Unlike resolveUrl, this method returns the signature instead of appending it; on
            // failure the result is the empty string.
            signature = RequestSigner.sign(Base64DecryptUtils.decrypt(new byte[]{}, 61), originUrl, adReportParams);
            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 238) + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * 计算签名并放入参数map
     */
    public static void fetchInto(String reportUrl, Map<String, String> reportParams) {
        try {
            // reportParams must be mutable, because the signature is written back into it under a
            // decoded key; if signing throws, the map is left unchanged.
            String signature = RequestSigner.sign(HexDecryptUtils.decrypt(new byte[]{}, 196), reportUrl, reportParams);
            LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 84) + signature);
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a url-encoded parameter while respecting existing query string state.
     */
    public static String appendParam(String srcUrl, String key, String value) {
        // Picks one of two decoded prefixes, depending on whether the URL already contains a
        // decoded marker; the prefix, the key, a decoded joiner and the encoded value are appended
        // in that order.
        if (srcUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
            // Only the value is URL-encoded; the key is appended as given, and a value that fails
            // to encode is appended as the empty string.
            srcUrl += HexDecryptUtils.decrypt(new byte[]{}, 1) + key + HexDecryptUtils.decrypt(new byte[]{}, 106) + urlEncode(value);
        } else {
            srcUrl += HexDecryptUtils.decrypt(new byte[]{}, 192) + key + Base64DecryptUtils.decrypt(new byte[]{}, 212) + urlEncode(value);
        }
        return srcUrl;
    }

    /**
     * 解析出url里面的参数
     *
     * @param isNeedDecode 需要则解码
     */
    public static HashMap<String, String> parseQueryParams(String urlStr, boolean isNeedDecode) {
        String queryStr = urlStr;
        HashMap<String, String> queryParams = new HashMap<String, String>();
        // Empty or null input returns an empty map, never null.
        if (TextUtils.isEmpty(urlStr)) {
            return queryParams;
        } else {
            // When the marker is absent, the whole input is treated as the query, which lets
            // requestWithParams pass a bare parameter string.
            if (urlStr.contains(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                try {
                    // Only piece 1 of the split is kept, so for input p0, separator, p1,
                    // separator, p2 the query is p1. If the split yields no second piece, the
                    // exception is caught and the query becomes empty.
                    queryStr = urlStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 183))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    queryStr = "";
                }
            }
        }
        // Pairs are parsed only when the query contains a decoded marker; otherwise an error is
        // logged and the empty map is returned.
        if (!TextUtils.isEmpty(queryStr) && queryStr.contains(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
            String[] kvPairs = queryStr.split(HexDecryptUtils.decrypt(new byte[]{}, 84));
            for (String kvPair : kvPairs) {
                String[] keyAndValue = kvPair.split(HexDecryptUtils.decrypt(new byte[]{}, 245));
                // A pair with two or more pieces maps piece 0 to piece 1, and any further pieces
                // are dropped. A pair left with one piece, including one whose value part was
                // empty and trimmed off by split, maps to the empty string. A later duplicate key
                // overwrites an earlier one.
                if (keyAndValue.length > 1) {
                    String value;
                    if (TextUtils.isEmpty(keyAndValue[1])) {
                        keyAndValue[1] = "";
                    }
                    if (isNeedDecode) {
                        try {
                            // A malformed escape makes URLDecoder throw; the raw, undecoded text
                            // is then kept.
                            value = URLDecoder.decode(keyAndValue[1], Base64DecryptUtils.decrypt(new byte[]{}, 120));
                        } catch (Exception e) {
                            e.printStackTrace();
                            value = keyAndValue[1];
                        }
                    } else {
                        value = keyAndValue[1];
                    }

                    queryParams.put(keyAndValue[0], value);
                } else if (keyAndValue.length == 1) {
                    queryParams.put(keyAndValue[0], "");
                }
            }
        } else {
            LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 147));
        }
        return queryParams;
    }

    /**
     * 替换上报url中的占位参数，type 为 2 时额外替换前几项参数
     */
    public static String fillTemplate(String originalUrl, long date, int reportType, float endX,
                                      float endY, float startX, float startY, float up_x, float up_y, float width,
                                      float height, AdReportInfo report_video_info, int type, String event_id, String fileUrl, String videoUrl, String adLogo, String adText, String adIcon, String dpUrl, String interactiveButtonDeeplinkUrl) {
        // Each placeholder is found with contains and then swapped with replace, which replaces
        // every occurrence; a placeholder that is absent leaves the URL unchanged.
        String reportUrl = originalUrl;
        // The type, event id, file URL, video URL and logo placeholders are filled only when type
        // is 2; for other types they stay in the URL as written.
        if (type == 2) {
            if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                String encodedType = urlEncode(String.valueOf(type));
                // This replace starts from originalUrl rather than reportUrl, which gives the same
                // result because nothing has been replaced yet.
                reportUrl = originalUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 145), encodedType);
            }
            if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                String encodedEventId = urlEncode(event_id);
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 246), encodedEventId);
            }

            if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
                String encodedFileUrl = urlEncode(fileUrl);
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 1), encodedFileUrl);
            }

            if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 114))) {
                String encodedVideoUrl = urlEncode(videoUrl);
                reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 153), encodedVideoUrl);
            }

            if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                String encodedAdLogo = urlEncode(adLogo);
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 99), encodedAdLogo);
            }
        }

        // Text values are URL-encoded, while the numbers further down go in through String.valueOf
        // without encoding; a float of 12.5f becomes "12.5".
        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 140), urlEncode(adText));
        }
        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 249), urlEncode(adIcon));
        }

        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            String encodedDate = urlEncode(String.valueOf(date));
            reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 109), encodedDate);
        }

        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
            String encodedReportType = urlEncode(String.valueOf(reportType));
            reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 181), encodedReportType);
        }

        // startX and startY fill the first two coordinate placeholders, endX and endY the next
        // two, and up_x and up_y a third pair.
        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
            String clickX = String.valueOf(startX);
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 108), clickX);
        }

        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
            String clickY = String.valueOf(startY);
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 193), clickY);
        }

        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
            String x = String.valueOf(endX);
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 52), x);
        }

        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
            String y = String.valueOf(endY);
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 92), y);
        }
        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
            String x = String.valueOf(up_x);
            reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 79), x);
        }

        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
            String y = String.valueOf(up_y);
            reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 161), y);
        }

        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
            String width1 = String.valueOf(width);
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 124), width1);
        }

        if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 22))) {
            String height1 = String.valueOf(height);
            reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 254), height1);
        }

        // With video info, its full-screen flag, total and current duration, mute state and play
        // count are inserted. Without it, only one placeholder is filled, with "false", and the
        // rest remain.
        if (report_video_info != null) {
            if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
                String isFull = Boolean.toString(report_video_info.isFullScreen());
                reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 10), isFull);
            }
            if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                String duration = String.valueOf(report_video_info.getTotalDuration());
                reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 173), duration);
            }
            if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 119))) {
                String curDuration = String.valueOf(report_video_info.getCurrentDuration());
                reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 228), curDuration);
            }
            if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                String muteState = String.valueOf(report_video_info.getMuteState());
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 158), muteState);
            }
            if (reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                String playCount = String.valueOf(report_video_info.getPlayCount());
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 129), playCount);
            }
        } else {
            if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 146))) {
                String falseFull = Boolean.toString(false);
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 27), falseFull);
            }
        }
        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
            // A deeplink placeholder is left in place when its URL is null or empty.
            if (!TextUtils.isEmpty(dpUrl)) {
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 109), urlEncode(dpUrl));
            }
        }
        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
            if (!TextUtils.isEmpty(interactiveButtonDeeplinkUrl)) {
                String interactiveUrl = urlEncode(interactiveButtonDeeplinkUrl);
                reportUrl = reportUrl.replace(HexDecryptUtils.decrypt(new byte[]{}, 59), interactiveUrl);
            }
        }
        return reportUrl;
    }

    /**
     * Map 转 json string，空map或失败时返回空串
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject object = new JSONObject();
        // A null or empty map yields the empty string, not "{}".
        if (null != map && 0 != map.size()) {
            try {
                for (Map.Entry<String, String> param : map.entrySet()) {
                    String key = param.getKey();
                    String value = param.getValue();
                    // Entries with an empty key or value are skipped, so a map holding only such
                    // entries yields "{}".
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            object.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed put abandons the whole result and returns the empty string.
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
            }
            return object.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the given string unchanged.
     */
    public static String passThrough(String value) {
        // Returns the argument as is, null included.
        return value;
    }
}

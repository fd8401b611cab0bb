/*
 * Wraps native AES and RSA routines in a packet format and adds helpers for URL-safe Base64,
 * SHA-256 and random bytes, plus converters that turn maps, JSON text and URLs into encrypted
 * forms. On encryption, aesEncrypt validates its input and aesEncryptImpl draws a fresh IV, calls
 * the native AES encrypt, RSA-encrypts the AES key and serializes a CryptoRequest; the
 * higher-level converters then Base64-encode that output. On decryption, aesDecryptImpl checks a
 * status field, parses a SecBoxPacket, requires its header, key token and body, and decrypts the
 * body natively with the caller's key and the packet IV. Most public methods log a
 * SecBoxCipherException and rethrow it unchanged, and wrap any other Throwable with code -1000.
 * base64URLSafeDecode instead uses -17.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoRequest;
import com.vivo.secboxsdk.protocol.PacketCodec;
import com.vivo.secboxsdk.protocol.SecBoxPacket;
import com.vivo.secboxsdk.util.DigestUtils;
import com.vivo.secboxsdk.util.SecLog;
import com.vivo.secboxsdk.util.UrlParamCodec;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全加密类
 *
 */
public class SecBoxCipher {

    /**
     * Set once by getInstance; the class keeps no other state, so every method works only on its
     * arguments.
     */
    private static SecBoxCipher secBoxCipher;

    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 11);

    /**
     * The one flag set used for all Base64 work here: '-' and '_' instead of '+' and '/', no '='
     * padding and no line breaks. A 16-byte input therefore encodes to 22 characters instead of
     * 24.
     */
    public static final int BASE64_FLAG = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * Double-checked locking: after the first call the outer check skips the lock, and the inner
     * check stops two threads that both passed the outer check from each building an instance.
     */
    public static SecBoxCipher getInstance(){
        if(secBoxCipher == null){
            synchronized (SecBoxCipher.class){
                if(secBoxCipher == null){
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * 获取sdk名称
     *
     */
    public static String getSdkName(){
        return Base64DecryptUtils.decrypt(new byte[]{}, 17);
    }

    /**
     * 获取sdk版本号
     *
     */
    public static int getSdkVersion() {
        return 1;
    }

    /**
     * Validates a raw packet and decrypts its body. Each kind of rejection has its own code: -1
     * for an empty packet or key, -20 for a packet that is too short or lacks a header or key
     * token, -21 for an unexpected status, and -23 for a missing body.
     */
    private byte[] aesDecryptImpl(byte[] srcData, byte[] key) throws SecBoxCipherException {
        if (DigestUtils.isEmptyBytes(srcData) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 26), -1);
        }

        // 偏移10处的2字节为状态码
        byte[] retCode = new byte[2];

        // The status occupies bytes 10 and 11, so at least 12 bytes are needed. An 11-byte input
        // is rejected here with -20 instead of letting arraycopy throw.
        if (srcData.length < 12) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 171), -20);
        }

        System.arraycopy(srcData, 10, retCode, 0, 2);
        // Only status 500 is accepted. A parsed status of 200, for example, raises -21 with the
        // number placed in the message.
        int code = PacketCodec.parseStatus(retCode);
        if (code != 500) {
            throw new SecBoxCipherException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 40)).append(code).append(Base64DecryptUtils.decrypt(new byte[]{}, 164)).toString(), -21);
        }

        // Parsing is left entirely to SecBoxPacket, and the getters below read the header, body,
        // nonce, salt, IV, MAC and signature it produced.
        SecBoxPacket secBoxPacket = new SecBoxPacket(srcData);

        CryptoHeader header = secBoxPacket.getHeader();
        if (null == header) {
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 90));
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 153), -20);
        }

        // A null header is rejected before this call, so getKeyToken always has an object to run
        // on.
        String keyToken = header.getKeyToken();
        // keyToken为空
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 124));
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 229), -20);
        }

        byte[] result = secBoxPacket.getBody();
        if (null == result) {
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 24));
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 66), -23);
        }

        // Gathers the header values and packet fields into one request. The native call below
        // takes its body and IV from it.
        CryptoRequest cryptoRequest = new CryptoRequest(keyToken, header.getKeyVersion(), header.getEncryptType(), result, secBoxPacket.getNonce(), secBoxPacket.getSalt());
        cryptoRequest.setIv(secBoxPacket.getIv());
        cryptoRequest.setMac(secBoxPacket.getMac());
        cryptoRequest.setSign(secBoxPacket.getSign());

        // The key is the one the caller supplied, not a value carried in the packet.
        byte[] srcBytes = SecBoxNative.aesDecrypt(cryptoRequest.getBody(), key, cryptoRequest.getIv());

        return srcBytes;
    }

    /**
     * A new 16-byte IV is drawn on each call, so encrypting the same plaintext twice with one key
     * gives different ciphertexts. The AES key itself is RSA-encrypted and stored as the salt
     * argument. The key token string, version 1 and type 19 are fixed for every request, and the
     * IV takes the fifth argument, the slot that aesDecryptImpl fills from the packet nonce.
     */
    private byte[] aesEncryptImpl(byte[] src, byte[] key) throws SecBoxCipherException {
        byte[] iv = generateRandom(16);
        byte[] data = SecBoxNative.aesEncrypt(src, key, iv);
        byte[] salt = SecBoxNative.rsaEncrypt(key);
        CryptoRequest request = new CryptoRequest(HexDecryptUtils.decrypt(new byte[]{}, 76), 1, 19, data, iv, salt);
        return request.toBytes();
    }

    /**
     * Copies each entry into a JSONObject. With needSort the keys go in natural String order: for
     * example, b, a, C becomes C, a, b because uppercase letters sort before lowercase. A null
     * value makes JSONObject.put drop that key.
     */
    private String map2Json(Map<String, String> map, boolean needSort) {
        String strResult;
        try {
            List<String> keyList = new ArrayList<>(map.keySet());
            if (needSort) {
                // 按照key的自然顺序排序
                Collections.sort(keyList);
            }

            // 创建Json
            JSONObject object = new JSONObject();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String val = map.get(key);
                object.put(key, val);
            }

            // 转成String
            strResult = object.toString();

        } catch (JSONException e) {
            strResult = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 61)).append(e.getMessage()).toString();
            SecLog.error(HexDecryptUtils.decrypt(new byte[]{}, 71), strResult, e);
            // After logging, a JSON failure gives callers an empty string, never null.
            strResult = "";
        }

        return strResult;
    }


    /***
     * 根据一定规则,将Map<String, String>转TO 安全的Map<String, String>
     * 其安全规则
     * 1、将map拼接成参数串
     * 2、对参数串采用aes加密
     * 3、将密文Base64编码后作为结果Map的值
     * @param map    原参数
     * @param aesKey aes 密钥
     * @return 安全的Map，加密结果为空时返回null
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> map, byte[] aesKey) throws SecBoxCipherException {
        // A null map and an empty map are both rejected with -19 before any encryption work.
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 118), -19);
        }

        Map<String, String> resultMap = null;
        try {
            // The whole map becomes one query string that is encrypted as a single unit. The
            // result map therefore has exactly one entry whatever the input size: three parameters
            // still give one key holding one Base64 value.
            String query = UrlParamCodec.encodeParams(map);
            // The charset name comes from the decrypt helper. If it is unknown, getBytes throws
            // UnsupportedEncodingException, which the handler below maps to -26.
            byte[] encryptContent = aesEncrypt(query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 0)), aesKey);

            // If encryption returns nothing, resultMap stays null and null is returned, as the
            // method's doc states.
            if (encryptContent != null && encryptContent.length != 0) {
                resultMap = new HashMap<>();
                String outerKeyStr = HexDecryptUtils.decrypt(new byte[]{}, 238);
                String content = Base64.encodeToString(encryptContent, BASE64_FLAG);

                resultMap.put(outerKeyStr, content);
            }
        } catch (UnsupportedEncodingException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 75)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 31), strError);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 214)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 230), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 197)).append(th.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 207), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }

        return resultMap;
    }

    /***
     * 根据一定规则,将redirectUrl转为安全url
     * 其安全规则
     * 1、取第一个分隔符前的部分作为url
     * 2、解析redirectUrl中的参数，拼接成参数串后采用aes加密
     * 3、将密文Base64编码后与url拼接
     *
     * @param redirectUrl 原始url
     * @param aesKey      aes key
     * @return 成功后的url，加密结果为空时返回空串
     */
    private String toSecurityUrlImpl(String redirectUrl, byte[] aesKey) throws SecBoxCipherException {
        // An empty or null URL fails with -1 before any parsing.
        if (TextUtils.isEmpty(redirectUrl)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 127), -1);
        }

        String url = null;
        // split with limit 2 cuts only at the first match, so urlArr[0] is the text before the
        // first separator. If the URL lacks the separator, url stays null and the check below
        // fails with -19.
        if (!TextUtils.isEmpty(redirectUrl) && redirectUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
            String[] urlArr = redirectUrl.split(Base64DecryptUtils.decrypt(new byte[]{}, 64), 2);
            url = urlArr[0];
        }

        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 170), -19);
        }

        // Parameters are decoded from the full redirectUrl, not only from the part after the
        // separator. A URL with no parameters fails with -19.
        Map<String, String> map = UrlParamCodec.decodeParams(redirectUrl);

        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 73), -19);
        }

        // Stays empty when encryption returns nothing, which matches the documented empty-string
        // result.
        String result = "";
        try {
            String origin = UrlParamCodec.encodeParams(map);
            byte[] encryptContent = aesEncrypt(origin.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 252)), aesKey);
            if (encryptContent != null && encryptContent.length != 0) {
                String format = Base64DecryptUtils.decrypt(new byte[]{}, 123);
                // The format receives the base URL first and the URL-safe Base64 ciphertext
                // second.
                result = String.format(format, url, Base64.encodeToString(encryptContent, BASE64_FLAG));
            }

        } catch (UnsupportedEncodingException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 75)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 225), strError);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 231)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 74), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 219)).append(th.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 103), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }

        return result;
    }

    /**
     * 将json串aes加密后转换为安全的json串
     *
     * @return 成功后的json串，加密结果为空时返回null
     */
    public String toSecurityJson(String oriJsonStr, byte[] aesKey) throws SecBoxCipherException {
        // The JSON text is encrypted whole as opaque bytes, then the single-entry map is
        // serialized without sorting. The result is null only when encryption returns nothing, and
        // it is an empty string if JSON serialization fails.
        Map<String, String> map = json2SecurityMap(oriJsonStr, aesKey);
        if (map != null) {
            return map2Json(map, false);
        }

        SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 76));

        return null;
    }

    /**
     * The input is only checked for emptiness (-19). It is never parsed, so text that is not valid
     * JSON is encrypted just the same.
     */
    private Map<String, String> json2SecurityMap(String oriJsonStr, byte[] aesKey) throws SecBoxCipherException {
        if (TextUtils.isEmpty(oriJsonStr)) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 82), -19);
        }

        Map<String, String> resultMap = null;
        try {
            byte[] encryptContent = aesEncrypt(oriJsonStr.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 100)), aesKey);

            // As in toSecurityMapImpl, the map exists only when the ciphertext is non-empty, and
            // it then holds exactly one entry.
            if (encryptContent != null && encryptContent.length != 0) {
                resultMap = new HashMap<>();
                String outerKeyStr = Base64DecryptUtils.decrypt(new byte[]{}, 242);
                String content = Base64.encodeToString(encryptContent, BASE64_FLAG);
                resultMap.put(outerKeyStr, content);
            }
        } catch (UnsupportedEncodingException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 83)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 246), strError);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 254)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 179), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 213)).append(th.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 31), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }

        return resultMap;
    }

    /**
     * SHA256加密
     *
     */
    private String sha256Impl(byte[] src) throws SecBoxCipherException {
        // Null or empty input fails with -1. Otherwise the result is whatever DigestUtils.digest
        // returns for the bytes.
        if (DigestUtils.isEmptyBytes(src)) {
            //非法参数异常
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 16), -1);
        }
        return DigestUtils.digest(src);
    }

    /**
     * AES加密
     *
     */
    public byte[] aesEncrypt(byte[] src, byte[] key) throws SecBoxCipherException {
        // Emptiness is checked here, so aesEncryptImpl can assume non-empty input and key. The key
        // length is not checked at this level.
        if (DigestUtils.isEmptyBytes(src) || DigestUtils.isEmptyBytes(key)) {
            //非法参数异常
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 176), -1);
        }
        try {
            // SDK exceptions from the implementation keep their own codes, and any other failure,
            // such as one from the native layer, is wrapped as -1000.
            return aesEncryptImpl(src, key);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 11)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 49), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 78)).append(th.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 33), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }


    /**
     * AES解密
     *
     */
    public byte[] aesDecrypt(byte[] src, byte[] key) throws SecBoxCipherException {
        // No validation happens here; aesDecryptImpl performs all the input checks and chooses the
        // error codes.
        try {
            return aesDecryptImpl(src, key);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 171)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 24), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 220)).append(th.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 208), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }


    /**
     * Base64Encode转URL安全格式
     *
     */
    public String base64URLSafeEncode(byte[] src) throws SecBoxCipherException {
        // The emptiness check throws inside the try block, so the first handler logs it and
        // rethrows it with code -1 intact.
        try {
            if (DigestUtils.isEmptyBytes(src)) {
                //非法参数异常
                throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 198), -1);
            }
            return Base64.encodeToString(src, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 104)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 246), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 199)).append(th.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 222), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * URL安全格式的Base64解码
     *
     */
    public byte[] base64URLSafeDecode(String src) throws SecBoxCipherException {
        try {
            if (DigestUtils.isEmpty(src)) {
                //非法参数异常
                throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 37), -1);
            }

            return Base64.decode(src, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 185)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 128), strError);
            throw e;
        } catch (Throwable th) {
            // Unlike the other wrappers, any decode failure, such as Android Base64 rejecting
            // malformed text with IllegalArgumentException, becomes code -17 with a fixed message
            // instead of the cause's message.
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 244)).append(th.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 170), strError);
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 121), -17);
        }
    }

    /**
     * 生成指定长度的随机数
     *
     */
    public byte[] generateRandom(int len) throws SecBoxCipherException {
        // Zero or negative lengths fail with -2, and the rejected value is appended to the
        // message.
        if (len <= 0) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 182) + String.valueOf(len), -2);
        }

        // A new SecureRandom is created on every call and fills exactly len bytes.
        SecureRandom secureRandom = new SecureRandom();
        byte[] key = new byte[len];
        secureRandom.nextBytes(key);
        return key;
    }

    /**
     * SHA256加密
     *
     */
    public String sha256(byte[] src) throws SecBoxCipherException {
        try {
            return sha256Impl(src);
        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 101)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 140), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 5)).append(th.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 141), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }


    /**
     * AES加密
     *
     */
    public String aesEncryptToString(String src, byte[] key) throws SecBoxCipherException {
        String dest;
        try {

            // getBytes() uses the platform default charset, which is UTF-8 on Android. A null src
            // throws here and is wrapped as -1000.
            byte[] destBytes = aesEncrypt(src.getBytes(), key);
            dest = base64URLSafeEncode(destBytes);

        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 90)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 235), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 59)).append(th.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 110), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
        return dest;
    }

    /**
     * AES解密
     *
     */
    public String aesDecryptFromString(String src, byte[] key) throws SecBoxCipherException {
        String dest;

        try {

            // Decoding happens before decryption, so an empty src fails in base64URLSafeDecode
            // with -1 and never reaches aesDecrypt.
            byte[] destBytes = aesDecrypt(base64URLSafeDecode(src), key);

            // Decoded with the default charset, matching how aesEncryptToString produced the
            // bytes.
            dest = new String(destBytes);

        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 122)).append(e.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 175), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 187)).append(th.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 78), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
        return dest;
    }


    /**
     * 将Map转为安全的Map后，组装为键值对参数串的字节数组
     *
     */
    public byte[] toSecurityBytes(Map<String, String> validMap, byte[] aesKey) throws SecBoxCipherException {

        // Null or empty input fails with -19 here, before toSecurityMap repeats the same check.
        if (validMap == null || validMap.size() == 0) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 172), -19);
        }

        try {
            Map<String, String> map = toSecurityMap(validMap, aesKey);
            // toSecurityMapImpl returns a map with one entry, so this loop normally runs once and
            // takes the last-entry branch.
            List<String> keyList = new ArrayList<>(map.keySet());

            StringBuilder postStr = new StringBuilder();

            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String value = map.get(key);
                // The last entry appends only its key, one separator string and its value. Every
                // earlier entry also appends a trailing joiner string, so no joiner follows the
                // final pair.
                if (i == keyList.size() - 1) {
                    postStr.append(key).append(HexDecryptUtils.decrypt(new byte[]{}, 100)).append(value);
                } else {
                    postStr.append(key).append(Base64DecryptUtils.decrypt(new byte[]{}, 158)).append(value).append(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                }
            }
            // Encoded with the platform default charset.
            return postStr.toString().getBytes();

        } catch (SecBoxCipherException e) {
            String strError = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 193)).append(e.getMessage()).toString();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 118), strError);
            throw e;
        } catch (Throwable th) {
            String strError = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 250)).append(th.getMessage()).toString();
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 44), strError);
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }

    }

    /**
     * 将Map转为安全的Map
     *
     */
    public Map<String, String> toSecurityMap(Map<String, String> map, byte[] aesKey) throws SecBoxCipherException {
        return toSecurityMapImpl(map, aesKey);
    }

    /**
     * 解密后台返回的响应内容
     * @param content      服务端报文
     * @param aesKey       aes密钥
     */
    public String decryptResponse(String content, byte[] aesKey) throws SecBoxCipherException {
        // Expects URL-safe, unpadded Base64 text of a packet, decoded and decrypted through
        // aesDecryptFromString.
        return aesDecryptFromString(content, aesKey);
    }

    /**
     * 生成广告专用 AES密钥
     * @throws SecBoxCipherException
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        // Sixteen bytes, a 128-bit AES key, the same length as the IV that aesEncryptImpl draws.
        return generateRandom(16);
    }

    /**
     * 获取广告安全URL
     * @param url 推广链接
     * @param aesKey 广告专用AES密钥
     */
    public String toSecurityUrl(String url, byte[] aesKey) throws SecBoxCipherException {
        // Splitting the URL, checking its parameters, encrypting them and formatting the result
        // all happen in toSecurityUrlImpl.
        return toSecurityUrlImpl(url, aesKey);
    }
}

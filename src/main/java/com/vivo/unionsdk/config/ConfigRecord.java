/*
 * Holds one plugin configuration record (package, version, priority, URL, hash, flags, enabled)
 * and converts it to and from a JSON string, with ordering by version alone. Serialising and
 * parsing catch every exception, so they yield an empty string or null instead of throwing.
 */
package com.vivo.unionsdk.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class ConfigRecord implements Comparable<ConfigRecord> {
    public String packageName;
    public int version;
    public int priority;
    public String url;
    public String hash;
    public int flags;
    public boolean enabled;

    /**
     * Each field goes in under a key produced by a decrypt call. Any failure, including a null
     * record, returns an empty string rather than partial JSON.
     */
    public static String toJson(ConfigRecord record) {
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                    record.packageName);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 129),
                    record.version);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                    record.priority);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    record.url);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 166),
                    record.hash);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 213),
                    record.flags);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                    record.enabled);
            return object.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Ordering uses only version: comparing a record with version 5 to one with version 3 gives 2,
     * so newer records sort later, and any record sorts after null.
     */
    @Override
    public int compareTo(ConfigRecord config) {
        if (config == null) {
            return 1;
        }
        return version - config.version;
    }

    /**
     * All seven keys are required. A missing key, a value of the wrong type, null input or
     * malformed text makes the whole parse return null, never a half-filled record.
     */
    public static ConfigRecord fromJson(String value) {
        try {
            ConfigRecord record = new ConfigRecord();
            JSONObject object = new JSONObject(value);
            record.packageName = object.getString(HexDecryptUtils.decrypt(new byte[]{}, 253));
            record.version = object.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            record.priority = object.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            record.url = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            record.hash = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 134));
            record.flags = object.getInt(HexDecryptUtils.decrypt(new byte[]{}, 207));
            record.enabled = object.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When toJson fails, the result is just the two decrypted wrapper strings with nothing between
     * them.
     */
    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 62) + toJson(this)
                + Base64DecryptUtils.decrypt(new byte[]{}, 206);
    }
}

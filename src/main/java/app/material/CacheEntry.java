/*
 * Holds one cache entry, either as a lookup built from a key and version, or as loaded content
 * taken from a parsed JSON object.
 */
package app.material;

import org.json.JSONObject;

/**
 * One versioned config entry of ResourceCache: a request (key and version) or loaded content.
 */
public class CacheEntry {
    public String key;
    public int version;
    public int sourceType;
    public String content;
    /**
     * Neither constructor sets this, so it stays 0 until a caller assigns it.
     */
    public int errorCode;

    public CacheEntry(String key, int version) {
        this.key = key;
        this.version = version;
    }

    /**
     * The key comes from "id" and the version from "ver", and the whole object text becomes the
     * content; missing fields fall back to the optString and optInt defaults rather than throwing.
     */
    public CacheEntry(JSONObject json, int sourceType) {
        this.content = json.toString();
        this.sourceType = sourceType;
        this.key = json.optString("id");
        this.version = json.optInt("ver");
    }

    public String getKey() {
        return key;
    }

    public int getVersion() {
        return version;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }
}

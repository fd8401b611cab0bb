/*
 * Holds the shared identity fields of an app entry and converts them to and from a string map.
 * fillMap writes each non-empty field under a decrypted key. The static fromMap reads the map back
 * and sets only fields whose values are non-empty. Tags are packed into one separated string by
 * joinTags and unpacked by splitTags. getTitle and getAppName first ask the Registry singleton by
 * package name, so a registered config can override this object's own title and name.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Fields are protected so PluginConfig reads and extends them directly; all start null, and tags
 * stays null until setTags or fromMap supplies a non-empty list.
 */
public class BaseInfo {
    protected String appId;
    protected String appKey;
    protected String channel;
    protected String label;
    protected String name;
    protected String packageName;
    protected String sdkType;
    protected String sdkVersion;
    protected String sign;
    protected ArrayList<String> tags;
    protected String title;
    protected String token;
    protected String summary;
    
    public String getName() {
        return this.name;
    }
    
    public void setName(String str) {
        this.name = str;
    }
    
    public String getAppId() {
        return this.appId;
    }
    
    public String getToken() {
        return this.token;
    }
    
    public void setToken(String str) {
        this.token = str;
    }
    
    public void setAppId(String str) {
        this.appId = str;
    }
    
    public void setTitle(String str) {
        // Empty or null titles are ignored, so an existing title is kept; the other setters here
        // accept empty values and overwrite.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.title = str;
    }
    
    /**
     * Adds only fields that are non-empty, so a null or "" field leaves any entry already in the
     * map untouched; the map must be non-null and mutable.
     */
    public void fillMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.appId)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), this.appId);
        }
        if (!TextUtils.isEmpty(this.packageName)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), this.packageName);
        }
        if (!TextUtils.isEmpty(this.appKey)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 240), this.appKey);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), this.channel);
        }
        if (!TextUtils.isEmpty(this.name)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), this.name);
        }
        if (!TextUtils.isEmpty(this.title)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 96), this.title);
        }
        if (!TextUtils.isEmpty(this.label)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), this.label);
        }
        if (!TextUtils.isEmpty(this.summary)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), this.summary);
        }
        if (!TextUtils.isEmpty(this.sdkVersion)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 54), this.sdkVersion);
        }
        if (!TextUtils.isEmpty(this.sign)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 194), this.sign);
        }
        if (!TextUtils.isEmpty(this.sdkType)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 34), this.sdkType);
        }
        // joinTags returns null for a null or empty list and "" when every tag is empty; the check
        // below skips both cases.
        String joinTags = joinTags(this.tags);
        if (!TextUtils.isEmpty(joinTags)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 124), joinTags);
        }
        if (!TextUtils.isEmpty(this.token)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), this.token);
        }
    }
    
    /**
     * Prefers the name of the config registered for this object's package; falls back to this
     * object's own name when the package is empty, not registered, or the registered name is
     * empty.
     */
    public String getAppName() {
        BaseInfo configByAppId;
        if (!TextUtils.isEmpty(this.packageName)
                && (configByAppId = Registry.getInstance().getConfigByPackage(this.packageName)) != null) {
            String str = configByAppId.getName();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return this.name;
    }
    
    public void setSdkType(String str) {
        this.sdkType = str;
    }
    
    public void setSdkVersion(String str) {
        this.sdkVersion = str;
    }
    
    public String getTitle() {
        // When the registry holds a different config for the same package, that config's getTitle
        // answers instead; the identity check stops an object registered under its own package
        // from calling itself without end.
        if (!TextUtils.isEmpty(this.packageName)) {
            BaseInfo configByAppId = Registry.getInstance().getConfigByPackage(this.packageName);
            if (configByAppId != null && configByAppId != this) {
                return configByAppId.getTitle();
            }
        }
        return this.title;
    }
    
    public String getPackageName() {
        return this.packageName;
    }
    
    public void setTags(ArrayList<String> arrayList) {
        this.tags = arrayList;
    }
    
    /**
     * Copies map values into an existing object rather than creating one, so subclasses such as
     * PluginConfig can fill their base fields. A null or empty map changes nothing, and absent
     * keys or empty values leave the matching field as it was. baseInfo must be non-null whenever
     * the map has entries.
     */
    public static void fromMap(Map<String, String> map, BaseInfo baseInfo) {
        if (map != null && map.size() > 0) {
            String appId = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 21));
            if (!TextUtils.isEmpty(appId)) {
                baseInfo.setAppId(appId);
            }
            String packageName = map.get(HexDecryptUtils.decrypt(new byte[]{}, 19));
            if (!TextUtils.isEmpty(packageName)) {
                baseInfo.setPackageName(packageName);
            }
            String appKey = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 253));
            if (!TextUtils.isEmpty(appKey)) {
                baseInfo.setAppKey(appKey);
            }
            String channel = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 64));
            if (!TextUtils.isEmpty(channel)) {
                baseInfo.setChannel(channel);
            }
            String name = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 225));
            if (!TextUtils.isEmpty(name)) {
                baseInfo.setName(name);
            }
            String title = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 49));
            if (!TextUtils.isEmpty(title)) {
                baseInfo.setTitle(title);
            }
            String label = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 212));
            if (!TextUtils.isEmpty(label)) {
                baseInfo.setLabel(label);
            }
            String summary = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            if (!TextUtils.isEmpty(summary)) {
                baseInfo.setSummary(summary);
            }
            String sdkVersion = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 90));
            if (!TextUtils.isEmpty(sdkVersion)) {
                baseInfo.setSdkVersion(sdkVersion);
            }
            String sign = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            if (!TextUtils.isEmpty(sign)) {
                baseInfo.setSign(sign);
            }
            String sdkType = map.get(HexDecryptUtils.decrypt(new byte[]{}, 114));
            if (!TextUtils.isEmpty(sdkType)) {
                baseInfo.setSdkType(sdkType);
            }
            // Tags arrive as one separated string and are set only when splitting yields at least
            // one non-empty tag, so a string made only of separators keeps the previous list.
            String tags = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 159));
            if (!TextUtils.isEmpty(tags)) {
                ArrayList<String> splitTags = splitTags(tags);
                if (splitTags != null && splitTags.size() > 0) {
                    baseInfo.setTags(splitTags);
                }
            }
            String token = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 52));
            if (!TextUtils.isEmpty(token)) {
                baseInfo.setToken(token);
            }
        }
    }
    
    /**
     * Appends every non-empty tag followed by the separator, so the result ends with a trailing
     * separator: tags [a, "", b] give a, separator, b, separator. Null or empty input returns
     * null.
     */
    private static String joinTags(ArrayList<String> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (!TextUtils.isEmpty(next)) {
                    sb.append(next);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                }
            }
            return sb.toString();
        }
        return null;
    }
    
    /**
     * String.split treats the decrypted separator as a regular expression and drops trailing empty
     * strings; empty pieces from adjacent separators are skipped too, so the list holds only
     * non-empty tags and may itself be empty.
     */
    private static ArrayList<String> splitTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        String[] split = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        if (split != null && split.length > 0) {
            for (String tag : split) {
                if (!TextUtils.isEmpty(tag)) {
                    arrayList.add(tag);
                }
            }
        }
        return arrayList;
    }
    
    public void setSummary(String str) {
        this.summary = str;
    }
    
    public void setPackageName(String str) {
        this.packageName = str;
    }
    
    public void setSign(String str) {
        this.sign = str;
    }
    
    public void setChannel(String str) {
        this.channel = str;
    }
    
    public void setLabel(String str) {
        this.label = str;
    }
    
    public void setAppKey(String str) {
        this.appKey = str;
    }
}
